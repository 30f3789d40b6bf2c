package fm.feed.android.playersdk.logs

/** One recorded event: its type, when it happened, and its params. */
class Events(val type: String, val timestamp: Long, vararg params: Pair<String, String>) {
    val params = params.toMap()
}
