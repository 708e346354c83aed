/*
 * Converts AggregatedActivitiesGroupDto to and from JSON with Moshi, mapping the JSON key
 * actor_count to the property actorCount. fromJson reads keys in any order, skips unknown ones,
 * and keeps each value in a nullable local. It builds the DTO only after the whole object is
 * consumed, so an absent key raises a missing-property error, while an explicit JSON null raises
 * an unexpected-null error at once. toJson writes all five keys in a fixed order, passing each
 * value to the same child adapters obtained from the Moshi instance at construction.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AggregatedActivitiesGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AggregatedActivitiesGroupDto>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for "id"
     * through 4 for "verb", or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "activities",
            "group", "actor_count", "verb")

    /**
     * One adapter serves the id, group and verb fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * The parameterized List type makes each array element decode through Moshi's adapter for
     * DownstreamActivityDto.
     */
    private val listOfDownstreamActivityDtoAdapter: JsonAdapter<List<DownstreamActivityDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DownstreamActivityDto::class.java),
            emptySet(), "activities")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "actorCount")

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("AggregatedActivitiesGroupDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AggregatedActivitiesGroupDto {
        var id: String? = null
        var activities: List<DownstreamActivityDto>? = null
        var group: String? = null
        var actorCount: Int? = null
        var verb: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here, so the missing-property checks below only catch keys
                // that never appeared.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> activities = listOfDownstreamActivityDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activities", "activities", reader)
                2 -> group = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("group", "group", reader)
                3 -> actorCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actorCount", "actor_count", reader)
                4 -> verb = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("verb", "verb", reader)
            }
        }
        reader.endObject()
        // A local that is still null means its key was absent; for example, an object without
        // "verb" throws missingProperty for verb.
        return AggregatedActivitiesGroupDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                activities = activities ?: throw Util.missingProperty("activities", "activities",
                        reader),
                group = group ?: throw Util.missingProperty("group", "group", reader),
                actorCount = actorCount ?: throw Util.missingProperty("actorCount", "actor_count",
                        reader),
                verb = verb ?: throw Util.missingProperty("verb", "verb", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AggregatedActivitiesGroupDto?) {
        // This adapter never writes a JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("activities")
        listOfDownstreamActivityDtoAdapter.toJson(writer, value_.activities)
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.name("actor_count")
        intAdapter.toJson(writer, value_.actorCount)
        writer.name("verb")
        stringAdapter.toJson(writer, value_.verb)
        writer.endObject()
    }
}
