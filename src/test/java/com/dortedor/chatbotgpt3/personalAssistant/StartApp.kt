package com.dortedor.chatbotgpt3.personalAssistant

import android.app.Activity
import android.content.Intent
import openai.standin.CompletionsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a phone does (README: mvn -B -q test -Dtest=StartApp): Robolectric loads the
 * manifest's Application, then the launcher activity runs, with the OpenAI stand-in on this
 * machine. It prints each screen that shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = CompletionsServer()
        System.setProperty("openai.baseUrl", server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (next != null) {
            val activity = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val screen = Robolectric.buildActivity(activity, next).setup()
            println("Screen shown: ${activity.simpleName}")
            next = null
            for (step in 1..80) {
                idleFor(100)
                next = shadowOf(screen.get()).nextStartedActivity ?: continue
                break
            }
            // a finished screen is destroyed, as the system does
            if (screen.get().isFinishing) screen.pause().stop().destroy()
        }
        server.stop()
    }
}
