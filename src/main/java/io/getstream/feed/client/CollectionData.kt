package io.getstream.feed.client

/**
 * An entry of a collection: [name] is the collection, [id] the entry within it. The server sets
 * [foreignId].
 */
data class CollectionData(
    val id: String,
    val name: String,
    val foreignId: String? = null,
    val data: Map<String, Any>
)
