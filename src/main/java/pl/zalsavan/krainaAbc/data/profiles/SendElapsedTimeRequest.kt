/*
 * Packs a category id and a duration into an ElapsedTimeRequestBody and sends it through the
 * profile remote source.
 */
package pl.zalsavan.krainaAbc.data.profiles

import kotlin.time.Duration
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimeRequestBody

/**
 * inWholeMinutes drops the remainder, so 90 seconds is sent as 1 and 59 seconds as 0.
 */
internal suspend fun ProfileRepository.sendElapsedTimeRequest(
  categoryId: Int,
  elapsedTime: Duration,
): ApiResponse<ElapsedTimePojo> = profileRemoteSource
    .sendElapsedTime(
      ElapsedTimeRequestBody(
        categoryId,
        elapsedTime.inWholeMinutes,
      ),
    )
