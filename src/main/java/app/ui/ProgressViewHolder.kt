package app.ui

import bindings.StyleBinding
import recycler.BaseHolder

/**
 * Holder of one StyleAdapter card; owner is the adapter that created it.
 */
class ProgressViewHolder(val owner: StyleAdapter, val binding: StyleBinding) : BaseHolder(binding.root)
