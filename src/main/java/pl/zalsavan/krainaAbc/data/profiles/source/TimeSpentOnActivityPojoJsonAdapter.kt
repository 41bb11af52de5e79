/*
 * Reads and writes TimeSpentOnActivityPojo as a JSON object with optional name, today and week
 * keys. fromJson records in a bit mask which keys appeared. When all three appeared it calls the
 * constructor directly. Otherwise it looks up, once, the Kotlin constructor that fills in default
 * arguments and passes it the mask, so absent fields take their declared defaults. That
 * constructor is cached in a field shared by all calls.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeSpentOnActivityPojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeSpentOnActivityPojo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "today", "week")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "today")

  /**
   * Volatile so that a constructor found on one thread is seen by the others; if two threads race,
   * the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<TimeSpentOnActivityPojo>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TimeSpentOnActivityPojo").append(')') }

  public override fun fromJson(reader: JsonReader): TimeSpentOnActivityPojo {
    var name: String? = null
    var today: Int? = null
    var week: Int? = null
    // Starts with all bits set; bits 0, 1 and 2 are cleared when name, today and week are read.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          today = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          week = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the low three bits are cleared, so every key was present, even if its value
    // was null. Example: if only name and today are seen, the mask is 0xfffffffc, and the
    // reflective path runs with week set to its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      TimeSpentOnActivityPojo(
          name = name,
          today = today,
          week = week
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TimeSpentOnActivityPojo> =
          this.constructorRef ?: TimeSpentOnActivityPojo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          name,
          today,
          week,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TimeSpentOnActivityPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("today")
    nullableIntAdapter.toJson(writer, value_.today)
    writer.name("week")
    nullableIntAdapter.toJson(writer, value_.week)
    writer.endObject()
  }
}
