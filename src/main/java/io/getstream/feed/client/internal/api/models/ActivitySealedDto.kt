package io.getstream.feed.client.internal.api.models

/**
 * The fields that activities sent to and read from the feed API share.
 */
sealed class ActivitySealedDto {
    /**
     * verb and extraData are non-null in every subclass; the other fields may be null.
     */
    abstract val verb: String
    abstract val time: String?
    abstract val to: List<String>?
    abstract val foreignId: String?
    abstract val extraData: MutableMap<String, Any>
}
