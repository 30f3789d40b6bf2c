package fm.feed.android.playersdk

import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's log; its kept messages go out with remote logs. */
object FMLog {
    private val messages = CopyOnWriteArrayList<String>()

    fun d(message: String) {
        messages.add(message)
    }

    fun returnLogs(): String = messages.joinToString("\n")
}
