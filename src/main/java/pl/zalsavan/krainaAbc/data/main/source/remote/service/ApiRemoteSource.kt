/*
 * Declares the Retrofit endpoints of the remote API as suspend functions that return parsed
 * bodies. Most responses are wrapped in ApiResponse, and the list endpoints return ApiList pages
 * whose page and limit are optional. Retrofit leaves out query parameters passed as null, so the
 * server decides paging when callers pass none.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo
import pl.zalsavan.stream.data.model.StationPojo
import pl.zalsavan.stream.data.model.StreamSourceDataPojo
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiRemoteSource {
	/**
	 * The Kotlin defaults send showclose and showdownload as "0" whenever callers omit them.
	 */
	@GET("krainaabc/news/list")
	suspend fun getGames(
		@Query("id") categoryId: Int,
		@Query("page") page: Int?,
		@Query("limit") limit: Int?,
		@Query("showclose") showclose: String = "0",
		@Query("showdownload") showdownload: String = "0",
	): ApiResponse<ApiList<WebsitePojo>>

	/**
	 * max-age is given in seconds, so 640000 is about 7.4 days.
	 */
	@GET("krainaabc/category/list")
	@Headers("Cache-Control: max-age=640000")
	suspend fun getCategories(): ApiResponse<ApiList<CategoryPojo>>

	@GET("krainaabc/category")
	suspend fun getCategory(@Query("id") categoryId: Int): ApiResponse<CategoryPojo>

	@GET("krainaabc/website")
	suspend fun getWebsite(@Query("id") categoryId: Int): ApiResponse<WebsitePojo>

	@GET("krainaabc/website/list")
	suspend fun getWebsites(
		@Query("id") categoryId: Int,
		@Query("page") page: Int?,
		@Query("limit") limit: Int?,
		@Query("sort") sort: String = "position,1",
	): ApiResponse<ApiList<WebsitePojo>>

	@GET("krainaabc/search")
	suspend fun search(
		@Query("query") query: String,
		@Query("page") page: Int?,
		@Query("limit") limit: Int?,
	): ApiResponse<ApiList<WebsitePojo>>

	@GET("krainaabc/video")
	suspend fun getVideo(@Query("id") videoId: Int): ApiResponse<VideoPojo>

	@GET("krainaabc/video/list")
	suspend fun getVideos(
		@Query("id") id: Int,
		@Query("page") page: Int?,
		@Query("limit") limit: Int?,
		@Query("sort") sort: String = "position,1",
	): ApiResponse<ApiList<WebsitePojo>>

	/**
	 * Unlike the paged endpoints, stations arrive as a plain list without total_count.
	 */
	@GET("krainaabc/stations")
	suspend fun getStations(): ApiResponse<List<StationPojo>>

	@GET
	suspend fun getStreamData(@Url streamSourceUrl: String): StreamSourceDataPojo

	/**
	 * The response uses OccurrenceApiList, which adds show_more to the items and their count.
	 */
	@GET("krainaabc/block/occurrences-now")
	suspend fun getOccurrences(
		@Query("station_code") stationCode: String
	): ApiResponse<OccurrenceApiList>
}
