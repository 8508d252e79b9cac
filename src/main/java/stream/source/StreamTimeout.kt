/*
 * Read timeout for a stream: exit() reports expiry to throwIfTimedOut, which then throws a
 * SocketTimeoutException. When the timer fires, the stream is closed with CANCEL. Unless a ping is
 * already outstanding, a ping task is also queued on the connection's writer.
 */
package stream.source

import bytes.AsyncIoTimeout
import java.io.IOException
import java.net.SocketTimeoutException
import tasks.NamedTask

/** Timeout of a stream: on expiry it cancels the stream and pings the connection. */
class StreamTimeout(val owner: StreamCore) : AsyncIoTimeout() {
    @Throws(IOException::class)
    fun throwIfTimedOut() {
        if (exit()) throw newTimeoutException(null)
    }

    override fun newTimeoutException(cause: IOException?): IOException =
        SocketTimeoutException("timeout").apply {
            if (cause != null) {
                initCause(cause)
            }
        }

    override fun timedOut() {
        owner.closeLater(ErrorCode.CANCEL)
        val connection = owner.connection
        synchronized(connection) {
            // An earlier ping is still unanswered.
            if (connection.degradedPongsReceived < connection.degradedPingsSent) return
            connection.degradedPingsSent += 1
            // A pong is expected within one second, which is 1000000000 nanoseconds.
            connection.degradedPongDeadlineNs = System.nanoTime() + 1000000000
        }
        connection.writerQueue.schedule(NamedTask("${connection.connectionName} ping", 1, connection), 0L)
    }
}
