/*
 * Converts between JSON objects and StreamSourceDataPojo using Moshi, mapping fourteen JSON keys
 * onto the constructor arguments. The constructor gets one delegate adapter per value type from
 * the given Moshi instance. fromJson reads keys in any order into local variables through those
 * delegates, then checks the required values before building the object. toJson writes every
 * property back in a fixed order. Required and optional fields differ only in which delegate reads
 * them and in whether a null or missing value raises an error.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.StreamDataFormatPojo

/**
 * All fields are fixed at construction, and reading and writing keep their working values in local
 * variables only.
 */
class StreamSourceDataPojoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamSourceDataPojo>() {

    /**
     * The position of each key here is the index that selectName returns in fromJson, so adding or
     * reordering a key means renumbering the when branches; the JSON keys ads_enabled,
     * distribution_model and formats differ from their property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoId", "adaptive",
            "ads_enabled", "countryIsDefault", "distribution_model", "duration", "formats", "live",
            "timeShift", "mimeType", "status", "title", "url", "userIp")

    /**
     * Shared by videoId, mimeType, status and url, whose null results are rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "videoId")

    /**
     * Primitive boolean lookup, used for the four required flags adaptive, ads_enabled,
     * countryIsDefault and live.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "adaptive")

    /**
     * Serves distribution_model, title and userIp, which stay null when they are absent or null in
     * the JSON.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "distributionModel")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "duration")

    /**
     * Reads formats as a List of StreamDataFormatPojo, with the parameterized type built from List
     * and the element class; a null or absent list is passed on as null.
     */
    private val nullableListOfStreamDataFormatPojoAdapter: JsonAdapter<List<StreamDataFormatPojo>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            StreamDataFormatPojo::class.java), emptySet(), "streamDataFormatPojos")

    /**
     * Boxed Boolean lookup, so timeShift may be null, unlike the other flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.java, emptySet(), "timeShift")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StreamSourceDataPojo").append(')')
    }

    /**
     * Each key fills its local variable, and a repeated key overwrites the earlier value. An
     * explicit null for a required key fails at once with unexpectedNull, while a key that never
     * appears is found only after the object ends; for example, an object holding only videoId
     * fails at the adaptive check with missingProperty.
     */
    override fun fromJson(reader: JsonReader): StreamSourceDataPojo {
        var videoId: String? = null
        var adaptive: Boolean? = null
        var adsEnabled: Boolean? = null
        var countryIsDefault: Boolean? = null
        var distributionModel: String? = null
        var duration: Long? = null
        var streamDataFormatPojos: List<StreamDataFormatPojo>? = null
        var live: Boolean? = null
        var timeShift: Boolean? = null
        var mimeType: String? = null
        var status: String? = null
        var title: String? = null
        var url: String? = null
        var userIp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the key against options and returns its index, or -1 when the key
            // is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    videoId = stringAdapter.fromJson(reader)
                    if (videoId == null) {
                        throw Util.unexpectedNull("videoId", "videoId", reader)
                    }
                }
                1 -> {
                    adaptive = booleanAdapter.fromJson(reader)
                    if (adaptive == null) {
                        throw Util.unexpectedNull("adaptive", "adaptive", reader)
                    }
                }
                2 -> {
                    adsEnabled = booleanAdapter.fromJson(reader)
                    if (adsEnabled == null) {
                        throw Util.unexpectedNull("adsEnabled", "ads_enabled", reader)
                    }
                }
                3 -> {
                    countryIsDefault = booleanAdapter.fromJson(reader)
                    if (countryIsDefault == null) {
                        throw Util.unexpectedNull("countryIsDefault", "countryIsDefault", reader)
                    }
                }
                // Optional branches keep whatever the delegate returns, null included, with no
                // check.
                4 -> distributionModel = nullableStringAdapter.fromJson(reader)
                5 -> {
                    duration = longAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                6 -> streamDataFormatPojos =
                        nullableListOfStreamDataFormatPojoAdapter.fromJson(reader)
                7 -> {
                    live = booleanAdapter.fromJson(reader)
                    if (live == null) {
                        throw Util.unexpectedNull("live", "live", reader)
                    }
                }
                8 -> timeShift = nullableBooleanAdapter.fromJson(reader)
                9 -> {
                    mimeType = stringAdapter.fromJson(reader)
                    if (mimeType == null) {
                        throw Util.unexpectedNull("mimeType", "mimeType", reader)
                    }
                }
                10 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                11 -> title = nullableStringAdapter.fromJson(reader)
                12 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                13 -> userIp = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unlisted keys are dropped together with their values, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in this order, so when several are absent, only the first
        // one in this sequence is reported.
        if (videoId == null) {
            throw Util.missingProperty("videoId", "videoId", reader)
        }

        if (adaptive == null) {
            throw Util.missingProperty("adaptive", "adaptive", reader)
        }

        if (adsEnabled == null) {
            throw Util.missingProperty("adsEnabled", "ads_enabled", reader)
        }

        if (countryIsDefault == null) {
            throw Util.missingProperty("countryIsDefault", "countryIsDefault", reader)
        }

        if (duration == null) {
            throw Util.missingProperty("duration", "duration", reader)
        }

        if (live == null) {
            throw Util.missingProperty("live", "live", reader)
        }

        if (mimeType == null) {
            throw Util.missingProperty("mimeType", "mimeType", reader)
        }

        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }

        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }

        // By this point every required local is non-null through smart casts, while the optional
        // ones may still be null.
        return StreamSourceDataPojo(videoId,
                adaptive,
                adsEnabled,
                countryIsDefault,
                distributionModel,
                duration,
                streamDataFormatPojos,
                live,
                timeShift,
                mimeType,
                status,
                title,
                url,
                userIp)
    }

    /**
     * Writes all fourteen keys, optional ones included, in the same order as options; whether null
     * optional values appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: StreamSourceDataPojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoId")
        stringAdapter.toJson(writer, value_.videoId)
        writer.name("adaptive")
        booleanAdapter.toJson(writer, value_.adaptive)
        writer.name("ads_enabled")
        booleanAdapter.toJson(writer, value_.adsEnabled)
        writer.name("countryIsDefault")
        booleanAdapter.toJson(writer, value_.countryIsDefault)
        writer.name("distribution_model")
        nullableStringAdapter.toJson(writer, value_.distributionModel)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("formats")
        nullableListOfStreamDataFormatPojoAdapter.toJson(writer, value_.streamDataFormatPojos)
        writer.name("live")
        booleanAdapter.toJson(writer, value_.live)
        writer.name("timeShift")
        nullableBooleanAdapter.toJson(writer, value_.timeShift)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value_.mimeType)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("userIp")
        nullableStringAdapter.toJson(writer, value_.userIp)
        writer.endObject()
    }
}
