/*
 * Filters StyleAdapter's allStyles by name. performFiltering builds the result from allStyles, and
 * publishResults swaps it into the adapter's styles and rebinds all rows. Android's Filter runs
 * the first on a worker thread and the second on the UI thread.
 */
package app.ui

import android.widget.Filter
import com.example.dreamify.api.models.Style
import java.util.Locale

class StyleFilter(val adapter: StyleAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence): FilterResults {
        val results = FilterResults()
        val filteredList: ArrayList<Style> = ArrayList()

        // An empty query returns allStyles itself, so after the search is cleared, styles and
        // allStyles are again one instance.
        if (constraint.length == 0) {
            results.count = adapter.allStyles.size
            results.values = adapter.allStyles
        } else {
            val locale = Locale.getDefault()
            // Both sides are lowercased in the default locale, so the query Ani matches Anime and
            // Daily Anime.
            val query: String = constraint.toString().lowercase(locale)

            var i = 0
            val size: Int = adapter.allStyles.size
            while (i < size) {
                val locale2 = Locale.getDefault()
                val nameLower: String = adapter.allStyles[i].name.lowercase(locale2)

                // Case-insensitive substring match on the style name
                if (nameLower.contains(query)) {
                    filteredList.add(adapter.allStyles[i])
                }
                i++
            }

            results.count = filteredList.size
            results.values = filteredList
        }
        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        adapter.styles = results.values as ArrayList<Style>
        adapter.styles!!.size
        adapter.presenter
        // A full refresh is used because filtering can change both the size and the contents of
        // the list.
        adapter.notifyDataSetChanged()
    }
}
