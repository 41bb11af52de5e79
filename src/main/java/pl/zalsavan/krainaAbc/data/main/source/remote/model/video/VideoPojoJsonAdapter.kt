/*
 * Reads and writes VideoPojo as JSON by hand, using Moshi's streaming reader and writer instead of
 * reflection. fromJson matches each key against a fixed name table, hands the value to a per-type
 * adapter and collects it in a local variable. While reading, it tracks which defaulted parameters
 * were present in a bit mask. At the end it calls the plain constructor if every defaulted key was
 * seen, and otherwise a constructor that fills in defaults from the mask. toJson writes every
 * property back under the same keys in the same order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.VideoDataPojo
import pl.zalsavan.stream.data.model.ImagePojo
import pl.zalsavan.stream.data.model.StationPojo

/**
 * The child adapters are built once from the given Moshi instance and reused across calls, so
 * lookups happen at construction, not per read.
 */
class VideoPojoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoPojo>() {
    /**
     * selectName returns the position of a key in this list, and fromJson's when branches and mask
     * bits depend on that position. Adding or moving a key means updating both, and keeping the
     * order matching the constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "type", "title", "lead",
            "duration", "url", "website_id", "breadcrumbs", "video_data", "image", "subtitle",
            "date_start", "date_end", "station_code", "description", "description_long", "program",
            "station", "record_id", "url_canonical", "akpa_attributes", "episode_number",
            "season_number", "plrating", "distribution_model", "target_age_seven_ten",
            "target_age_three_six")

    /**
     * Non-null Int adapter for the required _id; fromJson still checks its result and throws when
     * the value comes back null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One nullable String adapter is shared by every String field, whatever key it is read under.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can be held, unlike the primitive
     * adapter used for id.
     */
    private val optionalIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "durationMinutes")

    /**
     * Builds the List<CategoryPojo> type at runtime, because generic element types are not
     * available from a class literal.
     */
    private val categoriesAdapter: JsonAdapter<List<CategoryPojo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CategoryPojo::class.java),
            emptySet(), "categories")

    private val videoDataAdapter: JsonAdapter<VideoDataPojo> = moshi.adapter(VideoDataPojo::class.java, emptySet(),
            "videoData")


    private val imageAdapter: JsonAdapter<ImagePojo?> = moshi.adapter(ImagePojo::class.java, emptySet(),
            "image")

    /**
     * Boxed Long so date_start and date_end can be null.
     */
    private val optionalLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "dateStart")

    private val programAdapter: JsonAdapter<ProgramPojo?> = moshi.adapter(ProgramPojo::class.java, emptySet(),
            "program")


    private val stationAdapter: JsonAdapter<StationPojo?> = moshi.adapter(StationPojo::class.java, emptySet(),
            "station")

    private val akpaAttributesAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "akpaAttributes")


    /**
     * Boxed Boolean, shared by both age flags, so each flag can stay null when absent or null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "targetAgeSevenTen")


    /**
     * Holds the defaults constructor after the first lookup so later reads skip reflection.
     * Volatile makes a stored value visible to other threads; two threads racing may both look it
     * up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoPojo>? = null

    /**
     * The capacity 31 is the exact length of GeneratedJsonAdapter(VideoPojo): 21 + 9 + 1
     * characters.
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("VideoPojo").append(')')
    }

    /**
     * Every property starts as a null local so missing keys can be told apart. If a key repeats,
     * the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): VideoPojo {
        var id: Int? = null
        var type: String? = null
        var title: String? = null
        var lead: String? = null
        var durationMinutes: Int? = null
        var url: String? = null
        var parentWebsiteId: Int? = null
        var categories: List<CategoryPojo>? = null
        var videoData: VideoDataPojo? = null
        var image: ImagePojo? = null
        var subtitle: String? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        var stationCode: String? = null
        var description: String? = null
        var descriptionLong: String? = null
        var program: ProgramPojo? = null
        var station: StationPojo? = null
        var recordId: String? = null
        var urlCanonical: String? = null
        var akpaAttributes: List<String>? = null
        var episodeNumber: String? = null
        var seasonNumber: String? = null
        var plrating: String? = null
        var distributionModel: String? = null
        var targetAgeSevenTen: Boolean? = null
        var targetAgeThreeSix: Boolean? = null

        // Starts with all 32 bits set. Bit n stands for constructor parameter n, and a bit is
        // cleared only for a defaulted parameter whose key was found. Bits still set later mean
        // use the Kotlin default.
        var mask0 = -1

        // The value must be a JSON object; the reader throws on any other token here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for _id fails at once with unexpectedNull. A missing _id is
                // only caught after the loop, where missingProperty is thrown.
                0 -> {
                    // id (Int)               //
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                1 -> { // type               //
                    type = stringAdapter.fromJson(reader)
                }
                2 -> { // title               //
                    title = stringAdapter.fromJson(reader)
                }
                3 -> { // lead               //
                    lead = stringAdapter.fromJson(reader)
                }
                4 -> { // durationMinutes         //
                    durationMinutes = optionalIntAdapter.fromJson(reader)
                }
                5 -> { // url                //
                    url = stringAdapter.fromJson(reader)
                }
                6 -> { // parentWebsiteId        //
                    // website_id is parameter 6, so bit 6 is cleared. It is cleared even if the
                    // value is null, because the key was present and null must then be used rather
                    // than the default.
                    mask0 = mask0 and (1 shl 6).inv()
                    parentWebsiteId = optionalIntAdapter.fromJson(reader)
                }
                7 -> { // categories           //
                    mask0 = mask0 and (1 shl 7).inv()
                    categories = categoriesAdapter.fromJson(reader)
                }
                8 -> { // videoData               //
                    // video_data is required, so an explicit null fails here and a missing key
                    // fails when the object is built.
                    videoData = videoDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoData", "video_data", reader)
                }
                9 -> { // image                //
                    mask0 = mask0 and (1 shl 9).inv()
                    image = imageAdapter.fromJson(reader)
                }
                10 -> { // subtitle             //
                    subtitle = stringAdapter.fromJson(reader)
                }
                11 -> { // dateStart             //
                    dateStart = optionalLongAdapter.fromJson(reader)
                }
                12 -> { // dateEnd               //
                    dateEnd = optionalLongAdapter.fromJson(reader)
                }
                13 -> { // stationCode           //
                    stationCode = stringAdapter.fromJson(reader)
                }
                14 -> { // description           //
                    description = stringAdapter.fromJson(reader)
                }
                15 -> { // descriptionLong       //
                    descriptionLong = stringAdapter.fromJson(reader)
                }
                16 -> { // program              //
                    program = programAdapter.fromJson(reader)
                }
                17 -> { // station              //
                    station = stationAdapter.fromJson(reader)
                }
                18 -> { // recordId             //
                    recordId = stringAdapter.fromJson(reader)
                }
                19 -> { // urlCanonical         //
                    urlCanonical = stringAdapter.fromJson(reader)
                }
                20 -> {  // akpaAttributes       //
                    akpaAttributes = akpaAttributesAdapter.fromJson(reader)
                }
                21 -> { // episodeNumber        //
                    episodeNumber = stringAdapter.fromJson(reader)
                }
                22 -> { // seasonNumber         //
                    seasonNumber = stringAdapter.fromJson(reader)
                }
                23 -> {
                    plrating = stringAdapter.fromJson(reader)
                }
                24 -> {
                    distributionModel = stringAdapter.fromJson(reader)
                }
                25 -> {
                    targetAgeSevenTen = booleanAdapter.fromJson(reader)
                    // Here the bit is cleared after reading rather than before, which matters only
                    // if the read throws; then the whole parse fails anyway.
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    targetAgeThreeSix = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The constant is -1 with bits 6, 7, 9, 25 and 26 cleared: 0x2C0 taken from the low bits
        // gives FD3F, and 0x06000000 from the high bits gives F9FF. It matches only when
        // website_id, breadcrumbs, image and both age keys all appeared. Any other mask means at
        // least one default must be applied, which needs the other branch.
        return if (mask0 == 0xf9fffd3f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
                @Suppress("UNCHECKED_CAST")
            VideoPojo(
                    id = id ?: throw Util.missingProperty("id", "_id", reader),
                    type = type,
                    title = title,
                    lead = lead,
                    durationMinutes = durationMinutes,
                    url = url,
                    parentWebsiteId = parentWebsiteId,
                    categories = categories,
                    videoData = videoData
                            ?: throw Util.missingProperty("videoData", "video_data", reader),
                    image = image,
                    subtitle = subtitle,
                    dateStart = dateStart,
                    dateEnd = dateEnd,
                    stationCode = stationCode,
                    description = description,
                    descriptionLong = descriptionLong,
                    program = program,
                    station = station,
                    recordId = recordId,
                    urlCanonical = urlCanonical,
                    akpaAttributes = akpaAttributes,
                    episodeNumber = episodeNumber,
                    seasonNumber = seasonNumber,
                    plrating = plrating,
                    distributionModel = distributionModel,
                    targetAgeSevenTen = targetAgeSevenTen,
                    targetAgeThreeSix = targetAgeThreeSix
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which then invokes the
            // default primary constructor
            val localConstructor = this.constructorRef ?: VideoPojo::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    VideoDataPojo::class.java,
                    ImagePojo::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ProgramPojo::class.java,
                    StationPojo::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the constructor which defaulted parameters to replace; the final null
            // fills the marker parameter. All five defaults are null, so absent keys end up null
            // on either path.
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "_id", reader),
                    type,
                    title,
                    lead,
                    durationMinutes,
                    url,
                    parentWebsiteId,
                    categories,
                    videoData ?: throw Util.missingProperty("videoData", "video_data", reader),
                    image,
                    subtitle,
                    dateStart,
                    dateEnd,
                    stationCode,
                    description,
                    descriptionLong,
                    program,
                    station,
                    recordId,
                    urlCanonical,
                    akpaAttributes,
                    episodeNumber,
                    seasonNumber,
                    plrating,
                    distributionModel,
                    targetAgeSevenTen,
                    targetAgeThreeSix,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers who need nulls wrap this adapter
     * with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: VideoPojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order and with the same names as the options table, so
        // output from toJson reads back through fromJson to equal values.
        writer.name("_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("lead")
        stringAdapter.toJson(writer, value_.lead)
        writer.name("duration")
        optionalIntAdapter.toJson(writer, value_.durationMinutes)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("website_id")
        optionalIntAdapter.toJson(writer, value_.parentWebsiteId)
        writer.name("breadcrumbs")
        categoriesAdapter.toJson(writer, value_.categories)
        writer.name("video_data")
        videoDataAdapter.toJson(writer, value_.videoData)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("date_start")
        optionalLongAdapter.toJson(writer, value_.dateStart)
        writer.name("date_end")
        optionalLongAdapter.toJson(writer, value_.dateEnd)
        writer.name("station_code")
        stringAdapter.toJson(writer, value_.stationCode)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("description_long")
        stringAdapter.toJson(writer, value_.descriptionLong)
        writer.name("program")
        programAdapter.toJson(writer, value_.program)
        writer.name("station")
        stationAdapter.toJson(writer, value_.station)
        writer.name("record_id")
        stringAdapter.toJson(writer, value_.recordId)
        writer.name("url_canonical")
        stringAdapter.toJson(writer, value_.urlCanonical)
        writer.name("akpa_attributes")
        akpaAttributesAdapter.toJson(writer, value_.akpaAttributes)
        writer.name("episode_number")
        stringAdapter.toJson(writer, value_.episodeNumber)
        writer.name("season_number")
        stringAdapter.toJson(writer, value_.seasonNumber)
        writer.name("plrating")
        stringAdapter.toJson(writer, value_.plrating)
        writer.name("distribution_model")
        stringAdapter.toJson(writer, value_.distributionModel)
        writer.name("target_age_seven_ten")
        booleanAdapter.toJson(writer, value_.targetAgeSevenTen)
        writer.name("target_age_three_six")
        booleanAdapter.toJson(writer, value_.targetAgeThreeSix)
        writer.endObject()
    }
}
