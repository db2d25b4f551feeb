/*
 * Shows a toast whose content is the inflated custom_toast layout, with the message placed in its
 * toastMessage TextView; the toast is built on the application context.
 */
package com.dortedor.chatbotgpt3.personalAssistant.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.dortedor.chatbotgpt3.personalAssistant.R

object CustomToast {

    fun showToast(context: Context, message: String) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent because the toast, not a view group, holds it.
        val view = inflater.inflate(R.layout.custom_toast, null)
        val textView = view.findViewById<TextView>(R.id.toastMessage)
        textView.text = message

        val toast = Toast(context.applicationContext)
        toast.view = view

        toast.show()
    }
}
