/*
 * Turns data-layer results into domain forms: a Store response stream becomes a flow of Either
 * values holding a network error or the fetched value, and an occurrence POJO becomes a domain
 * Occurrence. The flow extension logs each response, drops progress-only states, then unwraps the
 * store result and the fetcher result in turn.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.OccurrenceTypeData
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.toDomainModel
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrencePojo
import pl.zalsavan.krainaAbc.data.profiles.toEither
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence
import pl.zalsavan.krainaAbc.domain.model.occurrence.OccurrenceType
import pl.zalsavan.stream.data.model.toDomainModel
import java.util.Date
import java.util.Locale

/**
 * Logging runs before filtering, so Loading and NoNewData responses are logged but never emitted,
 * and a failed store response becomes Left without its fetcher result being read.
 */
fun <T : Any> Flow<StoreResponse<FetcherResult<T>>>.toEitherFlow(): Flow<Either<AppError.Network, T>> =
  onEach { storeResponse ->
    logcat {
      "StoreResponse: " +
          when (storeResponse) {
            is StoreResponse.Data -> "Data(origin=${storeResponse.origin}) dataClass=${storeResponse::class.simpleName}"
            else -> storeResponse.toString()
          }
    }
  }.filter { it !is StoreResponse.Loading && it !is StoreResponse.NoNewData }
    .map { storeResponse ->
      // Unwrap the fetcher result only when the store response itself succeeded.
      when (val either = storeResponse.toEither()) {
        is Either.Right -> either.value.toEither()
        is Either.Left -> either
      }
    }

/**
 * Subtitle is always empty, a null station code becomes an empty string, and program and station
 * stay null when absent.
 */
fun OccurrencePojo.toDomainModel() =
  Occurrence(
    id = id,
    recordId = recordId,
    type = when (type?.uppercase(Locale.ROOT)) {
      // The match ignores case, so "occurrence_video" maps to OCCURRENCE_VIDEO, while null or any
      // other value falls back to OCCURRENCE.
      OccurrenceTypeData.OCCURRENCE_VIDEO.name -> OccurrenceType.OCCURRENCE_VIDEO
      else -> OccurrenceType.OCCURRENCE
    },
    title = title,
    subtitle = "",
    dateStart = Date(dateStart),
    dateEnd = Date(dateEnd),
    duration = duration,
    stationCode = stationCode.orEmpty(),
    description = description,
    descriptionLong = descriptionLong,
    program = program?.toDomainModel(),
    station = station?.toDomainModel(),
  )
