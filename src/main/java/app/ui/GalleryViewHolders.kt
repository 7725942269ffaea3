package app.ui

import app.bindings.GalleryItemBinding
import app.bindings.TemplateItemBinding
import app.common.RatioItemBinding
import app.styles.StyleItemBinding
import recycler.BaseHolder

// Row holders of GalleryAdapter and RatioHistoryAdapter. b() is the holder's adapter position
// (the name the adapters and click actions call).

class ImageViewHolder(val adapter: GalleryAdapter, val binding: GalleryItemBinding) : BaseHolder(binding.root) {
    fun b(): Int = bindingAdapterPosition
}

class StyleViewHolder(val adapter: GalleryAdapter, val binding: StyleItemBinding) : BaseHolder(binding.root) {
    fun b(): Int = bindingAdapterPosition
}

class TemplateViewHolder(val binding: TemplateItemBinding) : BaseHolder(binding.root)

class LoadingViewHolder(val binding: TemplateItemBinding) : BaseHolder(binding.root)

class RatioViewHolder(val adapter: RatioHistoryAdapter, val binding: RatioItemBinding) : BaseHolder(binding.root)
