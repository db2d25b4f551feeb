/*
 * Inflates activity_main.xml and finds the menu button and the five feature buttons once, when the
 * binding is built.
 */
package com.dortedor.chatbotgpt3.personalAssistant.databinding

import android.view.LayoutInflater
import android.view.View
import com.dortedor.chatbotgpt3.personalAssistant.R

/** View binding of activity_main.xml, as Android's view binding generates it. */
class ActivityMainBinding private constructor(val root: View) {
    val btnMenu: View = root.findViewById(R.id.btnMenu)
    /**
     * Each of the five feature buttons opens the chat screen with its own model, title, hint and
     * key, as MainActivityTest checks.
     */
    val btnChat: View = root.findViewById(R.id.btnChat)
    val btnTranslate: View = root.findViewById(R.id.btnTranslate)
    val btnGrammarCorrection: View = root.findViewById(R.id.btnGrammarCorrection)
    val btnSemanticClassification: View = root.findViewById(R.id.btnSemanticClassification)
    val btnCoding: View = root.findViewById(R.id.btnCoding)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
