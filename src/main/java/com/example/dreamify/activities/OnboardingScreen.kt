package com.example.dreamify.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.home.callbacks.OnboardingClickListener
import com.example.dreamify.databinding.ActivityOnboardingBinding

/**
 * Two onboarding pages: Next shows the second page, Start goes to HomeScreen after the
 * interstitial (DelegatingWrapper kind 9).
 */
class OnboardingScreen : AppCompatActivity() {
    private lateinit var mainBinding: ActivityOnboardingBinding

    fun getMainBinding(): ActivityOnboardingBinding = mainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        mainBinding.nextButton.setOnClickListener(OnboardingClickListener(this, 0))
        mainBinding.startButton.setOnClickListener(OnboardingClickListener(this, 1))
    }
}
