/*
 * Tests the about screen. The text shows the about string and scrolls, the card fades in over one
 * second, and the back button finishes the activity.
 */
package com.dortedor.chatbotgpt3.personalAssistant

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import com.dortedor.chatbotgpt3.personalAssistant.views.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    /**
     * Only create() runs, so the text, movement method and animation checked below must be set in
     * onCreate. JUnit builds a new activity for each test.
     */
    private val about = Robolectric.buildActivity(AboutActivity::class.java).create().get()

    @Test
    fun textScrollsAndTheCardFadesIn() {
        val text = about.findViewById<TextView>(R.id.txtResponse)
        assertEquals(about.getString(R.string.aboout_gpt), text.text.toString())
        assertTrue(text.movementMethod is ScrollingMovementMethod)
        val fade = about.findViewById<View>(R.id.cardView).animation
        assertTrue(fade is AlphaAnimation && fade.duration == 1000L)
    }

    @Test
    fun backButtonClosesTheScreen() {
        about.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(about.isFinishing)
    }
}
