/*
 * Holds a named activity's today and week counts parsed from JSON; each field is optional and
 * defaults to null.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSpentOnActivityPojo(
  @Json(name = "name")
  val name: String? = null,
  @Json(name = "today")
  val today: Int? = null,
  @Json(name = "week")
  val week: Int? = null
)
