/*
 * Shows a static about screen: the back button returns to the previous screen, long text scrolls
 * inside its own view, and the card fades in when the screen is created.
 */
package com.dortedor.chatbotgpt3.personalAssistant.views

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.dortedor.chatbotgpt3.personalAssistant.R
import com.dortedor.chatbotgpt3.personalAssistant.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAboutBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Lets long text scroll inside the view itself, with no separate scroll container.
        binding.txtResponse.movementMethod = ScrollingMovementMethod()

        binding.btnBack.setOnClickListener{
            onBackPressed()
        }

        //animation load
        val animation  = AnimationUtils.loadAnimation(applicationContext,R.anim.fad)
        binding.cardView.startAnimation(animation)


    }
}
