/*
 * Inflates activity_chat.xml and finds its eight views once, when the binding is built. The chat
 * screen then reads its title, query, answer area, buttons and progress indicator through these
 * fields.
 */
package com.dortedor.chatbotgpt3.personalAssistant.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dortedor.chatbotgpt3.personalAssistant.R

/** View binding of activity_chat.xml, as Android's view binding generates it. */
class ActivityChatBinding private constructor(val root: View) {
    val btnBack: View = root.findViewById(R.id.btnBack)
    val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    val btnInfo: View = root.findViewById(R.id.btnInfo)
    /**
     * The answer area shows the hint at first, then the prompt line and the reply.
     */
    val txtResponse: TextView = root.findViewById(R.id.txtResponse)
    val btnCopy: View = root.findViewById(R.id.btnCopy)
    val etQuery: EditText = root.findViewById(R.id.etQuery)
    val btnSend: View = root.findViewById(R.id.btnSend)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityChatBinding(inflater.inflate(R.layout.activity_chat, null, false))
    }
}
