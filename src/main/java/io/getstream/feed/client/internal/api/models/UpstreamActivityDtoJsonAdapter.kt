/*
 * Converts UpstreamActivityDto to and from JSON for Moshi, matching keys by index through options
 * and handing each value to a per-type adapter built once from the Moshi instance. fromJson
 * gathers fields into locals and marks in a bitmask which defaulted parameters were present. It
 * then builds the object directly or through the reflective defaults constructor cached in
 * constructorRef.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpstreamActivityDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpstreamActivityDto>() {

  /**
   * The order of these keys fixes the indices selectName returns, which the when branches in
   * fromJson depend on, so reordering one without the other assigns values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "actor",
      "object",
      "verb",
      "target",
      "time",
      "to",
      "foreign_id",
      "extraData"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "actor")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "target")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "to")

  private val mutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "extraData")

  @Volatile
  private var constructorRef: Constructor<UpstreamActivityDto>? = null

  /**
   * Capacity 41 is exactly the length of the result: 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UpstreamActivityDto").append(')') }

  override fun fromJson(reader: JsonReader): UpstreamActivityDto {
      var actor: String? = null
      var objectProperty: String? = null
      var verb: String? = null
      var target: String? = null
      var time: String? = null
      var to: List<String>? = null
      var foreignId: String? = null
      var extraData: MutableMap<String, Any>? = null

      // Starts with all bits set; bits 3 to 7 stand for target, time, to, foreignId and extraData
      // and are cleared when that key is read, so a bit still set tells the defaults constructor
      // to use the declared default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown keys are skipped along with their values, so extra fields don't fail
                  // parsing.
                  reader.skipName()
                  reader.skipValue()
              }
              // A required key present with JSON null fails here with unexpectedNull; an absent
              // key fails after the loop with missingProperty.
              0 -> actor = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("actor", "actor", reader)
              1 -> objectProperty = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("objectProperty", "object", reader)
              2 -> verb = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("verb", "verb", reader)
              3 -> {
                  target = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 -> {
                  time = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffef.toInt()
              }
              5 -> {
                  to = nullableListOfStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffdf.toInt()
              }
              6 -> {
                  foreignId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffbf.toInt()
              }
              7 -> {
                  // extraData has a non-null type, so a JSON null throws here instead of falling
                  // back to the empty-map default.
                  extraData = mutableMapOfStringAnyAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("extraData", "extraData", reader)
                  mask0 = mask0 and 0xffffff7f.toInt()
              }
          }
      }
      reader.endObject()
      // 0xffffff07 means bits 3 to 7 are all cleared, so every defaulted key was read. For
      // example, a body with only actor, object, verb and target leaves 0xfffffff7, so the
      // reflective path runs and extraData becomes a new empty map.
      if (mask0 == 0xffffff07.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return UpstreamActivityDto(
              actor = actor ?: throw Util.missingProperty("actor", "actor", reader),
              objectProperty = objectProperty ?: throw Util.missingProperty("objectProperty",
              "object", reader),
              verb = verb ?: throw Util.missingProperty("verb", "verb", reader),
              target = target,
              time = time,
              to = to,
              foreignId = foreignId,
              extraData = extraData as MutableMap<String, Any>
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<UpstreamActivityDto> = this.constructorRef ?:
              UpstreamActivityDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              List::class.java, String::class.java, MutableMap::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // Arguments follow the declared parameter order, then the mask, then null for the marker
          // parameter.
          return localConstructor.newInstance(
              actor ?: throw Util.missingProperty("actor", "actor", reader),
              objectProperty ?: throw Util.missingProperty("objectProperty", "object", reader),
              verb ?: throw Util.missingProperty("verb", "verb", reader),
              target,
              time,
              to,
              foreignId,
              extraData,
              mask0,
              null
          )
      }
  }

  /**
   * Writes all eight properties under the same keys fromJson reads, so its output can be parsed
   * back; a null argument throws.
   */
  override fun toJson(writer: JsonWriter, value_: UpstreamActivityDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("actor")
      stringAdapter.toJson(writer, value_.actor)
      writer.name("object")
      stringAdapter.toJson(writer, value_.objectProperty)
      writer.name("verb")
      stringAdapter.toJson(writer, value_.verb)
      writer.name("target")
      // Null properties go through the nullable adapters, and Moshi's writer drops a null name and
      // value pair unless serializeNulls is on.
      nullableStringAdapter.toJson(writer, value_.target)
      writer.name("time")
      nullableStringAdapter.toJson(writer, value_.time)
      writer.name("to")
      nullableListOfStringAdapter.toJson(writer, value_.to)
      writer.name("foreign_id")
      nullableStringAdapter.toJson(writer, value_.foreignId)
      writer.name("extraData")
      mutableMapOfStringAnyAdapter.toJson(writer, value_.extraData)
      writer.endObject()
  }
}
