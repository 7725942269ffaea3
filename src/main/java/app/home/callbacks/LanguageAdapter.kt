/*
 * Shows each language as a row with its name, flag and a check mark, and restores the saved choice
 * when the adapter is built. The init block creates the AppPrefs holder and its preferences if
 * they are missing, then copies the stored position into screen.selectedPosition. onBindViewHolder
 * compares each row with that shared position to decide where the check appears, and shows it only
 * once the first-selection flag in preferences is false. Rows are inflated from item_language and
 * wrapped in LanguageViewHolder, which attaches the row click handling.
 */
package app.home.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppPrefs
import com.example.dreamify.R
import com.example.dreamify.activities.LanguageScreen
import com.example.dreamify.models.LanguageModel
import java.util.ArrayList

class LanguageAdapter(
    val screen: LanguageScreen,
    languages: ArrayList<LanguageModel>?,
    val context: Context,
    val recyclerView: RecyclerView?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * May start as null; getItemCount swaps null for an empty list, so the count is then 0.
     */
    var languages: List<LanguageModel>? = languages

    init {
        // Create the shared preferences holder on first use
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            val appPrefs = AppPrefs()
            if (AppPrefs.sharedPreferences == null) {
                AppPrefs.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            }
            AppPrefs.instance = appPrefs
        }
        AppPrefs.instance!!
        // A default of -1 means no saved choice, so no row matches and no check is shown.
        screen.selectedPosition = AppPrefs.sharedPreferences!!.getInt("setSelectedLangPosDreamify", -1)
    }


    override fun getItemCount(): Int {
        if (languages == null) {
            languages = ArrayList<LanguageModel>()
        }

        return languages!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageHolder = holder as LanguageViewHolder
        // The !! relies on getItemCount having replaced a null list, and on RecyclerView binding
        // only positions below that count.
        val title = languages!![position].languageName
        languageHolder.titleView.text = title
        val flagDrawable = languages!![position].languageFlag
        languageHolder.flagView.setImageResource(flagDrawable)

        val selectedPosition = screen.selectedPosition
        if (position == selectedPosition) {
            if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
                val appPrefs = AppPrefs()
                if (AppPrefs.sharedPreferences == null) {
                    AppPrefs.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                }
                AppPrefs.instance = appPrefs
            }
            AppPrefs.instance!!
            // The default of true keeps the check hidden until the flag has been stored as false;
            // once shown, the list also scrolls to bring the selected row into view.
            if (!AppPrefs.sharedPreferences!!.getBoolean("setIsLanguageSelectedFirstDreamify", true)) {
                languageHolder.checkView.visibility = View.VISIBLE
                recyclerView?.smoothScrollToPosition(screen.selectedPosition)
            }
        } else {
            // Row views are recycled, so rows that are not selected must reset the check, or they
            // would keep a check left from an earlier bind.
            languageHolder.checkView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(this, view)
    }
}
