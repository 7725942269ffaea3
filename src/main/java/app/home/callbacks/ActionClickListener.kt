package app.home.callbacks

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.PreviewResultScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui2.AppConfig
import app.ui2.AppPrefs
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Click listener whose action depends on [mode]:
 * - 0: dismisses the bottom sheet held in [payload] and finishes the [HomeScreen] in [owner]
 * - 1: selects the language at the position of the clicked holder ([owner]) of the adapter ([payload])
 * - other: shows the first generated result in the [PreviewResultScreen] ([owner]) and dismisses
 *   the bottom sheet held in [payload]; without results the screen is finished
 */
class ActionClickListener(private val mode: Int, private val payload: Any?, private val owner: Any?) : View.OnClickListener {

    /**
     * This constructor always uses mode 2, which is handled by the else branch.
     */
    constructor(activity: PreviewResultScreen, bottomSheetHolder: kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog>) : this(2, bottomSheetHolder, activity)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val ref = payload as kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog>
                val activity = owner as HomeScreen
                ref.element.dismiss()
                activity.finish()
            }
            1 -> {
                val adapter = payload as LanguageAdapter
                val holder = owner as LanguageViewHolder
                val pos = holder.bindingAdapterPosition
                // A position of -1 skips the selection and the event. The adapter is still
                // refreshed below.
                if (pos != -1) {
                    val screen = adapter.screen
                    screen.selectedPosition = pos
                    // languages is asserted non-null, so a null list throws here.
                    val languageCode = adapter.languages!![screen.selectedPosition].languageCode
                    screen.selectedLangCode = languageCode
                    AppPrefs.sharedPreferences!!.edit().putBoolean("setIsLanguageSelectedFirstDreamify", false).apply()
                    // No separator comes before "selected": the name English gives
                    // "Language_Screen_Englishselected".
                    val eventName = "Language_Screen_" + adapter.languages!![screen.selectedPosition].languageName + "selected"
                    AppConfig.logPremiumEvent(screen, adapter.context, eventName)
                }
                adapter.notifyDataSetChanged()
            }
            else -> {
                val screen = owner as PreviewResultScreen
                val sheetRef = payload as kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog>
                val images = screen.imageList
                // Only the first result is shown. With no results, the sheet is dismissed and the
                // screen finishes.
                if (!images.isEmpty()) {
                    val imageLink = images[0].image
                    screen.mainBinding.promptField.setText(images[0].user_prompt)
                    screen.originalPrompt = images[0].user_prompt
                    screen.mainBinding.contentLayout.setVisibility(View.VISIBLE)

                    Glide.with(screen)
                        .load(imageLink)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .listener(ImageLoadListener(screen, 0))
                        .into(screen.mainBinding.resultImage)

                    // select first one
                    val adapter = screen.promptAdapter
                    // Before promptAdapter is set, the selection step is skipped.
                    if (adapter != null) {
                        adapter.selectedIndex = 0
                        adapter.notifyDataSetChanged()
                    }
                    sheetRef.element.dismiss()
                } else {
                    sheetRef.element.dismiss()
                    screen.finish()
                }
            }
        }
    }
}
