package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body that adding or updating a collection entry sends.
 */
@JsonClass(generateAdapter = true)
data class UpstreamCollectionDto(
    @Json(name = "id") val id: String,
    @Json(name = "data") val data: Map<String, Any>,
    @Json(name = "user_id") val userId: String
)
