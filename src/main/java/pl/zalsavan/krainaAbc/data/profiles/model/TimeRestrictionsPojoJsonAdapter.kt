/*
 * Converts TimeRestrictionsPojo to and from a JSON object with the keys time_limit, play_from and
 * play_to. Reading collects each known key into a local, skips unknown keys and then checks that
 * the limit was present. Writing emits all three keys in a fixed order.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeRestrictionsPojoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeRestrictionsPojo>() {
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TimeRestrictionsPojo").append(')') }

  /**
   * The order matters: selectName returns the index of the matched key, and the branches in
   * fromJson depend on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time_limit", "play_from",
      "play_to")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "timeLimit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "playFrom")

  public override fun fromJson(reader: JsonReader): TimeRestrictionsPojo {
    var timeLimit: Int? = null
    var playFrom: String? = null
    var playTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for time_limit is rejected here, while a missing key is caught
        // only after the object ends.
        0 -> timeLimit = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeLimit", "time_limit", reader)
        1 -> playFrom = nullableStringAdapter.fromJson(reader)
        2 -> playTo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeRestrictionsPojo(
        timeLimit = timeLimit ?: throw Util.missingProperty("timeLimit", "time_limit", reader),
        playFrom = playFrom,
        playTo = playTo,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimeRestrictionsPojo?) {
    // Null is refused here; wrapping the adapter with nullSafe() handles null values instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time_limit")
    intAdapter.toJson(writer, value_.timeLimit)
    writer.name("play_from")
    // A null string is written as JSON null only if the writer serializes nulls.
    nullableStringAdapter.toJson(writer, value_.playFrom)
    writer.name("play_to")
    nullableStringAdapter.toJson(writer, value_.playTo)
    writer.endObject()
  }
}
