/*
 * Forwards the body straight to profileRemoteSource.sendVisit and returns its ApiResponse
 * unchanged, with no retry, dispatcher switch or error mapping.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ObjectIdRequestBody

internal suspend fun ProfileRepository.sendVisitRemoteCall(body: ObjectIdRequestBody): ApiResponse<Any> =
        profileRemoteSource.sendVisit(body)
