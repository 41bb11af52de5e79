/*
 * Reads and writes StreamDataFormatPojo as a flat JSON object with seven keys. fromJson matches
 * each key against options by index and reads it with one of three shared adapters for Boolean,
 * Long and String. It rejects an explicit null as soon as it is read. After the object closes, it
 * rejects any key that never appeared. toJson writes all seven keys in a fixed order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamDataFormatPojoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamDataFormatPojo>() {
  /**
   * The position of each name here is the index that selectName returns, so cases 0 to 6 in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adaptive", "audioBitrate",
      "downloadable", "mimeType", "totalBitrate", "url", "videoBitrate")

  /**
   * One instance serves both Boolean fields, so the field name passed with the lookup matches only
   * the first of them.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "adaptive")

  /**
   * Shared by the three bitrate fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "audioBitrate")

  /**
   * Shared by mimeType and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  /**
   * The 21-character prefix, the 20-character class name and the closing parenthesis add up to 42.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("StreamDataFormatPojo").append(')')
  }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): StreamDataFormatPojo {
    reader.beginObject()
    // Each slot starts as null so that, after the loop, a key that never appeared can be told
    // apart from one that did.
    var _adaptive_0_: Boolean? = null
    var _audioBitrate_1_: Long? = null
    var _downloadable_2_: Boolean? = null
    var _mimeType_3_: String? = null
    var _totalBitrate_4_: Long? = null
    var _url_5_: String? = null
    var _videoBitrate_6_: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            _adaptive_0_ = booleanAdapter.fromJson(reader)
            // An explicit JSON null is rejected at once with an error naming the field, instead of
            // surviving to the missing-key check.
            if (_adaptive_0_ == null) {
                throw Util.unexpectedNull("adaptive", "adaptive", reader)
            }
        }
        1 -> {
            _audioBitrate_1_ = longAdapter.fromJson(reader)
            if (_audioBitrate_1_ == null) {
                throw Util.unexpectedNull("audioBitrate", "audioBitrate", reader)
            }
        }
        2 -> {
            _downloadable_2_ = booleanAdapter.fromJson(reader)
            if (_downloadable_2_ == null) {
                throw Util.unexpectedNull("downloadable", "downloadable", reader)
            }
        }
        3 -> {
            _mimeType_3_ = stringAdapter.fromJson(reader)
            if (_mimeType_3_ == null) {
                throw Util.unexpectedNull("mimeType", "mimeType", reader)
            }
        }
        4 -> {
            _totalBitrate_4_ = longAdapter.fromJson(reader)
            if (_totalBitrate_4_ == null) {
                throw Util.unexpectedNull("totalBitrate", "totalBitrate", reader)
            }
        }
        5 -> {
            // If a key repeats, the later value overwrites the earlier one.
            _url_5_ = stringAdapter.fromJson(reader)
            if (_url_5_ == null) {
                throw Util.unexpectedNull("url", "url", reader)
            }
        }
        6 -> {
            _videoBitrate_6_ = longAdapter.fromJson(reader)
            if (_videoBitrate_6_ == null) {
                throw Util.unexpectedNull("videoBitrate", "videoBitrate", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next key. Otherwise the
          // unknown value would be read as if it were a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its slot null and raises a missing-property error here,
    // only after the whole object has been consumed. For example, an object lacking "url" passes
    // the loop and fails at this step.
    return StreamDataFormatPojo(
        adaptive = _adaptive_0_ ?: throw Util.missingProperty("adaptive", "adaptive", reader),
        audioBitrate = _audioBitrate_1_ ?: throw Util.missingProperty("audioBitrate",
            "audioBitrate", reader),
        downloadable = _downloadable_2_ ?: throw Util.missingProperty("downloadable", "downloadable",
            reader),
        mimeType = _mimeType_3_ ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        totalBitrate = _totalBitrate_4_ ?: throw Util.missingProperty("totalBitrate", "totalBitrate",
            reader),
        url = _url_5_ ?: throw Util.missingProperty("url", "url", reader),
        videoBitrate = _videoBitrate_6_ ?: throw Util.missingProperty("videoBitrate", "videoBitrate",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamDataFormatPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is non-null, so all seven keys are always written, in the same order as options.
    writer.beginObject()
    writer.name("adaptive")
    booleanAdapter.toJson(writer, value_.adaptive)
    writer.name("audioBitrate")
    longAdapter.toJson(writer, value_.audioBitrate)
    writer.name("downloadable")
    booleanAdapter.toJson(writer, value_.downloadable)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("totalBitrate")
    longAdapter.toJson(writer, value_.totalBitrate)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("videoBitrate")
    longAdapter.toJson(writer, value_.videoBitrate)
    writer.endObject()
  }
}
