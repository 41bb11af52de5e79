/*
 * Wraps the profile id and object id in one request body and sends it to the remote source's
 * removeFav call.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.AddRemoveFavRequestBody

/**
 * The raw ApiResponse comes back unchanged, and exceptions reach the caller.
 */
internal suspend fun ProfileRepository.requestRemoveFav(profileId: String, objectId: Int): ApiResponse<Any> =
  profileRemoteSource.removeFav(AddRemoveFavRequestBody(profileId, objectId))
