/*
 * Handles clicks from the home screen's drawer and input panel, choosing an action by the case
 * number given at construction. Most cases first close the drawer through the screen's
 * drawerLayout, which is asserted non-null, and then open a rating sheet, an external page, a
 * share chooser, the premium dialog or an interstitial ad. Cases 7, 8 and 10 leave the drawer
 * alone and hide the style container; case 7 also hides the soft keyboard. The rating sheet shares
 * one dialog reference among its close button, its submit button and the show call.
 */
package app.home.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatButton
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui2.AppPrefs
import app.ui2.AppConfig
import app.ui2.RatingSubmitListener
import app.ui2.SheetActionClickListener

/**
 * Holds only the screen and a case id, so each view gets its own instance. Cases 0 and 5 and any
 * unknown id only close the drawer.
 */
class HomeScreenClickListener(
    private val screen: HomeScreen,
    private val caseId: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseId) {
            3 -> { // rate-us bottom sheet
                screen.drawerLayout!!.closeDrawers()
                // The dialog sits in an ObjectRef so that the close button's DismissClickListener,
                // created before show(), reaches the same dialog through the shared reference.
                val sheet: kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog> =
                    kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog>()
                val sheetDialog = BottomSheetDialog(screen)
                sheet.element = sheetDialog
                // requestWindowFeature must run before setContentView, because a window feature
                // cannot be requested once content has been added.
                sheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                sheet.element.setContentView(R.layout.dialog_rate_us)
                sheet.element.setCanceledOnTouchOutside(true)
                sheet.element.behavior
                val sheetWindow: Window? = sheet.element.getWindow()
                // A dim amount of 0.0 leaves the screen behind the sheet undimmed; getWindow can
                // return null, hence the checks.
                if (sheetWindow != null) sheetWindow.setDimAmount(0.0f)
                val sheetWindow2: Window? = sheet.element.getWindow()
                if (sheetWindow2 != null) sheetWindow2.setBackgroundDrawableResource(R.color.popup_bg)
                val displayMetrics = screen.getResources().getDisplayMetrics()
                val height = displayMetrics.heightPixels
                val btnSubmit = sheet.element.findViewById<AppCompatButton?>(R.id.submitBtn)
                val btnClose = sheet.element.findViewById<AppCompatButton?>(R.id.notNowBtn)
                // Each lookup returns null if the layout lacks that id, and the setup step for a
                // missing view is skipped; the rating listener may still receive a null submit
                // button.
                val ratingBar = sheet.element.findViewById<RatingBar?>(R.id.ratingBar)
                if (ratingBar != null) ratingBar.setNumStars(5)
                if (ratingBar != null) ratingBar.setOnRatingBarChangeListener(RatingSubmitListener(btnSubmit))
                if (btnClose != null) btnClose.setOnClickListener(DismissClickListener(3, sheet))
                // Case 0 of SheetActionClickListener receives the dialog itself rather than the
                // ref, so it keeps the dialog held at this moment.
                if (btnSubmit != null) btnSubmit.setOnClickListener(SheetActionClickListener(ratingBar, screen, sheet.element, 0))
                sheet.element.show()
            }
            0 -> { // close drawer
                screen.drawerLayout!!.closeDrawers()
            }
            1 -> { // privacy policy
                screen.drawerLayout!!.closeDrawers()
                screen.startActivity(
                    Intent(
                        android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://publisher.example/privacy_policy.html")
                    )
                )
            }
            2 -> { // share the app
                screen.drawerLayout!!.closeDrawers()
                try {
                    // The string literals equal Intent.ACTION_SEND, EXTRA_SUBJECT and EXTRA_TEXT.
                    // The subject is app_name plus " App", and the text is share_sub followed
                    // directly by the store link, so share_sub must supply any separating space.
                    val shareIntent = android.content.Intent("android.intent.action.SEND")
                    shareIntent.setType("text/plain")
                    val shareSubject =
                        screen.getResources().getString(com.example.dreamify.R.string.app_name) + " App"
                    val shareBody =
                        screen.getResources().getString(com.example.dreamify.R.string.share_sub)
                    shareIntent.putExtra("android.intent.extra.SUBJECT", shareSubject)
                    shareIntent.putExtra(
                        "android.intent.extra.TEXT",
                        shareBody + "https://play.google.com/store/apps/details?id=com.example.sampleapp\n\n"
                    )
                    // createChooser shows a picker every time instead of using a default sharing
                    // app. Any exception from building or starting the intent is caught below, and
                    // the user sees nothing.
                    screen.startActivity(
                        android.content.Intent.createChooser(
                            shareIntent,
                            "choose one"
                        )
                    )
                } catch (e: Exception) {
                    e.toString()
                }
            }
            4 -> { // more apps by the developer
                screen.drawerLayout!!.closeDrawers()
                try {
                    // Tries the market: scheme first, which an installed store app handles. If no
                    // activity can handle it, the catch opens the web page for the same developer
                    // name.
                    screen.startActivity(
                        Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("market://search?q=pub:" + screen.getResources().getString(com.example.dreamify.R.string.deverloper_name))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    screen.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            android.net.Uri.parse("https://play.google.com/store/apps/developer?id=" + screen.getResources().getString(com.example.dreamify.R.string.deverloper_name))
                        )
                    )
                }
            }
            5 -> { // close drawer
                screen.drawerLayout!!.closeDrawers()
            }
            6 -> { // premium dialog
                screen.drawerLayout!!.closeDrawers()
                // reading the lateinit property fails fast when it is not initialized
                screen.preference
                AppConfig.showPremiumDialog(screen, AppPrefs.premiumFirstPosition)
            }
            7 -> { // hide the input panel and the keyboard
                // Flag 0 requests an unconditional hide. The token comes from the prompt field's
                // window, and a null InputMethodManager skips only the keyboard step.
                screen.getMainBinding().styleContainer.setVisibility(View.GONE)
                val imm: InputMethodManager? = screen.inputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(
                        (screen.getMainBinding().promptEditText.getWindowToken()),
                        0
                    )
                }
            }
            8 -> { // hide the input panel
                screen.getMainBinding().styleContainer.setVisibility(View.GONE)
            }
            9 -> { // interstitial ad, continued in HomeAdCloseListener
                // Creates the shared manager on the first click that needs it and reuses it on
                // later clicks.
                if (ads.InterstitialAdManager.instance == null) {
                    ads.InterstitialAdManager.instance = ads.InterstitialAdManager()
                }
                ads.InterstitialAdManager.instance!!.showInterstitial(
                    screen,
                    HomeAdCloseListener(screen, 1)
                )
            }
            // Same effect as case 8: only the style container is hidden, and the keyboard stays as
            // it is.
            10 -> { // hide the input panel
                screen.getMainBinding().styleContainer.setVisibility(View.GONE)
            }
            else -> {
                // Any case id not listed above falls back to closing the drawer, like cases 0 and
                // 5.
                screen.drawerLayout!!.closeDrawers()
            }
        }
    }
}
