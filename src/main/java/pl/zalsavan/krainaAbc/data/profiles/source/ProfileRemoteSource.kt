/*
 * Declares the Retrofit HTTP contract for sub-profile management, activity tracking, favourites,
 * PIN setting and checking, and the contact form. Each method is a suspend function, so callers
 * invoke it from a coroutine and receive the decoded body wrapped in ApiResponse. Most endpoints
 * send a Moshi-serialised request body, while the contact form is sent as URL-encoded fields.
 * Paths are relative and resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ProfileRemoteSource {

    /**
     * The no-cache request header asks any HTTP cache to revalidate before answering, so a stored
     * copy of the current profile is not reused unchecked.
     */
    @GET("krainaabc/subprofile")
    @Headers("Cache-Control: no-cache")
    suspend fun getProfile(): ApiResponse<ProfilePojo>

    @POST("krainaabc/subprofile/add")
    suspend fun addProfile(
        @Body newProfile: AddUpdateProfileRequestBody,
    ): ApiResponse<Any>

    @POST("krainaabc/subprofile/delete")
    suspend fun deleteProfile(
        @Body id: IdWrapperPojo,
    ): ApiResponse<Any>

    @POST("krainaabc/subprofile/update")
    suspend fun updateProfile(
        @Body newProfile: AddUpdateProfileRequestBody,
    ): ApiResponse<Any>

    @GET("krainaabc/subprofile/unselect")
    suspend fun unselectProfile(): ApiResponse<Any>

    /**
     * Carries the same no-cache header as getProfile, so the list is requested fresh after adds,
     * deletes or updates.
     */
    @GET("krainaabc/subprofile/list")
    @Headers("Cache-Control: no-cache")
    suspend fun getProfiles(): ApiResponse<List<ProfilePojo>>

    @POST("krainaabc/subprofile/select")
    suspend fun selectProfile(
        @Body id: IdWrapperPojo,
    ): ApiResponse<Any>

    @POST("krainaabc/subprofile/activity/visit")
    suspend fun sendVisit(@Body body: ObjectIdRequestBody): ApiResponse<Any>

    /**
     * Unlike the other activity writes, which return ApiResponse<Any>, this call decodes a typed
     * ElapsedTimePojo from the response.
     */
    @POST("krainaabc/subprofile/activity/time")
    suspend fun sendElapsedTime(@Body body: ElapsedTimeRequestBody): ApiResponse<ElapsedTimePojo>

    @POST("krainaabc/subprofile/activity/time-spent")
    suspend fun getTimeSpentOnActivities(
        @Body body: SubProfileIdWrapperPojo,
    ): ApiResponse<List<TimeSpentOnActivityPojo>>

    @POST("krainaabc/subprofile/activity/last-visit")
    suspend fun getLastVisits(@Body body: SubProfileIdWrapperPojo): ApiResponse<ApiList<WebsitePojo>>

    @POST("krainaabc/subprofile/pin")
    suspend fun setChildPin(@Body body: SetPinPojo): ApiResponse<Any>

    /**
     * The parent PIN is sent to the account path rather than the sub-profile path, though it takes
     * the same SetPinPojo body as setChildPin.
     */
    @POST("account/user-application-data/pin")
    suspend fun setParentPin(@Body body: SetPinPojo): ApiResponse<Any>

    @POST("krainaabc/subprofile/pin-check")
    suspend fun checkPin(
        @Body id: PinCheckPojo,
    ): ApiResponse<Any>

    @POST("account/user-application-data/pin-check")
    suspend fun checkParentPin(
        @Body id: PinCheckPojo,
    ): ApiResponse<Any>

    @POST("krainaabc/subprofile/favorite-list")
    suspend fun getFavs(
        @Body id: SubProfileIdWrapperPojo,
    ): ApiResponse<ApiList<WebsitePojo>>

    /**
     * Overload of getFavs on the same path. Retrofit omits any query parameter whose value is
     * null, so passing nulls for page, limit and sort sends the same request as the one-argument
     * form.
     */
    @POST("krainaabc/subprofile/favorite-list")
    suspend fun getFavs(
        @Body id: SubProfileIdWrapperPojo,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
        @Query("sort") sort: String?,
    ): ApiResponse<ApiList<WebsitePojo>>

    @POST("krainaabc/subprofile/favorite-add")
    suspend fun addFav(
        @Body id: AddRemoveFavRequestBody,
    ): ApiResponse<Any>

    @POST("krainaabc/subprofile/favorite-remove")
    suspend fun removeFav(
        @Body id: AddRemoveFavRequestBody,
    ): ApiResponse<Any>

    /**
     * FormUrlEncoded sends these fields as a form body instead of JSON, and the two Boolean values
     * are written as "true" or "false".
     */
    @FormUrlEncoded
    @POST("krainaabc/contact/send")
    suspend fun sentContactForm(
        @Field("email") email: String,
        @Field("subject") subject: String,
        @Field("message") message: String,
        @Field("agreement") agreement: Boolean,
        @Field("regulations") regulations: Boolean,
    ): ApiResponse<Any>

    @POST("krainaabc/subprofile/activity/set-play-time")
    suspend fun setPlayTimeForToday(
        @Body body: SetPlayTimeRequestBody,
    ): ApiResponse<Any>
}
