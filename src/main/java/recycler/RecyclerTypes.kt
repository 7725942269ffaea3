package recycler

import androidx.recyclerview.widget.RecyclerView

// The obfuscated names under which the adapters use RecyclerView's own adapter and holder types.
typealias BaseHolder = RecyclerView.ViewHolder
typealias AttachedHolder = RecyclerView.ViewHolder
typealias Refreshable = RecyclerView.Adapter<RecyclerView.ViewHolder>
