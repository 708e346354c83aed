/*
 * A Moshi model of a collection entry in which JSON "collection" maps to name and data keeps
 * arbitrary JSON values.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionDto(
    @Json(name = "id") val id: String,
    @Json(name = "collection") val name: String,
    @Json(name = "foreign_id") val foreignId: String,
    @Json(name = "data") val data: Map<String, Any>
)
