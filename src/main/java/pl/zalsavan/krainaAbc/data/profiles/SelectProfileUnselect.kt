/*
 * Forwards to the remote source's unselectProfile and returns its ApiResponse unchanged.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse

suspend fun ProfileRepository.selectProfileUnselect(): ApiResponse<Any> = profileRemoteSource.unselectProfile()
