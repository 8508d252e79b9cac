/*
 * Small shared helpers for logging and error forwarding, string concatenation, hash-code steps,
 * mapping integer state codes to flags or names, and fixed service lookups. The methods keep no
 * state and do not depend on each other, so they can be called in any order.
 */
package app.ui

import android.util.Log
import colors.PackedColor
import com.inmobi.media.c5_2
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import composables.ComposableBlock
import config.ConfigSource
import config.ResolvedConfig
import extensions.ExtensionProvider
import java.util.Arrays
import java.util.ServiceConfigurationError
import org.json.JSONException
import org.json.JSONObject
import providers.DefaultExtensionProvider
import providers.DefaultServiceFactory
import runtime.GroupComposer
import runtime.UpdateScope
import services.ServiceFactory

object UiHelpers {

    fun reportJsonError(e: JSONException, container: z2_2) {
        container.a(z1_2(e))
    }

    /**
     * Logs at warning level with prefix as the log tag; method "load" and tag 3 give the message
     * "load3".
     */
    fun logWarning(method: String, tag: Int, prefix: String) {
        Log.w(prefix, method + tag)
    }

    fun sendAdEvent(method: String, c5_: c5_2, prefix: String) {
        c5_.a(com.inmobi.ads.controllers.a_2.l(), prefix)
    }

    fun sendCountryEvent(method: String, c5_: c5_2, prefix: String) {
        c5_.b(com.inmobi.ads.controllers.a_2.l(), prefix)
    }

    fun logExceptionMessage(method: String, tag: String, e: Exception, prefix: String) {
        prefix + e.message
    }

    /**
     * A null message is appended as the text null, so prefix "Failed: " gives "Failed: null".
     */
    fun formatExceptionMessage(method: String, tag: String, throwable: Exception, prefix: String): String {
        return prefix + throwable.message
    }

    /**
     * The text is appended to the caller's builder itself, so the report contains everything the
     * builder already held plus text, and the builder keeps it afterwards.
     */
    fun appendAndReport(iteratorVal: StringBuilder, text: String, tag: Int, level: Int, method: String) {
        iteratorVal.append(text)
        sg.bigo.ads.common.l.a_2.a(tag, level, method, iteratorVal.toString())
    }

    fun reportError(e: Exception, container: z2_2) {
        container.a(z1_2(e))
    }

    /**
     * The description of offset comes first, and the prefix argument is appended last.
     */
    fun appendFormattedTime(offset: Long, sb: StringBuilder, prefix: String) {
        sb.append(PackedColor.describe(offset))
        sb.append(prefix)
    }

    fun newBuilderFrom(expression: String, message: String, text: String): StringBuilder {
        return StringBuilder(text)
    }

    /**
     * The block runs before the group opens, and the group is left open, so the caller must end it
     * to keep groups balanced.
     */
    fun invokeWithKey(key: Int, block: ComposableBlock, scope: UpdateScope, composer: GroupComposer, group: Int) {
        block.invoke(scope, composer, key)
        composer.startGroup(group)
    }

    /**
     * The map is appended through its toString; an empty builder, map {a=1} and ',' give "{a=1},".
     * Any earlier builder contents are returned as well.
     */
    fun appendMapAndChar(builder: StringBuilder, map: Map<*, *>, separator: Char): String {
        builder.append(map)
        builder.append(separator)
        return builder.toString()
    }

    fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .append(fourth)
            .append(fifth)
            .toString()
    }

    fun concatFour(first: String, second: String, third: String, fourth: String): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .append(fourth)
            .toString()
    }

    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    /**
     * Ints are appended as decimal text: ("x", 1, "y", 2, "z") gives "x1y2z".
     */
    fun concatMixed(first: String, second: Int, third: String, fourth: Int, fifth: String): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .append(fourth)
            .append(fifth)
            .toString()
    }

    fun concatWithTwoInts(first: String, second: Int, third: String, fourth: Int): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .append(fourth)
            .toString()
    }

    fun concatWithInt(first: String, second: Int, third: String): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .toString()
    }

    /**
     * capacity only presizes the builder; (16, "id", 7) gives "id7".
     */
    fun buildString(capacity: Int, first: String, second: Int): String {
        return StringBuilder(capacity)
            .append(first)
            .append(second)
            .toString()
    }

    /**
     * Boolean hashCode is 1231 for true and 1237 for false, so true with offset 0 and multiplier
     * 31 gives 38161.
     */
    fun combineHashBoolean(value: Boolean, offset: Int, multiplier: Int): Int {
        return (value.hashCode() + offset) * multiplier
    }

    fun combineHashMap(value: Map<*, *>, offset: Int, multiplier: Int): Int {
        return (value.hashCode() + offset) * multiplier
    }

    /**
     * "a" hashes to 97, so offset 0 and multiplier 31 give 3007; overflow wraps silently here, as
     * in all these Int steps.
     */
    fun combineHashString(value: String, offset: Int, multiplier: Int): Int {
        return (value.hashCode() + offset) * multiplier
    }

    /**
     * Unlike the others, value is scaled by factor before offset is added: (2, 3, 1, 31) gives
     * 217.
     */
    fun combineHashFourInts(value: Int, factor: Int, offset: Int, multiplier: Int): Int {
        return (value * factor + offset) * multiplier
    }

    fun combineHashInt(value: Int, offset: Int, multiplier: Int): Int {
        return (value.hashCode() + offset) * multiplier
    }

    /**
     * Codes 1 and 3 (IDLE and QUEUED in statusName) give true, 2 and 4 give false, and any other
     * code throws NullPointerException.
     */
    fun isTerminalState(state: Int): Boolean {
        return when (state) {
            1 -> true
            2 -> false
            3 -> true
            4 -> false
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes 1 and 2 give true, 3 and 4 give false; any other code throws NullPointerException.
     */
    fun isActiveState(state: Int): Boolean {
        return when (state) {
            1 -> true
            2 -> true
            3 -> false
            4 -> false
            else -> throw NullPointerException()
        }
    }

    /**
     * Unknown codes return the string "null" instead of throwing, unlike the two checks above.
     */
    fun statusName(state: Int): String {
        return when (state) {
            1 -> "IDLE"
            2 -> "QUEUING"
            3 -> "QUEUED"
            4 -> "RUNNING"
            else -> "null"
        }
    }

    /**
     * Codes outside 1 to 5 also return "null".
     */
    fun timeUnitName(unit: Int): String {
        return when (unit) {
            1 -> "TIME_UNIT_UNKNOWN"
            2 -> "DAY"
            3 -> "WEEK"
            4 -> "MONTH"
            5 -> "YEAR"
            else -> "null"
        }
    }

    /**
     * Yields exactly one DefaultServiceFactory; any failure while building it is rethrown as
     * ServiceConfigurationError with the original as cause.
     */
    fun loadServices(): Iterator<ServiceFactory> {
        try {
            return Arrays.asList<ServiceFactory>(DefaultServiceFactory()).iterator()
        } catch (throwable: Throwable) {
            throw ServiceConfigurationError(throwable.message, throwable)
        }
    }

    /**
     * Follows the same pattern for a single DefaultExtensionProvider.
     */
    fun loadFallbackServices(): Iterator<ExtensionProvider> {
        try {
            return Arrays.asList<ExtensionProvider>(DefaultExtensionProvider()).iterator()
        } catch (throwable: Throwable) {
            throw ServiceConfigurationError(throwable.message, throwable)
        }
    }

    fun resolveConfig(
        ngc: ConfigSource,
        key: String,
        contentJson: JSONObject,
        contentVariation: String
    ): ResolvedConfig {
        return ngc.resolve()
    }
}
