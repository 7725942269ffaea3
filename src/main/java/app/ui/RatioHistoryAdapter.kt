/*
 * Feeds a RecyclerView with either aspect ratio choices (mode 0) or history entries (mode 1),
 * chosen by the constructor. For ratios, each bind reads the saved ratio name from the shared
 * preferences in AppPrefs, opening them on first use, and outlines the card whose name matches; a
 * tap goes to a DialogObserver. For history, each bind shows the entry's date, loads its image
 * link through Glide with a CARD_VIEW ImageLoadListener, and wires two ToggleClickActions.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.common.RatioItemBinding
import app.observers.DialogObserver
import app.home.callbacks.HistoryItemDialogHandler
import app.ui2.AppPrefs
import app.ui2.AspectRatioLambda
import app.ui2.AppConfig
import app.wrappers.HistoryEntry
import com.bumptech.glide.Glide
import com.example.dreamify.R
import com.example.dreamify.api.models.AspectRatioModel
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RatioHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val context: Context
    /**
     * Holds a HistoryItemDialogHandler in mode 1 or an AspectRatioLambda in mode 0; nothing in
     * this class calls it.
     */
    val callback: Function<*>?
    val items: ArrayList<*>
    /**
     * 0 means ratio rows and 1 means history rows; every value other than 0 is handled as history.
     */
    val mode: Int

    constructor(
        context: Context,
        callback: HistoryItemDialogHandler?,
        historyList: ArrayList<*>
    ) {
        this.mode = 1
        this.context = context
        this.callback = callback
        this.items = historyList
    }

    constructor(activity: Context, callback: AspectRatioLambda?) {
        this.mode = 0
        this.context = activity
        this.callback = callback
        // Ratio rows are built by AppUtils.getAspectRatios for this context, not passed in by the
        // caller.
        this.items = AppUtils.getAspectRatios(activity)
    }

    override fun getItemCount(): Int {
        return when (mode) {
            // Every branch returns items.size, so the count does not depend on mode.
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (mode) {
            0 -> {
                val vh = holder as RatioViewHolder
                val model = items[position] as AspectRatioModel
                val adapter = vh.adapter
                val prefsContext = adapter.context

                // Creates the shared preferences holder on first use
                if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
                    val appPrefs = AppPrefs()
                    // sharedPreferences is opened only while still null. A new AppPrefs instance can be
                    // created while an already opened preferences file is kept.
                    if (AppPrefs.sharedPreferences == null) {
                        AppPrefs.sharedPreferences = prefsContext.getSharedPreferences(
                            prefsContext.getString(R.string.app_name),
                            Context.MODE_PRIVATE
                        )
                    }
                    AppPrefs.instance = appPrefs
                }
                val selected = if (AppPrefs.instance != null) {
                    // With nothing saved under setAspectRatioDreamify, the default square_hd is
                    // used, so the ratio with that string_name is outlined until another is
                    // stored.
                    AppPrefs.sharedPreferences!!.getString("setAspectRatioDreamify", "square_hd")
                } else {
                    null
                }

                // Exact string equality: a saved name that matches no model leaves every card with
                // the plain stroke.
                val isSelected = model.string_name == selected

                (vh.binding.card as MaterialCardView).setStrokeColor(
                    adapter.context.getColor(
                        if (isSelected)
                            R.color.primaryColor
                        else
                            R.color.cardStrokeColor
                    )
                )

                (vh.binding.image as AppCompatImageView).setImageDrawable(model.image)
                (vh.binding.title as TextView).text = model.show_name

                // Click
                val root = vh.binding.root as ConstraintLayout
                AppConfig.addPressAnimation(root, 0.9f)
                // DialogObserver receives 1, the adapter and the tapped model.
                AppPrefs.setDebouncedClickListener(
                    root,
                    DialogObserver(1, adapter, model)
                )
            }

            else -> {
                val cardHolder = holder as CardViewHolder
                val item = items[position] as HistoryEntry

                val time = item.time
                val link = item.link
                val adapter = cardHolder.adapter

                // A new SimpleDateFormat is made on each bind, using the default locale and time
                // zone. time is epoch milliseconds and must be non-null, or the !! throws
                // NullPointerException.
                val dateStr = SimpleDateFormat(
                    "dd - MM - yyyy",
                    Locale.getDefault()
                ).format(Date(time!!))

                cardHolder.title.text = dateStr

                // The CARD_VIEW listener casts its holder to CardViewHolder, so cardHolder must be one.
                Glide.with(adapter.context)
                    .load(link)
                    .listener(
                        ImageLoadListener(
                            cardHolder,
                            ImageLoadListener.Target.CARD_VIEW
                        )
                    )
                    .into(cardHolder.image)

                // Click Listener
                AppConfig.addPressAnimation(cardHolder.card, 0.9f)
                // The card and extraCard each get their own ToggleClickAction. The two differ
                // only in the final argument, 0 or 1.
                AppPrefs.setDebouncedClickListener(
                    cardHolder.card,
                    ToggleClickAction(adapter, cardHolder, item, 0)
                )
                val popupAction = ToggleClickAction(adapter, cardHolder, item, 1)
                AppPrefs.setDebouncedClickListener(cardHolder.extraCard, popupAction)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type is ignored; only mode picks the layout.
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_aspect_ratio,
                    parent,
                    false
                )
                // Binds the item views by ID and reports the first missing one
                var missingId = R.id.card
                val card = AppUtils.findChildViewById(view, R.id.card) as MaterialCardView?
                if (card != null) {
                    missingId = R.id.title
                    val title = AppUtils.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.image
                        val image = AppUtils.findChildViewById(view, R.id.image) as AppCompatImageView?
                        if (image != null) {
                            val binding = RatioItemBinding(
                                view as ConstraintLayout,
                                card,
                                title,
                                image
                            )
                            return RatioViewHolder(this, binding)
                        }
                    }
                }
                // The message names the view whose lookup failed, because missingId is moved
                // forward just before each lookup.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.generated_image_layout,
                    parent,
                    false
                )
                // History rows use generated_image_layout. CardViewHolder gets the raw view, while
                // the ratio branch builds and checks its binding here.
                CardViewHolder(this, view)
            }
        }
    }
}
