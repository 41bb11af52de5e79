/*
 * Converts BreadcrumbPojo to and from a JSON object with seven keys, using shared adapters for
 * nullable Int, String and ImagePojo values. While reading, a bitmask records which keys appeared.
 * If all seven did, the ordinary constructor is called; otherwise Kotlin's synthetic defaults
 * constructor is found by reflection, cached in constructorRef, and given the mask so that absent
 * fields take their declared defaults. Writing emits all seven keys in declaration order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import pl.zalsavan.stream.data.model.ImagePojo

class BreadcrumbPojoJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<BreadcrumbPojo>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("_id", "type", "title", "url", "image", "image_logo",
      "color")

  private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "id")

  /**
   * One String adapter serves type, title, url and color.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "type")

  /**
   * Shared by image and image_logo.
   */
  private val nullableImagePojoAdapter: com.squareup.moshi.JsonAdapter<ImagePojo?> =
      moshi.adapter(ImagePojo::class.java, kotlin.collections.emptySet(), "image")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; two threads may each
   * look it up, and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<BreadcrumbPojo>? = null

  public override fun fromJson(reader: com.squareup.moshi.JsonReader): BreadcrumbPojo {
    var id: Int? = null
    var type: String? = null
    var title: String? = null
    var url: String? = null
    var image: ImagePojo? = null
    var imageLogo: ImagePojo? = null
    var color: String? = null
    // Starts with all 32 bits set, and reading key i clears bit i, so a set bit among the low
    // seven marks a key absent from the input. A key present with JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          image = nullableImagePojoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          imageLogo = nullableImagePojoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with bits 0 to 6 cleared, meaning all seven keys were read. Example: input
    // with only _id and title gives 0xfffffffa, so the reflective path runs and type, url, image,
    // imageLogo and color take their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BreadcrumbPojo(
          id = id,
          type = type,
          title = title,
          url = url,
          image = image,
          imageLogo = imageLogo,
          color = color
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BreadcrumbPojo> =
          this.constructorRef ?: BreadcrumbPojo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, ImagePojo::class.java,
          ImagePojo::class.java, String::class.java, Int::class.javaPrimitiveType,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Arguments follow the synthetic constructor's order: the seven fields, then the mask that
      // says which defaults to apply, then null for the marker parameter.
      return localConstructor.newInstance(
          /* id = */ id,
          /* type = */ type,
          /* title = */ title,
          /* url = */ url,
          /* image = */ image,
          /* imageLogo = */ imageLogo,
          /* color = */ color,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null)
    }
  }

  /**
   * Null input throws; wrap the adapter with nullSafe() to allow it.
   */
  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: BreadcrumbPojo?) {
    if (value_ == null) {
      throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("image")
    nullableImagePojoAdapter.toJson(writer, value_.image)
    writer.name("image_logo")
    nullableImagePojoAdapter.toJson(writer, value_.imageLogo)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }

  /**
   * 36 is the exact length: 21 + 14 + 1 characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BreadcrumbPojo").append(')') }
}
