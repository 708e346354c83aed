/*
 * Pairs an id with a map of arbitrary values, used for an activity's actor, object and target.
 */
package io.getstream.feed.client.internal.api.models

data class DataDto(
    val id: String,
    val data: Map<String, Any>
)
