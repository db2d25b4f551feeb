/*
 * Runs the chat screen against a local CompletionsServer, which replies with the prompt's words
 * reversed and capped at max_tokens, so each expected answer can be worked out by hand. Each test
 * opens ChatActivity with model, title, hint and key extras, types a query, taps send and polls
 * until the progress view hides.
 */
package com.dortedor.chatbotgpt3.personalAssistant

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dortedor.chatbotgpt3.personalAssistant.views.ChatActivity
import com.getkeepsafe.taptargetview.TapTargetView
import openai.standin.CompletionsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val server = CompletionsServer()

    @Before
    fun pointTheAppAtTheStandIn() {
        // OpenAiService reads this property when it is built, so it must be set before any screen
        // opens.
        System.setProperty("openai.baseUrl", server.baseUrl)
        // the tour is seen, so that it covers no screen but the tour's own test
        RuntimeEnvironment.getApplication().getSharedPreferences("didShowPrompt", Context.MODE_PRIVATE)
            .edit().putBoolean("didShowPrompt", true).commit()
    }

    @After
    fun stop() = server.stop()

    /**
     * The key picks the presentation: code gives the code font and 500 tokens, simple gives
     * neither and 300 tokens.
     */
    private fun open(key: String) = Robolectric.buildActivity(
        ChatActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("model", "text-davinci-003").putExtra("title", "Title").putExtra("hint", "Hint").putExtra("key", key)
    ).setup().get()

    private fun ChatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Sends the query and waits, up to 10 s, for the answer area to change. */
    private fun ChatActivity.send(query: String): String {
        findViewById<TextView>(R.id.etQuery).text = query
        findViewById<View>(R.id.btnSend).performClick()
        // The request runs on real sockets and in real time. The loop therefore sleeps 20 ms at a
        // time and idles the main looper to deliver the result, for at most 10 s.
        val deadline = System.currentTimeMillis() + 10000
        while (findViewById<View>(R.id.progress).visibility == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idleFor(0)
        }
        assertEquals(View.VISIBLE, findViewById<View>(R.id.btnSend).visibility)
        assertEquals(View.GONE, findViewById<View>(R.id.progress).visibility)
        return text(R.id.txtResponse)
    }

    private fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMessage).text.toString()

    @Test
    fun screenTakesTitleHintAndCodeFontWith500TokensOnlyForCode() {
        // 600 words exceed both limits, so the reply is cut at max_tokens and its word count
        // equals the limit that was sent.
        val words = (1..600).joinToString(" ") { "w$it" }
        val code = open("code")
        assertEquals("Title", code.text(R.id.txtTitle))
        assertEquals("Hint", code.text(R.id.txtResponse))
        val codeFont = ResourcesCompat.getFont(code, R.font.source_code_pro_medium)
        assertSame(codeFont, code.findViewById<TextView>(R.id.txtResponse).typeface)
        // The answer is the prompt, a newline, then the reply; substringAfter keeps only the
        // reply.
        assertEquals(500, code.send(words).substringAfter("\n").split(" ").size)

        val simple = open("simple")
        assertNotSame(codeFont, simple.findViewById<TextView>(R.id.txtResponse).typeface)
        assertEquals(300, simple.send(words).substringAfter("\n").split(" ").size)
    }

    @Test
    fun queryIsAnsweredWithThePromptThenTheReply() {
        // Three words come back as the prompt line, followed by the same words in reverse.
        assertEquals("hello big world\nworld big hello", open("simple").send("hello big world"))
    }

    @Test
    fun emptyQueryGivesTheToastAndTheSendButtonBack() {
        val chat = open("simple")
        // The answer area keeps its hint.
        assertEquals("Hint", chat.send(""))
        assertEquals("Please Type a Query...", toastText())
    }

    @Test
    fun refusedCallShowsTheRetryMessage() {
        // With the server stopped the connection is refused, and the screen shows its retry
        // message instead of an answer.
        server.stop()
        assertTrue(open("simple").send("hello").startsWith("Please Check Your Internet Connection or Try Again"))
    }

    @Test
    fun copyPutsTheAnswerOnTheClipboard() {
        val chat = open("simple")
        chat.send("copy me")
        chat.findViewById<View>(R.id.btnCopy).performClick()
        val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copy me\nme copy", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Text Copied To Clip Board", toastText())
    }

    /**
     * Each tour step is a TapTargetView child of the decor view. The last one is the step on
     * screen, or null when no step shows.
     */
    private fun ChatActivity.tourStep() = (window.decorView as ViewGroup).let { decor ->
        (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<TapTargetView>().lastOrNull()
    }

    private fun TapTargetView.tapTarget() {
        // The click listener is private, so it is read by reflection and its onTargetClick is
        // called as a tap would. A second of idling lets the next step appear.
        val listener = TapTargetView::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(this)
        (listener as TapTargetView.Listener).onTargetClick(this)
        idleFor(1000)
    }

    @Test
    fun tourRunsOnFirstOpenUntilItsLastStepAndTheInfoButtonReplaysIt() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("didShowPrompt", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        val chat = open("simple")
        // The flag must stay unwritten through all four steps and be set only once the last step
        // is tapped.
        repeat(4) {
            assertTrue(prefs.getAll().isEmpty())
            chat.tourStep()!!.tapTarget()
        }
        assertNull(chat.tourStep())
        assertTrue(prefs.getBoolean("didShowPrompt", false))

        // With the flag set, a new screen shows no tour, yet btnInfo still starts it.
        val again = open("simple")
        assertNull(again.tourStep())
        again.findViewById<View>(R.id.btnInfo).performClick()
        assertNotNull(again.tourStep())
    }

    @Test
    fun backButtonClosesTheScreen() {
        val chat = open("simple")
        chat.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(chat.isFinishing)
    }
}
