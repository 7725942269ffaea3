/*
 * Turns clicks on the preview screen into work, picking the branch by the action code: close the
 * screen, open the style sheet or premium dialog, focus the prompt, start generation, share, save,
 * report, or clear the prompt. Share, save and report set screen.isFirstLoad to true as a busy
 * flag and show a loading dialog. The share and save branches pass the image at
 * imageList[lastMessageIndex] to AppConfig.performRequest together with a callback, and that
 * callback clears the flag and dismisses the dialog on success or failure. Generation is not
 * started here; the branch shows an interstitial ad and hands PromptDialogCallback mode 0 as its
 * close listener.
 */
package app.home.callbacks

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui2.AppConfig
import com.example.dreamify.activities.PreviewResultScreen
import ads.InterstitialAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.AppUtils

// One listener class serves several buttons of the preview screen; action selects the button.
class PreviewClickListener(
    private val screen: PreviewResultScreen,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                screen.finish()
            }

            1 -> {
                AppConfig.showStyleSheet(screen, screen)
            }

            2 -> {
                screen.isLoaded = true
                AppConfig.showPremiumDialog(
                    screen,
                    screen.preference.premiumFirstPosition
                )
            }

            3 -> {
                screen.isLoaded = true
                AppConfig.showPremiumDialog(
                    screen,
                    screen.preference.premiumFirstPosition
                )
            }

            4 -> {
                screen.mainBinding.promptField.requestFocus()
                // The `!!` throws a NullPointerException if inputMethodManager is null, while
                // actions 5 and else use safe calls on the same field.
                screen.inputMethodManager!!.showSoftInput(
                    screen.mainBinding.promptField,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }

            5 -> {
                val message: String
                // The checks run in this order: internet, not busy, premium, retry count, tokens,
                // banned words, non-empty text. The first check that fails shows its toast or
                // dialog and returns. For example, a premium user with tokens left and an empty
                // field gets "Write a prompt first!".
                if (AppConfig.hasInternet(screen, screen)) {
                    val imm = screen.inputMethodManager
                    imm?.hideSoftInputFromWindow(screen.mainBinding.promptField.windowToken, 0)
                    // A true isFirstLoad means another request is still running, which leads to
                    // the "already in process" toast further down.
                    if (!screen.isFirstLoad) {
                        if (screen.preference.isPurchasedSubscription || screen.preference.isPurchasedLifeTime) {
                            // A retryCount of 10 ends here with "Request limit reached!".
                            if (screen.retryCount != 10) {
                                if (AppConfig.hasTokensLeft(screen.preferenceSecured)) {
                                    val text = screen.mainBinding.promptField.text.toString()
                                    // The banned-word check runs before the empty check and
                                    // returns after its warning, so no toast follows it.
                                    if (AppConfig.containsBannedWord(text)) {
                                        screen.showBannedWordWarning()
                                        return
                                    }
                                    if (text.isNotEmpty()) {
                                        // Creates the shared InterstitialAdManager instance on
                                        // first use and reuses it after that.
                                        if (InterstitialAdManager.instance == null) {
                                            InterstitialAdManager.instance = InterstitialAdManager()
                                        }
                                        InterstitialAdManager.instance!!.showInterstitial(
                                            screen,
                                            PromptDialogCallback(screen, 0)
                                        )
                                        return
                                    }
                                    // Reached only when the prompt text is empty.
                                    message = "Write a prompt first!"
                                } else {
                                    // The flag is set before the toast, so the screen records the
                                    // limit even though the click does nothing else.
                                    screen.isDailyLimitReached = true
                                    message = "Daily Limit Reached!"
                                }
                                AppUtils.showToast(screen, message)
                                return
                            }
                            AppUtils.showToast(
                                screen,
                                "Request limit reached!"
                            )
                            return
                        }
                        // Clears isSavePending because this premium dialog comes from the generate
                        // button. Action 7 sets the same flag to true before it opens the same
                        // dialog.
                        screen.isSavePending = false
                        AppConfig.showPremiumDialog(screen, screen.preference.premiumFirstPosition)
                        return
                    }
                    AppUtils.showToast(
                        screen,
                        "Wait a prompt is already in process!"
                    )
                    return
                }
                AppUtils.showToast(screen, "Connect internet first!")
            }

            6 -> {
                if (screen.imageList.isNotEmpty()) {
                    if (!screen.isFirstLoad) {
                        // The flag is set before the coroutine launches, so further taps fall
                        // through until ShareOrSaveCallback resets it.
                        screen.isFirstLoad = true
                        screen.showLoadingDialog("Sharing Please Wait...")
                        // The coroutine starts on IO and switches straight to Main, so the list
                        // read and performRequest run on the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            withContext(Dispatchers.Main) {
                                // lastMessageIndex must be a valid index into imageList; the
                                // isNotEmpty check only rules out an empty list.
                                val image = screen.imageList[screen.lastMessageIndex].image
                                AppConfig.performRequest(
                                    ShareOrSaveCallback(screen, 0),
                                    screen,
                                    image
                                )
                            }
                        }
                    }
                }
            }

            7 -> {
                if (screen.imageList.isNotEmpty()) {
                    if (!screen.isFirstLoad) {
                        screen.isFirstLoad = true
                        // Premium users save directly through SaveImageCallback. Other users get
                        // the premium dialog with isSavePending set to true.
                        if (screen.preference.isPurchasedSubscription || screen.preference.isPurchasedLifeTime) {
                            screen.showLoadingDialog("Saving Please Wait...")
                            CoroutineScope(Dispatchers.IO).launch {
                                withContext(Dispatchers.Main) {
                                    val image = screen.imageList[screen.lastMessageIndex].image
                                    AppConfig.performRequest(
                                        SaveImageCallback(screen),
                                        screen,
                                        image
                                    )
                                }
                            }
                            return
                        }
                        screen.isSavePending = true
                        AppConfig.showPremiumDialog(
                            screen,
                            screen.preference.premiumFirstPosition
                        )
                    }
                }
            }

            8 -> {
                // This is the same busy guard as share and save. The report download is then
                // handed to downloadImageForReport.
                if (screen.imageList.isNotEmpty() && !screen.isFirstLoad) {
                    screen.isFirstLoad = true
                    screen.showLoadingDialog("Reporting Please Wait...")
                    CoroutineScope(Dispatchers.IO).launch {
                        // The report work runs in downloadImageForReport on the IO dispatcher.
                        downloadImageForReport(screen)
                    }
                }
            }

            else -> {
                // Any action code not matched above clears the prompt, hides the clear icon and
                // closes the keyboard.
                screen.mainBinding.promptField.setText("")
                screen.mainBinding.clearIcon.visibility = View.INVISIBLE
                val imm = screen.inputMethodManager
                imm?.hideSoftInputFromWindow(screen.mainBinding.promptField.windowToken, 0)
            }
        }
    }
}
