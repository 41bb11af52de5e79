/*
 * Sends the last-visits request for a profile to the remote source, with the id wrapped in a
 * SubProfileIdWrapperPojo body. Exceptions are not caught here; lastVisitsCall catches them.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList
import pl.zalsavan.krainaAbc.data.profiles.source.SubProfileIdWrapperPojo

internal suspend fun ProfileRepository.lastVisitsRemote(
    profileId: String
): ApiResponse<ApiList<WebsitePojo>> =
    profileRemoteSource.getLastVisits(SubProfileIdWrapperPojo(profileId))
