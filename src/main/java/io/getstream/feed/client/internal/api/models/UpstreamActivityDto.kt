/*
 * Holds an activity for Moshi JSON conversion: actor, object and verb are required, while target,
 * time, to and foreignId default to null and extraData to a new empty map when their keys are
 * absent.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UpstreamActivityDto(
    @Json(name = "actor")
    val actor: String,
    @Json(name = "object")
    val objectProperty: String,
    @Json(name = "verb")
    override val verb: String,
    @Json(name = "target")
    val target: String? = null,
    @Json(name = "time")
    override val time: String? = null,
    @Json(name = "to")
    override val to: List<String>? = null,
    @Json(name = "foreign_id")
    override val foreignId: String? = null,
    override val extraData: MutableMap<String, Any> = mutableMapOf()
) : ActivitySealedDto()
