/*
 * Forwards the play-time body straight to profileRemoteSource, with no retry, error mapping or
 * dispatcher switch of its own.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.SetPlayTimeRequestBody

internal suspend fun ProfileRepository.setPlayTimeForTodayRemote(
    body: SetPlayTimeRequestBody,
): ApiResponse<Any> = profileRemoteSource.setPlayTimeForToday(body)
