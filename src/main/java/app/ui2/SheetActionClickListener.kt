/*
 * Handles the buttons of two bottom sheets with one listener, chosen by action. With action 0 a
 * rating is confirmed: no star shows a toast, three or fewer stars opens a Gmail feedback mail to
 * the support address, and more stars opens the store listing, after which the sheet closes. Any
 * other action closes the sheet and shows an interstitial ad, creating the shared ad manager on
 * first use, with a close listener built from the activity and the extra context.
 */
package app.ui2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.RatingBar
import androidx.core.net.toUri
import ads.InterstitialAdManager
import com.example.dreamify.R
import java.util.Date
import app.util.AppUtils
import utils.RegenerateAdCloseListener
import com.google.android.material.bottomsheet.BottomSheetDialog

// Shared click listener implementation
class SheetActionClickListener(
    private val target: KeyEvent.Callback?,
    private val activity: Activity,
    private val extra: Any?,
    private val action: Int
) : View.OnClickListener {
    /**
     * For action 0, target must be a RatingBar and extra a BottomSheetDialog. Otherwise target must be a BottomSheetDialog and
     * extra a Context. Any other types throw ClassCastException.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Confirm rating
                val bottomSheetDialog = extra as BottomSheetDialog
                val ratingBar = target as RatingBar
                // Ratings below 1 mean no star was picked, and the sheet stays open so the user
                // can choose.
                if (ratingBar.rating < 1.0f) {
                    // If no stars are selected, notify the user
                    AppUtils.showToast(
                        activity,
                        activity.getString(R.string.please_select_a_rating_before_continuing)
                    )
                } else {
                    // Exactly 3 stars still counts as low, so 3.0 sends feedback while 3.5 or more
                    // goes to the store.
                    if (ratingBar.rating <= 3.0f) {
                        val recipient = activity.resources.getString(R.string.support_mail)
                        val current = Date(System.currentTimeMillis())
                        // The body starts with the current time and the device maker and model on
                        // separate lines, then a feedback header for the user to write under.
                        var mail =
                            """
                $current
                ${Build.MANUFACTURER}
                ${Build.MODEL}
                
                """.trimIndent()
                        mail += "\nUSER FEEDBACK \n"
                        Log.d("sharetext", mail)
                        // A launch failure, such as the package not being installed, is told to
                        // the user, and the sheet is still dismissed.
                        try {
                            val emailIntent = Intent(Intent.ACTION_SEND)
                            emailIntent.type = "text/plain"
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Acme TV Controller Feedback")
                            emailIntent.putExtra(Intent.EXTRA_TEXT, mail)
                            emailIntent.setPackage("com.google.android.gm")
                            activity.startActivity(emailIntent)
                        } catch (e: Exception) {
                            AppUtils.showToast(activity, activity.getString(R.string.feedback_mail_failed))
                        }
                    } else {
                        val appPackageName = activity.packageName
                        var uri: Uri
                        // The market scheme opens the store app; if no activity handles it, the
                        // web store URL is opened in its place.
                        try {
                            uri = "market://details?id=$appPackageName".toUri()
                            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                            activity.startActivity(goToMarket)
                        } catch (e: ActivityNotFoundException) {
                            uri =
                                "http://play.google.com/store/apps/details?id=$appPackageName".toUri()
                            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    }
                    // Reached on both the feedback and store paths once their launch returns, so
                    // the sheet closes after any rating of one star or more.
                    bottomSheetDialog.dismiss()
                }
            }
            else -> { // Dismiss
                val bottomSheetDialog = target as BottomSheetDialog
                val context = extra as Context
                bottomSheetDialog.dismiss()
                // The manager is a lazily created shared instance, and this branch creates it if
                // no earlier code has.
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = InterstitialAdManager()
                }
                InterstitialAdManager.instance!!.showInterstitial(activity,
                    RegenerateAdCloseListener(activity, context))
            }
        }
    }
}
