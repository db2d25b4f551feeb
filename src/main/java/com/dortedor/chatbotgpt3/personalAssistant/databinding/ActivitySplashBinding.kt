package com.dortedor.chatbotgpt3.personalAssistant.databinding

import android.view.LayoutInflater
import android.view.View
import com.dortedor.chatbotgpt3.personalAssistant.R

/** View binding of activity_splash.xml, as Android's view binding generates it. */
class ActivitySplashBinding private constructor(val root: View) {

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false))
    }
}
