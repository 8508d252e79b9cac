/*
 * Feeds a reader from the bytes a stream has received, blocking until there is data, end of
 * stream, a failure, a close or a timeout. Every read and close works under the owner's lock: read
 * waits there through waitForIo, and close wakes waiters with notifyAll. Bytes that are delivered
 * or discarded are released to the connection. Reads also send a window update once enough bytes
 * are unacknowledged.
 */
package stream.source

import bytes.DataBuffer
import bytes.DataSource
import bytes.IoTimeout
import java.io.IOException

/** Source that hands the bytes received on a stream to its reader. */
class StreamSource(
    val owner: StreamCore,
    val max: Long,
    var finished: Boolean,
) : DataSource {
    var closed = false
    val pending = DataBuffer()
    /**
     * Received bytes waiting for the reader; touched only under the owner's lock.
     */
    val receiveBuffer = DataBuffer()

    /** Reads up to [byteCount] bytes into [sink]. Returns -1 once the stream is finished or has failed. */
    @Throws(IOException::class)
    override fun read(sink: DataBuffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        while (true) {
            var delta = -1L
            var e: IOException? = null
            var waited = false
            synchronized(owner) {
                // The read timeout runs once per pass, from enter() until the finally block checks
                // it, so a blocked wait can end in a timeout exception.
                owner.readTimeout.enter()
                try {
                    // A failure is ignored once the stream is finished. Buffered bytes are still
                    // handed out first, and the failure is thrown on a later call.
                    if (owner.errorCode != null && !finished) {
                        e = owner.errorException ?: ErrorException(owner.errorCode!!)
                    }

                    if (closed) throw IOException("stream closed")
                    if (receiveBuffer.size > 0L) {
                        delta = receiveBuffer.read(sink, minOf(byteCount, receiveBuffer.size))
                        owner.readBytesTotal += delta
                        val unacknowledgedBytesRead = owner.readBytesTotal - owner.readBytesAcknowledged

                        // Flow control: acknowledge the read bytes once half of the window is used,
                        // unless the stream has failed.
                        if (e == null && unacknowledgedBytesRead >= owner.connection.localSettings.initialWindowSize() / 2) {
                            // Example: with an initial window of 65536, a window update is sent
                            // once 32768 bytes are unacknowledged, and the acknowledged total then
                            // catches up.
                            owner.connection.writeWindowUpdateLater(owner.id, unacknowledgedBytesRead)
                            owner.readBytesAcknowledged = owner.readBytesTotal
                        }
                    } else if (!finished && e == null) {
                        owner.waitForIo()
                        waited = true
                    }
                } finally {
                    owner.readTimeout.throwIfTimedOut()
                }
            }

            // Woken up after waiting for data: look again.
            if (waited) continue

            if (delta != -1L) {
                releaseConnectionWindow(delta)
                return delta
            }

            e?.let { throw it }
            return -1L
        }
    }

    fun releaseConnectionWindow(delta: Long) {
        owner.connection.releaseReadBytes(delta)
    }

    override fun timeout(): IoTimeout = owner.readTimeout

    @Throws(IOException::class)
    override fun close() {
        val bytesDiscarded: Long
        synchronized(owner) {
            closed = true
            bytesDiscarded = receiveBuffer.size
            receiveBuffer.clear()
            (owner as Object).notifyAll()
        }

        if (bytesDiscarded > 0L) {
            releaseConnectionWindow(bytesDiscarded)
        }
        owner.cancelIfNeeded()
    }
}
