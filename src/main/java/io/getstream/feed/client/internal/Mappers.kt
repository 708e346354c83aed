package io.getstream.feed.client.internal

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import io.getstream.feed.client.CollectionData
import io.getstream.feed.client.StreamError
import io.getstream.feed.client.internal.api.models.CollectionDto
import io.getstream.feed.client.internal.api.models.UpstreamCollectionDto
import retrofit2.Response

/**
 * Right with the body of a successful response that has one; else Left with the status code and
 * the server's error text.
 */
internal fun <T> obtainEntity(response: Response<T>): Either<StreamError, T> {
    val body = response.body()
    // A success with a null body also becomes Left, with the success code and a null message.
    return if (response.isSuccessful && body != null) {
        body.right()
    } else {
        // string() consumes the error body, so it can be read only once.
        StreamError(response.code(), response.errorBody()?.string()).left()
    }
}

internal fun CollectionDto.toDomain(): CollectionData = CollectionData(id, name, foreignId, data)

/**
 * Only id, data and userId go in the body; name and foreignId are not sent.
 */
internal fun CollectionData.toDTO(userId: String): UpstreamCollectionDto = UpstreamCollectionDto(id, data, userId)
