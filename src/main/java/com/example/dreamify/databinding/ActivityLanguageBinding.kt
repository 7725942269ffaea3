/*
 * Inflates activity_language with no parent and looks up its four child views by id. It passes
 * them to the constructor in the declared order. LanguageScreen calls inflate and then sets root
 * as its content view.
 */
package com.example.dreamify.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.dreamify.R

/**
 * View binding of the language screen (layout activity_language).
 */
class ActivityLanguageBinding(
    val root: ConstraintLayout,
    val backButton: ImageView,
    val tickButton: ImageView,
    val premiumFrame: FrameLayout,
    val languageRecycler: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLanguageBinding {
            // The cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout; with a null parent, the root gets its layout params only when it
            // is set as content.
            val root = inflater.inflate(R.layout.activity_language, null, false) as ConstraintLayout
            return ActivityLanguageBinding(
                root,
                root.findViewById(R.id.languageBackButton),
                root.findViewById(R.id.languageTickButton),
                root.findViewById(R.id.premiumFrame),
                root.findViewById(R.id.languageRecycler)
            )
        }
    }
}
