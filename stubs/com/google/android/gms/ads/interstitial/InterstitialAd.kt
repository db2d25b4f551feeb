/*
 * Stand-in for the Google Mobile Ads interstitial (play-services-ads is not served here). It reaches
 * no ad server: a load answers on the main looper after LOAD_TIME_MS, with an ad for a non-empty ad
 * unit id while the device is online, else a LoadAdError. A shown ad reports its impression and
 * then its dismissal to the FullScreenContentCallback set at that time.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            fullScreenContentCallback?.onAdImpression()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        private const val LOAD_TIME_MS = 1000L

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
