/*
 * Declares a singleton object with no members, state or methods.
 */
package com.dortedor.chatbotgpt3.personalAssistant.utils

object SharedPreferences {
}
