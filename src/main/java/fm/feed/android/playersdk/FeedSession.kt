/*
 * Holds a player's session with its api server: skip and logging flags, the listeners told of skip
 * changes, and a blocking POST of events to the server's /event path.
 */
package fm.feed.android.playersdk

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The player's session with its api server at [apiUrl]. */
class FeedSession(private val apiUrl: String) {
    var mCanSkipCurrent = false
    var loggingEnabled = false
    val mEventListeners = mutableListOf<EventListener>()

    fun logEvent(event: String, params: Map<String, Any>) {
        // Params follow the event entry, so a param keyed "event" replaces it; only values are
        // URL-encoded, giving e.g. event=StartError&description=Tried+to+start+non-existent+song.
        val body = (mapOf("event" to event) + params).entries
            .joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        val connection = URL("$apiUrl/event").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Reading the code sends the request and blocks until the server replies.
        connection.responseCode
    }

    interface EventListener {
        fun skipStatusDidChange(canSkip: Boolean)
    }

    abstract class WrappedCallback<T> {
        abstract fun onSuccess(response: T)
        abstract fun onError(t: FeedFMError)
    }
}
