/*
 * Holds a user parsed from JSON by Moshi; id and data must be present, while both counts may be
 * null.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "data")
    val data: Map<String, Any>,
    @Json(name = "followers_count")
    val followersCount: Int?,
    @Json(name = "following_count")
    val followingCount: Int?
)
