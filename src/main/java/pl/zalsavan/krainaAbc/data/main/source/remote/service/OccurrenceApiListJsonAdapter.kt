/*
 * Reads and writes OccurrenceApiList JSON with Moshi. Three adapters, for the occurrence list, a
 * primitive Long and a nullable ShowMorePojo, are created once per instance and reused on every
 * call. fromJson walks the object's keys, skips unknown ones, and tracks in mask0 whether
 * total_count was present. That mask then selects either the direct constructor or a cached
 * reflective constructor that applies the default count. toJson writes all three keys in a fixed
 * order and rejects a null value.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OccurrenceApiListJsonAdapter(moshi: Moshi) : JsonAdapter<OccurrenceApiList>() {
	private val options: JsonReader.Options = JsonReader.Options.of("items", "total_count", "show_more")

	private val listOfOccurrencePojoAdapter: JsonAdapter<List<OccurrencePojo>> =
		moshi.adapter(Types.newParameterizedType(List::class.java, OccurrencePojo::class.java), emptySet(),
	"items")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
	"totalCount")

	private val nullableShowMorePojoAdapter: JsonAdapter<ShowMorePojo?> =
		moshi.adapter(ShowMorePojo::class.java, emptySet(), "showMore")

	@Volatile
	private var constructorRef: Constructor<OccurrenceApiList>? = null

	override fun toString(): String = buildString(39) {
		append("GeneratedJsonAdapter(").append("OccurrenceApiList").append(')')
	}

	override fun fromJson(reader: JsonReader): OccurrenceApiList {
		var items: List<OccurrencePojo>? = null
		// 0L is only a placeholder: when total_count is missing, the mask routes the call to the
		// defaulting constructor, which ignores this value.
		var totalCount: Long = 0L
		var showMore: ShowMorePojo? = null
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// An explicit null for items fails here, and an absent items key is caught
					// later by missingProperty.
					items = listOfOccurrencePojoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
							reader)
				}

				1 -> {
					// Unlike ApiList, the count here is non-nullable, so "total_count": null
					// throws instead of falling back to the item count.
					totalCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "total_count",
							reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}

				2 -> {
					// show_more has no default, so an absent key and a JSON null both leave it
					// null.
					showMore = nullableShowMorePojoAdapter.fromJson(reader)
				}
			}
		}
		reader.endObject()
		// Example: when total_count is present, mask0 goes from -1 to -3, which equals 0xfffffffd.
		if (mask0 == 0xfffffffd.toInt()) {
			// All parameters use their primitive type default, so we can bypass using the constructor
			@Suppress("UNCHECKED_CAST")
			return OccurrenceApiList(
				items = items ?: throw Util.missingProperty("items", "items", reader),
				totalCount = totalCount,
				showMore = showMore) as OccurrenceApiList
		} else {
			// Otherwise mask0 is still -1, and its bit 1 tells the Kotlin default constructor to
			// compute totalCount from items, so 3 items give 3. The trailing null fills the marker
			// parameter.
			@Suppress("RemoveRedundantCallsOfConversionMethods")
			val localConstructor: Constructor<OccurrenceApiList> = this.constructorRef ?:
			OccurrenceApiList::class.java.getDeclaredConstructor(List::class.java, Long::class.javaPrimitiveType,
					ShowMorePojo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
					.also { this.constructorRef = it }
			return localConstructor.newInstance(
				items ?: throw Util.missingProperty("items", "items", reader),
				totalCount,
				showMore,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: OccurrenceApiList?) {
		// Callers that need to write null must wrap this adapter with nullSafe(), which handles
		// null before this method runs.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("items")
		listOfOccurrencePojoAdapter.toJson(writer, value_.items)
		writer.name("total_count")
		longAdapter.toJson(writer, value_.totalCount)
		writer.name("show_more")
		nullableShowMorePojoAdapter.toJson(writer, value_.showMore)
		writer.endObject()
	}
}
