/*
 * Declares the collections routes as suspend Retrofit calls that return the raw Response, so the
 * caller can tell success from failure and read the error body, as obtainEntity does.
 */
package io.getstream.feed.client.internal.api

import io.getstream.feed.client.internal.api.models.CollectionDto
import io.getstream.feed.client.internal.api.models.UpstreamCollectionDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The feed API's collections routes, relative to the base URL given to Retrofit.
 */
interface CollectionsApi {

    /**
     * Add posts to the collection's path only, so the entry id travels in the body.
     */
    @POST("collections/{collectionName}/")
    suspend fun addCollection(
        @Path("collectionName") collectionName: String,
        @Body body: UpstreamCollectionDto
    ): Response<CollectionDto>

    @GET("collections/{collectionName}/{collectionId}/")
    suspend fun getCollection(
        @Path("collectionName") collectionName: String,
        @Path("collectionId") collectionId: String
    ): Response<CollectionDto>

    /**
     * The entry's path names the target, and the full upstream body, id included, is sent again.
     */
    @PUT("collections/{collectionName}/{collectionId}/")
    suspend fun updateCollection(
        @Path("collectionName") collectionName: String,
        @Path("collectionId") collectionId: String,
        @Body body: UpstreamCollectionDto
    ): Response<CollectionDto>

    /**
     * The body is read as Unit, which the client test expects back as Right(Unit).
     */
    @DELETE("collections/{collectionName}/{collectionId}/")
    suspend fun deleteCollection(
        @Path("collectionName") collectionName: String,
        @Path("collectionId") collectionId: String
    ): Response<Unit>
}
