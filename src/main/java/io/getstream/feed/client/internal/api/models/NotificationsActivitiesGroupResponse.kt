/*
 * Wraps the JSON "results" array as a list of notification activity groups.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NotificationsActivitiesGroupResponse(
    @Json(name = "results")
    val activitiesGroups: List<NotificationActivitiesGroupDto>
)
