package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Row of ProOptionsAdapter: the option's title and icon, looked up by the adapter.
 */
class ProOptionsHolder(itemView: View) : ViewHolder(itemView) {
    lateinit var title: TextView
    lateinit var image: ImageView
}
