package com.example.dreamify.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.home.callbacks.CallbackObserver
import app.home.callbacks.LanguageAdapter
import app.home.callbacks.LanguageClickListener
import app.support.MultiCaseLambda
import app.ui2.AppPrefs
import app.ui2.SubscriptionState
import app.util.AppUtils
import com.example.dreamify.R
import com.example.dreamify.databinding.ActivityLanguageBinding
import com.example.dreamify.models.LanguageModel

/**
 * Language picker. A row click (ActionClickListener mode 1) sets selectedPosition and
 * selectedLangCode; the tick button (LanguageClickListener 1) stores and applies them.
 */
class LanguageScreen : AppCompatActivity() {
    lateinit var binding: ActivityLanguageBinding
    lateinit var languageAdapter: LanguageAdapter
    var selectedPosition: Int = -1
    var selectedLangCode: String? = null
    /** Set by the splash through the "isFromSplash" extra; back is then disabled. */
    var isFromSplash: Boolean = false

    val languages: ArrayList<LanguageModel> = arrayListOf(
        LanguageModel("English", "en", R.drawable.flag_english),
        LanguageModel("Español", "es", R.drawable.flag_spanish),
        LanguageModel("Français", "fr", R.drawable.flag_french),
        LanguageModel("Deutsch", "de", R.drawable.flag_german),
        LanguageModel("हिन्दी", "hi", R.drawable.flag_hindi),
        LanguageModel("Português", "pt", R.drawable.flag_portuguese)
    )

    /** Makes sure the shared preferences holder exists and returns it. */
    fun getAppPrefs(): AppPrefs = AppUtils.appPrefs(this)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isFromSplash = intent.getBooleanExtra("isFromSplash", false)

        // The adapter restores the stored row into selectedPosition; the stored code goes with it.
        languageAdapter = LanguageAdapter(this, languages, this, binding.languageRecycler)
        getAppPrefs()
        selectedLangCode = AppPrefs.sharedPreferences!!.getString("selectedLangCodeDreamify", null)
        binding.languageRecycler.adapter = languageAdapter

        binding.backButton.setOnClickListener(LanguageClickListener(this, 0))
        binding.tickButton.setOnClickListener(LanguageClickListener(this, 1))
        SubscriptionState.billingState.observe(this, CallbackObserver(5, MultiCaseLambda(this, 5) as (Any?) -> Unit))
    }
}
