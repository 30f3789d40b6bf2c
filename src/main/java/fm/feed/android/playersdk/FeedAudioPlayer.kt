package fm.feed.android.playersdk

import fm.feed.android.playersdk.logs.LogEvents

/** The audio player; its companion holds the events it records. */
class FeedAudioPlayer {
    companion object {
        val logEvents = LogEvents()
    }
}
