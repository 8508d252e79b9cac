/*
 * Serializable holder for a nullable COPPA flag with a compact toString.
 */
package app.model.consent

import kotlinx.serialization.Serializable

@Serializable
data class CoppaSettings(
    val isCoppa: Boolean?
) {
    override fun toString(): String {
        return "COPPA(isCoppa=$isCoppa)"
    }
}
