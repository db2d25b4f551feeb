package openai.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for OpenAI's completions server, which can't be had here; it is no language model. It
 * answers POST /v1/completions on this machine's loopback: a bearer API key is required (401 in
 * OpenAI's error shape otherwise) and so is a model (400). The reply is worked out from the
 * prompt: its words in reverse order, at most max_tokens of them (16 when unset), after the prompt
 * itself when echo is true.
 */
class CompletionsServer {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The address to give the app in the system property openai.baseUrl. */
    val baseUrl = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/v1/completions") { exchange ->
            val (status, body) = answer(exchange)
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange): Pair<Int, JSONObject> {
        val key = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer").trim()
        if (exchange.requestMethod != "POST") return 405 to error("Only POST is served here.", null)
        if (key.isEmpty()) return 401 to error("You didn't provide an API key.", "invalid_api_key")
        val request = JSONObject(exchange.requestBody.reader().readText())
        val model = request.optString("model")
        if (model.isEmpty()) return 400 to error("You must provide a model parameter.", null)
        val prompt = request.optString("prompt")
        val words = prompt.split(Regex("\\s+")).filter { it.isNotEmpty() }.reversed()
        val reply = words.take(request.optInt("max_tokens", 16))
        val text = (if (request.optBoolean("echo")) prompt else "") + reply.joinToString(" ", "\n")
        val choice = JSONObject().put("text", text).put("index", 0).put("logprobs", JSONObject.NULL)
            .put("finish_reason", if (reply.size < words.size) "length" else "stop")
        return 200 to JSONObject().put("id", "cmpl-${System.nanoTime()}").put("object", "text_completion")
            .put("created", System.currentTimeMillis() / 1000).put("model", model)
            .put("choices", JSONArray().put(choice))
    }

    private fun error(message: String, code: String?) = JSONObject().put(
        "error", JSONObject().put("message", message).put("type", "invalid_request_error")
            .put("param", JSONObject.NULL).put("code", code ?: JSONObject.NULL)
    )
}
