/*
 * Lists the saved history entries. onCreate inflates the binding and loads the preferences holder.
 * It then builds a RatioHistoryAdapter over historyList with a HistoryItemDialogHandler for taps.
 * Last, it observes the view model's entries and the shared billing state, both through
 * CallbackObserver kind 3 with HistoryListHandler modes 0 and 1.
 */
package com.example.dreamify.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityHistoryBinding
import app.home.callbacks.CallbackObserver
import app.home.callbacks.HistoryItemDialogHandler
import app.home.callbacks.HistoryListHandler
import app.home.callbacks.ScreenInitializer
import app.ui.RatioHistoryAdapter
import app.ui2.AppPrefs
import app.util.AppUtils
import app.ui2.SubscriptionState
import app.viewmodels.HistoryViewModel
import app.wrappers.HistoryEntry

/**
 * Past generations from the Room database; a tap opens the entry's dialog.
 */
class HistoryScreen : AppCompatActivity() {

    lateinit var mainBinding: ActivityHistoryBinding
    /**
     * The list instance handed to the adapter in onCreate; tests read it to see which entries are
     * listed and in what order.
     */
    val historyList = ArrayList<HistoryEntry>()
    var adapter: RatioHistoryAdapter? = null
    lateinit var preference: AppPrefs
    /**
     * Built on first access, which is the observe call in onCreate on the main thread; NONE skips
     * locking, so only that one thread may touch it, and the cast throws ClassCastException if the
     * initializer returns another type.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ScreenInitializer(this, 0).invoke() as HistoryViewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // Throws NullPointerException if AppUtils returns no preferences holder.
        preference = AppUtils.appPrefs(this)!!

        adapter = RatioHistoryAdapter(this, HistoryItemDialogHandler(this), historyList)
        mainBinding.recyclerView.adapter = adapter

        viewModel.entries.observe(this, CallbackObserver(3, HistoryListHandler(this, 0)))
        SubscriptionState.billingState.observe(this, CallbackObserver(3, HistoryListHandler(this, 1)))
    }
}
