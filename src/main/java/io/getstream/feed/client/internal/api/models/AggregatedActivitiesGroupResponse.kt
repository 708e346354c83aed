/*
 * A Moshi model whose "results" JSON array becomes the activitiesGroups list.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatedActivitiesGroupResponse(
    @Json(name = "results") val activitiesGroups: List<AggregatedActivitiesGroupDto>
)
