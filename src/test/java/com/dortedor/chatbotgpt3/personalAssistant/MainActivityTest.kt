/*
 * Tests the home screen: each feature button opens ChatActivity with its extras, and the popup
 * menu opens About, rates, shares and opens the privacy policy only when online. An available
 * update starts the immediate flow; for that test a shadow replaces AppUpdateManagerFactory.create
 * with a PlayStore, a FakeAppUpdateManager that records the update availability each flow starts
 * with.
 */
package com.dortedor.chatbotgpt3.personalAssistant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.dortedor.chatbotgpt3.personalAssistant.views.AboutActivity
import com.dortedor.chatbotgpt3.personalAssistant.views.ChatActivity
import com.dortedor.chatbotgpt3.personalAssistant.views.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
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
    /**
     * The controller is kept so the update test can pause and resume this same screen.
     */
    private val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = screen.get()

    /**
     * Each call takes the intent off the queue, so it gives null when nothing new has started.
     */
    private fun nextStarted() = shadowOf(main).nextStartedActivity

    @Test
    fun eachButtonOpensChatWithItsModelTitleHintAndKey() {
        val res = main.resources
        // Only btnCoding sends the code key, and btnChat's hint is compared as a literal rather
        // than a string resource.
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
        // The latest PopupMenu is read from ShadowPopupMenu, and its listener is called with the
        // found item, as a tap would.
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    @Test
    fun menuOpensAboutRatesAndShares() {
        tapMenu(R.id.menu_about)
        assertEquals(AboutActivity::class.java.name, nextStarted().component!!.className)

        tapMenu(R.id.menu_rate)
        // Rate is checked only by its toast text.
        assertEquals("You Clicked : Rate Us", ShadowToast.getTextOfLatestToast())

        tapMenu(R.id.menu_share)
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser's EXTRA_INTENT carries the shareAppMessage string, then the store address of
        // this package, then two newlines.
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
        // When offline, the policy item starts nothing.
        assertNull(nextStarted())
    }

    @Test
    @Config(shadows = [PlayStoreWithUpdate::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun anUpdateAllowingImmediateStartsTheImmediateFlowAndResumesIt() {
        // Lets the update check, answered on the main looper, complete before the flow is read.
        idleFor(0)
        // The cast holds because the shadowed factory built this manager.
        val playStore = main.appUpdateManager as PlayStore
        assertTrue(playStore.isImmediateFlowVisible)

        // the user accepts, leaves while it downloads and comes back: the update flow starts again
        playStore.userAcceptsUpdate()
        playStore.downloadStarts()
        screen.pause().resume()
        idleFor(0)
        // The first flow starts on UPDATE_AVAILABLE and the second on
        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, which the fake reports while the download runs.
        assertEquals(
            listOf(UpdateAvailability.UPDATE_AVAILABLE, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS),
            playStore.flowsStarted
        )
    }

    /** The Play Store, as Play Core's own fake, with an update available. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStoreWithUpdate {
        companion object {
            /**
             * JvmStatic makes create a real static method, which Robolectric needs in order to
             * shadow it. Version code 2 is offered, so the first check sees an update available.
             */
            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager =
                PlayStore().apply { setUpdateAvailable(2) }
        }
    }

    /** Notes the update availability that each immediate flow is started with. */
    class PlayStore : FakeAppUpdateManager(RuntimeEnvironment.getApplication()) {
        /**
         * One entry per started flow, in call order.
         */
        val flowsStarted = mutableListOf<Int>()

        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int): Boolean {
            flowsStarted += info.updateAvailability()
            // Recording comes first, then the fake's own handling runs, which makes the immediate
            // flow visible as the test expects.
            return super.startUpdateFlowForResult(info, type, activity, requestCode)
        }
    }
}
