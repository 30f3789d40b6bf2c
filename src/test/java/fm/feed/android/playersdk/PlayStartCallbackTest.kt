/*
 * Checks the actions PlayStartCallback resumes with, the listener calls, the recorded reasons and
 * the remote log post. FeedAudioPlayer.logEvents is one global list shared by all tests.
 */
package fm.feed.android.playersdk

import com.sun.net.httpserver.HttpServer
import fm.feed.android.playersdk.models.webservice.PlayStartResponse
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import kotlin.test.Test
import kotlin.test.assertEquals

class PlayStartCallbackTest {
    private var session = FeedSession("http://localhost")

    /**
     * Builds a callback on the current session, gives it the answer and blocks until it resumes
     * with an action.
     */
    private fun start(answer: PlayStartCallback.() -> Unit) =
        runBlocking { suspendCoroutine { PlayStartCallback(session, it).answer() } }

    @Test
    fun successTellsListenersOnlyOfChanges() {
        val heard = mutableListOf<Boolean>()
        session.mEventListeners.add(object : FeedSession.EventListener {
            override fun skipStatusDidChange(canSkip: Boolean) {
                heard.add(canSkip)
            }
        })
        // With the skip flag starting false, answers true, true, false should each give (false,
        // true), and listeners should hear only true then false.
        for (flag in listOf(true, true, false)) {
            assertEquals(StartResponseAction(false, true), start { onSuccess(PlayStartResponse(flag)) })
        }
        assertEquals(listOf(true, false), heard)
    }

    @Test
    fun errorCodesPickActionAndReason() {
        for ((code, action, reason) in listOf(
            Triple(ApiErrorEnum.PLAYBACK_ALREADY_STARTED.code, StartResponseAction(false, true), "already started"),
            Triple(ApiErrorEnum.NO_SUCH_OBJECT.code, StartResponseAction(false, false), "non-existent song"),
            Triple(PlayerError.NO_NETWORK.code, StartResponseAction(true, true), "no network"),
            Triple(42, StartResponseAction(true, true), "unexpected error: null")
        )) {
            assertEquals(action, start { onError(FeedFMError(code, null)) })
            // Only the newest event is checked, since earlier tests also add to the list.
            assertEquals(reason, FeedAudioPlayer.logEvents.events.last().params["reason"])
        }
    }

    @Test
    fun noSuchSongPostsRemoteLog() {
        val bodies = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port, read back when building the session.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/event") {
            bodies.add(it.requestBody.readBytes().decodeToString())
            // Length -1 sends no body; closing ends the exchange so the client's responseCode
            // returns.
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        server.start()
        session = FeedSession("http://localhost:${server.address.port}")
        session.loggingEnabled = true
        FMLog.d("queued song 7")
        start { onError(FeedFMError(ApiErrorEnum.NO_SUCH_OBJECT.code, "gone")) }
        // Waits up to ten seconds for the post; none gives null and fails the assert.
        val body = bodies.poll(10, TimeUnit.SECONDS)
        server.stop(0)
        // Spaces in the values come encoded as +; SessionLogs carries the FMLog message.
        assertEquals("event=StartError&description=Tried+to+start+non-existent+song&SessionLogs=queued+song+7", body)
    }
}
