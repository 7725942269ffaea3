/*
 * Builds and runs the app's home screen. onCreate inflates the layout, checks that every required
 * view exists, assembles a MainBinding, then sets up shared preference singletons, a native ad,
 * update checks, two recycler lists, click handlers and LiveData observers. Most behavior is
 * handed to small callback objects that receive this activity plus an integer choosing their
 * variant, so the binding, adapters and other fields stay public for them to reach. onResume
 * depends on appUpdateManager, which onCreate assigns, so that order must hold. The companion's
 * animateCollapse is a static helper that shows or hides a view.
 */
package com.example.dreamify.activities

import app.support.ProductCatalog

import app.home.callbacks.ScreenInitializer
import app.home.callbacks.SuccessCallback
import app.home.callbacks.HomeScreenClickListener
import app.home.callbacks.DismissClickListener
import app.home.callbacks.BottomSheetShowListener
import app.home.callbacks.ActionClickListener
import app.home.callbacks.HomeScreenCallback
import app.home.callbacks.SearchFieldWatcher
import app.home.callbacks.TemplateStyleSelector
import app.home.callbacks.InspirationSpanLookup
import app.home.callbacks.CallbackObserver

import app.ui.ConcatStyleAdapter
import app.ui.GalleryAdapter

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import databinding.MainBinding
import databinding.DrawerFooterBinding

import app.ui2.NetworkLiveData
import app.ui2.DeviceUsageTracker
import app.ui2.AppPrefs
import app.ui2.AppConfig
import app.ui2.SubscriptionState

import app.viewmodels.StylesViewModel

import results.ActivityResultHandler

import actions.HomeScreenAction

import ads.NativeAdLoader

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.smalihelper.ModDialog
import com.example.dreamify.R

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

class HomeScreen : AppCompatActivity() {

    /**
     * Assigned once in onCreate; reading it through getMainBinding before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding : MainBinding

    /**
     * Public accessor so the external callback classes, which get this activity, can reach views
     * such as promptEditText.
     */
    fun getMainBinding(): MainBinding {
        return this.mainBinding
    }

    /**
     * Both adapters are lateinit and set in onCreate, the inspirations grid adapter first and the
     * styles list adapter after the styles observer is registered.
     */
    lateinit var inspirationsAdapter: GalleryAdapter
    lateinit var stylesAdapter: ConcatStyleAdapter

    /**
     * Holds the same DrawerLayout as the binding's root; onBackPressed dereferences it with !!, so
     * it relies on onCreate having run.
     */
    var drawerLayout: DrawerLayout? = null
    var drawerBinding: DrawerFooterBinding? = null
    /**
     * Filled from the AppPrefs and DeviceUsageTracker static singletons, which onCreate creates on
     * demand, so these fields share state with any other code using those singletons.
     */
    lateinit var preference: AppPrefs
    lateinit var preferenceSecured: DeviceUsageTracker

    /**
     * Used only to hide the keyboard on back press; stays null until onCreate, and the ?. call
     * makes a null value a no-op.
     */
    var inputMethodManager: InputMethodManager? = null

    var connectivityMonitor: NetworkLiveData? = null
    var noInternetDialog: BottomSheetDialog? = null

    /**
     * Created in onCreate; onResume reads it with !!, which holds because Android always calls
     * onCreate before onResume.
     */
    var appUpdateManager: AppUpdateManager? = null

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read must come from a single thread;
     * here that is the styles observe call in onCreate, on the main thread.
     */
    val viewModelLazy: Lazy<StylesViewModel> =
        kotlin.lazy(kotlin.LazyThreadSafetyMode.NONE, ScreenInitializer(this, 1) as () -> StylesViewModel)

    /**
     * Starts as the literal "none" until a style is chosen elsewhere.
     */
    var selectedStyle: String = "none"
    val updateRequestCode = 120
    /**
     * Registered as a field initializer, so the result callback is in place before the activity
     * reaches STARTED, which registerForActivityResult requires.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))


    override fun onResume() {
        // ModDialog.prepare gets this activity before super.onResume runs.
        ModDialog.prepare(this@HomeScreen)
        super.onResume()
        // Checks update info on every resume, not only at creation; the success callback uses
        // HomeScreenCallback variant 4, while onCreate uses variant 0.
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener(SuccessCallback(HomeScreenCallback(this, 4), 1))
    }

    override fun onBackPressed() {
        // The keyboard is hidden on every back press, whether the drawer closes or the exit sheet
        // opens.
        inputMethodManager?.hideSoftInputFromWindow(getMainBinding().promptEditText.windowToken, 0)
        // An open drawer takes priority: the back press only closes it and returns, so the exit
        // dialog needs a second press.
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawers()
            return
        } else {
            // The ObjectRef wrapper lets the click listeners below share and dismiss the same
            // dialog instance after it is built.
            val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
            val dialog = BottomSheetDialog(this)
            dialogRef.element = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogRef.element.setContentView(R.layout.dialog_exit)
            // With outside touches ignored, the sheet closes only through its buttons or the back
            // key.
            dialogRef.element.setCanceledOnTouchOutside(false)
            val behavior = dialogRef.element.behavior
            // Screen height in pixels is captured now and handed to the show listener, which runs
            // later when the sheet appears.
            val height = resources.displayMetrics.heightPixels
            val noButton: AppCompatButton? = dialogRef.element.findViewById<AppCompatButton>(R.id.noBtn)
            val yesButton: AppCompatButton? = dialogRef.element.findViewById<AppCompatButton>(R.id.yesBtn)
            val bottomSheetContainer = dialogRef.element.findViewById<FrameLayout>(R.id.nativeContainerId)
            // Both buttons are found by nullable lookup, so if dialog_exit lacks either id, that
            // listener is skipped rather than crashing.
            noButton?.setOnClickListener(
                DismissClickListener(
                    1,
                    dialogRef
                )
            )
            // The yes listener receives both the dialog holder and this activity, while the no
            // listener gets only the holder.
            yesButton?.setOnClickListener(ActionClickListener(0, dialogRef, this))
            dialogRef.element.setOnShowListener(
                BottomSheetShowListener(
                    height,
                    1
                )
            )
            dialogRef.element.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = this.layoutInflater.inflate(R.layout.activity_home, null, false)
        // Returning Nothing lets each ?: below type the lookup as non-null. If promptEditText were
        // absent, it would throw NullPointerException "Missing required view with ID:
        // <package>:id/promptEditText", since getResourceName gives the package:type/entry form.
        fun missingView(id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Lookups whose result is discarded still fail fast through missingView, so the layout
        // must contain all of these ids even though only some enter the binding.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.appNameLayout) ?: missingView(R.id.appNameLayout)
        ViewBindings.findChildViewById<ImageView>(root, R.id.appLogo) ?: missingView(R.id.appLogo)
        ViewBindings.findChildViewById<TextView>(root, R.id.appNameText) ?: missingView(R.id.appNameText)
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.arrowIcon) ?: missingView(R.id.arrowIcon)
        val backBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.backBtn) ?: missingView(R.id.backBtn)
        val clearIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.clearIcon) ?: missingView(R.id.clearIcon)
        val drawerIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.drawerIcon) ?: missingView(R.id.drawerIcon)
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.headerLayout) ?: missingView(R.id.headerLayout)
        // The footer is an included layout, so its root view is looked up first and then bound to
        // DrawerFooterBinding.
        val drawerFooter = DrawerFooterBinding.bind(ViewBindings.findChildViewById<View>(root, R.id.drawerFooter) ?: missingView(R.id.drawerFooter))
        val inputLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.inputLayout) ?: missingView(R.id.inputLayout)
        val promptEditText = ViewBindings.findChildViewById<EditText>(root, R.id.promptEditText) ?: missingView(R.id.promptEditText)
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.promptCard) ?: missingView(R.id.promptCard)
        val expendedTopLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.expendedTopLayout) ?: missingView(R.id.expendedTopLayout)
        val generateBtn = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.generateBtn) ?: missingView(R.id.generateBtn)
        ViewBindings.findChildViewById<TextView>(root, R.id.inspirationsTitle) ?: missingView(R.id.inspirationsTitle)
        ViewBindings.findChildViewById<TextView>(root, R.id.inspirationsHint) ?: missingView(R.id.inspirationsHint)
        val historyIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.historyIcon) ?: missingView(R.id.historyIcon)
        // Throws ClassCastException if activity_home's root is not a DrawerLayout.
        val rootLayout = root as DrawerLayout
        val inspirationsRecycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.mainRecycler) ?: missingView(R.id.mainRecycler)
        val nativeContainerId = ViewBindings.findChildViewById<FrameLayout>(root, R.id.nativeContainerId) ?: missingView(R.id.nativeContainerId)
        val navigationView = ViewBindings.findChildViewById<NavigationView>(root, R.id.navigationView) ?: missingView(R.id.navigationView)
        val proBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.proBtn) ?: missingView(R.id.proBtn)
        val seeAllBtn = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.seeAllBtn) ?: missingView(R.id.seeAllBtn)
        ViewBindings.findChildViewById<TextView>(root, R.id.seeAllText) ?: missingView(R.id.seeAllText)
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.seeAllArrow) ?: missingView(R.id.seeAllArrow)
        val selectedStyleName = ViewBindings.findChildViewById<TextView>(root, R.id.selectedStyleName) ?: missingView(R.id.selectedStyleName)
        val expandedStyleImage = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.expandedStyleImage) ?: missingView(R.id.expandedStyleImage)
        val expandedStyleName = ViewBindings.findChildViewById<TextView>(root, R.id.expandedStyleName) ?: missingView(R.id.expandedStyleName)
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.sparkIcon) ?: missingView(R.id.sparkIcon)
        val settingCard = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.settingCard) ?: missingView(R.id.settingCard)
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.settingIcon) ?: missingView(R.id.settingIcon)
        val styleLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.styleLayout) ?: missingView(R.id.styleLayout)
        val stylesRecycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.stylesRecycler) ?: missingView(R.id.stylesRecycler)
        val selectedStyleImage = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.selectedStyleImage) ?: missingView(R.id.selectedStyleImage)
        val styleContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.styleContainer) ?: missingView(R.id.styleContainer)
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.styleHeaderLayout) ?: missingView(R.id.styleHeaderLayout)
        ViewBindings.findChildViewById<TextView>(root, R.id.styleHeaderText) ?: missingView(R.id.styleHeaderText)
        ViewBindings.findChildViewById<TextView>(root, R.id.topTitle) ?: missingView(R.id.topTitle)
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.toolbarLayout) ?: missingView(R.id.toolbarLayout)
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.toolbarActions) ?: missingView(R.id.toolbarActions)

        // The same DrawerLayout instance fills two constructor slots, so both of those binding
        // references point to one view.
        mainBinding = MainBinding(
            rootLayout, backBtn, clearIcon, drawerIcon, drawerFooter,
            inputLayout, promptEditText, expendedTopLayout, generateBtn, historyIcon,
            rootLayout, inspirationsRecycler, nativeContainerId, navigationView, proBtn,
            seeAllBtn, selectedStyleName, expandedStyleImage, expandedStyleName, settingCard,
            styleLayout, stylesRecycler, selectedStyleImage, styleContainer
        )
        // The binding must exist before this, because setContentView reads its root through
        // getMainBinding.
        setContentView(getMainBinding().root)

        // A new AppPrefs replaces instance whenever either static is missing, but
        // sharedPreferences is set only when null, so an existing preferences handle survives the
        // rebuild.
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            val prefs = AppPrefs()
            if (AppPrefs.sharedPreferences == null) {
                AppPrefs.sharedPreferences =
                    this.getSharedPreferences(this.getString(R.string.app_name), Context.MODE_PRIVATE)
            }
            AppPrefs.instance = prefs
        }
        // Both !! reads hold because the blocks above just filled any null singleton.
        preference = AppPrefs.instance!!
        if (DeviceUsageTracker.instance == null) {
            DeviceUsageTracker.instance = DeviceUsageTracker(this)
        }
        preferenceSecured = DeviceUsageTracker.instance!!
        drawerLayout = getMainBinding().drawerLayout
        // Rebinding the footer's root yields a second binding over the same footer views already
        // held in the main binding.
        drawerBinding = DrawerFooterBinding.bind(this.getMainBinding().drawerFooter.root)
        // The first-open flag is written as false on every creation; apply commits it
        // asynchronously.
        AppPrefs.sharedPreferences!!.edit().putBoolean("isFirstTimeAppOpenDreamify", false).apply()

        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
        // InputMethodManager matches.
        inputMethodManager = getSystemService("input_method") as InputMethodManager
        connectivityMonitor = NetworkLiveData(this)


        // The ad goes into the same nativeContainerId frame that the binding holds.
        NativeAdLoader().loadNativeAd(this, getMainBinding().nativeContainerId, false)
        // Resources.getSystem() gives whole-device metrics, so the navigation drawer is stretched
        // to the full screen width, not the activity's own configured width.
        val displayMetrics = Resources.getSystem().displayMetrics
        val drawerWidth = displayMetrics.widthPixels
        getMainBinding().navigationView.layoutParams = getMainBinding().navigationView.layoutParams.apply {
            width = drawerWidth
        }

        // Shared in-app update manager
        val updateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager = updateManager

        // The first update check runs right after the manager is created; onResume repeats it with
        // its own variant.
        updateManager.appUpdateInfo.addOnSuccessListener(SuccessCallback(HomeScreenCallback(this, 0), 0))
        inspirationsAdapter = GalleryAdapter(this, TemplateStyleSelector(this, 0))
        val gridLayoutManager = GridLayoutManager(this, 2)
        getMainBinding().inspirationsRecycler.layoutManager = gridLayoutManager
        // The grid has 2 spans; InspirationSpanLookup decides per position whether an item fills
        // one or both.
        gridLayoutManager.spanSizeLookup = InspirationSpanLookup(this@HomeScreen)
        getMainBinding().inspirationsRecycler.adapter = inspirationsAdapter
        // First read of viewModelLazy, which creates the view model; the observer is tied to this
        // activity's lifecycle, so it stops when the activity is destroyed.
        viewModelLazy.value.styles.observe(
            this,
            CallbackObserver(1, HomeScreenCallback(this, 14))
        )
        val styleSelector = TemplateStyleSelector(this, 1)
        getMainBinding().stylesRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The styles adapter is given the selector as autoScroll and the shared
        // ProductCatalog.items as its wrapped content before it is attached.
        stylesAdapter = ConcatStyleAdapter(0).apply {
            autoScroll = styleSelector
            wrappedAdapter = ProductCatalog.items
        }
        getMainBinding().stylesRecycler.adapter = stylesAdapter




        getMainBinding().drawerLayout.setOnClickListener(HomeScreenClickListener(this, 7))
        getMainBinding().inputLayout.setOnClickListener( HomeScreenClickListener(this, 8))
        AppConfig.addPressAnimation(getMainBinding().generateBtn, 0.9f)
        // Each control below follows the same pattern: addPressAnimation with 0.9f, then a debounced click
        // listener. Only the HomeScreenCallback variant number differs.
        AppPrefs.setDebouncedClickListener(getMainBinding().generateBtn, HomeScreenCallback(this, 8))

        AppConfig.addPressAnimation(getMainBinding().styleLayout, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().styleLayout, HomeScreenCallback(this, 9))

        AppConfig.addPressAnimation(getMainBinding().expendedTopLayout, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().expendedTopLayout, HomeScreenCallback(this, 10))

        AppConfig.addPressAnimation(getMainBinding().backBtn, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().backBtn, HomeScreenCallback(this, 11))

        AppConfig.addPressAnimation(getMainBinding().drawerIcon, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().drawerIcon, HomeScreenCallback(this, 12))

        AppConfig.addPressAnimation(getMainBinding().seeAllBtn, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().seeAllBtn, HomeScreenCallback(this, 13))

        getMainBinding().historyIcon.setOnClickListener(HomeScreenClickListener(this, 9))
        AppConfig.addPressAnimation(getMainBinding().clearIcon, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().clearIcon, HomeScreenCallback(this, 5))

        getMainBinding().promptEditText.setOnClickListener(HomeScreenClickListener(this, 10))
        getMainBinding().promptEditText.addTextChangedListener(SearchFieldWatcher(this, 0))
        AppConfig.addPressAnimation(getMainBinding().settingCard, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().settingCard, HomeScreenCallback(this, 6))
        AppConfig.addPressAnimation(getMainBinding().proBtn, 0.9f)
        AppPrefs.setDebouncedClickListener(getMainBinding().proBtn, HomeScreenCallback(this, 7))
        (this.drawerBinding?.versionText as TextView?)?.text = "Version : 1.2.8"

        // settingsItem gets a listener here and again below; a view keeps only its last click
        // listener, so variant 6 is the one that stays.
        this.drawerBinding?.settingsItem?.setOnClickListener(HomeScreenClickListener(this, 11))
        this.drawerBinding?.premiumItem?.setOnClickListener(HomeScreenClickListener(this, 0))
        this.drawerBinding?.rateUsItem?.setOnClickListener(HomeScreenClickListener(this, 1))
        this.drawerBinding?.shareItem?.setOnClickListener(HomeScreenClickListener(this, 2))
        this.drawerBinding?.feedbackItem?.setOnClickListener(HomeScreenClickListener(this, 3))
        this.drawerBinding?.privacyItem?.setOnClickListener(HomeScreenClickListener(this, 4))
        this.drawerBinding?.moreAppsItem?.setOnClickListener(HomeScreenClickListener(this, 5))
        this.drawerBinding?.settingsItem?.setOnClickListener(HomeScreenClickListener(this, 6))
        // The observers on AppConfig.selectedStyleLiveData, the connectivity monitor and the
        // billing state are all bound to this activity's lifecycle, so they are removed on destroy
        // and re-added on the next onCreate.
        AppConfig.selectedStyleLiveData.observe(
            this,
            CallbackObserver(1, HomeScreenCallback(this, 2))
        )
        connectivityMonitor!!.observe(
            this,
            CallbackObserver(1, HomeScreenCallback(this, 1))
        )

        Log.d("daily_creation_link", "https://creations.example/APP_ID/user-creation/v2/android-fas-dreamify")
        // The premium dialog opens on every creation unless a subscription or lifetime purchase is
        // recorded, starting at the position AppPrefs supplies.
        if (!AppPrefs.isPurchasedSubscription() && !AppPrefs.isPurchasedLifeTime()) {
            AppConfig.showPremiumDialog(this,AppPrefs.getPremiumFirstPosition())
        }
        // Stored in a static AppConfig field, so it keeps a reference to this activity until it is
        // replaced.
        AppConfig.premiumDismissAction = HomeScreenAction(this, 8)

        SubscriptionState.billingState.observe(this, CallbackObserver(1, HomeScreenCallback(this, 3)))
    }

    companion object {
        val initialFlag: Int = 0

        @JvmStatic
        fun animateCollapse(view: View, collapse: Boolean) {
            // The end height is 0 when collapsing, otherwise the view's last measured height; a
            // view never measured has measuredHeight 0, so expanding it animates toward 0.
            val endValue = if (collapse) 0 else view.measuredHeight

            // With one value, ObjectAnimator starts from the current height getter and animates to
            // endValue; for example, collapsing a 240px view runs 240 to 0 over 300 ms.
            ObjectAnimator.ofInt(view, "height",
                *intArrayOf(endValue)
            ).apply {
                duration = 300
                start()
            }
            // Visibility changes at once, before the animation runs, so a collapsing view is GONE
            // right away and an expanding one becomes VISIBLE before it grows.
            view.visibility = if (collapse) View.GONE else View.VISIBLE
        }
    }

}
