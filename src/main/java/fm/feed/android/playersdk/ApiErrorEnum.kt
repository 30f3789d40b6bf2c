package fm.feed.android.playersdk

/** Error codes the api server answers with. */
enum class ApiErrorEnum(val code: Int) {
    PLAYBACK_ALREADY_STARTED(20),
    NO_SUCH_OBJECT(21)
}
