/*
 * Converts OccurrencePojo to and from a JSON object with Moshi. fromJson matches each key against
 * options by index and reads its value with a per-type delegate adapter. It also records in mask0
 * which defaulted parameters were seen. Once the object closes, it calls the constructor directly,
 * or the reflected defaults constructor cached in constructorRef when some defaults are still
 * needed. toJson writes all twelve keys in a fixed order, and every delegate adapter is resolved
 * once from the Moshi passed in.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.ProgramPojo
import pl.zalsavan.stream.data.model.StationPojo

class OccurrencePojoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OccurrencePojo>() {
  /**
   * Index i in this list is the number selectName returns, so reordering names here must be
   * matched in the when below; a name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "record_id", "type", "title", "date_start", "date_end", "duration", "station_code",
      "description", "description_long", "program", "station")

  /**
   * The last argument only names the property in error messages; this non-null String adapter is
   * used for id alone.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "recordId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "dateStart")

  /**
   * javaObjectType requests the boxed Integer adapter, matching the nullable duration property.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  private val nullableProgramPojoAdapter: JsonAdapter<ProgramPojo?> =
      moshi.adapter(ProgramPojo::class.java, emptySet(), "program")

  private val nullableStationPojoAdapter: JsonAdapter<StationPojo?> =
      moshi.adapter(StationPojo::class.java, emptySet(), "station")

  @Volatile
  private var constructorRef: Constructor<OccurrencePojo>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OccurrencePojo").append(')') }

  override fun fromJson(reader: JsonReader): OccurrencePojo {
    var id: String? = null
    var recordId: String? = null
    var type: String? = null
    var title: String? = null
    var dateStart: Long? = null
    var dateEnd: Long? = null
    var duration: Int? = null
    var stationCode: String? = null
    var description: String? = null
    var descriptionLong: String? = null
    var program: ProgramPojo? = null
    var station: StationPojo? = null
    // Bit i stands for constructor parameter i, and a set bit means use the default. All bits
    // start set, and each nullable field clears its bit when its key is read; bits 0, 4 and 5 (id,
    // dateStart, dateEnd) are never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails here, while a missing id key is reported later by
        // missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          recordId = nullableStringAdapter.fromJson(reader)
          // 0xfffffffd clears bit 1, the recordId parameter; even a JSON null clears it, so null
          // is then passed explicitly.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> dateStart = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dateStart", "date_start", reader)
        5 -> dateEnd = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dateEnd", "date_end", reader)
        6 -> {
          duration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          stationCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          descriptionLong = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          program = nullableProgramPojoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          station = nullableStationPojoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff031 leaves only bits 0, 4 and 5 set, so equality means all nine defaulted keys
    // appeared. For example, a body without title leaves bit 3 set and takes the reflective path.
    if (mask0 == 0xfffff031.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OccurrencePojo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        recordId = recordId,
        type = type,
        title = title,
        dateStart = dateStart ?: throw Util.missingProperty("dateStart", "date_start", reader),
        dateEnd = dateEnd ?: throw Util.missingProperty("dateEnd", "date_end", reader),
        duration = duration,
        stationCode = stationCode,
        description = description,
        descriptionLong = descriptionLong,
        program = program,
        station = station
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: OccurrencePojo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, ProgramPojo::class.java,
          StationPojo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so that later parses with missing keys skip the reflective lookup.
        this.constructorRef = it
      }
      // The Int after station is the mask, which tells the constructor which parameters to replace
      // with defaults; the final null fills the marker parameter.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        recordId,
        type,
        title,
        dateStart ?: throw Util.missingProperty("dateStart", "date_start", reader),
        dateEnd ?: throw Util.missingProperty("dateEnd", "date_end", reader),
        duration,
        stationCode,
        description,
        descriptionLong,
        program,
        station,
        mask0,
        null
      )
    }
  }

  /**
   * Names every property in the order of options and hands null values to the nullable delegates;
   * a null object throws and must go through nullSafe instead.
   */
  override fun toJson(writer: JsonWriter, value_: OccurrencePojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("record_id")
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("date_start")
    longAdapter.toJson(writer, value_.dateStart)
    writer.name("date_end")
    longAdapter.toJson(writer, value_.dateEnd)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("station_code")
    nullableStringAdapter.toJson(writer, value_.stationCode)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("description_long")
    nullableStringAdapter.toJson(writer, value_.descriptionLong)
    writer.name("program")
    nullableProgramPojoAdapter.toJson(writer, value_.program)
    writer.name("station")
    nullableStationPojoAdapter.toJson(writer, value_.station)
    writer.endObject()
  }
}
