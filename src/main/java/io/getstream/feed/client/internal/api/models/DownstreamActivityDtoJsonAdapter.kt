/*
 * Reads and writes DownstreamActivityDto as a JSON object with Moshi, handing each property to a
 * type-specific adapter obtained once from the Moshi instance. fromJson collects values into
 * locals and records in a bitmask which defaulted properties were seen. After the object closes,
 * it calls either the primary constructor or a cached synthetic defaults constructor. toJson emits
 * all nine keys in a fixed order. The options table and the indices matched in fromJson must stay
 * in the same order.
 */
package io.getstream.feed.client.internal.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Apart from the lazily cached constructor, the adapter keeps no state between calls, and each
 * fromJson call works only on locals.
 */
class DownstreamActivityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DownstreamActivityDto>() {

    /**
     * A name's position here is the index selectName returns, so reordering these requires
     * renumbering the when branches; "object" feeds objectProperty and "foreign_id" feeds
     * foreignId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "actor",
        "object",
        "verb",
        "target",
        "time",
        "to",
        "foreign_id",
        "extraData")

    @Suppress("UNCHECKED_CAST")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    @Suppress("UNCHECKED_CAST")
    private val dataDtoAdapter: JsonAdapter<DataDto> =
        moshi.adapter<DataDto>(DataDto::class.java, emptySet(), "actor")

    /**
     * This is the same DataDto lookup as dataDtoAdapter; the nullable type only lets target hold
     * null without the checks applied to actor and object.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableDataDtoAdapter: JsonAdapter<DataDto?> =
        moshi.adapter<DataDto?>(DataDto::class.java, emptySet(), "target")

    @Suppress("UNCHECKED_CAST")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "time")

    @Suppress("UNCHECKED_CAST")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "to")

    /**
     * Used only for extraData, which, unlike the other defaulted properties, rejects an explicit
     * JSON null.
     */
    @Suppress("UNCHECKED_CAST")
    private val mutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any>> =
        moshi.adapter<MutableMap<String, Any>>(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
            emptySet(), "extraData")

    /**
     * Filled on the first parse that needs defaults and reused afterwards; concurrent first calls
     * may each do the lookup and store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<DownstreamActivityDto>? = null

    /**
     * The capacity argument only presizes the builder; the result is
     * GeneratedJsonAdapter(DownstreamActivityDto).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DownstreamActivityDto").append(')')
    }

    override fun fromJson(reader: JsonReader): DownstreamActivityDto {
        // Bit n stands for constructor parameter n, and a set bit means use the default. Starting
        // from -1 sets every bit, and bits 4 to 8 (target through extraData) are cleared as their
        // keys are read.
        var mask0 = -1
        return reader.run {
            // Each local stays null until its key appears, and a repeated key overwrites the
            // earlier value.
            var id: String? = null
            var actor: DataDto? = null
            var objectProperty: DataDto? = null
            var verb: String? = null
            var target: DataDto? = null
            var time: String? = null
            var to: List<String>? = null
            var foreignId: String? = null
            var extraData: MutableMap<String, Any>? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // id
                        id = stringAdapter.fromJson(this)
                        // A required field fails at once on an explicit JSON null, while an absent
                        // key is reported only after the object ends.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", this)
                        }
                    }
                    1 -> {
                        // actor
                        actor = dataDtoAdapter.fromJson(this)
                        if (actor == null) {
                            throw Util.unexpectedNull("actor", "actor", this)
                        }
                    }
                    2 -> {
                        // objectProperty
                        objectProperty = dataDtoAdapter.fromJson(this)
                        if (objectProperty == null) {
                            throw Util.unexpectedNull("objectProperty", "object", this)
                        }
                    }
                    3 -> {
                        // verb
                        verb = stringAdapter.fromJson(this)
                        if (verb == null) {
                            throw Util.unexpectedNull("verb", "verb", this)
                        }
                    }
                    4 -> {
                        // target
                        target = nullableDataDtoAdapter.fromJson(this)
                        // An explicit null still clears the bit, so null is passed instead of the
                        // default, which is also null for this property.
                        mask0 = mask0 and 0x00000010.inv()
                    }
                    5 -> {
                        // time
                        time = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x00000020.inv()
                    }
                    6 -> {
                        // to
                        to = nullableListOfStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x00000040.inv()
                    }
                    7 -> {
                        // foreignId
                        foreignId = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x00000080.inv()
                    }
                    8 -> {
                        // extraData
                        extraData = mutableMapOfStringAnyAdapter.fromJson(this)
                        // An explicit null is rejected here even though the property has a
                        // default; only an absent key falls back to the empty map.
                        if (extraData == null) {
                            throw Util.unexpectedNull("extraData", "extraData", this)
                        }
                        mask0 = mask0 and 0x00000100.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Discards the unknown key's entire value, including nested objects or
                        // arrays, so the loop resumes at the next key.
                        skipValue()
                    }
                }
            }
            // Missing required properties are checked only after this point, so they are reported
            // once the whole object has been consumed.
            endObject()
            // 0xfffffe0f has every bit set except bits 4 to 8 (0x1F0), so equality means all five
            // defaulted keys were present and no default is needed.
            if (mask0 == 0xfffffe0f.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                return@run DownstreamActivityDto(
                    id = id ?: throw Util.missingProperty("id", "id", this),
                    actor = actor ?: throw Util.missingProperty("actor", "actor", this),
                    objectProperty = objectProperty ?: throw Util.missingProperty("objectProperty", "object", this),
                    verb = verb ?: throw Util.missingProperty("verb", "verb", this),
                    target = target,
                    time = time,
                    to = to,
                    foreignId = foreignId,
                    extraData = extraData as MutableMap<String, Any>
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<DownstreamActivityDto> =
                    this@DownstreamActivityDtoJsonAdapter.constructorRef ?:
                        DownstreamActivityDto::class.java.getDeclaredConstructor(String::class.java,
                    DataDto::class.java,
                    DataDto::class.java,
                    String::class.java,
                    DataDto::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@DownstreamActivityDtoJsonAdapter.constructorRef = it
                    }
                // The mask tells the synthetic constructor which arguments to replace. For
                // example, JSON lacking "to" and "extraData" leaves bits 6 and 8 set, giving to =
                // null and extraData = an empty mutable map while the other values pass through.
                localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", this),
			actor ?: throw Util.missingProperty("actor", "actor", this),
			objectProperty ?: throw Util.missingProperty("objectProperty", "object", this),
			verb ?: throw Util.missingProperty("verb", "verb", this),
			target,
			time,
			to,
			foreignId,
            extraData,
                    mask0,
                    /* DefaultConstructorMarker */ null)
            }
        }
    }

    /**
     * Writes every property under its JSON name in the same order as options; extraData goes out
     * as a nested object under the literal key "extraData", not merged into the top level.
     */
    override fun toJson(writer: JsonWriter, value_: DownstreamActivityDto?) {
        if (value_ == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("actor")
        dataDtoAdapter.toJson(writer, value_.actor)
        writer.name("object")
        dataDtoAdapter.toJson(writer, value_.objectProperty)
        writer.name("verb")
        stringAdapter.toJson(writer, value_.verb)
        writer.name("target")
        nullableDataDtoAdapter.toJson(writer, value_.target)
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
