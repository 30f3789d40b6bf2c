package fm.feed.android.playersdk

/** What follows a play-start request: whether to retry it, and whether the song can play. */
data class StartResponseAction(val retry: Boolean, val playable: Boolean = true)
