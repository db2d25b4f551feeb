package com.dortedor.chatbotgpt3.personalAssistant.api

import java.time.Duration

/**
 * The OpenAI client of the chat screen: the openai-gpt3-java client with the given API key, at
 * OpenAI's address unless the system property openai.baseUrl names another.
 */
class OpenAiService(token: String) : com.theokanning.openai.OpenAiService(
    token,
    System.getProperty("openai.baseUrl", "https://api.openai.com/"),
    Duration.ofSeconds(30)
)
