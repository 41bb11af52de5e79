/*
 * Converts between JSON objects and WebsitePojo with Moshi, reading keys such as "_id",
 * "website_id" and "breadcrumbs" into the Kotlin properties and writing them back under the same
 * keys. fromJson gathers each known key into a local, skips unknown keys, and records in a bit
 * mask which optional properties were present. When all of them were seen, it calls the ordinary
 * constructor. Otherwise it calls the Kotlin defaults constructor, found once by reflection and
 * cached, so absent properties take their declared defaults. Images, category lists and the nested
 * current video go to adapters from the same Moshi instance.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import pl.zalsavan.stream.data.model.ImagePojo

class WebsitePojoJsonAdapter(moshi: Moshi) : JsonAdapter<WebsitePojo>() {
  /**
   * The order of these keys fixes the indexes that selectName returns in fromJson, so reordering
   * the names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "website_id", "title",
      "lead", "type", "url", "image", "breadcrumbs", "current_video", "target_age_seven_ten",
      "target_age_three_six")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentWebsiteId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
      moshi.adapter(ImagePojo::class.java, emptySet(), "image")

  private val nullableListOfCategoryPojoAdapter: JsonAdapter<List<CategoryPojo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryPojo::class.java),
      emptySet(), "categories")

  /**
   * currentVideo is itself a WebsitePojo, so this adapter is for the same type, and nesting
   * recurses as deep as the JSON does.
   */
  private val nullableWebsitePojoAdapter: JsonAdapter<WebsitePojo?> =
      moshi.adapter(WebsitePojo::class.java, emptySet(), "currentVideo")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "targetAgeSevenTen")

  @Volatile
  private var constructorRef: Constructor<WebsitePojo>? = null

  /**
   * Capacity 33 is the exact length of the built text "GeneratedJsonAdapter(WebsitePojo)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WebsitePojo").append(')')
    }

  override fun fromJson(reader: JsonReader): WebsitePojo {
    var id: Int? = null
    var parentWebsiteId: Int? = null
    var title: String? = null
    var lead: String? = null
    var type: String? = null
    var url: String? = null
    var image: ImagePojo? = null
    var categories: List<CategoryPojo>? = null
    var currentVideo: WebsitePojo? = null
    var targetAgeSevenTen: Boolean? = null
    var targetAgeThreeSix: Boolean? = null
    // Starts with every bit set, and each optional key that is found clears its bit (title at bit
    // 2 through targetAgeThreeSix at bit 10). A bit still set later tells the defaults constructor
    // to use the declared default. A key present with JSON null still clears its bit, so that
    // property becomes null rather than its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // _id must be present and non-null: a null value fails here, and an absent key fails when
        // the object is built.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> parentWebsiteId = nullableIntAdapter.fromJson(reader)
        2 -> {
            title = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000004.inv()
          }
        3 -> {
            lead = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000008.inv()
          }
        4 -> {
            type = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000010.inv()
          }
        5 -> {
            url = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000020.inv()
          }
        6 -> {
            image = nullableImagePojoAdapter.fromJson(reader)
            mask = mask and 0x00000040.inv()
          }
        7 -> {
            categories = nullableListOfCategoryPojoAdapter.fromJson(reader)
            mask = mask and 0x00000080.inv()
          }
        8 -> {
            currentVideo = nullableWebsitePojoAdapter.fromJson(reader)
            mask = mask and 0x00000100.inv()
          }
        9 -> {
            targetAgeSevenTen = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0x00000200.inv()
          }
        10 -> {
            targetAgeThreeSix = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0x00000400.inv()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // -2045 is -1 with bits 2 through 10 (0x7FC, 2044) cleared, so it means every optional key was
    // present, no defaults are needed and the plain constructor is enough.
    if (mask == -2045) {
      return WebsitePojo(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        parentWebsiteId = parentWebsiteId,
        title = title,
        lead = lead,
        type = type,
        url = url,
        image = image,
        categories = categories,
        currentVideo = currentVideo,
        targetAgeSevenTen = targetAgeSevenTen,
        targetAgeThreeSix = targetAgeThreeSix
      )
    } else {
      // The signature lists the eleven properties, then the Int mask and the
      // DEFAULT_CONSTRUCTOR_MARKER slot that Kotlin adds to constructors with default parameters.
      val localConstructor: Constructor<WebsitePojo> = this.constructorRef ?:
          WebsitePojo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              String::class.java, ImagePojo::class.java, List::class.java, WebsitePojo::class.java,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the mask plus a null marker. For example, JSON without "lead" leaves bit 3 (0x8)
      // set, so lead takes its default value.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "_id", reader),
          parentWebsiteId,
          title,
          lead,
          type,
          url,
          image,
          categories,
          currentVideo,
          targetAgeSevenTen,
          targetAgeThreeSix,
          mask,
          null
      )
    }
  }

  /**
   * Writes all eleven keys in the same order as options. Null properties go through the nullable
   * adapters, and whether they appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WebsitePojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    intAdapter.toJson(writer, value_.id)
    writer.name("website_id")
    nullableIntAdapter.toJson(writer, value_.parentWebsiteId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("lead")
    nullableStringAdapter.toJson(writer, value_.lead)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("image")
    nullableImagePojoAdapter.toJson(writer, value_.image)
    writer.name("breadcrumbs")
    nullableListOfCategoryPojoAdapter.toJson(writer, value_.categories)
    writer.name("current_video")
    nullableWebsitePojoAdapter.toJson(writer, value_.currentVideo)
    writer.name("target_age_seven_ten")
    nullableBooleanAdapter.toJson(writer, value_.targetAgeSevenTen)
    writer.name("target_age_three_six")
    nullableBooleanAdapter.toJson(writer, value_.targetAgeThreeSix)
    writer.endObject()
  }
}
