/*
 * Moshi shape of one group in an aggregated feed page: its activities, group key, actor count and
 * verb. No field has a default, so a missing key fails decoding.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatedActivitiesGroupDto(
    @Json(name = "id") val id: String,
    @Json(name = "activities") val activities: List<DownstreamActivityDto>,
    @Json(name = "group") val group: String,
    @Json(name = "actor_count") val actorCount: Int,
    @Json(name = "verb") val verb: String
)
