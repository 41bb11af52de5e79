/*
 * Loads one page of videos for a fixed id through the view model's API service, using the offset
 * and limit and ignoring the page number.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import arrow.core.right

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.Website

internal class WebsiteVideosRequestFactory(
    private val id: Int?,
    private val viewModel: WebsiteDetailsViewModel,
) : PagedRequestFactory<Website> {
    /**
     * With a null id no request is made, and an empty successful result is returned instead of an
     * error.
     */
    override suspend fun load(
        page: Int,
        offset: Int,
        limit: Int,
    ): Either<AppError, PagedListResult<Website>> =
        if (id != null) viewModel.apiService.getVideos(id, offset, limit) else PagedListResult.empty<Website>().right()
}
