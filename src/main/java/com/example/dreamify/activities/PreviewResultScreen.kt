/*
 * Shows the result screen for one image-generation request. It reads the prompt and style from the
 * launching intent, binds the preview layout by hand, and fills a gallery adapter from
 * `imageList`. It then starts the generation coroutines and wires every button, the prompt watcher
 * and three LiveData sources to helper classes that receive this activity. Those helpers and the
 * methods here share the public and internal fields as their working state. `onCreate` must run
 * first, because `mainBinding`, `preference` and `bounceAnimation` are lateinit and every helper
 * method reads at least one of them. The remaining methods show bottom sheets, a reusable loading
 * dialog and a pulsing premium banner, and build a logo-stamped copy of an image for sharing.
 */
package com.example.dreamify.activities

import app.common.AdapterCallback
import app.common.PreviewScreenHook

import app.databinding.ActivityPreviewBinding

import app.home.callbacks.ActionClickListener
import app.home.callbacks.BottomSheetShowListener
import app.home.callbacks.CallbackObserver
import app.home.callbacks.DismissClickListener
import app.home.callbacks.GenerationJob
import app.home.callbacks.PreviewClickListener
import app.home.callbacks.PreviewEventHandler
import app.home.callbacks.SearchFieldWatcher
import app.home.callbacks.UserCreationJob

import app.ui.GalleryAdapter

import app.ui2.AppConfig
import app.ui2.DeviceUsageTracker
import app.ui2.NetworkLiveData
import app.ui2.AppPrefs
import app.ui2.SubscriptionState

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.dreamify.api.models.GeneratedResponse
import kotlin.jvm.internal.Ref

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.example.dreamify.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewResultScreen : AppCompatActivity() {

    /**
     * Set in `onCreate` just before `setContentView`. Any method here that touches it earlier
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var mainBinding: ActivityPreviewBinding
    /**
     * Built over the same `imageList` instance. Entries added to that list appear in the recycler
     * once the adapter is notified.
     */
    internal lateinit var promptAdapter: GalleryAdapter
    lateinit var preference: AppPrefs
    /**
     * Holds the single process-wide `DeviceUsageTracker` instance created or reused in `onCreate`.
     */
    internal lateinit var preferenceSecured: DeviceUsageTracker
    /**
     * These flags and counters are `internal`, so the listener and job classes built with this
     * screen in the same module can read and change them.
     */
    internal var isDailyLimitReached = false
    internal var isSavePending = false
    internal var isLoaded = false
    internal var retryCount = 0
    internal var connectivityMonitor: NetworkLiveData? = null
    internal lateinit var inputMethodManager: InputMethodManager
    internal var dialogHolder: BottomSheetDialog? = null
    /**
     * Inflated once and then reused by every loading dialog this screen opens.
     */
    internal var loadingView: View? = null

    /**
     * Holds the most recent loading dialog. `showBottomSheet` dismisses it before showing its own
     * sheet.
     */
    internal var loadingDialog: AlertDialog? = null
    internal var lastMessageIndex = 0
    private lateinit var bounceAnimation: Animation
    var messageIndex = DEFAULT_INDEX
    /**
     * The `PreviewScreenHook` object is built when the screen is constructed, but it only runs on
     * the first read of `lazyHolder`. The synchronized mode means two threads reading it at the
     * same time still run it once.
     */
    private val lazyHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PreviewScreenHook(this, 10))
    /**
     * Shared by reference with `promptAdapter`, so this list is the adapter's data.
     */
    val imageList = ArrayList<GeneratedResponse>()
    internal var style = "none"
    /**
     * Both prompt fields are overwritten in `onCreate` from the intent. `originalPrompt` keeps
     * that received value even if `prompt` changes later.
     */
    internal var prompt = "i boy with umbrella"
    internal var originalPrompt = "i boy with umbrella"
    internal var isFirstLoad = true
    /**
     * Three entries, so any index into this list must be 0, 1 or 2.
     */
    internal val loadingMessages = listOf("Analysing your prompt..", "Creating Image...", "Almost Done...")

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Closes any open loading dialog and then shows the `custom_ad_dialog` sheet without dimming
     * the screen behind it. The button handler receives a holder that contains the sheet, so it
     * can act on it.
     */
    internal fun showBottomSheet() {
        loadingDialog?.dismiss()
        val dialog = BottomSheetDialog(this)
        // Requested before the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_ad_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.behavior
        // A dim amount of 0 leaves the activity behind the sheet at full brightness.
        dialog.window?.setDimAmount(0f)
        dialog.window?.setBackgroundDrawableResource(R.color.popup_bg)

        // Using get displayMetrics via resources
        val screenHeight = resources.displayMetrics.heightPixels

        val dismissButton = dialog.findViewById<AppCompatButton>(R.id.resultSheetButton)
        val descriptionText = dialog.findViewById<TextView>(R.id.resultSheetText)

        // The mutable holder lets the click listener reach the sheet without a direct reference to
        // the local variable.
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        dialogRef.element = dialog
        dismissButton?.setOnClickListener(ActionClickListener(this, dialogRef))

        // The show listener gets the screen height in pixels together with a fixed mode value of
        // 2.
        dialog.setOnShowListener(BottomSheetShowListener(screenHeight, 2))
        dialog.show()
    }

    /**
     * The prompt holds a restricted word: a sheet says so, closed by its button.
     */
    internal fun showBannedWordWarning() {
        // The dialog lives only in the holder, which is passed to the button's
        // `DismissClickListener`. That listener is the handler wired to close the sheet.
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        dialogRef.element = BottomSheetDialog(this)
        dialogRef.element.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogRef.element.setContentView(R.layout.layout_premium_popup)
        dialogRef.element.setCanceledOnTouchOutside(true)
        dialogRef.element.window?.setDimAmount(0.0f)
        dialogRef.element.window?.setBackgroundDrawableResource(R.color.popup_bg)
        dialogRef.element.findViewById<AppCompatButton>(R.id.auto_renew)?.setOnClickListener(DismissClickListener(0, dialogRef))
        dialogRef.element.setOnShowListener(BottomSheetShowListener(resources.displayMetrics.heightPixels, 0))
        dialogRef.element.show()
    }

    /**
     * Callers must wait until `onCreate` has set `mainBinding`, because the job is attached to
     * `progressText` as its tag.
     */
    internal fun startImageGeneration() {
        // The job is stored as the view's tag so it can be reached later through getTag. Both jobs
        // run in lifecycleScope, so they are cancelled when this screen is destroyed.
        val job = lifecycleScope.launch(Dispatchers.Main, block = GenerationJob(this, null))
        mainBinding.progressText.setTag(job)
        // INVISIBLE, so the message keeps its space in the layout while hidden.
        mainBinding.savedMessageText.setVisibility(View.INVISIBLE)

        // Runs at the same time as the generation job on the IO dispatcher. Launching it second
        // does not make it finish second.
        lifecycleScope.launch(Dispatchers.IO, block = UserCreationJob(this, null))
    }

    @Throws(IOException::class)
    internal fun createWatermarkedShareUri(imageUri: Uri, bitmap: Bitmap): Uri {
        var shareUri = imageUri
        // Users without a purchase share a copy stamped with the logo
        if (!preference.isPurchasedSubscription() && !preference.isPurchasedLifeTime()) {
            val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.app_logo)
            if (logoBitmap == null) {
                Log.e("BitmapError", "Failed to decode resource: R.mipmap.ic_launcher")
            }
            // If decoding failed, the error is logged first and this `!!` then throws
            // `NullPointerException`.
            val logo = logoBitmap!!
            // Draws on a mutable `ARGB_8888` copy, so the caller's bitmap is left untouched.
            val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mutableBitmap)
            val logoWidth = 180
            val logoHeight = 180
            val scaledLogo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true)

            val paddingLeft = 30f
            val paddingBottom = 30f

            // The logo sits in the bottom-right corner, 30 px in from each edge. For a 1024 × 768
            // image: logoX = 1024 − 180 − 30 = 814 and logoY = 768 − 180 − 30 = 558.
            val logoX = mutableBitmap.width - scaledLogo.width - paddingLeft
            val logoY = mutableBitmap.height - scaledLogo.height - paddingBottom

            canvas.drawBitmap(scaledLogo, logoX, logoY, null)

            // The millisecond timestamp gives each call a new file. Two calls in the same
            // millisecond write to the same file.
            val fileName = "shared_image_${System.currentTimeMillis()}.png"
            val file = File(cacheDir, fileName)
            FileOutputStream(file).use { out ->
                mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }

            // The authority is the package name plus `.provider`, so the manifest must declare a
            // provider with exactly that authority.
            shareUri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        }
        return shareUri
    }

    /**
     * Builds a new non-cancelable `AlertDialog` each time, reusing the single `loadingView`. Every
     * exception is caught and dropped, so a failure leaves no visible dialog and no error.
     */
    internal fun showLoadingDialog(message: String) {
        try {
            val builder = AlertDialog.Builder(this)

            if (loadingView == null) {
                loadingView = LayoutInflater.from(this).inflate(R.layout.loading_dialog_layout, null as ViewGroup?)
            }

            // A view can have only one parent, so the view is detached from the previous dialog
            // before `setView`. `removeAllViews` clears every child of that old parent, not just
            // `loadingView`.
            if (loadingView?.parent != null) {
                (loadingView?.parent as ViewGroup).removeAllViews()
            }

            builder.setView(loadingView)
            loadingDialog = builder.create()
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.show()
            loadingDialog?.window?.let {
                // A transparent window background leaves only the layout's own content visible.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Both lookups use safe calls, so a layout without these ids leaves the text and
            // animation speed unchanged.
            val statusText = loadingDialog?.findViewById<TextView>(R.id.status_text)
            statusText?.setText(message)

            val animationView = loadingDialog?.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
            // Plays the Lottie animation at twice its normal speed.
            animationView?.setSpeed(2.0f)

        } catch (e: Exception) { }
    }

    /**
     * Purchased users always get the premium layout hidden, whatever start says. Otherwise start
     * chooses between animating and showing or clearing and hiding.
     */
    internal fun toggleBounceAnimation(start: Boolean) {
        val prefs = preference
        if (prefs.isPurchasedSubscription() || prefs.isPurchasedLifeTime()) {
            try {
                mainBinding.premiumLayout.clearAnimation()
                mainBinding.premiumLayout.setVisibility(View.GONE)
            } catch (e: Exception) {
                mainBinding.premiumLayout.setVisibility(View.GONE)
            }
        } else if (start) {
            // Needs `bounceAnimation`, which `onCreate` loads. Calling this earlier throws.
            mainBinding.premiumLayout.startAnimation(bounceAnimation)
            mainBinding.premiumLayout.setVisibility(View.VISIBLE)
        } else {
            try {
                mainBinding.premiumLayout.clearAnimation()
                mainBinding.premiumLayout.setVisibility(View.GONE)
            } catch (e: Exception) {
                mainBinding.premiumLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Order matters here: bind views, set up preferences and tracker, read the intent, fill the
     * prompt, attach the adapter and listeners, start generation, then observe LiveData. Later
     * steps read fields the earlier steps set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = getLayoutInflater()
        // No parent is given and the view is not attached. The root is later cast to
        // `ConstraintLayout`, so any other root type throws `ClassCastException`.
        val rootView = inflater.inflate(R.layout.activity_preview, null, false)

        // Bind the views; missingId holds the id of the view that was not found
        var missingId = 0
        // Each lookup records its id in `missingId` before searching. A null result returns from
        // the `bind` label, so `missingId` names the first view that was not found. For example,
        // if `promptRecycler` is absent, the block returns null with `missingId` =
        // `R.id.promptRecycler`. Views that are checked but not kept, such as `headerLayout`, must
        // still exist.
        val viewBindingInstance = run bind@{
            missingId = R.id.backBtn
            val backBtn = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.clearIcon
            val clearIcon = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.downloadBtn
            val downloadBtn = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.headerLayout
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.previewTopBar
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.generatePrompt
            val generatePrompt = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.previewBottomBar
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.promptEditText
            val promptField = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@bind null
            missingId = R.id.ratingStarButton
            val ratingStarButton = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.resultCard
            ViewBindings.findChildViewById<MaterialCardView>(rootView, missingId) ?: return@bind null
            missingId = R.id.promptBox
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.promptRecycler
            val promptRecycler = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: return@bind null
            missingId = R.id.reportIcon
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.contentLayout
            val contentLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind null
            val root = rootView as ConstraintLayout
            // The view with id `title` is stored as `progressText`.
            missingId = R.id.title
            val progressText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.proBtn
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.actionButton
            val actionButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, missingId) ?: return@bind null
            missingId = R.id.shareLayout
            val shareLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.savedMessageText
            val savedMessageText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.sparkIcon
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.favouriteButton
            val favouriteButton = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.youtubeButton
            val youtubeButton = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.image
            val resultImage = ViewBindings.findChildViewById<ShapeableImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.toolbarLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.watermarkBadge
            val watermarkBadge = ViewBindings.findChildViewById<ShapeableImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.premiumLayout
            val premiumLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null

            // The constructor arguments are positional, so their order must match the parameter
            // order of `ActivityPreviewBinding`.
            ActivityPreviewBinding(
                root,
                backBtn,
                clearIcon,
                downloadBtn,
                generatePrompt,
                promptField,
                ratingStarButton,
                promptRecycler,
                contentLayout,
                progressText,
                actionButton,
                shareLayout,
                savedMessageText,
                favouriteButton,
                youtubeButton,
                resultImage,
                watermarkBadge,
                premiumLayout
            )
        }

        if (viewBindingInstance == null) {
            // Turns the recorded id into its resource name for the exception message.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        mainBinding = viewBindingInstance
        setContentView(mainBinding.root)

        // AppPrefs is a process-wide singleton. It is rebuilt when either static is null, and
        // an existing sharedPreferences is kept.
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            val prefs = AppPrefs()
            if (AppPrefs.sharedPreferences == null) {
                AppPrefs.sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
            }
            AppPrefs.instance = prefs
        }
        // Cannot be null here, because the branch above assigns it whenever it was null.
        preference = AppPrefs.instance!!

        // Created once per process with the first activity that reaches this line, then reused.
        if (DeviceUsageTracker.instance == null) {
            DeviceUsageTracker.instance = DeviceUsageTracker(this)
        }
        preferenceSecured = DeviceUsageTracker.instance!!

        // Each screen gets its own monitor, which is observed with this lifecycle further down.
        connectivityMonitor = NetworkLiveData(this)

        // `"input_method"` is the value of `Context.INPUT_METHOD_SERVICE`.
        inputMethodManager = getSystemService("input_method") as InputMethodManager
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_animation)

        // Missing extras fall back to the same defaults the fields start with.
        prompt = intent.getStringExtra("prompt") ?: "i boy with umbrella"
        style = intent.getStringExtra("style") ?: "none"
        originalPrompt = prompt

        // The text is set before the watcher is added, so filling in the initial prompt does not
        // trigger `SearchFieldWatcher`.
        mainBinding.promptField.setText(prompt)

        val adapterCallback = AdapterCallback(this, 1)
        promptAdapter = GalleryAdapter(this, imageList, adapterCallback)
        mainBinding.promptRecycler.setAdapter(promptAdapter)

        // One listener class serves ten views. Each view's listener is built with this screen and
        // a distinct index from 0 to 9.
        mainBinding.backBtn.setOnClickListener(PreviewClickListener(this, 0))
        mainBinding.favouriteButton.setOnClickListener(PreviewClickListener(this, 1))
        mainBinding.ratingStarButton.setOnClickListener(PreviewClickListener(this, 2))
        mainBinding.watermarkBadge.setOnClickListener(PreviewClickListener(this, 3))
        mainBinding.generatePrompt.setOnClickListener(PreviewClickListener(this, 4))
        mainBinding.actionButton.setOnClickListener(PreviewClickListener(this, 5))
        mainBinding.youtubeButton.setOnClickListener(PreviewClickListener(this, 6))
        mainBinding.downloadBtn.setOnClickListener(PreviewClickListener(this, 7))
        mainBinding.shareLayout.setOnClickListener(PreviewClickListener(this, 8))
        mainBinding.clearIcon.setOnClickListener(PreviewClickListener(this, 9))

        mainBinding.promptField.addTextChangedListener(SearchFieldWatcher(this, 1))

        // Starts only after the binding, adapter and listeners are ready, because the generation
        // job is tagged onto `progressText`.
        startImageGeneration()

        // With this activity as the lifecycle owner, LiveData delivers values only while the
        // screen is started and removes the observers on destroy. The `!!` holds because the
        // monitor was assigned above.
        connectivityMonitor!!.observe(this, CallbackObserver(3, PreviewEventHandler(this, 0)))
        // Both sources are process-wide LiveData. An observer added here gets their current value
        // once the screen becomes active.
        SubscriptionState.billingState.observe(this, CallbackObserver(3, PreviewEventHandler(this, 1)))
        AppConfig.selectedStyleLiveData.observe(this, CallbackObserver(3, PreviewEventHandler(this, 2)))

        // This stores a reference to this screen in a process-wide slot, so `onDestroy` must clear
        // it.
        AppConfig.premiumDismissAction = PreviewScreenHook(this, 9)
    }

    override fun onDestroy() {
        // The process-wide slot lets go of this screen's callback, so it does not outlive the screen.
        if (AppConfig.premiumDismissAction is PreviewScreenHook) AppConfig.premiumDismissAction = null
        super.onDestroy()
    }
}
