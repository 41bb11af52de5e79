/*
 * Calls sendVisitApiCall on Dispatchers.IO only when shouldSendVisit is true; otherwise it returns
 * a Right at once, with no network call.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.right
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.ObjectIdRequestBody

internal suspend fun ProfileRepository.sendVisitAction(shouldSendVisit: Boolean, body: ObjectIdRequestBody
): Either<AppError.Network, Any> =
        if (shouldSendVisit) {
            val dispatcher = Dispatchers.IO
            // The same IO dispatcher is passed on, and sendVisitApiCall switches to it again.
            withContext(dispatcher) { sendVisitApiCall(body, dispatcher) }
        } else {
            // Skipped visit: a Right holding the Either companion object
            Either.right()
        }
