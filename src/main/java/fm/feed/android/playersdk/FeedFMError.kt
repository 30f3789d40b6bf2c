package fm.feed.android.playersdk

/** An error from the api server or the player, told apart by its code. */
class FeedFMError(val code: Int, message: String?) : Exception(message)
