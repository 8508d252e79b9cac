/*
 * Wraps a separator string that is used in two ways: as a filter that rejects a range equal to the
 * separator, and as a joiner that places it between tokens. The mode changes only how toString
 * renders it.
 */
package app.dispatch

import android.text.TextUtils
import java.io.IOException
import java.util.Objects

class SeparatorJoiner : SequenceFilter {
    /**
     * 2 prints the separator as it is
     * 3 prints the separator in angle brackets
     */
    val mode: Int
    val separator: String

    /**
     * The third argument is ignored, so both constructors set the same two fields.
     */
    constructor(separator: String, mode: Int, ignored: Int) {
        this.mode = mode
        this.separator = separator
    }

    constructor(separator: String, mode: Int) {
        this.mode = mode
        this.separator = separator
    }

    override fun accept(charSequence: CharSequence, start: Int, end: Int, matchState: MatchState): Boolean {
        if (TextUtils.equals(charSequence.subSequence(start, end), separator)) {
            // Kotlin applies and/or left to right, so this is (flags and 3) or 4. For example,
            // flags 11 becomes 3 and then 7.
            matchState.flags = matchState.flags and 3 or 4
            return false
        }
        return true
    }

    override fun toFilter(): Any = this

    /**
     * The separator is written only between tokens, so [a, b, c] with "-" gives a-b-c. An empty
     * iterator appends nothing, and a null token throws NullPointerException.
     */
    fun appendTo(appendable: StringBuilder, tokens: Iterator<*>) {
        try {
            if (tokens.hasNext()) {
                var token = tokens.next()
                Objects.requireNonNull(token)
                appendable.append(if (token is CharSequence) token else token.toString())
                while (tokens.hasNext()) {
                    appendable.append(separator as CharSequence)
                    token = tokens.next()
                    Objects.requireNonNull(token)
                    appendable.append(if (token is CharSequence) token else token.toString())
                }
            }
        } catch (ioe: IOException) {
            throw AssertionError(ioe)
        }
    }

    /**
     * An empty iterable yields an empty string.
     */
    fun join(iterable: Iterable<*>): String {
        val iterator = iterable.iterator()
        val builder = StringBuilder()
        appendTo(builder, iterator)
        return builder.toString()
    }

    override fun toString(): String {
        return when (mode) {
            2 -> separator
            3 -> com.mbridge.msdk.advanced.js.c_2.l("<", separator, '>')
            else -> super.toString()
        }
    }
}
