/*
 * Tests launch on Robolectric's main looper clock: the settings loaded from Remote Config
 * defaults, and when SplashActivity opens MainActivity with ads off, with an ad that loads and
 * with no ad. Ad state lives in InterstitialHelper2's statics and MainActivity's cooldown field,
 * so each test resets both first.
 */
package com.dortedor.chatbotgpt3.personalAssistant

import androidx.lifecycle.MutableLiveData
import com.dortedor.chatbotgpt3.personalAssistant.utils.InterstitialHelper2
import com.dortedor.chatbotgpt3.personalAssistant.views.MainActivity
import com.dortedor.chatbotgpt3.personalAssistant.views.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RemoteConfig

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun freshAds() {
        idleFor(0) // lets Remote Config's fetch settle before a test changes a setting
        // Drops any ad a previous test cached, so each splash starts a fresh load.
        forgetCachedAd(InterstitialHelper2::class.java)
        InterstitialHelper2.canChangeSplash = MutableLiveData(false) // no splash of an earlier test observes it
        // Zero means no earlier dismissal, so the cooldown holds back no ad.
        MainActivity.interstitialTimeElapsed = 0
    }

    @Test
    fun applicationLoadsTheSettingsFromRemoteConfigDefaults() {
        assertEquals("placeholder-api-key", RemoteConfig.getApiKey())
        // The defaults turn ads on, so the no-ads test clears adsKey itself.
        assertTrue(RemoteConfig.adsKey)
    }

    @Test
    fun splashWithoutAdsOpensMainAfterFiveSeconds() {
        RemoteConfig.adsKey = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 4.9 s nothing has started; the next 100 ms crosses 5 s and MainActivity starts.
        idleFor(4900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleFor(100)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWithAdsShowsTheLoadedAdThenOpensMainOnce() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        idleFor(1100) // the ad loads, shows and is closed
        // The dismissal writes the time, so a non-zero value proves the ad was shown and closed.
        assertNotEquals(0L, MainActivity.interstitialTimeElapsed)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        controller.pause().stop().destroy()
        // After destroy, ten more seconds must start no second MainActivity.
        idleFor(10000)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun splashWithAdsOpensMainAfterSevenSecondsWhenNoAdLoads() {
        goOffline()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleFor(6900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleFor(100)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The 7 s fallback starts MainActivity once, and with no ad shown the cooldown stays zero.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals(0L, MainActivity.interstitialTimeElapsed)
    }
}
