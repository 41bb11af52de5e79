/*
 * Describes one user profile with its age, time restrictions, accessibility flags, favorites and
 * time usage, and supplies a fixed parent profile.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import kotlin.time.Duration
import pl.zalsavan.krainaAbc.domain.model.Avatar

data class Profile(
  val id: String,
  val name: String,
  val age: Int,
  val avatar: Avatar? = null,
  val dysfunction: Dysfunction? = null,
  val timeRestrictions: TimeRestrictions,
  val soundPrompts: Boolean,
  val hasPin: Boolean,
  val favorites: List<Int> = emptyList(),
  val usedTime: Duration? = null,
  val remainingTime: Duration? = null,
  val overriddenTimeRestrictions: TimeRestrictions?,
) {
  companion object {
    /**
     * A single shared instance that has a PIN and default time restrictions, with no avatar,
     * accessibility flags, favorites or time usage.
     */
    val parentProfile =
      Profile(
        id = "",
        name = "Rodzic",
        age = 0x7FFFFFFF,
        timeRestrictions = TimeRestrictions(),
        soundPrompts = false,
        hasPin = true,
        overriddenTimeRestrictions = TimeRestrictions())
  }
}
