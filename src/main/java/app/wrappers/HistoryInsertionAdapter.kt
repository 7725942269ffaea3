package app.wrappers

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Inserts HistoryEntry rows; callers may drive it by hand (acquire, bind, executeInsert,
 * release). An id of 0 becomes NULL so SQLite assigns a new one.
 */
class HistoryInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<HistoryEntry>(database) {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `history` (`id`,`time`,`link`,`title`,`description`) VALUES (nullif(?, 0),?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: HistoryEntry) {
        statement.bindLong(1, entity.id)
        entity.time?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
        entity.link?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.title?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        entity.description?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
    }
}
