/*
 * Inflates activity_about.xml and finds its back button, card and text views once, when the
 * binding is built.
 */
package com.dortedor.chatbotgpt3.personalAssistant.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dortedor.chatbotgpt3.personalAssistant.R

/** View binding of activity_about.xml, as Android's view binding generates it. */
class ActivityAboutBinding private constructor(val root: View) {
    val btnBack: View = root.findViewById(R.id.btnBack)
    val cardView: View = root.findViewById(R.id.cardView)
    val txtResponse: TextView = root.findViewById(R.id.txtResponse)

    companion object {
        // The view has no parent and is not attached, so the caller must pass root to
        // setContentView.
        fun inflate(inflater: LayoutInflater) =
            ActivityAboutBinding(inflater.inflate(R.layout.activity_about, null, false))
    }
}
