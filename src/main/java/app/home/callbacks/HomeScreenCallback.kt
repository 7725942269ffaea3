/*
 * Routes HomeScreen events through one callback type whose caseId, fixed at construction, picks
 * the branch that runs on each invoke call. The single Any? argument is cast to whatever that
 * branch expects, so a mismatched caseId and value fails with a ClassCastException or a null
 * assertion. Branches read and write state shared on the screen (selectedStyle, noInternetDialog,
 * adapters, bindings) and in the global AppPrefs and AppConfig objects. Several branches hand
 * control to the interstitial ad manager, whose close listener then continues the flow after the
 * ad.
 */
package app.home.callbacks

import android.content.Intent
import android.content.IntentSender
import android.view.View
import android.view.Window
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.GravityCompat
import androidx.lifecycle.viewModelScope
import ads.InterstitialAdManager
import app.ui2.AppPrefs
import app.listeners.ScreenActionListener
import app.ui2.AppConfig
import app.ui2.PurchaseEvent
import app.wrappers.DelegatingWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.dreamify.R
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.api.models.ApiCompleteResult
import com.example.dreamify.api.models.Style
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.util.AppUtils
import utils.PromptAdCloseListener
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * Обработчики событий HomeScreen, выбор по caseId.
 *
 * 0, 4: результат проверки обновления приложения
 * 1: по флагу — закрыть диалог и запустить загрузку во viewModel либо показать диалог
 * 2: выбранный стиль
 * 3: результат покупки
 * 5: очистка поля запроса
 * 6, 13: показ рекламы
 * 7: экран премиума
 * 8: создание изображения по запросу
 * 9, 10: раскрыть/свернуть список стилей
 * 11: закрыть экран
 * 12: открыть боковое меню
 * иначе: шаблоны и стили, полученные от API
 */
class HomeScreenCallback(
    val screen: HomeScreen,
    val caseId: Int
) : (Any?) -> Unit {

    /**
     * Every branch returns right after its work, so none falls through. The else branch catches
     * any caseId not listed, including negative values and values above 13.
     */
    override fun invoke(value: Any?) {
        when (caseId) {
            0 -> {
                // Cases 0 and 4 both expect an AppUpdateInfo. Case 0 first tries an immediate
                // update when one is available and allowed, then falls back to resuming one
                // already in progress. Case 4 only does the resume.
                val updateInfo = value as AppUpdateInfo
                val availability: Int = updateInfo.updateAvailability()
                // Both conditions must hold. An available update that is not allowed as IMMEDIATE
                // is skipped here and reaches the in-progress check below, which also returns
                // without action.
                if (availability == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                    try {
                        // менеджер обновлений должен быть создан
                        screen.appUpdateManager!!
                        // Play Core reports the outcome of the flow to the screen under
                        // screen.updateRequestCode.
                        screen.appUpdateManager!!.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, screen, screen.updateRequestCode)
                        return
                    } catch (e: IntentSender.SendIntentException) {
                        // A SendIntentException is only logged, and the in-progress check below is
                        // not tried in that case.
                        e.printStackTrace()
                        return
                    }
                }
                // Resumes an immediate update that is already in progress. Unlike the call above,
                // a SendIntentException here is not caught and propagates to the caller.
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    screen.appUpdateManager!!
                    screen.appUpdateManager!!.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, screen, screen.updateRequestCode)
                    return
                }
                return
            }
            1 -> {
                // The value is a connectivity flag. True dismisses a visible no-internet sheet and
                // reloads home data, and false shows the sheet.
                if (value as Boolean) {
                    val dialog = screen.noInternetDialog
                    if (dialog != null && dialog.isShowing) {
                        screen.noInternetDialog!!.dismiss()
                    }
                    val viewModel = screen.viewModelLazy.value
                    // Launching in viewModelScope ties the load to the view model's lifetime, not
                    // to this callback.
                    viewModel.viewModelScope.launch { viewModel.loadHomeData() }
                    return
                }
                val dialog = screen.noInternetDialog
                // Showing the sheet only when none is visible prevents stacked duplicates when
                // several false values arrive in a row. The stored reference is what the true
                // branch later dismisses.
                if (dialog == null || !dialog.isShowing) {
                    screen.noInternetDialog = AppConfig.showBottomSheet(screen)
                }
                return
            }
            2 -> {
                // A null style leaves the current selection, labels and images unchanged.
                val style = value as Style?
                if (style != null) {
                    // selectedStyle keeps only the name, and case 8 passes it as the "style" extra
                    // to PreviewResultScreen.
                    screen.selectedStyle = style.name
                    screen.getMainBinding().selectedStyleName.text = style.name
                    screen.getMainBinding().expandedStyleName.text = style.name
                    // Glide caches on disk with DiskCacheStrategy.ALL and keeps memory caching on.
                    // The image goes to StyleImageTarget with code 0; TemplateStyleSelector uses
                    // codes 2 and 3.
                    val request = Glide.with(screen).load(style.image).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    request.into(StyleImageTarget(screen, 0))
                    return
                }
                return
            }
            3 -> {
                // A null event or null message fails the non-null assertion. matches() needs the
                // whole message to equal the literal text, so a message that merely contains it
                // takes the other path.
                val message: String? = (value as PurchaseEvent?)?.message
                if (Pattern.compile("Successfully Purchased").matcher(message!!).matches()) {
                    // обращение к lateinit-свойству проверяет его инициализацию
                    screen.preference
                    // Sets the subscription flag in AppPrefs, then hides the pro button, the
                    // drawer upgrade button and the native ad container, and relabels the drawer
                    // header.
                    AppPrefs.isPurchasedSubscription = true
                    screen.getMainBinding().proBtn.visibility = View.GONE
                    screen.drawerBinding?.upgradeButton?.visibility = View.GONE
                    screen.drawerBinding?.premiumTitle?.text = "You are a"
                    screen.drawerBinding?.premiumSubtitle?.text = "Pro User"
                    screen.getMainBinding().nativeContainerId.visibility = View.GONE
                    return
                }
                // Any other message resets the header to the upgrade wording. It does not clear
                // the stored flag or show the hidden views again.
                screen.drawerBinding?.premiumTitle?.text = "Upgrade to"
                screen.drawerBinding?.premiumSubtitle?.text = "Premium"
                return
            }
            4 -> {
                val updateInfo = value as AppUpdateInfo
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    screen.appUpdateManager!!
                    screen.appUpdateManager!!.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, screen, screen.updateRequestCode)
                    return
                }
                return
            }
            5 -> {
                screen.getMainBinding().styleContainer.visibility = View.GONE
                screen.getMainBinding().promptEditText.setText("")
                screen.getMainBinding().clearIcon.visibility = View.INVISIBLE
                screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                return
            }
            6 -> {
                screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                screen.getMainBinding().styleContainer.visibility = View.GONE
                if (AppConfig.hasInternet(screen, screen)) {
                    if (InterstitialAdManager.instance == null) {
                        InterstitialAdManager.instance = InterstitialAdManager()
                    }
                    // The singleton is created on first use, so instance is not null here. What
                    // runs after the ad closes is decided by the DelegatingWrapper built around
                    // the screen with code 8.
                    InterstitialAdManager.instance!!.showInterstitial(screen, DelegatingWrapper(screen as Any?, 8))
                    return
                }
                // Without a connection no ad is shown, only this toast.
                AppUtils.showToast(screen, "Connect internet first!")
                return
            }
            7 -> {
                screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                screen.getMainBinding().styleContainer.visibility = View.GONE
                screen.preference
                // Uses the first premium position from AppPrefs, while HomeAdCloseListener reads
                // the second-position key.
                AppConfig.showPremiumDialog(screen, AppPrefs.getPremiumFirstPosition())
                return
            }
            8 -> {
                screen.getMainBinding().styleContainer.visibility = View.GONE
                if (AppConfig.hasInternet(screen, screen)) {
                    Log.d("daily_creation_link_2", "" + screen.preferenceSecured.tokens)
                    screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                    // Ref.ObjectRef boxes the prompt so that the same reference can be handed to
                    // PromptAdCloseListener.
                    val prompt = Ref.ObjectRef<String>()
                    prompt.element = screen.getMainBinding().promptEditText.text.toString()
                    // Checks run in this order: banned word, empty prompt, purchase state, tokens.
                    // Example: a free user with 0 tokens and the prompt "cat" gets the premium
                    // dialog and a toast. With 3 tokens, the interstitial is shown and
                    // PromptAdCloseListener takes over.
                    if (!AppConfig.containsBannedWord(prompt.element)) {
                        if (prompt.element.length > 0) {
                            screen.preference
                            // Users with neither a subscription nor a lifetime purchase always
                            // return inside this block, so only buyers reach the limit check
                            // below.
                            if (!AppPrefs.isPurchasedSubscription()) {
                                screen.preference
                                if (!AppPrefs.isPurchasedLifeTime()) {
                                    // A count at or below zero is treated as empty, so a negative
                                    // stored value acts like zero.
                                    if (screen.preferenceSecured.tokens <= 0) {
                                        screen.preference
                                        AppConfig.showPremiumDialog(screen, AppPrefs.getPremiumFirstPosition())
                                        AppUtils.showToast(screen, "Your are out Of Tokens!")
                                    } else {
                                        if (InterstitialAdManager.instance == null) {
                                            InterstitialAdManager.instance = InterstitialAdManager()
                                        }
                                        InterstitialAdManager.instance!!.showInterstitial(screen, PromptAdCloseListener(screen, prompt, false))
                                    }
                                    screen.preferenceSecured
                                    return
                                }
                            }
                            // Buyers skip the ad and go straight to PreviewResultScreen with the
                            // prompt and style name as extras, as long as AppConfig.hasTokensLeft
                            // allows it.
                            if (AppConfig.hasTokensLeft(screen.preferenceSecured)) {
                                screen.startActivity(Intent(screen, PreviewResultScreen::class.java).putExtra("prompt", prompt.element).putExtra("style", screen.selectedStyle))
                                return
                            }
                            AppUtils.showToast(screen, "Daily Limit Reached!")
                            return
                        }
                        AppUtils.showToast(screen, "Write a prompt first!")
                        return
                    }
                    // A prompt with a banned word opens the premium popup layout as a bottom sheet
                    // instead of showing a toast. The Ref box gives the click listener the same
                    // dialog instance.
                    val dialog = Ref.ObjectRef<BottomSheetDialog>()
                    dialog.element = BottomSheetDialog(screen)
                    dialog.element.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.element.setContentView(R.layout.layout_premium_popup)
                    dialog.element.setCanceledOnTouchOutside(true)
                    val behavior = dialog.element.behavior
                    dialog.element.window?.setDimAmount(0.0f)
                    dialog.element.window?.setBackgroundDrawableResource(R.color.popup_bg)
                    // The screen height in pixels is handed to BottomSheetShowListener, which
                    // receives it when the sheet is shown.
                    val heightPixels: Int = screen.resources.displayMetrics.heightPixels
                    val closeButton = dialog.element.findViewById<AppCompatButton>(R.id.auto_renew)
                    val monthlyText = dialog.element.findViewById<TextView>(R.id.txt_monthly)
                    // The auto_renew view may be absent from the layout, so the safe call skips
                    // wiring DismissClickListener when findViewById returns null.
                    closeButton?.setOnClickListener(DismissClickListener(0, dialog))
                    dialog.element.setOnShowListener(BottomSheetShowListener(heightPixels, 0))
                    dialog.element.show()
                    return
                }
                AppUtils.showToast(screen, "Connect internet first!")
                return
            }
            9, 10 -> {
                screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                if (AppConfig.hasInternet(screen, screen)) {
                    // Cases 9 and 10 run the same toggle; the second argument is true while the
                    // style list is visible.
                    HomeScreen.animateCollapse(screen.getMainBinding().styleContainer, screen.getMainBinding().styleContainer.visibility == View.VISIBLE)
                    return
                }
                AppUtils.showToast(screen, "Connect internet first!")
                return
            }
            11 -> {
                screen.finish()
                return
            }
            12 -> {
                screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                screen.getMainBinding().styleContainer.visibility = View.GONE
                // drawerLayout must be set before this case runs, or the assertion throws.
                screen.drawerLayout!!.openDrawer(GravityCompat.START)
                return
            }
            13 -> {
                // Case 13 shows an interstitial without a connectivity check and passes the close
                // event to ScreenActionListener with code 12.
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = InterstitialAdManager()
                }
                InterstitialAdManager.instance!!.showInterstitial(screen, ScreenActionListener(screen, 12))
                return
            }
            else -> {
                // Templates feed the inspirations list. Styles feed both the styles list and
                // AppConfig.allStyles, which TemplateStyleSelector searches by style_id.
                val result: ApiCompleteResult = value as ApiCompleteResult
                screen.inspirationsAdapter.options = result.templates
                // Each list is replaced whole, so each adapter does a full refresh with
                // notifyDataSetChanged.
                screen.inspirationsAdapter.notifyDataSetChanged()
                screen.stylesAdapter.wrappedAdapter = result.styles
                screen.stylesAdapter.notifyDataSetChanged()
                AppConfig.allStyles = result.styles
                return
            }
        }
    }
}
