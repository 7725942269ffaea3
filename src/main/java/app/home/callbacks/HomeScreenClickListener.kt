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
 * One listener class serves many views. caseId is fixed at construction and picks the action, and
 * any id not listed falls to the else branch, which only does what cases 0 and 5 do.
 */
class HomeScreenClickListener(
    private val screen: HomeScreen,
    private val caseId: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val s = screen
        when (caseId) {
            3 -> { // rate-us bottom sheet
                s.drawerLayout!!.closeDrawers()
                // The dialog is kept in a shared holder so that the close and submit listeners
                // built below dismiss this same dialog.
                val sheet: kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog> =
                    kotlin.jvm.internal.Ref.ObjectRef<BottomSheetDialog>()
                val sheetDialog = BottomSheetDialog(s)
                sheet.element = sheetDialog
                // Window features must be requested before setContentView. Android rejects a
                // feature request once the content is set.
                sheetDialog.requestWindowFeature(1)
                sheet.element.setContentView(R.layout.dialog_rate_us)
                sheet.element.setCanceledOnTouchOutside(true)
                sheet.element.behavior
                // getWindow can return null, so each window change is null-checked. Without a
                // window, the dim and background settings are skipped without failing.
                val sheetWindow: Window? = sheet.element.getWindow()
                if (sheetWindow != null) sheetWindow.setDimAmount(0.0f)
                val sheetWindow2: Window? = sheet.element.getWindow()
                if (sheetWindow2 != null) sheetWindow2.setBackgroundDrawableResource(R.color.popup_bg)
                val displayMetrics = s.getResources().getDisplayMetrics()
                val height = displayMetrics.heightPixels
                val btnSubmit = sheet.element.findViewById<AppCompatButton?>(R.id.submitBtn)
                val btnClose = sheet.element.findViewById<AppCompatButton?>(R.id.notNowBtn)
                val rate = sheet.element.findViewById<RatingBar?>(R.id.ratingBar)
                // Listeners are attached only to the views that were found. The submit listener is
                // still given the rating bar even when it is null.
                if (rate != null) rate.setNumStars(5)
                if (rate != null) rate.setOnRatingBarChangeListener(RatingSubmitListener(btnSubmit))
                if (btnClose != null) btnClose.setOnClickListener(DismissClickListener(3, sheet))
                if (btnSubmit != null) btnSubmit.setOnClickListener(SheetActionClickListener(rate, s, sheet.element, 0))
                // The dialog is shown last, so every listener is in place before the user can
                // touch the sheet.
                sheet.element.show()
            }
            0 -> { // close drawer
                s.drawerLayout!!.closeDrawers()
            }
            1 -> { // privacy policy
                s.drawerLayout!!.closeDrawers()
                s.startActivity(
                    Intent(
                        android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://publisher.example/privacy_policy.html")
                    )
                )
            }
            2 -> { // share the app
                s.drawerLayout!!.closeDrawers()
                // Any exception from building or launching the share is caught and ignored. The
                // drawer stays closed and nothing else happens.
                try {
                    val textShare = android.content.Intent("android.intent.action.SEND")
                    textShare.setType("text/plain")
                    val shareSub =
                        s.getResources().getString(com.example.dreamify.R.string.app_name) + " App"
                    val shareBody =
                        s.getResources().getString(com.example.dreamify.R.string.share_sub)
                    textShare.putExtra("android.intent.extra.SUBJECT", shareSub)
                    // The store link follows shareBody directly with no separator, so the
                    // share_sub text must end with its own spacing.
                    textShare.putExtra(
                        "android.intent.extra.TEXT",
                        shareBody + "https://play.google.com/store/apps/details?id=com.example.sampleapp\n\n"
                    )
                    // The chooser makes the system offer the app picker on every share instead of
                    // using a saved default.
                    s.startActivity(
                        android.content.Intent.createChooser(
                            textShare,
                            "choose one"
                        )
                    )
                } catch (e: Exception) {
                    e.toString()
                }
            }
            4 -> { // more apps by the developer
                s.drawerLayout!!.closeDrawers()
                // The market: scheme needs a store app. If no app handles it, the
                // ActivityNotFoundException switches to the same search as a web page.
                try {
                    s.startActivity(
                        Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("market://search?q=pub:" + s.getResources().getString(com.example.dreamify.R.string.deverloper_name))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    s.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            android.net.Uri.parse("https://play.google.com/store/apps/developer?id=" + s.getResources().getString(com.example.dreamify.R.string.deverloper_name))
                        )
                    )
                }
            }
            5 -> { // close drawer
                s.drawerLayout!!.closeDrawers()
            }
            6 -> { // premium dialog
                s.drawerLayout!!.closeDrawers()
                // reading the lateinit property fails fast when it is not initialized
                s.preference
                AppConfig.showPremiumDialog(s, AppPrefs.premiumFirstPosition)
            }
            7 -> { // hide the input panel and the keyboard
                // Hiding the keyboard needs the window token of a view in that window, so the
                // token comes from the edit text. If no InputMethodManager is available, only the
                // panel is hidden.
                val clMain = s.getMainBinding().styleContainer
                clMain.setVisibility(View.GONE)
                val imm: InputMethodManager? = s.inputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(
                        (s.getMainBinding().promptEditText.getWindowToken()),
                        0
                    )
                }
            }
            8 -> { // hide the input panel
                // Unlike case 7, this leaves the keyboard as it is. Case 10 does the same.
                val clMain = s.getMainBinding().styleContainer
                clMain.setVisibility(View.GONE)
            }
            9 -> { // interstitial ad, continued in HomeAdCloseListener
                // The ad manager is created on first use, and later clicks reuse that one
                // instance.
                if (ads.InterstitialAdManager.instance == null) {
                    ads.InterstitialAdManager.instance = ads.InterstitialAdManager()
                }
                val ad = ads.InterstitialAdManager.instance!!
                ad.showInterstitial(
                    s,
                    HomeAdCloseListener(s, 1)
                )
            }
            10 -> { // hide the input panel
                val clMain = s.getMainBinding().styleContainer
                clMain.setVisibility(View.GONE)
            }
            else -> {
                s.drawerLayout!!.closeDrawers()
            }
        }
    }
}
