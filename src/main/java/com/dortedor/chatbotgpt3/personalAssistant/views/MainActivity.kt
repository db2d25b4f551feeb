/*
 * Main screen that opens ChatActivity in one of five modes and checks for an in-app update through
 * Play Core. onCreate inflates the view binding, creates the AppUpdateManager, asks for update
 * info and wires the buttons. Each chat button sends model, title, hint and key extras that differ
 * per button. checkUpdate starts an immediate update when one is available, and onResume starts
 * the flow again if an update the app began is still in progress. The popup menu leads to
 * AboutActivity, a privacy page (opened only when internetCheck finds a connection), a toast, or a
 * share chooser.
 */
package com.dortedor.chatbotgpt3.personalAssistant.views

import android.content.Intent
import android.content.IntentSender
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dortedor.chatbotgpt3.personalAssistant.R
import com.dortedor.chatbotgpt3.personalAssistant.databinding.ActivityMainBinding
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

class MainActivity : AppCompatActivity() {


    private lateinit var binding : ActivityMainBinding
    /**
     * Both update fields are set in onCreate, and the !! uses in checkUpdate and onResume rely on
     * that, since the lifecycle runs onCreate before onResume.
     */
    var appUpdateManager: AppUpdateManager? = null
    var appUpdateInfoTask: Task<AppUpdateInfo>? = null
    /**
     * Request code passed to both startUpdateFlowForResult calls, so their results carry the same
     * code.
     */
    private val UPDATE_CODE = 200


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)



        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Fetched here for the first check; onResume asks for the update state afresh each time.
        appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        // Must follow the assignment of appUpdateInfoTask, because checkUpdate dereferences it
        // with !!.
        checkUpdate()





        binding.btnMenu.setOnClickListener {
            val popupMenu = PopupMenu(this, binding.btnMenu)
            popupMenu.menuInflater.inflate(R.menu.pop_menu, popupMenu.menu)
            // setForceShowIcon exists only from API 29 (Q), so on older devices the menu shows
            // without icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true)
            }
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.menu_about -> startActivity(Intent(this, AboutActivity::class.java))
                    R.id.menu_policy -> privacyPolicy()
                    R.id.menu_rate -> Toast.makeText(
                        this,
                        "You Clicked : " + item.title,
                        Toast.LENGTH_SHORT
                    ).show()
                    R.id.menu_share -> shareApp()

                }
                // Returning true marks every click as handled, including ids the when does not
                // match.
                true
            }
            popupMenu.show()
        }

        binding.btnChat.setOnClickListener {

            val intent = Intent(this@MainActivity, ChatActivity::class.java)
            intent.putExtra("model", "text-davinci-003")
            intent.putExtra("title", resources.getString(R.string.chat_with_chat_gpt_bot))
            intent.putExtra("hint", "Yor Answer Will Appear Here")

            // Of the five buttons only btnCoding sends key "code"; the others send "simple" and
            // differ in model name, title and hint.
            intent.putExtra("key", "simple")

            startActivity(intent)


        }
        binding.btnTranslate.setOnClickListener {

            val intent = Intent(this@MainActivity, ChatActivity::class.java)
            intent.putExtra("model", "text-curie-001")
            intent.putExtra("title", resources.getString(R.string.translate_your_sentences))
            intent.putExtra("hint", resources.getString(R.string.translation_hint))
            intent.putExtra("key", "simple")
            startActivity(intent)


        }
        binding.btnGrammarCorrection.setOnClickListener {

            val intent = Intent(this@MainActivity, ChatActivity::class.java)
            intent.putExtra("model", "text-babbage-001")
            intent.putExtra("title", resources.getString(R.string.grammar_correction))
            intent.putExtra("hint", resources.getString(R.string.grammar_hint))
            intent.putExtra("key", "simple")
            startActivity(intent)


        }
        binding.btnSemanticClassification.setOnClickListener {

            val intent = Intent(this@MainActivity, ChatActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.parsing_text_keywords))
            intent.putExtra("model", "text-ada-001")
            intent.putExtra("hint", resources.getString(R.string.semantic_hint))
            intent.putExtra("key", "simple")
            startActivity(intent)


        }
        binding.btnCoding.setOnClickListener {

            val intent = Intent(this@MainActivity, ChatActivity::class.java)
            intent.putExtra("model", "text-davinci-003")
            intent.putExtra("hint", resources.getString(R.string.coding_hint))
            intent.putExtra("key", "code")

            intent.putExtra(
                "title",
                resources.getString(R.string.translating_natural_language_to_code)
            )
            startActivity(intent)


        }
    }


    /**
     * Adds a success listener to the task fetched in onCreate. The immediate flow starts only when
     * an update is available and the IMMEDIATE type is allowed; otherwise nothing happens. No
     * failure listener is added, so a failed task leads to no action.
     */
    private fun checkUpdate() {
        appUpdateInfoTask!!.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        UPDATE_CODE
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A SendIntentException is only logged, and the activity stays usable without
                    // the update.
                    e.printStackTrace()
                    Log.d("TAG-UPDATE", e.localizedMessage)
                }
            }
        }
    }

    /**
     * onResume also runs right after onCreate, so on first launch the update state is read twice.
     */
    override fun onResume() {
        super.onResume()
        // resume an immediate update that was already started
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                try {
                    // Uses the same IMMEDIATE type and UPDATE_CODE as checkUpdate, so the resumed
                    // flow matches the one first started.
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        UPDATE_CODE
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    Log.d("TAG-UPDATE", e.localizedMessage)
                }
            }
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent and lets the user pick the target app. The text is
     * the shareAppMessage string with the store listing address appended right after it.
     * trimIndent strips the shared indent and the blank first and last lines, leaving the two
     * blank lines after the address as trailing line breaks.
     */
    private fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            var shareMessage = getString(R.string.shareAppMessage)
            shareMessage = """
            ${shareMessage}https://play.google.com/store/apps/details?id=com.dortedor.chatbotgpt3.personalAssistant
            
            
            """.trimIndent()
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
        }
    }

    /**
     * Runs only when internetCheck reports a connection; offline, the menu tap does nothing
     * visible. If the view intent cannot be started, for example because no app handles it, the
     * exception is logged.
     */
    private fun privacyPolicy() {
        if (internetCheck() == true) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://privacy-policy.example/")
                    )
                )
            } catch (e: Exception) {
                Log.d("Error", e.toString())
            }
        }
    }

    /**
     * Returns true when either the mobile or the wifi network reports CONNECTED. The safe calls
     * make a missing network type compare unequal, which counts as not connected. Any other
     * transport is not checked, so ethernet alone yields false.
     */
    private fun internetCheck(): Boolean {
        var result = false
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI
            )?.state == NetworkInfo.State.CONNECTED
        ) {
            result = true
        }
        return result
    }

    /**
     * These values are held on the class rather than on an instance, so they outlive any single
     * MainActivity and are shared process-wide.
     */
    companion object {
        var interstitialTimeElapsed : Long= 0
        var isInterstatialShowing = true
    }

}
