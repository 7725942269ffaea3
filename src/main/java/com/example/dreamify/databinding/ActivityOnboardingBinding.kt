/*
 * Inflates activity_onboarding and collects both pages and the two buttons by id. OnboardingScreen
 * keeps this binding and hands out nextButton and startButton to its click listeners.
 */
package com.example.dreamify.databinding

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.dreamify.R

/**
 * View binding of the onboarding screen (layout activity_onboarding): two pages, one shown at a time.
 */
class ActivityOnboardingBinding(
    val root: ConstraintLayout,
    val firstPage: ConstraintLayout,
    val secondPage: ConstraintLayout,
    val nextButton: AppCompatButton,
    val startButton: AppCompatButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOnboardingBinding {
            val root = inflater.inflate(R.layout.activity_onboarding, null, false) as ConstraintLayout
            // The argument order must match the constructor: first page, second page, Next button,
            // then Start button; two ids swapped here would wire the wrong views without any
            // error.
            return ActivityOnboardingBinding(
                root,
                root.findViewById(R.id.firstPage),
                root.findViewById(R.id.secondPage),
                root.findViewById(R.id.onboardingNextButton),
                root.findViewById(R.id.onboardingStartButton)
            )
        }
    }
}
