/*
 * Sends one typed query to an OpenAI completion call and shows the returned text. The launching
 * intent supplies the title, hint, model and a key that picks the font and token limit. The send
 * button runs the request on a new thread, then runOnUiThread restores the button and fills the
 * response view. A chain of four tap-target prompts walks the user through the screen, and a flag
 * saved at the end of that chain stops it from starting on its own again.
 */
package com.dortedor.chatbotgpt3.personalAssistant.views

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.dortedor.chatbotgpt3.personalAssistant.R
import com.dortedor.chatbotgpt3.personalAssistant.api.OpenAiService
import com.dortedor.chatbotgpt3.personalAssistant.databinding.ActivityChatBinding
import com.dortedor.chatbotgpt3.personalAssistant.utils.CustomToast
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.theokanning.openai.completion.CompletionRequest
import unnamed.RemoteConfig

@Suppress("DEPRECATION")
class ChatActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChatBinding
    /**
     * Completion length limit passed to each request; setUpActivityScreen sets it to 300, or to
     * 500 when key is "code".
     */
    private var tokens = 0
    private var key : String? = null
     lateinit var prefEditor: SharedPreferences.Editor
     lateinit var sharedPref: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActivityScreen()
        binding.txtResponse.movementMethod = ScrollingMovementMethod()


        // The send button stays hidden and the spinner shown until runBgTask or the empty-input
        // branch brings it back, so it cannot be tapped twice.
        binding.btnSend.setOnClickListener{
            binding.btnSend.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
            hideKeypad()
            val send = binding.etQuery.text.toString()
            if (TextUtils.isEmpty(send)){
                CustomToast.showToast(this,"Please Type a Query...")
                binding.btnSend.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
            }else{
                val model = intent.getStringExtra("model")
                    // Generate a response on a background thread
                    Thread {
                        // The network call runs off the main thread; tokens is read at click time.
                        runBgTask(send, model!!, this.tokens)
                    }.start()
            }
        }

        binding.btnBack.setOnClickListener{
            onBackPressed()
        }

        binding.btnCopy.setOnClickListener{
            copyToClipBoard()
        }

        // The walkthrough starts on its own only while the stored flag is false, which is also the
        // default when nothing has been saved yet.
        sharedPref = getSharedPreferences("didShowPrompt", Context.MODE_PRIVATE)
        prefEditor = sharedPref.edit()

        if (sharedPref.getBoolean("didShowPrompt", false)) {
        } else {
            showCaseViewTextMessage()
        }

        binding.btnInfo.setOnClickListener{
            showCaseViewTextMessage()
        }

        binding.txtResponse.setOnClickListener {
            hideKeypad()
        }

    }

    private fun setUpActivityScreen(){
        binding.txtTitle.text = intent.getStringExtra("title")
        binding.txtResponse.text = intent.getStringExtra("hint")
        key = intent.getStringExtra("key")
        tokens = 300
        // Example: key "code" gives the monospaced font and 500 tokens; any other key, or none,
        // keeps the default font and 300 tokens. A failed font load is only logged, and the token
        // raise still happens.
        if(key == "code"){

            try {
                val typeface = ResourcesCompat.getFont(this, R.font.source_code_pro_medium)
                binding.txtResponse.typeface = typeface
            }catch (e : Exception){
                e.printStackTrace()
            }

            tokens =  500
        }
    }


    private fun copyToClipBoard(){
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", binding.txtResponse.text)
        clipboard.setPrimaryClip(clip)
        CustomToast.showToast(this, "Text Copied To Clip Board")
    }
    /**
     * If no view has focus, the null assertion throws and the catch turns the call into a no-op.
     */
    private fun hideKeypad() {
        try {
            val inputManager: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }catch (_: Exception){}
    }

    /**
     * Any failure, whether network, service or an empty choice list, becomes the same fixed
     * message, so the UI always receives a string.
     */
    private fun runBgTask(send: String, model : String, tokens: Int) {
        var response  = ""
        try{
            val service = OpenAiService(RemoteConfig.getApiKey())
            // Temperature and topP at zero keep output as fixed as the API allows; echo makes the
            // returned text begin with the prompt, so the query is shown above the answer.
            val completionRequest = CompletionRequest.builder()
                    .model(model)
                    .prompt(send)
                    .maxTokens(tokens)
                    .temperature(0.0)
                    .topP(0.0)
                    .logprobs(10)
                    .echo(true).build()

            val completionResult = service.createCompletion(completionRequest)
            response = completionResult.choices[0].text!!

        }catch (e:Exception){
             response  = "Please Check Your Internet Connection or Try Again"
            Log.d("OPENAPIERR", e.localizedMessage ?: e.toString())
        }
        // Views may only be changed on the main thread, so the result is posted here; this also
        // undoes the hiding done in the send listener.
        runOnUiThread {
            // Update UI on the main thread
            binding.progress.visibility = View.GONE
            binding.btnSend.visibility = View.VISIBLE
            binding.txtResponse.visibility = View.VISIBLE
            binding.txtResponse.text = response
        }
    }

    //showcaseview setup
    private fun showCaseViewTextMessage() {
        // First of four chained prompts (message field, send button, response area, copy button);
        // each opens the next only when its target is clicked.
        TapTargetView.showFor(this,
                TapTarget.forView(binding.etQuery, "Message Area", "Type Your Question...")
                        .tintTarget(false)
                        .outerCircleColor(R.color.main),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        showButtonPrompt()
                    }
                })
    }

    private fun showButtonPrompt() {
        TapTargetView.showFor(this,
                TapTarget.forView(binding.btnSend, "Sending Button", "Press This Button To send Your Query to chat GPT and wait for Response")
                        .tintTarget(false)
                        .outerCircleColor(R.color.main),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        showResponseArea()
                    }
                })
    }

    private fun showResponseArea() {
        TapTargetView.showFor(this,
                TapTarget.forView(binding.txtResponse, "Answer Area", "Answer From Chat GPT Will Show here")
                        .tintTarget(false)
                        .outerCircleColor(R.color.main),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        showCopyButton()
                    }
                })
    }

    /**
     * Clicking this last target is the only place the flag is saved, so a walkthrough left earlier
     * starts again on the next launch.
     */
    private fun showCopyButton(){
        TapTargetView.showFor(this,
                TapTarget.forView(binding.btnCopy, "Copying Button", "Press This Button To Copy Answer Given By Chat GPT")
                        .tintTarget(true)
                        .outerCircleColor(R.color.main),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        val editor = sharedPref.edit()
                        editor.putBoolean("didShowPrompt", true)
                        editor.apply()
                    }
                })
    }
}
