/*
 * Checks how Moshi with the reflective Kotlin factory decodes and encodes the activity DTOs. It
 * covers a downstream activity with every key and with only the required ones, the aggregated and
 * notification page wrappers, and upstream activity round trips. The failure tests assert on the
 * JsonDataException text, which names both the Kotlin property and its JSON key.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ActivityJsonTest {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val activityAdapter = moshi.adapter(DownstreamActivityDto::class.java)

    /**
     * The four keys every downstream activity needs. Tests splice this into larger objects, so it
     * has no braces.
     */
    private val required = """"id":"a1","actor":{"id":"u1","data":{"name":"Ann"}},"object":{"id":"o1","data":{}},"verb":"like""""
    /**
     * What those four keys decode to, with every optional field at its default.
     */
    private val minimal = DownstreamActivityDto("a1", DataDto("u1", mapOf("name" to "Ann")), DataDto("o1", emptyMap()), "like")

    @Test
    fun `an activity decodes with every key, with its defaults, and back from its own JSON`() {
        // The unknown key holds nested arrays and objects. It must be skipped, since the result
        // has to equal expected.
        val full = activityAdapter.fromJson(
            """{$required,"target":{"id":"t1","data":{}},"time":"2026-01-01T10:00:00","to":["user:2"],""" +
                """"foreign_id":"like:1","extraData":{"mood":"happy"},"unknown":[1,{"x":2}]}"""
        )
        val expected = minimal.copy(
            target = DataDto("t1", emptyMap()), time = "2026-01-01T10:00:00", to = listOf("user:2"),
            foreignId = "like:1", extraData = mutableMapOf("mood" to "happy")
        )
        assertEquals(expected, full)
        assertEquals(minimal, activityAdapter.fromJson("{$required}"))
        assertEquals(minimal.copy(to = listOf("user:3")), activityAdapter.fromJson("""{$required,"to":["user:3"]}"""))
        // Encoding expected and decoding it again must return it, so toJson writes each field
        // under the name fromJson reads.
        assertEquals(expected, activityAdapter.fromJson(activityAdapter.toJson(expected)))
    }

    @Test
    fun `an activity without a required key or with a null for one fails`() {
        val missing = assertThrows<JsonDataException> {
            // Removes the object key with its leading comma, so the rest stays valid JSON.
            activityAdapter.fromJson(required.replace(""","object":{"id":"o1","data":{}}""", "").let { "{$it}" })
        }
        // The message pairs property objectProperty with JSON key object, so the field is renamed
        // for decoding.
        assertTrue("'objectProperty' (JSON name 'object')" in missing.message.orEmpty(), missing.message)
        // Replaces the verb's value with null: a null for a required key is rejected.
        assertThrows<JsonDataException> { activityAdapter.fromJson("{${required.replace("\"like\"", "null")}}") }
        // extraData may be left out, but not sent as null.
        assertThrows<JsonDataException> { activityAdapter.fromJson("""{$required,"extraData":null}""") }
    }

    @Test
    fun `an aggregated feed page decodes its groups, and a group without actor_count fails`() {
        val adapter = moshi.adapter(AggregatedActivitiesGroupResponse::class.java)
        // Group JSON without actor_count, so each case adds or omits it.
        val group = """"id":"g1","activities":[{$required}],"group":"like_2026","verb":"like""""

        assertEquals(
            AggregatedActivitiesGroupResponse(listOf(AggregatedActivitiesGroupDto("g1", listOf(minimal), "like_2026", 2, "like"))),
            adapter.fromJson("""{"results":[{$group,"actor_count":2}]}""")
        )
        val failure = assertThrows<JsonDataException> { adapter.fromJson("""{"results":[{$group}]}""") }
        assertTrue("'actorCount' (JSON name 'actor_count')" in failure.message.orEmpty(), failure.message)
    }

    @Test
    fun `a notification feed page decodes read and seen, and a group without is_seen fails`() {
        val adapter = moshi.adapter(NotificationsActivitiesGroupResponse::class.java)
        val group = """"id":"g1","activities":[{$required}],"group":"like_2026","actor_count":1,"is_read":false,"verb":"like""""

        assertEquals(
            NotificationsActivitiesGroupResponse(listOf(NotificationActivitiesGroupDto("g1", listOf(minimal), "like_2026", 1, false, true, "like"))),
            adapter.fromJson("""{"results":[{$group,"is_seen":true}]}""")
        )
        val failure = assertThrows<JsonDataException> { adapter.fromJson("""{"results":[{$group}]}""") }
        assertTrue("'isSeen' (JSON name 'is_seen')" in failure.message.orEmpty(), failure.message)
    }

    @Test
    fun `an upstream activity reads back what it writes, with and without its optional fields`() {
        val adapter = moshi.adapter(UpstreamActivityDto::class.java)
        // The three positional arguments fill actor, object and verb, as the JSON in the last
        // assertion shows.
        val bare = UpstreamActivityDto("user:1", "post:1", "post")
        val full = bare.copy(target = "feed:1", time = "2026-01-01T10:00:00", to = listOf("user:2"), foreignId = "post:1", extraData = mutableMapOf("mood" to "calm"))

        assertEquals(full, adapter.fromJson(adapter.toJson(full)))
        // The bare value round-trips too, so its null optional fields are either omitted or read
        // back as null.
        assertEquals(bare, adapter.fromJson(adapter.toJson(bare)))
        // Only the required keys plus time: the other optional fields take their defaults.
        assertEquals(bare.copy(time = "2026-01-01T10:00:00"), adapter.fromJson("""{"actor":"user:1","object":"post:1","verb":"post","time":"2026-01-01T10:00:00"}"""))
    }
}
