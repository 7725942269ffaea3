/*
 * Holds the views of one RatioHistoryAdapter row. They are looked up once when the holder is
 * built, so binding code can reach them directly.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.example.dreamify.R
import com.google.android.material.card.MaterialCardView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class CardViewHolder(val adapter: RatioHistoryAdapter, itemView: View) : ViewHolder(itemView) {
    val card: MaterialCardView
    val extraCard: MaterialCardView
    val image: AppCompatImageView
    val progressBar: ProgressBar
    val title: TextView

    /**
     * Each findViewById result is cast to a non-null view type, so a layout without any of these
     * IDs fails here, at construction, and not later during binding.
     */
    init {
        card = itemView.findViewById<View>(R.id.card) as MaterialCardView
        extraCard = itemView.findViewById<View>(R.id.extraCard) as MaterialCardView
        progressBar = itemView.findViewById<View>(R.id.progressBar) as ProgressBar
        title = itemView.findViewById<View>(R.id.title) as TextView
        image = itemView.findViewById<View>(R.id.image) as AppCompatImageView
    }
}
