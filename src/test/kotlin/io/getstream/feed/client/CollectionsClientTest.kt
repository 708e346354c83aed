/*
 * Drives CollectionsClient over real HTTP against an in-memory FeedApiStub on a free local port,
 * checking both what the client returns and what the stub stored. JUnit creates a new instance for
 * each test, so each test gets a fresh stub and client, and the stub is stopped after each one.
 */
package io.getstream.feed.client

import arrow.core.Either
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.getstream.feed.client.internal.api.CollectionsApi
import io.getstream.feed.stub.FeedApiStub
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class CollectionsClientTest {

    private val stub = FeedApiStub().apply { start() }
    private val client = CollectionsClient(
        Retrofit.Builder()
            .baseUrl(stub.url)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(CollectionsApi::class.java),
        "user-1"
    )
    private val burger = CollectionData(id = "burger", name = "food", data = mapOf("taste" to "good"))

    @AfterEach
    fun stopStub() = stub.stop()

    @Test
    fun `add stores the entry with the client's user id and returns it as the server holds it`() = runBlocking {
        val added = client.add(burger)

        // The stub builds foreign_id as name:id, so the returned entry is the input plus foreignId
        // food:burger.
        assertEquals(Either.Right(burger.copy(foreignId = "food:burger")), added)
        // The stored body shows that the client sent id, data and its own user id, and that the
        // collection name went only in the path.
        assertEquals(mapOf("id" to "burger", "data" to mapOf("taste" to "good"), "user_id" to "user-1"), stub.collections["food"]?.get("burger"))
    }

    @Test
    fun `get returns the stored entry`() = runBlocking {
        client.add(burger)

        assertEquals(Either.Right(burger.copy(foreignId = "food:burger")), client.get("food", "burger"))
    }

    @Test
    fun `update replaces the data of the entry named by the collection data`() = runBlocking {
        client.add(burger)
        val changed = burger.copy(data = mapOf("taste" to "great"))

        // Update is addressed by the entry's name and id, so only data differs from the added
        // entry.
        assertEquals(Either.Right(changed.copy(foreignId = "food:burger")), client.update(changed))
        assertEquals(mapOf("taste" to "great"), stub.collections["food"]?.get("burger")?.get("data"))
    }

    @Test
    fun `delete removes the entry`() = runBlocking {
        client.add(burger)

        assertEquals(Either.Right(Unit), client.delete("food", "burger"))
        assertNull(stub.collections["food"]?.get("burger"))
    }

    @Test
    fun `failed calls come back as Left with the server's status and error text`() = runBlocking {
        val missing = client.get("food", "pizza")
        assertEquals(404, (missing as Either.Left).value.statusCode)
        // The message is the raw JSON error body of the stub's 404, not a parsed text.
        assertEquals("""{"message":"no entry pizza in food"}""", missing.value.message)

        client.add(burger)
        val duplicate = client.add(burger.copy(data = mapOf("taste" to "bad")))
        assertEquals(409, (duplicate as Either.Left).value.statusCode)
        // The second add with the same id gets 409, and the first entry's data stays stored.
        assertEquals(mapOf("taste" to "good"), stub.collections["food"]?.get("burger")?.get("data"))
    }
}
