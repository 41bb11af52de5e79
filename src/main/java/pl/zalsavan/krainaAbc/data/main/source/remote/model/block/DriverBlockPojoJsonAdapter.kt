/*
 * Converts DriverBlockPojo to and from JSON with Moshi. fromJson gathers _id, title, type and
 * items in any order, skips unknown keys, and checks required values after the object closes. The
 * int and enum delegates reject null, while title and items accept it. toJson always writes all
 * four keys in a fixed order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.block

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo

class DriverBlockPojoJsonAdapter(moshi: Moshi) : JsonAdapter<DriverBlockPojo>() {
  /**
   * Positions must match the when branches: _id 0, title 1, type 2, items 3. The JSON name _id
   * differs from the property id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "title", "type", "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val blockTypeResponseAdapter: JsonAdapter<BlockTypeResponse> =
      moshi.adapter(BlockTypeResponse::class.java, emptySet(), "type")

  /**
   * Built from a List<VideoPojo> parameterized type, so each element is decoded by the VideoPojo
   * adapter that Moshi resolves.
   */
  private val nullableListOfVideoPojoAdapter: JsonAdapter<List<VideoPojo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VideoPojo::class.java), emptySet(),
          "items")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DriverBlockPojo").append(')') }

  override fun fromJson(reader: JsonReader): DriverBlockPojo {
    reader.beginObject()
    var id: Int? = null
    var title: String? = null
    var type: BlockTypeResponse? = null
    var items: List<VideoPojo>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property id and the JSON key _id, so the message shows where
        // the value came from.
        0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "_id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> type = blockTypeResponseAdapter.fromJson(reader) ?: throw unexpectedNull("type",
            "type", reader)
        3 -> items = nullableListOfVideoPojoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing _id or type throws only here, after endObject. An absent title or items list stays
    // null.
    return DriverBlockPojo(
        id = id ?: throw missingProperty("id", "_id", reader),
        title = title,
        type = type ?: throw missingProperty("type", "type", reader),
        items = items
    )
  }

  override fun toJson(writer: JsonWriter, value: DriverBlockPojo?) {
    // A null value is refused here. Callers that want null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("type")
    blockTypeResponseAdapter.toJson(writer, value.type)
    writer.name("items")
    nullableListOfVideoPojoAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
