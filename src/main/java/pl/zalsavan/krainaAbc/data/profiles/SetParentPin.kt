/*
 * Builds the PIN request from both entries and the OAuth client credentials held by
 * authRepository, then sends it on the IO dispatcher through setParentPinApiCall.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.SetPinPojo

internal suspend fun ProfileRepository.setParentPin(
    pin: Int,
    repeatedPin: Int,
): Either<AppError.Network, Unit> = withContext(Dispatchers.IO) {
    // Both values are forwarded as given, and nothing here checks that they match.
    val body = SetPinPojo(
        pin = pin,
        pin_repeat = repeatedPin,
        client_id = authRepository.oAuthClientId,
        client_secret = authRepository.oAuthClientSecret,
    )
    return@withContext setParentPinApiCall(Dispatchers.IO, body).map { }
}
