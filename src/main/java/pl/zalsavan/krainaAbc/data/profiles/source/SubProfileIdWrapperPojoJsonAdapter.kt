/*
 * Converts between a JSON object and SubProfileIdWrapperPojo with Moshi, reading and writing only
 * the subProfile_id key. fromJson walks the object's names, keeps subProfile_id and skips every
 * other key, then builds the pojo. toJson writes that single field back as a string.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubProfileIdWrapperPojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubProfileIdWrapperPojo>() {
  /**
   * selectName returns 0 for this name and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subProfile_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subProfile_id")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SubProfileIdWrapperPojo").append(')') }

  public override fun fromJson(reader: JsonReader): SubProfileIdWrapperPojo {
    var subProfile_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here at once; an absent key is caught only after endObject, as a
          // missing property.
          subProfile_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subProfile_id",
              "subProfile_id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubProfileIdWrapperPojo(
        subProfile_id = subProfile_id ?: throw Util.missingProperty("subProfile_id", "subProfile_id",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubProfileIdWrapperPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subProfile_id")
    stringAdapter.toJson(writer, value_.subProfile_id)
    writer.endObject()
  }
}
