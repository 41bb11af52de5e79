/*
 * Reads and writes SearchItemPojo as JSON through Moshi, using the backend key names from options.
 * fromJson matches each key to an index, parses its value with one of five adapters, and fails on
 * nulls in required fields. mask0 records which of the two defaulted age flags appeared. When both
 * are present, the primary constructor is called. Otherwise a reflective constructor, cached in
 * constructorRef, fills in the declared defaults. toJson writes all seven keys back under the same
 * names.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.stream.data.model.ImagePojo

public class SearchItemPojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchItemPojo>() {
    /**
     * The order fixes the selectName indexes 0 to 6 that the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "type", "title", "image",
            "breadcrumbs", "target_age_seven_ten", "target_age_three_six")

    /**
     * A primitive int adapter, so an explicit JSON null for _id comes back null and is rejected in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * This one adapter parses both type and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
            moshi.adapter(ImagePojo::class.java, emptySet(), "image")

    private val listOfCategoryPojoAdapter: JsonAdapter<List<CategoryPojo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CategoryPojo::class.java),
            emptySet(), "categories")

    /**
     * Shared by both age flags; the boxed Boolean type lets a JSON null pass through as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "targetAgeSevenTen")

    /**
     * Volatile publishes the looked-up constructor to other threads; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchItemPojo>? = null

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SearchItemPojo").append(')')
    }

    public override fun fromJson(reader: JsonReader): SearchItemPojo {
        var id: Int? = null
        var type: String? = null
        var title: String? = null
        var image: ImagePojo? = null
        var categories: List<CategoryPojo>? = null
        var targetAgeSevenTen: Boolean? = null
        var targetAgeThreeSix: Boolean? = null
        // Bits 5 and 6 stand for the sixth and seventh constructor parameters, targetAgeSevenTen
        // and targetAgeThreeSix, and are cleared when those keys are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // unexpectedNull takes the property name and the JSON key, so the error names
                // both.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                        reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // The image key may be null or absent; both leave image null.
                3 -> image = nullableImagePojoAdapter.fromJson(reader)
                // An explicit null breadcrumbs fails here, while a missing key is caught after the
                // loop.
                4 -> categories = listOfCategoryPojoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("categories", "breadcrumbs", reader)
                // Reading the key clears its bit even when the value is null, so an explicit null
                // counts as supplied.
                5 -> {
                    targetAgeSevenTen = nullableBooleanAdapter.fromJson(reader)
                    // $mask is inverted
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    targetAgeThreeSix = nullableBooleanAdapter.fromJson(reader)
                    // $mask is inverted
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 5 and 6 cleared is 0xffffff9f (-97). Only target_age_seven_ten present
        // gives 0xffffffdf, bit 6 stays set, and the fallback branch runs.
        if (mask0 == 0xffffff9f.toInt()) {
            // Every defaulted property was read, so the primary constructor can be used
            return SearchItemPojo(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                image = image,
                categories = categories ?: throw Util.missingProperty("categories", "breadcrumbs",
                        reader),
                targetAgeSevenTen = targetAgeSevenTen,
                targetAgeThreeSix = targetAgeThreeSix
            )
        } else {
            // Fall back to the synthetic constructor that fills in defaults per mask bit
            val localConstructor: Constructor<SearchItemPojo> = this.constructorRef
                    ?: SearchItemPojo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, ImagePojo::class.java, List::class.java,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Required fields are checked again here, so a missing key throws before the
            // reflective call; a set bit makes the constructor use the default for that flag.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "_id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                image,
                categories ?: throw Util.missingProperty("categories", "breadcrumbs", reader),
                targetAgeSevenTen,
                targetAgeThreeSix,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SearchItemPojo?) {
        // Null values are rejected; nullSafe is the way to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both age flags are written even when null, so the output always carries all seven keys.
        writer.beginObject()
        writer.name("_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image")
        nullableImagePojoAdapter.toJson(writer, value_.image)
        writer.name("breadcrumbs")
        listOfCategoryPojoAdapter.toJson(writer, value_.categories)
        writer.name("target_age_seven_ten")
        nullableBooleanAdapter.toJson(writer, value_.targetAgeSevenTen)
        writer.name("target_age_three_six")
        nullableBooleanAdapter.toJson(writer, value_.targetAgeThreeSix)
        writer.endObject()
    }
}
