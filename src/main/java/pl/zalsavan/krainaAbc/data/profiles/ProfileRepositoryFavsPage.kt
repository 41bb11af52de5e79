/*
 * Fetches one page of a sub-profile's favs list and turns the raw API list into a paged domain
 * result. The API call runs on the IO dispatcher. Only a success is mapped, so a network error
 * passes through unchanged. Page metadata is filled from defaults when the caller or server leaves
 * values out.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.toDomainModel
import pl.zalsavan.krainaAbc.data.paging.PageMetadata
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.profiles.source.SubProfileIdWrapperPojo
import pl.zalsavan.krainaAbc.domain.model.Website

internal suspend fun ProfileRepository.getFavsPage(
    id: String,
    page: Int?,
    limit: Int?,
): Either<AppError.Network, PagedListResult<Website>> {
    val pojo = SubProfileIdWrapperPojo(id)

    return withContext(Dispatchers.IO) {
            profileRepositoryGetFavsApiCall(
                repository = this@getFavsPage,
                dispatcher = Dispatchers.IO,
                profileRepository = this@getFavsPage,
                body = pojo,
                page = page,
                limit = limit,
            )
        }
        .map {
            // A null page becomes 1, while a null limit or a null totalCount falls back to the
            // number of items received. For example, page null, limit null, 12 items and no total
            // give page 1, limit 12 and total 12.
            PagedListResult(
                PageMetadata.byPage(
                    page = page ?: 1,
                    limit = limit ?: it.items.size,
                    totalCount = it.totalCount?.toInt() ?: it.items.size,
                ),
                items = it.items.map { it.toDomainModel() },
            )
        }
}
