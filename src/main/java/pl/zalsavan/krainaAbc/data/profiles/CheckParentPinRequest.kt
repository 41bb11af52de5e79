/*
 * Sends a parent PIN check through the repository's remote source and returns its raw ApiResponse.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.PinCheckPojo

suspend fun checkParentPinRequest(profileRepository: ProfileRepository, pojo: PinCheckPojo): ApiResponse<Any> = with(profileRepository) {
    profileRemoteSource.checkParentPin(pojo)
}
