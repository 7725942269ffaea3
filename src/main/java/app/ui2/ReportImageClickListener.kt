package app.ui2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import com.example.dreamify.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds a report email with the image attached and device details in the body, opens a chooser
 * for it, then dismisses the sheet.
 */
class ReportImageClickListener(
    private val inputField: EditText?,
    private val activity: Activity,
    private val imageUri: Uri?,
    private val prompt: String,
    private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Retrieve user input (if any)
        val userInput = inputField?.text?.toString().orEmpty()
        // Create an intent to send the email
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "image/png"
        // Add the recipient's email address
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConfig.reportEmail))
        // Add the image attachment
        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        // Dynamically generate email subject
        val subject = try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // A null versionName is printed as "null" in the subject.
            val versionName = packageInfo.versionName
            "${activity.getString(R.string.app_name)} - $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            // Fallback if package info retrieval fails
            e.printStackTrace()
            activity.getString(R.string.app_name)
        }
        // Set the subject of the email
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Include user input and application prompt in the message body
        val stringBuilder = StringBuilder()
        stringBuilder.append("--Image Reported--\n")
        val apiLevel = Build.VERSION.SDK_INT
        val model = Build.MODEL
        val brand = Build.BRAND
        // Only the first locale is used, and only its country part.
        val currentLocale = activity.resources.configuration.locales.get(0)
        val countryCode = currentLocale.country
        // Add App Version:
        val appVersion = try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            "Application Version: ${packageInfo.versionName}\n"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        val versionInfo = buildString {
            append(appVersion)
            append("Brand: $brand ($model)")
            append("\nAndroid API: ")
            // Writes the shared AppConfig.androidVersion on every click. Levels outside 24..34
            // (e.g. 35, or 23) all map to "Android 15".
            AppConfig.androidVersion = when (apiLevel) {
                24, 25 -> "Android 7"
                26, 27 -> "Android 8"
                28 -> "Android 9"
                29 -> "Android 10"
                30 -> "Android 11"
                31, 32 -> "Android 12"
                33 -> "Android 13"
                34 -> "Android 14"
                else -> "Android 15"
            }
            append(AppConfig.androidVersion)
        }
        val additionalText = buildString {
            append(versionInfo)
            // The country is empty for a language-only locale, so the line is then left out.
            if (countryCode.isNotEmpty()) {
                append("\nLanguage: $countryCode ")
            }
            // Body ends like "User Input: \n hello.\n\n Prompt:\n<prompt>"; the period follows the
            // input even when it is empty.
            append("\n\n User Input: \n $userInput.\n\n Prompt:\n$prompt")
        }
        stringBuilder.append(additionalText)
        // Set the email body
        emailIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
        // Set the chooser to only include Gmail
        emailIntent.setPackage("com.google.android.gm")

        // Grant temporary read permission for the image URI
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Start the email activity
        activity.startActivity(
            Intent.createChooser(
                emailIntent, "Email via..."
            )
        )
        // Close the bottom sheet dialog
        bottomSheetDialog.dismiss()
    }
}
