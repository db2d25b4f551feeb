/*
 * Keeps one process-wide interstitial ad in a static cache and shows it only when the device is
 * online and more than 30 seconds have passed since the last dismissal time held in MainActivity's
 * companion. showAndLoadInterstitial is the entry point: it shows the cached ad if one exists, or
 * starts a load and reports false. loadInterstitialAd fills the cache. After every show attempt
 * the cache is cleared and a new load begins, so the next call can find an ad ready. The static
 * fields are shared by all callers, so calling loadInterstitialAd early means the first show
 * request finds an ad instead of only starting a load.
 */
package com.dortedor.chatbotgpt3.personalAssistant.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.dortedor.chatbotgpt3.personalAssistant.views.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class InterstitialHelper2 {

    /**
     * Set to true each time a load succeeds, so observers learn that an ad is ready; as a
     * MutableLiveData it is written with setValue, which must run on the main thread.
     */
    public static MutableLiveData<Boolean> canChangeSplash = new MutableLiveData<>(false);

    /**
     * True from the ad's impression until it is dismissed or fails to show.
     */
    static boolean isAdShown = false;
    /**
     * Non-null means an ad is ready; it is cleared after each show attempt because an interstitial
     * can be shown once.
     */
    private static InterstitialAd mInterstitialAd;
    private static final String TAG = "InterstitialADTag";

    private String ad_id;
    /**
     * True while a load request is outstanding; showAndLoadInterstitial reads it to avoid starting
     * a second request.
     */
    private static boolean isAdLoading;

    /**
     * The callback gets true when the caller can go on without an ad: offline, still in the
     * cooldown, or after the ad is closed. It gets false when no ad was ready, or the cached one
     * failed to show, and a load has been started.
     */
    public static void showAndLoadInterstitial(Activity activity, Boolean canShow, String ad_id, Consumer<Boolean> callback) {

        if (isNetworkAvailable(activity)) {
            // Whole seconds since the last dismissal must exceed 30; 31 shows the ad, while
            // exactly 30 skips it and reports true.
            if (timeDifference(MainActivity.Companion.getInterstitialTimeElapsed()) > 30) {
                MainActivity.Companion.isInterstatialShowing();
                Log.i("ErrorLogTest", "showAndLoadInterstitial: show and load called");
                if (mInterstitialAd != null) {
                    // Marked before the delayed show, so other code can see an ad is about to take
                    // the screen.
                    MainActivity.Companion.setInterstatialShowing(true);
                    Handler handler = new Handler();

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        },1500);
                    });
                    executor.shutdown();
                    // The no-argument Handler binds to the calling thread's Looper, so this method
                    // must be called from a thread that has one, such as the main thread; the show
                    // runs 5 ms later on that thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show(activity);
                            // Attached inside the same posted runnable, so dismissal, failure and
                            // impression events all report back through this callback.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.i("ErrorLogTest", "2");
                                    isAdShown = false;
                                    // The spent ad is dropped and a reload is started, so the next
                                    // eligible call has a fresh ad.
                                    mInterstitialAd = null;
                                    loadInterstitialAd(activity, ad_id);
                                    // The cooldown is measured from dismissal, not from when the
                                    // ad appeared.
                                    MainActivity.Companion.setInterstitialTimeElapsed(Calendar.getInstance().getTimeInMillis());

                                    MainActivity.Companion.setInterstatialShowing(false);
                                    callback.accept(true);
                                }


                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.i("ErrorLogTest", "3");
                                    isAdShown = false;
                                    mInterstitialAd = null;
                                    // A show failure leaves the timestamp unchanged, so a later
                                    // call can try again as soon as the new ad has loaded.
                                    loadInterstitialAd(activity, ad_id);
                                    MainActivity.Companion.setInterstatialShowing(false);
                                    callback.accept(false);
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();

                                    isAdShown = true;
                                    Log.d("ID",""+ad_id);


                                }


                            });

                        }
                    }, 5);

                } else {
                    // Either way the caller gets false at once; it is not told when the ad later
                    // arrives.
                    if (!isAdLoading)
                        loadInterstitialAd(activity, ad_id);
                    callback.accept(false);


                }
            } else {
                // Inside the 30-second cooldown the caller may go on without an ad.
                callback.accept(true);

            }
        } else {
            callback.accept(true);

        }


    }


    public InterstitialHelper2() {

    }

    public static void loadInterstitialAd(Activity activity, String ad_id) {
        // Only the cached-ad check guards this method; the isAdLoading check is made by
        // showAndLoadInterstitial, not here.
        if (mInterstitialAd == null) {
            isAdLoading = true;
            Log.d(TAG, "Ad load called.");

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(activity, ad_id, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);

                            Log.d(TAG, "Ad was loaded.");
                            Log.i("ErrorLogTest", "7");
                            mInterstitialAd = interstitialAd;
                            isAdLoading = false;
                            // Lets an observing splash screen move on once an ad is ready.
                            canChangeSplash.setValue(true);

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d(TAG, loadAdError.getMessage());
                            Log.i("ErrorLogTest", "6");

                            mInterstitialAd = null;
                            isAdLoading = false;
                            // On a failed load, any set countdown runs its finish step at once
                            // instead of waiting out its time.
                            if (timer != null) {
                                timer.onFinish();
                            }
                        }
                    });
        }
    }

    private static CountDownTimer timer;

    /**
     * Truncates to whole seconds: previous 1,000 ms and now 31,999 ms give 30,999 ms, which
     * becomes 30.
     */
    private static int timeDifference(long previousTime) {

        long currentTime = Calendar.getInstance().getTimeInMillis();

        long timeDifferenceMilliseconds = currentTime - previousTime;

        return (int) TimeUnit.MILLISECONDS.toSeconds(timeDifferenceMilliseconds);

    }

    /**
     * On API 23 and above, the active network counts only if it uses cellular, Wi-Fi or Ethernet
     * transport. On API 21 and 22 it relies on NetworkInfo.isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        }
        // Reached when API 23 and above reports no capabilities for the active network, or when
        // the API level is below 21.
        return false;
    }


}
