/*
 * Serializable pair of optional string-keyed replacement maps, both defaulting to null.
 */
package app.model.consent

import kotlinx.serialization.Serializable

@Serializable
data class TemplateSettings(
    val normalReplacements: Map<String, String>? = null,
    val cacheableReplacements: Map<String, TemplateReplacement>? = null
)
