package app.wrappers

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One past generation: when it was made (ms since the epoch), the image link, the prompt as title
 * and the style as description.
 */
@Entity(tableName = "history")
data class HistoryEntry(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var time: Long? = null,
    var link: String? = null,
    var title: String? = null,
    var description: String? = null
)
