package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import recycler.BaseHolder

/**
 * Row of ProOptionsAdapter: the option's title and icon, looked up by the adapter.
 */
class ProOptionsHolder(itemView: View) : BaseHolder(itemView) {
    lateinit var title: TextView
    lateinit var image: ImageView
}
