/*
 * Declares two overloads of one Retrofit POST endpoint that creates a user from a Firebase ID
 * token. One sends four multipart parts and the other sends a converter-encoded body. Both return
 * an ApiResponse envelope with untyped data.
 */
package pl.zalsavan.krainaAbc.data.auth.source

import pl.zalsavan.krainaAbc.data.auth.model.CreateUserByFirebaseRequestBody
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OldAuthRemoteSource {
    /**
     * The query string is fixed in the path, so every call sends the same device, dump and src
     * values; each String part is encoded by the configured converter.
     */
    @Multipart
    @POST("/sess/user-2.0/create-user-by-firebase.php?device=ios&dump=json&src=krainaabc")
    suspend fun createUserByFirebase(
        @Part("providerId") providerId: String,
        @Part("idToken") idToken: String,
        @Part("client_id") client_id: String,
        @Part("client_secret") client_secret: String,
    ): ApiResponse<Any>

    /**
     * Same URL and query as the multipart overload, but the parameters go in a single serialized
     * body.
     */
    @POST("/sess/user-2.0/create-user-by-firebase.php?device=ios&dump=json&src=krainaabc")
    suspend fun createUserByFirebase(
        @Body params: CreateUserByFirebaseRequestBody,
    ): ApiResponse<Any>
}
