package fm.feed.android.playersdk.models.webservice

/** The api server's answer to a play start. */
class PlayStartResponse(private val canSkip: Boolean) {
    fun canSkip() = canSkip
}
