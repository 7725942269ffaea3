/*
 * Holds the name, flag and check views of one language row. It routes clicks on the whole row to
 * ActionClickListener with the owning adapter.
 */
package app.home.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.dreamify.R

class LanguageViewHolder(
    adapter: LanguageAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView      = itemView.findViewById(R.id.language_title)
    val flagView: ImageView      = itemView.findViewById(R.id.iv_flag)
    val checkView: ImageView     = itemView.findViewById(R.id.iv_check_img)

    init {
        val container: ConstraintLayout = itemView.findViewById(R.id.rl_main)
        // Action 1, the adapter and this holder are passed on, so the listener can reach both the
        // list data and this row.
        itemView.setOnClickListener(
            ActionClickListener(1, adapter, this)
        )
    }
}
