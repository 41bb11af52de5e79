/*
 * Converts ProfilePojo to and from JSON in the form of a Moshi generated adapter. fromJson walks
 * the object's keys, matches each against options by index, and hands each value to a per-type
 * adapter built once in the constructor. It records in mask1 which defaulted properties appeared.
 * When all of them did, the primary constructor is called. Otherwise the synthetic defaults
 * constructor is looked up reflectively, cached in constructorRef, and passed the mask, so absent
 * properties take their Kotlin defaults. toJson emits every property under its JSON key in a fixed
 * order.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import pl.zalsavan.stream.data.model.AvatarPojo
import java.lang.reflect.Constructor

class ProfilePojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfilePojo>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson and the
   * mask bit numbers depend on this exact order. Adding or moving a key means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "age", "avatar",
      "dysfunction", "game_restriction", "sound_prompts", "has_pin", "favorites", "used_time",
      "remaining_time", "play_from", "play_to")

  /**
   * This adapter is shared by the two required string fields, id and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "age")

  private val nullableAvatarPojoAdapter: JsonAdapter<AvatarPojo?> =
      moshi.adapter(AvatarPojo::class.java, emptySet(), "avatar")

  private val nullableDysfunctionAdapter: JsonAdapter<Dysfunction?> =
      moshi.adapter(Dysfunction::class.java, emptySet(), "dysfunction")

  private val nullableTimeRestrictionsPojoAdapter: JsonAdapter<TimeRestrictionsPojo?> =
      moshi.adapter(TimeRestrictionsPojo::class.java, emptySet(), "timeRestrictions")

  /**
   * This adapter is shared by soundPrompts and hasPin, the two required flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "soundPrompts")

  /**
   * The element type is boxed Integer because a generic List cannot hold a primitive int.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "favorites")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "usedTime")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "remainingTime")

  /**
   * This adapter is shared by both play-window override strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "overridenPlayFrom")

  @Volatile
  private var constructorRef: Constructor<ProfilePojo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProfilePojo").append(')')
  }

  override fun fromJson(reader: JsonReader): ProfilePojo? {
    var id: String? = null
    var name: String? = null
    var age: Int? = null
    var avatar: AvatarPojo? = null
    var dysfunction: Dysfunction? = null
    var timeRestrictions: TimeRestrictionsPojo? = null
    var soundPrompts: Boolean? = null
    var hasPin: Boolean? = null
    var favorites: List<Int>? = null
    var usedTime: Long? = null
    var remainingTime: Int? = null
    var overridenPlayFrom: String? = null
    var overridenPlayTo: String? = null
    // Every bit starts set. Each defaulted property that is read clears the bit at its constructor
    // parameter index, so any bit still set tells the defaults constructor to apply that
    // parameter's default.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field throws right away instead of waiting for the
        // missing-property check.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> age = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("age", "age", reader)
        // An explicit null here still clears the bit, so the null that was read is used instead of
        // the default.
        3 -> {
          avatar = nullableAvatarPojoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        4 -> {
          dysfunction = nullableDysfunctionAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        5 -> {
          timeRestrictions = nullableTimeRestrictionsPojoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 5).inv()
        }
        // The flags have no default and therefore no mask bit; an absent flag is caught after the
        // loop.
        6 -> soundPrompts = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("soundPrompts", "sound_prompts", reader)
        7 -> hasPin = booleanAdapter.fromJson(reader)
        ?: throw Util.unexpectedNull("hasPin", "has_pin", reader)
        8 -> {
          favorites = nullableListOfIntAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 8).inv()
        }
        9 -> {
          usedTime = nullableLongAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 9).inv()
        }
        10 -> {
          remainingTime = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 10).inv()
        }
        11 -> {
          overridenPlayFrom = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 11).inv()
        }
        12 -> {
          overridenPlayTo = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 12).inv()
        }
      }
    }
    reader.endObject()
    // Bits 3, 4, 5 and 8 through 12 sum to 7992, so -1 with all of them cleared is -7993. A
    // payload missing only favorites leaves bit 8 set, giving -7737, which takes the reflective
    // path.
    @Suppress("DEPRECATION")
    return if (mask1 == -7993) {
        // All parameters with defaults are set, invoke the constructor directly
        ProfilePojo(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            age = age ?: throw Util.missingProperty("age", "age", reader),
            avatar = avatar,
            dysfunction = dysfunction,
            timeRestrictions = timeRestrictions,
            soundPrompts = soundPrompts ?: throw Util.missingProperty("soundPrompts",
                "sound_prompts", reader),
            hasPin = hasPin ?: throw Util.missingProperty("hasPin", "has_pin", reader),
            favorites = favorites,
            usedTime = usedTime,
            remainingTime = remainingTime,
            overridenPlayFrom = overridenPlayFrom,
            overridenPlayTo = overridenPlayTo
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor (which includes DefaultConstructorMarker)
        val localConstructor: Constructor<ProfilePojo> = this.constructorRef
                ?: ProfilePojo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, AvatarPojo::class.java,
                    Dysfunction::class.java, TimeRestrictionsPojo::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, List::class.java, Long::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments follow the declaration order, followed by the mask and a null marker. Required
        // fields still throw missingProperty here when absent, because the defaults constructor
        // cannot supply them.
        localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            age ?: throw Util.missingProperty("age", "age", reader),
            avatar,
            dysfunction,
            timeRestrictions,
            soundPrompts ?: throw Util.missingProperty("soundPrompts", "sound_prompts", reader),
            hasPin ?: throw Util.missingProperty("hasPin", "has_pin", reader),
            favorites,
            usedTime,
            remainingTime,
            overridenPlayFrom,
            overridenPlayTo,
            mask1, // Primitive int mask
            null // DefaultConstructorMarker
        )
    }
  }

  /**
   * Keys are written in the same order as options. Nullable properties go through their nullable
   * adapters, so whether null values appear in the output is left to the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: ProfilePojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("age")
    intAdapter.toJson(writer, value_.age)
    writer.name("avatar")
    nullableAvatarPojoAdapter.toJson(writer, value_.avatar)
    writer.name("dysfunction")
    nullableDysfunctionAdapter.toJson(writer, value_.dysfunction)
    writer.name("game_restriction")
    nullableTimeRestrictionsPojoAdapter.toJson(writer, value_.timeRestrictions)
    writer.name("sound_prompts")
    booleanAdapter.toJson(writer, value_.soundPrompts)
    writer.name("has_pin")
    booleanAdapter.toJson(writer, value_.hasPin)
    writer.name("favorites")
    nullableListOfIntAdapter.toJson(writer, value_.favorites)
    writer.name("used_time")
    nullableLongAdapter.toJson(writer, value_.usedTime)
    writer.name("remaining_time")
    nullableIntAdapter.toJson(writer, value_.remainingTime)
    writer.name("play_from")
    nullableStringAdapter.toJson(writer, value_.overridenPlayFrom)
    writer.name("play_to")
    nullableStringAdapter.toJson(writer, value_.overridenPlayTo)
    writer.endObject()
  }
}
