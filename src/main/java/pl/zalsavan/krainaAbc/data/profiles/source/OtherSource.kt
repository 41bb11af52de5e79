/*
 * Retrofit service with suspend GET calls for contests, FAQ paragraphs and avatars. Each result
 * comes back wrapped in ApiResponse, and the list endpoints also wrap their items in ApiList.
 * Callers must invoke these from a coroutine.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList
import pl.zalsavan.krainaAbc.data.profiles.ContestPojo
import pl.zalsavan.krainaAbc.data.profiles.ParagraphsPojo
import pl.zalsavan.stream.data.model.AvatarPojo

import retrofit2.http.GET
import retrofit2.http.Query

interface OtherSource {

    /**
     * Retrofit leaves any null page, limit or sort argument out of the query string.
     */
    @GET("krainaabc/contest/list")
    suspend fun getContests(
            @Query("page") page: Int?,
            @Query("limit") limit: Int?,
            @Query("sort") sort: String?
    ): ApiResponse<ApiList<ContestPojo>>

    /**
     * This overload calls the same path but sends no paging or sort parameters.
     */
    @GET("krainaabc/contest/list")
    suspend fun getContests(): ApiResponse<ApiList<ContestPojo>>

    @GET("krainaabc/page/faq")
    suspend fun getFaqParagraphs(): ApiResponse<ParagraphsPojo>

    @GET("krainaabc/partial/avatar/list")
    suspend fun getAvatars(): ApiResponse<ApiList<AvatarPojo>>
}
