/*
 * Wraps a profile id in SubProfileIdWrapperPojo and asks the remote source for that profile's time
 * spent on activities.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.SubProfileIdWrapperPojo
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo

/**
 * Nothing is caught here; timeSpentOnActivitiesCall wraps it with retry and error mapping.
 */
internal suspend fun ProfileRepository.requestTimeSpentOnActivities(profileId: String): ApiResponse<List<TimeSpentOnActivityPojo>> =
  profileRemoteSource.getTimeSpentOnActivities(SubProfileIdWrapperPojo(profileId))
