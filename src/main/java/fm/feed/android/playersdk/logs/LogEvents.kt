package fm.feed.android.playersdk.logs

/** The events the player has recorded. */
class LogEvents {
    val events = mutableListOf<Events>()
}
