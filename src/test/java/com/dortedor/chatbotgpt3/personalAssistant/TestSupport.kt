package com.dortedor.chatbotgpt3.personalAssistant

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Takes the device off every network, for the ad load, the interstitial rules and the menu. */
fun goOffline() {
    val connectivity = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).apply {
        setActiveNetworkInfo(null)
        setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
    }
}

/** Drops the ad that an interstitial helper keeps in its statics from an earlier test. */
fun forgetCachedAd(helper: Class<*>) {
    helper.getDeclaredField("mInterstitialAd").apply { isAccessible = true }.set(null, null)
    helper.getDeclaredField("isAdLoading").apply { isAccessible = true }.setBoolean(null, false)
}
