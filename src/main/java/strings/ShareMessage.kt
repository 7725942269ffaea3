package strings

/**
 * Builds the text that goes with a shared image.
 */
object ShareMessage {
    @JvmStatic
    fun combine(message: String, link: String): String = message + link
}
