/*
 * Models one activity from the feed API, with required id, actor, object and verb, optional
 * target, time, to and foreign_id values, and extra data kept in a mutable map.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds DownstreamActivityDtoJsonAdapter for this class by name; verb, time, to, foreignId
 * and extraData override members declared by ActivitySealedDto.
 */
@JsonClass(generateAdapter = true)
data class DownstreamActivityDto(
    @Json(name = "id") val id: String,
    @Json(name = "actor") val actor: DataDto,
    @Json(name = "object") val objectProperty: DataDto,
    @Json(name = "verb") override val verb: String,
    @Json(name = "target") val target: DataDto? = null,
    @Json(name = "time") override val time: String? = null,
    @Json(name = "to") override val to: List<String>? = null,
    @Json(name = "foreign_id") override val foreignId: String? = null,
    override val extraData: MutableMap<String, Any> = mutableMapOf(),
) : ActivitySealedDto()
