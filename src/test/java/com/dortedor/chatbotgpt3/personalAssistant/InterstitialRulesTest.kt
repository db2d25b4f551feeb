package com.dortedor.chatbotgpt3.personalAssistant

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.dortedor.chatbotgpt3.personalAssistant.utils.InterstitialHelper
import com.dortedor.chatbotgpt3.personalAssistant.utils.InterstitialHelper2
import com.dortedor.chatbotgpt3.personalAssistant.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 4 for InterstitialHelper2 and its twin InterstitialHelper: one run of the rules each. */
@RunWith(RobolectricTestRunner::class)
class InterstitialRulesTest {
    private val answers = mutableListOf<Boolean?>()

    @Test
    fun interstitialHelper2FollowsTheRules() = checkRules(InterstitialHelper2::class.java, InterstitialHelper2.canChangeSplash) {
        InterstitialHelper2.showAndLoadInterstitial(it, true, "ad-unit") { shown -> answers += shown }
    }

    @Test
    fun interstitialHelperFollowsTheRules() = checkRules(InterstitialHelper::class.java, InterstitialHelper.canChangeSplash) {
        InterstitialHelper.showAndLoadInterstitial(it, true, "ad-unit") { shown -> answers += shown }
    }

    private fun checkRules(helper: Class<*>, loaded: MutableLiveData<Boolean>, show: (Activity) -> Unit) {
        forgetCachedAd(helper)
        MainActivity.interstitialTimeElapsed = 0
        var loads = 0
        loaded.observeForever { if (it) loads++ }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // no cached ad: false, and one load however often it is asked
        show(activity)
        show(activity)
        idleFor(1000)
        assertEquals(listOf(false, false), answers)
        assertEquals(1, loads)

        // the cached ad shows; on its dismissal the callback gets true, the cooldown restarts and a new ad loads
        show(activity)
        idleFor(10)
        assertEquals(true, answers.last())
        val dismissedAt = MainActivity.interstitialTimeElapsed
        assertTrue(System.currentTimeMillis() - dismissedAt < 5000)
        idleFor(1000)
        assertEquals(2, loads)

        // within 30 s of the dismissal: true and no ad shows
        show(activity)
        idleFor(10)
        assertEquals(listOf(false, false, true, true), answers)
        assertEquals(dismissedAt, MainActivity.interstitialTimeElapsed)

        // a cached ad that expired fails to show: the callback gets false, the flag drops and a new ad loads
        MainActivity.interstitialTimeElapsed = 0
        idleFor(3_600_000)
        show(activity)
        idleFor(10)
        assertEquals(false, answers.last())
        assertFalse(MainActivity.isInterstatialShowing)
        idleFor(1000)
        assertEquals(3, loads)

        // offline, even after the cooldown: true and no ad shows
        goOffline()
        show(activity)
        idleFor(10)
        assertEquals(true, answers.last())
        assertEquals(0L, MainActivity.interstitialTimeElapsed)
    }
}
