/*
 * Converts Store4 responses and fetcher results to and from Arrow Either, so that failures travel
 * as AppError.Network values.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.StoreResponse
import pl.zalsavan.krainaAbc.data.AppError

/**
 * Any throwable from requireData becomes a Left: an existing AppError.Network is kept, and
 * anything else is wrapped in Unknown.
 */
fun <T> StoreResponse<T>.toEither(): Either<AppError.Network, T> = Either.catch { requireData() }
    .mapLeft { error -> (error as? AppError.Network) ?: AppError.Network.Unknown(error) }


/**
 * A plain message error gets a fresh Throwable that carries that text.
 */
fun <T : Any> FetcherResult<T>.toEither(): Either<AppError.Network, T> = when (this) {
    is FetcherResult.Data<T> -> Either.Right(value)

    is FetcherResult.Error.Exception -> Either.Left(
        (error as? AppError.Network)
            ?: AppError.Network.Unknown(error),
    )

    is FetcherResult.Error.Message -> Either.Left(
        AppError.Network.Unknown(Throwable(message)),
    )
}

fun <A : AppError, B : Any> Either<A, B>.toFetcherResult(): FetcherResult<B> = when (this) {
    is Either.Right -> FetcherResult.Data(value)
    is Either.Left -> FetcherResult.Error.Exception(value)
}
