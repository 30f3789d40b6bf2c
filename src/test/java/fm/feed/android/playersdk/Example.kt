/*
 * Feeds each command-line argument to a PlayStartCallback as the server's answer and prints the
 * action it resumes with, then prints the recorded events; "true" or "false" is a skip flag, any
 * other argument an error code.
 */
package fm.feed.android.playersdk

import fm.feed.android.playersdk.models.webservice.PlayStartResponse
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.suspendCoroutine

/** Hands each argument to a PlayStartCallback as the server's answer: a skip flag or an error code. */
fun main(args: Array<String>) = runBlocking {
    // The api URL comes from the apiUrl system property, else localhost:8080.
    val session = FeedSession(System.getProperty("apiUrl", "http://localhost:8080"))
    session.loggingEnabled = true
    session.mEventListeners.add(object : FeedSession.EventListener {
        override fun skipStatusDidChange(canSkip: Boolean) = println("can skip: $canSkip")
    })
    FMLog.d("example started")
    for (arg in args) {
        // Suspends until the callback resumes with an action; one that never resumes stalls the
        // loop.
        val action = suspendCoroutine {
            val callback = PlayStartCallback(session, it)
            when (arg) {
                "true", "false" -> callback.onSuccess(PlayStartResponse(arg.toBoolean()))
                else -> callback.onError(FeedFMError(arg.toInt(), "error $arg"))
            }
        }
        println("$arg -> $action")
    }
    for (event in FeedAudioPlayer.logEvents.events) println("${event.type} ${event.params}")
    Thread.sleep(1000)
}
