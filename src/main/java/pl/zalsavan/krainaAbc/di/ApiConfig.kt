/*
 * Holds the API base URL, three timeouts in milliseconds and a platform label.
 */
package pl.zalsavan.krainaAbc.di

data class ApiConfig(
  val baseUrl: String,

  val API_CONNECTION_TIMEOUT_MILLIS: Long,
  val API_READ_TIMEOUT_MILLIS: Long,
  val API_WRITE_TIMEOUT_MILLIS: Long,

  val platform: String = "android"
)
