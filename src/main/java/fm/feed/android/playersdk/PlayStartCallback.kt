/*
 * Turns the outcome of a play-start request into a StartResponseAction and resumes a suspended
 * coroutine with it. On success it copies the response's skip flag into the session and tells
 * every listener, but only when the flag changed. On error it picks a branch by error code,
 * records a StartFailure event in FeedAudioPlayer.logEvents, sometimes sends a remote log, and
 * resumes with flags chosen per case. Every branch resumes the continuation exactly once.
 */
package fm.feed.android.playersdk

import fm.feed.android.playersdk.logs.Events
import fm.feed.android.playersdk.models.webservice.PlayStartResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
Callback class for play start responses.
 */
class PlayStartCallback(
    private val session: FeedSession,
    private val continuation: Continuation<StartResponseAction>
) : FeedSession.WrappedCallback<PlayStartResponse>() {
    override fun onSuccess(response: PlayStartResponse) {
        // Comparing before assigning means listeners fire only on a real change: false to true
        // notifies, true to true does not.
        if (response.canSkip() != session.mCanSkipCurrent) {
            session.mCanSkipCurrent = response.canSkip()
            for (listener in session.mEventListeners) {
                listener.skipStatusDidChange(session.mCanSkipCurrent)
            }
        }
        continuation.resume(StartResponseAction(false, true))
    }

    override fun onError(t: FeedFMError) {
        // An already-started playback resumes with the same flags as success, false and true.
        if (t.code == ApiErrorEnum.PLAYBACK_ALREADY_STARTED.code) {
            if (session.loggingEnabled) {
                // The remote log runs in a new IO-dispatcher scope, so onError returns without
                // waiting. It carries a snapshot from FMLog.returnLogs().
                CoroutineScope(Dispatchers.IO).launch {
                    val params = LinkedHashMap<String, Any>()
                    params["description"] = "Tried to start the same song again"
                    params["SessionLogs"] = FMLog.returnLogs()
                    session.logEvent("RestartError", params)
                }
            }
            FeedAudioPlayer.logEvents.events.add(
                Events(
                    "StartFailure",
                    System.currentTimeMillis(),
                    "reason" to "already started"
                )
            )
            continuation.resume(StartResponseAction(false, true))
        } else if (t.code == ApiErrorEnum.NO_SUCH_OBJECT.code) {
            if (session.loggingEnabled) {
                CoroutineScope(Dispatchers.IO).launch {
                    val params = LinkedHashMap<String, Any>()
                    params["description"] = "Tried to start non-existent song"
                    params["SessionLogs"] = FMLog.returnLogs()
                    session.logEvent("StartError", params)
                }
            }
            FeedAudioPlayer.logEvents.events.add(
                Events(
                    "StartFailure",
                    System.currentTimeMillis(),
                    "reason" to "non-existent song"
                )
            )
            // This is the only branch whose second flag is false.
            continuation.resume(StartResponseAction(false, false))
        } else if (t.code == PlayerError.NO_NETWORK.code) {
            FeedAudioPlayer.logEvents.events.add(
                Events(
                    "StartFailure",
                    System.currentTimeMillis(),
                    "reason" to "no network"
                )
            )
            // A missing network and any unlisted code both resume with StartResponseAction(true)
            // and leave the other arguments at their defaults.
            continuation.resume(StartResponseAction(true))
        } else {
            // The error's message goes into the reason text, so a null message appears as the word
            // null.
            FeedAudioPlayer.logEvents.events.add(
                Events(
                    "StartFailure",
                    System.currentTimeMillis(),
                    "reason" to "unexpected error: ${t.message}"
                )
            )
            continuation.resume(StartResponseAction(true))
        }
    }
}
