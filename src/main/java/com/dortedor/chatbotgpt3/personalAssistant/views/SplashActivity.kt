/*
 * Splash screen that waits and then opens MainActivity, with an optional interstitial ad first.
 * When RemoteConfig.adsKey is true, it initializes MobileAds, asks InterstitialHelper2 to load an
 * ad and schedules callForNext after 7000 ms. If InterstitialHelper2.canChangeSplash reports true
 * first, the timers are cleared, the ad is shown and its callback moves on. Without ads it moves
 * on after 5000 ms.
 */
package com.dortedor.chatbotgpt3.personalAssistant.views

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.dortedor.chatbotgpt3.personalAssistant.R
import com.dortedor.chatbotgpt3.personalAssistant.databinding.ActivitySplashBinding
import com.dortedor.chatbotgpt3.personalAssistant.utils.InterstitialHelper2
import com.google.android.gms.ads.MobileAds
import unnamed.RemoteConfig

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val SPLASH_DISPLAY_LENGTH:Long = 7000

    /**
     * The handler is bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    private val handler:Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)


        if (RemoteConfig.adsKey) {
            MobileAds.initialize(this)

            InterstitialHelper2.loadInterstitialAd(this,
                getString(R.string.splash_interstitial_id))

            // move on after the splash delay if no ad was shown
            handler.postDelayed({
                callForNext()
            }, SPLASH_DISPLAY_LENGTH)

            val runnable = Runnable { callForNext() }
            // A second callForNext is queued for the same delay; the first one to run clears the
            // other through removeCallbacksAndMessages.
            handler.postDelayed(runnable, SPLASH_DISPLAY_LENGTH)

            //after ad is loaded we can show ad immediately
            val canChangeSplash = InterstitialHelper2.canChangeSplash
            canChangeSplash.observe(this) { newValue ->
                Log.i("SPLASH", "canChangeSplash in observer : canChangeSplash()=$newValue")
                if(newValue) {
                    // Cancels both timers so the delay cannot leave the splash while the ad is
                    // being shown.
                    handler.removeCallbacksAndMessages(null)
                    InterstitialHelper2.showAndLoadInterstitial(
                        this,
                        true,
                        getString(R.string.splash_interstitial_id)
                    ) { isAdShown ->
                        handler.removeCallbacksAndMessages(null)
                        // Runs whatever isAdShown is, so the app moves on whether or not the ad
                        // appeared.
                        callForNext()
                    }
                }
            }

        } else if (!RemoteConfig.adsKey){
            handler.postDelayed({
                callForNext()
            }, 5000)
        }

    }
    private fun callForNext() {
        // Removes every runnable still queued on the handler, so MainActivity is started only once
        // even with two timers posted.
        handler.removeCallbacksAndMessages(null)
        val i = Intent(this, MainActivity::class.java)
        startActivity(i)
        finish()
    }

    override fun onDestroy() {
        // Clears pending callbacks so no delayed callForNext runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun createTimer(seconds: Long) {
    }

    private fun startMainActivity() {
    }
}
