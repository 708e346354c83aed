/*
 * Converts NotificationActivitiesGroupDto to and from a JSON object with Moshi, mapping snake_case
 * keys such as actor_count and is_read onto the DTO's properties. fromJson collects the keys in
 * any order into nullable locals. It rejects explicit nulls and absent keys, and then builds the
 * DTO. toJson writes all seven keys in a fixed order. The delegate adapters are looked up from the
 * Moshi instance once, at construction, and both directions share them.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationActivitiesGroupDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationActivitiesGroupDto>() {
  /**
   * selectName returns the position of a matched name in this list, so the order here must match
   * the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "activities", "group",
      "actor_count", "is_read", "is_seen", "verb")

  /**
   * One String adapter serves the id, group and verb properties.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val listOfDownstreamActivityDtoAdapter: JsonAdapter<List<DownstreamActivityDto>> =
      moshi.adapter<List<DownstreamActivityDto>>(Types.newParameterizedType(List::class.java,
      DownstreamActivityDto::class.java), emptySet(), "activities")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "actorCount")

  /**
   * Shared by both is_read and is_seen.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isRead")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NotificationActivitiesGroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): NotificationActivitiesGroupDto {
    var id: String? = null
    var activities: List<DownstreamActivityDto>? = null
    var group: String? = null
    var actorCount: Int? = null
    var isRead: Boolean? = null
    var isSeen: Boolean? = null
    var verb: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the branch runs again and the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once, naming both the property and the JSON key. For
        // example, "actor_count": null is reported as actorCount / actor_count.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> activities = listOfDownstreamActivityDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activities", "activities", reader)
        2 -> group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
            reader)
        3 -> actorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actorCount",
            "actor_count", reader)
        4 -> isRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead",
            "is_read", reader)
        5 -> isSeen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSeen",
            "is_seen", reader)
        6 -> verb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verb", "verb",
            reader)
      }
    }
    reader.endObject()
    // These checks run only after the whole object is consumed, to catch keys that never appeared.
    // When several keys are missing, only the first in this order is reported.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (activities == null) {
      throw Util.missingProperty("activities", "activities", reader)
    }
    if (group == null) {
      throw Util.missingProperty("group", "group", reader)
    }
    if (actorCount == null) {
      throw Util.missingProperty("actorCount", "actor_count", reader)
    }
    if (isRead == null) {
      throw Util.missingProperty("isRead", "is_read", reader)
    }
    if (isSeen == null) {
      throw Util.missingProperty("isSeen", "is_seen", reader)
    }
    if (verb == null) {
      throw Util.missingProperty("verb", "verb", reader)
    }
    return NotificationActivitiesGroupDto(
        id = id,
        activities = activities,
        group = group,
        actorCount = actorCount,
        isRead = isRead,
        isSeen = isSeen,
        verb = verb
    )
  }

  /**
   * The names written here must stay identical to those in options, so that output from toJson can
   * be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: NotificationActivitiesGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("activities")
    listOfDownstreamActivityDtoAdapter.toJson(writer, value_.activities)
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("actor_count")
    intAdapter.toJson(writer, value_.actorCount)
    writer.name("is_read")
    booleanAdapter.toJson(writer, value_.isRead)
    writer.name("is_seen")
    booleanAdapter.toJson(writer, value_.isSeen)
    writer.name("verb")
    stringAdapter.toJson(writer, value_.verb)
    writer.endObject()
  }
}
