/*
 * Converts AddUpdateProfileRequestBody to and from a JSON object with thirteen optional keys,
 * sharing four typed adapters across fields of the same type. fromJson records each key it reads
 * by clearing one bit of mask0. When all thirteen keys were seen, it calls the primary constructor
 * directly. Otherwise it calls the Kotlin default-argument constructor through reflection and
 * passes the mask, so absent parameters take their declared defaults. toJson writes every field
 * under the same key names.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AddUpdateProfileRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddUpdateProfileRequestBody>() {
  /**
   * The index in this list is both the when branch taken and the mask0 bit cleared: id is 0 and
   * bit 0, set_pin is 12 and bit 12. Reordering the list breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "age", "audio_description",
      "avatar", "name", "pin", "play_from", "play_to", "sign_language", "sound_prompts",
      "subtitles_auto", "time_limit", "set_pin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The boxed javaObjectType lookup gives an adapter that reads and writes JSON null, as these
   * nullable fields need.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "audioDescription")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "avatarId")

  @Volatile
  private var constructorRef: Constructor<AddUpdateProfileRequestBody>? = null

  /**
   * Capacity 49 is the exact result length: a 21-character prefix, a 27-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AddUpdateProfileRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): AddUpdateProfileRequestBody {
    var id: String? = null
    var age: Int? = null
    var audioDescription: Boolean? = null
    var avatarId: Long? = null
    var name: String? = null
    var pin: Long? = null
    var playFrom: String? = null
    var playTo: String? = null
    var signLanguage: Boolean? = null
    var soundPrompts: Boolean? = null
    var subtitlesAuto: Boolean? = null
    var timeLimit: Int? = null
    var setPin: Boolean? = null
    // All bits start set. Each key read clears its own bit, so a bit still set after the loop
    // marks a parameter that was absent and should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        1 -> {
            age = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        2 -> {
            audioDescription = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
        3 -> {
            avatarId = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
          }
        4 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }
        5 -> {
            pin = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
        6 -> {
            playFrom = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
        7 -> {
            playTo = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
          }
        8 -> {
            signLanguage = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffeff.toInt()
          }
        9 -> {
            soundPrompts = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffdff.toInt()
          }
        10 -> {
            subtitlesAuto = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffbff.toInt()
          }
        11 -> {
            timeLimit = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
          }
        12 -> {
            setPin = nullableBooleanAdapter.fromJson(reader)
            // The bit is cleared even for "set_pin": null, so an explicit null keeps setPin null
            // instead of deriving it from pin.
            mask0 = mask0 and 0xffffefff.toInt()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // 0xffffe000 has only bits 13 to 31 set, the state after all 13 keys were read. In that case
    // every parameter has a JSON value and no defaults are needed.
    if (mask0 == 0xffffe000.toInt()) {
      return AddUpdateProfileRequestBody(
          id = id,
          age = age,
          audioDescription = audioDescription,
          avatarId = avatarId,
          name = name,
          pin = pin,
          playFrom = playFrom,
          playTo = playTo,
          signLanguage = signLanguage,
          soundPrompts = soundPrompts,
          subtitlesAuto = subtitlesAuto,
          timeLimit = timeLimit,
          setPin = setPin
      )
    }

    // For example, a body with only name and pin leaves bits 0-3 and 6-12 set, so this path runs
    // and setPin is computed as pin != null.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      // The synthetic constructor takes the 13 boxed parameters, an Int mask and a
      // DefaultConstructorMarker. These types must match the data class exactly, or the lookup
      // throws NoSuchMethodException.
      localConstructorRef =
          AddUpdateProfileRequestBody::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Long::class.javaObjectType,
          String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    }
    // Each parameter whose bit is still set in mask0 is replaced by its declared default, so the
    // null passed for it is ignored. The trailing marker argument is always null.
    return localConstructorRef.newInstance(
        /* id = */
        id,
        /* age = */
        age,
        /* audioDescription = */
        audioDescription,
        /* avatarId = */
        avatarId,
        /* name = */
        name,
        /* pin = */
        pin,
        /* playFrom = */
        playFrom,
        /* playTo = */
        playTo,
        /* signLanguage = */
        signLanguage,
        /* soundPrompts = */
        soundPrompts,
        /* subtitlesAuto = */
        subtitlesAuto,
        /* timeLimit = */
        timeLimit,
        /* setPin = */
        setPin,
        /* mask0 = */
        mask0,
        /* DefaultConstructorMarker = */
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddUpdateProfileRequestBody?) {
    // A null body is refused; callers that need nullable values wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is named even when its field is null. Whether the null pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.name("audio_description")
    nullableBooleanAdapter.toJson(writer, value_.audioDescription)
    writer.name("avatar")
    nullableLongAdapter.toJson(writer, value_.avatarId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("pin")
    nullableLongAdapter.toJson(writer, value_.pin)
    writer.name("play_from")
    nullableStringAdapter.toJson(writer, value_.playFrom)
    writer.name("play_to")
    nullableStringAdapter.toJson(writer, value_.playTo)
    writer.name("sign_language")
    nullableBooleanAdapter.toJson(writer, value_.signLanguage)
    writer.name("sound_prompts")
    nullableBooleanAdapter.toJson(writer, value_.soundPrompts)
    writer.name("subtitles_auto")
    nullableBooleanAdapter.toJson(writer, value_.subtitlesAuto)
    writer.name("time_limit")
    nullableIntAdapter.toJson(writer, value_.timeLimit)
    writer.name("set_pin")
    nullableBooleanAdapter.toJson(writer, value_.setPin)
    writer.endObject()
  }
}
