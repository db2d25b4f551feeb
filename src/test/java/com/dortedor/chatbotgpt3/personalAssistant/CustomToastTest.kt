/*
 * Checks that CustomToast.showToast puts its message into the toastMessage view of a custom toast
 * layout, which ShadowToast keeps as the latest toast.
 */
package com.dortedor.chatbotgpt3.personalAssistant

import android.widget.TextView
import com.dortedor.chatbotgpt3.personalAssistant.utils.CustomToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomToastTest {
    @Test
    fun showsTheMessageInTheCustomLayout() {
        CustomToast.showToast(RuntimeEnvironment.getApplication(), "Hello")
        // The !! fails the test if the toast carries no view.
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("Hello", view.findViewById<TextView>(R.id.toastMessage).text.toString())
    }
}
