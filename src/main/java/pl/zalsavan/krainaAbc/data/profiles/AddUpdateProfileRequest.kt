package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.AddUpdateProfileRequestBody

/**
 * Both branches return the raw response, and any exception reaches the caller unmapped.
 */
suspend fun addUpdateProfileRequest(profileRepository: ProfileRepository, body: AddUpdateProfileRequestBody): ApiResponse<Any> = with(profileRepository){
    //Checking if the profile id is null, if yes - addProfile Request, if NO - updateProfile Request
    if(body.id == null) {
        profileRemoteSource.addProfile(body)
    } else {
        profileRemoteSource.updateProfile(body)
    }
}
