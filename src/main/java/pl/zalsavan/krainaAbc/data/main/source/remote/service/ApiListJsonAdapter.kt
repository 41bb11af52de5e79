/*
 * Converts ApiList JSON objects to and from Kotlin with Moshi, for a single element type T. The
 * constructor builds a list adapter for T and a nullable Long adapter once, and every read and
 * write reuses them. fromJson reads keys in any order, skips unknown ones, and records in a bit
 * mask whether total_count was seen. That mask decides between the plain constructor and a
 * reflective one that lets Kotlin fill in the default count. toJson writes both keys in a fixed
 * order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ApiListJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiList<T>>() {
	init {
		// Moshi passes the type arguments of the requested ApiList type, and exactly one is needed
		// because types[0] becomes the element type of items.
		require(types.size == 1) {
			"TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
		}
	}

	private val options: JsonReader.Options = JsonReader.Options.of("items", "total_count")

	private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
		moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "items")

	private val nullableLongAdapter: JsonAdapter<Long?> =
		moshi.adapter(Long::class.javaObjectType, emptySet(), "totalCount")

	@Volatile
	private var constructorRef: Constructor<ApiList<T>>? = null

	override fun toString(): String = buildString(29) {
		append("GeneratedJsonAdapter(").append("ApiList").append(')')
	}

	override fun fromJson(reader: JsonReader): ApiList<T> {
		var items: List<T>? = null
		var totalCount: Long? = null
		// Every bit set means each defaulted parameter is still unset; bit 1 (value 2) stands for
		// totalCount, the second constructor parameter.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// A JSON null for items fails at once, while a missing items key fails only
					// after the whole object has been read.
					items =
						listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
				}

				1 -> {
					totalCount = nullableLongAdapter.fromJson(reader)
					// The bit is cleared even when the value is JSON null, so an explicit null
					// stays null instead of being replaced by the item count.
					mask0 = mask0 and 0xfffffffd.toInt()
				}
			}
		}
		reader.endObject()
		// Example: {"items":[a,b],"total_count":5} clears bit 1, so mask0 is -3 (0xfffffffd) and
		// the plain constructor is called with a count of 5.
		if (mask0 == 0xfffffffd.toInt()) {
			return ApiList(
				items =
					items ?: throw Util.missingProperty("items", "items", reader),
				totalCount = totalCount
			)
		} else {
			// Without total_count, mask0 stays -1, and this constructor, which takes the mask and
			// a marker, makes Kotlin compute the default, so [a,b] gives a count of 2. The
			// constructor lookup is cached in constructorRef after its first use.
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<ApiList<T>> = this.constructorRef ?:
			(ApiList::class.java.getDeclaredConstructor(List::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ApiList<T>>)
					.also { this.constructorRef = it }
			return localConstructor.newInstance(
				items ?: throw Util.missingProperty("items", "items", reader),
				totalCount,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ApiList<T>?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("items")
		listOfTNullableAnyAdapter.toJson(writer, value_.items)
		writer.name("total_count")
		nullableLongAdapter.toJson(writer, value_.totalCount)
		writer.endObject()
	}
}
