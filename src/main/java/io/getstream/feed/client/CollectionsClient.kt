/*
 * Wraps the collections API in suspend calls that return Either. Each call sends a request, passes
 * the response to obtainEntity and, on success, maps the entity to the domain type. A failure from
 * obtainEntity ends the either block through bind. The userID given at construction goes into the
 * DTO built by add and update.
 */
package io.getstream.feed.client

import arrow.core.Either
import arrow.core.computations.either
import io.getstream.feed.client.internal.api.CollectionsApi
import io.getstream.feed.client.internal.obtainEntity
import io.getstream.feed.client.internal.toDTO
import io.getstream.feed.client.internal.toDomain

/**
 * Client for operations with collections.
 */
class CollectionsClient(private val collectionsApi: CollectionsApi, private val userID: String) {

    suspend fun add(collectionData: CollectionData): Either<StreamError, CollectionData> = either {
        val response = collectionsApi.addCollection(collectionData.name, collectionData.toDTO(userID))
        obtainEntity(response).map {
            it.toDomain()
        }.bind()
    }

    suspend fun get(collectionName: String, collectionId: String): Either<StreamError, CollectionData> = either {
        val response = collectionsApi.getCollection(collectionName, collectionId)
        obtainEntity(response).map {
            it.toDomain()
        }.bind()
    }

    /**
     * The name and id used in the request both come from collectionData.
     */
    suspend fun update(collectionData: CollectionData): Either<StreamError, CollectionData> = either {
        val response =
            collectionsApi.updateCollection(collectionData.name, collectionData.id, collectionData.toDTO(userID))
        obtainEntity(response).map {
            it.toDomain()
        }.bind()
    }

    suspend fun delete(collectionName: String, collectionId: String): Either<StreamError, Unit> = either {
        val response = collectionsApi.deleteCollection(collectionName, collectionId)
        // The Either from obtainEntity is bound without mapping, so only its error reaches the
        // caller.
        obtainEntity(response).bind()
    }
}
