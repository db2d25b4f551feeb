package com.dortedor.chatbotgpt3.personalAssistant

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.dortedor.chatbotgpt3.personalAssistant.views.AboutActivity
import com.dortedor.chatbotgpt3.personalAssistant.views.ChatActivity
import com.dortedor.chatbotgpt3.personalAssistant.views.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun nextStarted() = shadowOf(main).nextStartedActivity

    @Test
    fun eachButtonOpensChatWithItsModelTitleHintAndKey() {
        val res = main.resources
        for ((button, extras) in mapOf(
            R.id.btnChat to listOf("text-davinci-003", res.getString(R.string.chat_with_chat_gpt_bot), "Yor Answer Will Appear Here", "simple"),
            R.id.btnTranslate to listOf("text-curie-001", res.getString(R.string.translate_your_sentences), res.getString(R.string.translation_hint), "simple"),
            R.id.btnGrammarCorrection to listOf("text-babbage-001", res.getString(R.string.grammar_correction), res.getString(R.string.grammar_hint), "simple"),
            R.id.btnSemanticClassification to listOf("text-ada-001", res.getString(R.string.parsing_text_keywords), res.getString(R.string.semantic_hint), "simple"),
            R.id.btnCoding to listOf("text-davinci-003", res.getString(R.string.translating_natural_language_to_code), res.getString(R.string.coding_hint), "code"),
        )) {
            main.findViewById<View>(button).performClick()
            val intent = nextStarted()
            assertEquals(ChatActivity::class.java.name, intent.component!!.className)
            assertEquals(extras, listOf("model", "title", "hint", "key").map { intent.getStringExtra(it) })
        }
    }

    private fun tapMenu(item: Int) {
        main.findViewById<View>(R.id.btnMenu).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    @Test
    fun menuOpensAboutRatesAndShares() {
        tapMenu(R.id.menu_about)
        assertEquals(AboutActivity::class.java.name, nextStarted().component!!.className)

        tapMenu(R.id.menu_rate)
        assertEquals("You Clicked : Rate Us", ShadowToast.getTextOfLatestToast())

        tapMenu(R.id.menu_share)
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            main.getString(R.string.shareAppMessage) +
                "https://play.google.com/store/apps/details?id=com.dortedor.chatbotgpt3.personalAssistant\n\n",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun privacyPolicyOpensTheAddressOnlyWhenOnline() {
        tapMenu(R.id.menu_policy)
        val policy = nextStarted()
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://privacy-policy.example/", policy.dataString)

        goOffline()
        tapMenu(R.id.menu_policy)
        assertNull(nextStarted())
    }

    @Test
    @Config(shadows = [PlayStoreWithUpdate::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun anUpdateAllowingImmediateStartsTheImmediateFlow() {
        idleFor(0)
        assertTrue((main.appUpdateManager as FakeAppUpdateManager).isImmediateFlowVisible)
    }

    /** The Play Store, as Play Core's own fake, with an update available. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStoreWithUpdate {
        companion object {
            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager =
                FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2) }
        }
    }
}
