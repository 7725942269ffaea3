package app.ui

import common.ItemBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Row holder of ConcatStyleAdapter mode 0 (the style strip).
 */
class StyleStripViewHolder(val owner: ConcatStyleAdapter, val binding: ItemBinding) : ViewHolder(binding.root)
