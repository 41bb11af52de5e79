/*
 * Suspending loader for one page, given offset, page and limit, that returns either an AppError or
 * the page.
 */
package pl.zalsavan.krainaAbc.data.paging

import arrow.core.Either
import pl.zalsavan.krainaAbc.data.AppError

interface PagedRequestFactory<T> {
    suspend fun load(offset: Int, page: Int, limit: Int): Either<AppError, PagedListResult<T>>
}
