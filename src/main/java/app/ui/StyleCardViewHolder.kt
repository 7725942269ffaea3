package app.ui

import bindings.StyleBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Holder of one StyleAdapter card; owner is the adapter that created it.
 */
class StyleCardViewHolder(val owner: StyleAdapter, val binding: StyleBinding) : ViewHolder(binding.root)
