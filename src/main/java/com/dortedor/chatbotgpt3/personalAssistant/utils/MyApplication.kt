/*
 * Application subclass that initializes Firebase when the process starts and then runs the two
 * RemoteConfig setup calls in that order.
 */
package com.dortedor.chatbotgpt3.personalAssistant.utils

import android.app.Activity
import android.app.Application

import com.google.firebase.FirebaseApp

import unnamed.RemoteConfig

class MyApplication : Application() {

    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this);
        RemoteConfig.remoteConfig()
        RemoteConfig.remoteConfigAds()
    }

    companion object {
        private const val TAG = "MY_APPLICATION_TAG"
    }

}
