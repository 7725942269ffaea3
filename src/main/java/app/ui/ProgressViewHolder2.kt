package app.ui

import common.ItemBinding
import recycler.BaseHolder

/**
 * Row holder of ConcatStyleAdapter mode 0 (the style strip).
 */
class ProgressViewHolder2(val owner: ConcatStyleAdapter, val binding: ItemBinding) : BaseHolder(binding.root)
