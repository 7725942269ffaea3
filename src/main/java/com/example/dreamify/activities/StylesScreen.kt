/*
 * Shows a list of styles the user can pick from. It handles search, retry and a native ad slot.
 * onCreate inflates the layout and checks that every required view is present, failing fast with
 * the missing view's resource name. It then fills ActivityStylesBinding by hand, sets up the
 * shared AppPrefs singleton and wires the click, text and selection callbacks. It finally starts
 * observing the style list, connectivity and billing state, all tied to this activity's lifecycle.
 * Selection lives in selectedPosition and selectedStyle, which change together only through
 * updateSelection so that the adapter redraws just the old and new rows.
 */
package com.example.dreamify.activities

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ads.NativeAdLoader
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityStylesBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.home.callbacks.CallbackObserver
import app.home.callbacks.ScreenInitializer
import app.home.callbacks.SearchFieldWatcher
import app.home.callbacks.StyleSelectHandler
import app.home.callbacks.StylesClickListener
import app.home.callbacks.StylesUpdateHandler
import app.ui.StyleAdapter
import app.ui.StyleSelectionListener
import app.ui2.SubscriptionState
import app.ui2.NetworkLiveData
import app.ui2.AppPrefs
import app.viewmodels.StylesViewModel
import com.example.dreamify.R
import com.example.dreamify.api.models.Style

/**
 * Passes itself to StyleAdapter as the StyleSelectionListener (third argument) and as the context
 * (first argument).
 */
class StylesScreen : AppCompatActivity(), StyleSelectionListener {
    lateinit var mainBinding: ActivityStylesBinding
    lateinit var stylesAdapter: StyleAdapter
    /**
     * -1 means nothing is selected yet. updateSelection relies on this sentinel to skip notifying
     * a previous row when there was none.
     */
    var selectedPosition: Int = -1
    /**
     * Written only together with selectedPosition in updateSelection, so the two describe the same
     * row.
     */
    var selectedStyle: Style? = null
    /**
     * Created on first access from the ScreenInitializer factory, without locking
     * (LazyThreadSafetyMode.NONE). It must therefore be read from one thread only, here the main
     * thread via observeStyles.
     */
    private val viewModel: StylesViewModel by lazy(LazyThreadSafetyMode.NONE, ScreenInitializer(this, 2) as () -> StylesViewModel)
    /**
     * Nullable in type but assigned in onCreate before the `!!` observe call, so that dereference
     * holds after setup.
     */
    var connectivityMonitor: NetworkLiveData? = null

    lateinit var preference: AppPrefs
    lateinit var inputMethodManager: InputMethodManager
    var loadingDialog: BottomSheetDialog? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Inflated with no parent and attachToRoot false; the inflated root itself becomes the
        // content view.
        val view = layoutInflater.inflate(R.layout.activity_styles, null, false)
        // Every required view must be present; the id of the first missing one is reported
        var id = R.id.backBtn
        // id is reassigned before each lookup, so when a check fails it still names that view. For
        // example, if searchField is absent, id equals R.id.searchField and the exception reports
        // its resource name.
        val backButton = ViewBindings.findChildViewById<ImageView>(view, id)
        if (backButton != null) {
            id = R.id.clearSearchButton
            val clearSearchButton = ViewBindings.findChildViewById<ImageView>(view, id)
            if (clearSearchButton != null) {
                id = R.id.doneLayout
                val doneLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (doneLayout != null) {
                    id = R.id.doneText
                    // doneText is only checked for presence and is not stored in the binding;
                    // headerLayout, searchBar, topTitle and toolbarLayout below are handled the
                    // same way.
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.headerLayout
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = R.id.searchField
                            val searchField = ViewBindings.findChildViewById<EditText>(view, id)
                            if (searchField != null) {
                                // The root must be a ConstraintLayout; any other root type throws
                                // ClassCastException here rather than the missing-view exception.
                                val rootLayout = view as ConstraintLayout
                                id = R.id.mainRecycler
                                val stylesRecycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (stylesRecycler != null) {
                                    id = R.id.nativeContainerId
                                    val nativeContainerId = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                    if (nativeContainerId != null) {
                                        id = R.id.emptyView
                                        val emptyView = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                        if (emptyView != null) {
                                            id = R.id.retryButton
                                            val retryButton = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                                            if (retryButton != null) {
                                                id = R.id.searchBar
                                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                                    id = R.id.searchIcon
                                                    val searchIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                                                    if (searchIcon != null) {
                                                        id = R.id.topTitle
                                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                            id = R.id.toolbarLayout
                                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                                                // The binding is filled field by field only after
                                                                // every lookup has succeeded, so each stored view is
                                                                // non-null.
                                                                val binding = ActivityStylesBinding()
                                                                binding.rootLayout = rootLayout
                                                                binding.backButton = backButton
                                                                binding.clearSearchButton = clearSearchButton
                                                                binding.doneLayout = doneLayout
                                                                binding.searchField = searchField
                                                                binding.stylesRecycler = stylesRecycler
                                                                binding.nativeContainerId = nativeContainerId
                                                                binding.emptyView = emptyView
                                                                binding.retryButton = retryButton
                                                                binding.searchIcon = searchIcon
                                                                mainBinding = binding
                                                                // The content view is set before any listener or
                                                                // observer is attached to the bound views.
                                                                setContentView(mainBinding.rootLayout)

                                                                // Runs when either static is unset.
                                                                // sharedPreferences is filled only if it is null,
                                                                // but instance is always replaced in this branch. If
                                                                // instance exists while sharedPreferences is null, a
                                                                // fresh AppPrefs replaces the old one. The new
                                                                // AppPrefs is constructed before sharedPreferences
                                                                // is assigned.
                                                                if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
                                                                    val prefs = AppPrefs()
                                                                    if (AppPrefs.sharedPreferences == null) {
                                                                        AppPrefs.sharedPreferences =
                                                                            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                                                                    }
                                                                    AppPrefs.instance = prefs
                                                                }
                                                                // Non-null here because the branch above assigns
                                                                // instance whenever it was missing.
                                                                preference = AppPrefs.instance!!
                                                                inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                                                connectivityMonitor = NetworkLiveData(this)

                                                                // Loads the native ad into nativeContainerId,
                                                                // passing true as the third argument.
                                                                val nativeAdLoader = NativeAdLoader()
                                                                nativeAdLoader.loadNativeAd(this@StylesScreen, mainBinding.nativeContainerId, true)

                                                                // Each handler receives the screen plus an integer
                                                                // tag that distinguishes its case within the same
                                                                // handler class.
                                                                mainBinding.backButton.setOnClickListener(StylesClickListener(this, 0))
                                                                mainBinding.doneLayout.setOnClickListener(StylesClickListener(this, 1))
                                                                mainBinding.searchField.addTextChangedListener(SearchFieldWatcher(this, 2))
                                                                mainBinding.clearSearchButton.setOnClickListener(StylesClickListener(this, 2))
                                                                mainBinding.retryButton.setOnClickListener(StylesClickListener(this, 3))

                                                                // The adapter receives the screen twice, as context
                                                                // and as selection listener, with a
                                                                // StyleSelectHandler in between.
                                                                stylesAdapter = StyleAdapter(this, StyleSelectHandler(this, 0), this)
                                                                mainBinding.stylesRecycler.adapter = stylesAdapter
                                                                // Started only after stylesAdapter is assigned, so
                                                                // any callback reading that lateinit field finds it
                                                                // set instead of throwing
                                                                // UninitializedPropertyAccessException.
                                                                observeStyles()

                                                                // Both observers are bound to this activity's
                                                                // lifecycle. LiveData delivers to them only while
                                                                // the activity is at least started and removes them
                                                                // when it is destroyed.
                                                                connectivityMonitor!!.observe(this, CallbackObserver(4, StylesUpdateHandler(this, 0)))
                                                                SubscriptionState.billingState.observe(this, CallbackObserver(4, StylesUpdateHandler(this, 1)))
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the first missing view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reading viewModel here triggers its lazy creation. Each call registers another observer on
     * styles.
     */
    fun observeStyles() {
        viewModel.styles.observe(this, CallbackObserver(4, StylesUpdateHandler(this, 2)))
    }

    companion object {
        /**
         * Moves the selection and redraws only the affected rows. If the selection goes from 3 to
         * 5, rows 3 and 5 are notified. If it goes from -1 to 5, only row 5 is notified. Picking
         * the same row again notifies it twice.
         */
        internal fun updateSelection(
            screen: StylesScreen,
            selectedPosition: Int,
            style: Style?
        ) {
            val lastSelectedPosition = screen.selectedPosition
            screen.selectedPosition = selectedPosition
            screen.selectedStyle = style
            if (lastSelectedPosition >= 0) {
                screen.stylesAdapter.notifyItemChanged(lastSelectedPosition)
            }
            screen.stylesAdapter.notifyItemChanged(selectedPosition)
        }
    }
}
