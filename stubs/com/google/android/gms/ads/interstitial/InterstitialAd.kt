/*
 * Stand-in for the Google Mobile Ads interstitial (play-services-ads is not served here). It reaches
 * no ad server: a load answers on the main looper after LOAD_TIME_MS, with an ad for a non-empty ad
 * unit id while the device is online, else a LoadAdError. An ad shows once, within an hour of its
 * load: it reports its impression and then its dismissal to the FullScreenContentCallback set at
 * that time; any other show reports a failure to show.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private val loadedAt = SystemClock.elapsedRealtime()
    private var shown = false

    fun show(activity: Activity) {
        val showable = !shown && SystemClock.elapsedRealtime() - loadedAt < EXPIRY_MS
        shown = true
        Handler(Looper.getMainLooper()).post {
            if (showable) {
                fullScreenContentCallback?.onAdImpression()
                fullScreenContentCallback?.onAdDismissedFullScreenContent()
            } else {
                fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError("The ad has expired or was already shown"))
            }
        }
    }

    companion object {
        private const val LOAD_TIME_MS = 1000L
        private const val EXPIRY_MS = 3_600_000L

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            Handler(Looper.getMainLooper()).postDelayed({
                when {
                    adUnitId.isEmpty() -> callback.onAdFailedToLoad(LoadAdError("Invalid ad unit id"))
                    connectivity.activeNetworkInfo?.isConnected != true ->
                        callback.onAdFailedToLoad(LoadAdError("Network error"))
                    else -> callback.onAdLoaded(InterstitialAd())
                }
            }, LOAD_TIME_MS)
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
