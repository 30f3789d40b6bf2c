package fm.feed.android.playersdk

/** Error codes the player itself raises. */
enum class PlayerError(val code: Int) {
    NO_NETWORK(100)
}
