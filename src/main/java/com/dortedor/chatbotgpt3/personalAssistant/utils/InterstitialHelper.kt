/*
 * Keeps one AdMob interstitial cached in companion state and shows it from an activity, but only
 * when the device is online and the 30-second cooldown measured from
 * MainActivity.interstitialTimeElapsed has passed. loadInterstitialAd fills the cache.
 * showAndLoadInterstitial either shows the cached ad or starts a load and reports false. When a
 * shown ad is dismissed or fails to show, the cache is cleared and the next load starts right
 * away. The static fields here and MainActivity's isInterstatialShowing and
 * interstitialTimeElapsed are shared process-wide, so all callers see one ad and one cooldown.
 */
package com.dortedor.chatbotgpt3.personalAssistant.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

import com.dortedor.chatbotgpt3.personalAssistant.views.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

public class InterstitialHelper {

    /**
     * All state lives in this companion, so every caller in the process shares the same cached ad
     * and flags.
     */
    companion object {

        /**
         * Set to true on impression and to false on dismissal or a failed show; it says nothing
         * about whether an ad is cached.
         */
        private var isAdShown = false
        public fun isAdShown(): Boolean {
            return isAdShown
        }

        fun setAdShown(_isAdShown: Boolean) {
            isAdShown = _isAdShown
        }


        /**
         * Null means no ad is ready; dismissal, a failed show or a failed load sets it back to
         * null.
         */
        private var mInterstitialAd: InterstitialAd? = null
        private const val TAG = "InterstitialADTag"
        /**
         * True while an InterstitialAd.load call is in flight; either load callback clears it.
         */
        private var isAdLoading = false
        private val timer: CountDownTimer? = null
        /**
         * Observable signal that an ad finished loading; only ever set to true in this class, and
         * assigning value requires the main thread.
         */
        public var canChangeSplash: MutableLiveData<Boolean> = MutableLiveData(false)
        /**
         * The callback gets true when the caller may continue (offline, inside the cooldown, or
         * after dismissal) and false when no ad was cached yet or the cached one failed to show.
         */
        fun showAndLoadInterstitial(
            activity: Activity,
            isFromSplash: Boolean?,
            ad_id: String,
            callback: Consumer<Boolean?>
        ){
            // Show only when online and at least 30 seconds have passed since the last interstitial
            if (isNetworkAvailable(activity) && timeDifference(MainActivity.interstitialTimeElapsed)>30) {
                // Set before checking whether an ad is cached; within this class only dismissal
                // or a failed show sets it back to false.
                MainActivity.isInterstatialShowing=true
                Log.i("ErrorLogTest", "showAndLoadInterstitial: show and load called")
                // In this branch the result reaches the callback only later, from the full-screen
                // callbacks, after this method has returned.
                if (mInterstitialAd != null) {
                    MainActivity.isInterstatialShowing=true
                    val handler = Handler()
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        handler.postDelayed({
                        }, 1500)
                    }
                    executor.shutdown()
                    // Posts the show 5 ms later to the Looper of the calling thread; the
                    // no-argument Handler constructor throws if that thread has none.
                    handler.postDelayed({
                        mInterstitialAd!!.show(activity)
                        // Dismissal and failed show both clear the cache and start the next load;
                        // they differ only in whether the cooldown restarts and in the value
                        // passed to the callback.
                        mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()

                                Log.i("ErrorLogTest", "2")
                                setAdShown(false)
                                mInterstitialAd = null
                                loadInterstitialAd(activity, ad_id)
                                // Only dismissal restarts the cooldown, so after a failed show the
                                // next call may try again right away.
                                MainActivity.interstitialTimeElapsed=Calendar.getInstance().timeInMillis
                                MainActivity.isInterstatialShowing=false
                                callback.accept(true)

                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                Log.i("ErrorLogTest", "3")
                                setAdShown(false)
                                mInterstitialAd = null
                                loadInterstitialAd(activity, ad_id)
                                MainActivity.isInterstatialShowing=false
                                callback.accept(false)
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                                setAdShown(true)
                                Log.d("ID", ad_id)
                            }
                        }
                    }, 5)
                } else {
                    // A load starts only when none is in flight, because loadInterstitialAd itself
                    // checks only that no ad is cached.
                    if (!isAdLoading) {
                        loadInterstitialAd(activity, ad_id)
                    }
                    // Reports false at once, without waiting for any load just started.
                    callback.accept(false)
                }
            } else {
                // Offline or inside the cooldown, the caller is told to continue and no load is
                // attempted.
                callback.accept(true)
            }
        }

        public fun loadInterstitialAd(activity: Activity?, ad_id: String?) {
            if (mInterstitialAd == null) {
                // Set before the asynchronous load so that the else branch of
                // showAndLoadInterstitial skips overlapping requests.
                isAdLoading = true
                Log.d(TAG, "Ad load called.")
                // A null activity or ad_id throws NullPointerException here through the !!
                // operators, despite the nullable parameter types.
                InterstitialAd.load(
                    activity!!,
                    ad_id!!,
                    AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            Log.d(TAG, loadAdError.message);
                            Log.i("ErrorLogTest", "6")
                            mInterstitialAd = null
                            isAdLoading = false;
                            if (timer != null) {
                                timer.onFinish();

                            }
                        }

                        // Caches the ad for the next showAndLoadInterstitial call and notifies
                        // canChangeSplash observers.
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            super.onAdLoaded(interstitialAd)
                            Log.d(TAG, "Ad was loaded.")
                            Log.i("ErrorLogTest", "7")
                            mInterstitialAd = interstitialAd
                            isAdLoading = false;
                            canChangeSplash.value = true;
                        }

                })
            }
        }

        /**
         * Returns whole seconds, truncated: a gap of 30,900 ms gives 30, which still fails the >
         * 30 check, while 31,000 ms gives 31 and passes.
         */
        private fun timeDifference(previousTime: Long): Int {
            val currentTime = Calendar.getInstance().timeInMillis;
            val timeDifferenceMilliseconds = currentTime - previousTime
            return TimeUnit.MILLISECONDS.toSeconds(timeDifferenceMilliseconds).toInt();
        }

        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and above, the result is true only when the active network has Wi-Fi,
            // cellular or Ethernet transport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                }
            } else {
                // API 21 and 22 fall back to the connected state of activeNetworkInfo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return connectivityManager.activeNetworkInfo?.isConnected == true
                }
            }

            // Reached when there is no active network on API 23 and above, or when the device runs
            // below API 21.
            return false
        }
    }

}
