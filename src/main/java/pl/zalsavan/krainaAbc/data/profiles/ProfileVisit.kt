package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ObjectIdRequestBody

/**
 * A call to an api endpoint to register a visit of the station with the given CMS id
 */
internal suspend fun ProfileRepository.sendVisitRequest(cmsId: Int): ApiResponse<Any> {
    // Bypasses apiCall, so runs on the caller's dispatcher and returns the raw ApiResponse.
    return profileRemoteSource.sendVisit(ObjectIdRequestBody(cmsId))
}
