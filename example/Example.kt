/*
 * Runs one collection entry through add, get, update, delete and a last get against the server
 * whose base URL is the first argument, printing each result. The last get shows what the server
 * answers once the entry is gone.
 */
package io.getstream.feed.example

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.getstream.feed.client.CollectionData
import io.getstream.feed.client.CollectionsClient
import io.getstream.feed.client.internal.api.CollectionsApi
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Adds, reads, updates and deletes one entry against the feed API at the URL given as argument. */
fun main(args: Array<String>) = runBlocking {
    // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection.
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    // A missing argument throws here, and a base URL that has a path must end in '/' or Retrofit
    // rejects it.
    val api = Retrofit.Builder()
        .baseUrl(args[0])
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(CollectionsApi::class.java)
    val client = CollectionsClient(api, "example-user")

    val food = CollectionData(id = "cheese-burger", name = "food", data = mapOf("rating" to 4))
    println("add:    ${client.add(food)}")
    println("get:    ${client.get("food", "cheese-burger")}")
    // copy keeps id and name, so update targets the same entry with only its data changed.
    println("update: ${client.update(food.copy(data = mapOf("rating" to 5)))}")
    println("get:    ${client.get("food", "cheese-burger")}")
    println("delete: ${client.delete("food", "cheese-burger")}")
    println("get:    ${client.get("food", "cheese-burger")}")
}
