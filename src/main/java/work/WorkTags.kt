package work

import androidx.work.Logger

/**
 * Log tag for foreground work.
 */
object WorkTags {
    /**
     * Exposed as a plain static field so Java callers read it without a getter.
     */
    @JvmField
    val FOREGROUND_TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}
