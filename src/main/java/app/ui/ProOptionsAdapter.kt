/*
 * Shows a fixed list of ProOptionsModelClass entries as rows with an icon and a title. It inflates
 * sub_options_item_layout and fills each holder's views from the entry at that position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.dreamify.R
import com.example.dreamify.models.ProOptionsModelClass
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter

class ProOptionsAdapter(val items: ArrayList<ProOptionsModelClass>) : Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sub_options_item_layout, parent, false)
        // The holder's title and image are assigned right after construction, so they are set
        // before any bind reads them.
        return ProOptionsHolder(view).apply {
            title = view.findViewById(R.id.tvOption)
            image = view.findViewById(R.id.ivOption)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subOptionsHolder = holder as ProOptionsHolder
        // Both views are made visible on every bind, so a recycled row shows them whatever its
        // earlier state was.
        subOptionsHolder.title.visibility = View.VISIBLE
        subOptionsHolder.image.visibility = View.VISIBLE
        subOptionsHolder.title.text = items[position].title
        subOptionsHolder.image.setImageResource(items[position].imgId)
    }

    override fun getItemCount() = items.size
}
