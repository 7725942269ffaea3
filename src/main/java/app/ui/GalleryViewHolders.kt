package app.ui

import app.bindings.GalleryItemBinding
import app.bindings.TemplateItemBinding
import app.common.RatioItemBinding
import app.styles.StyleItemBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder

// Row holders of GalleryAdapter and RatioHistoryAdapter. bindingPosition() is the holder's
// adapter position, as the adapters and click actions read it.

class ImageViewHolder(val adapter: GalleryAdapter, val binding: GalleryItemBinding) : ViewHolder(binding.root) {
    fun bindingPosition(): Int = bindingAdapterPosition
}

class StyleViewHolder(val adapter: GalleryAdapter, val binding: StyleItemBinding) : ViewHolder(binding.root) {
    fun bindingPosition(): Int = bindingAdapterPosition
}

class TemplateViewHolder(val binding: TemplateItemBinding) : ViewHolder(binding.root)

class LoadingViewHolder(val binding: TemplateItemBinding) : ViewHolder(binding.root)

class RatioViewHolder(val adapter: RatioHistoryAdapter, val binding: RatioItemBinding) : ViewHolder(binding.root)
