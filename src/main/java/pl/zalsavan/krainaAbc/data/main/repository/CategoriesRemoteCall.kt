/*
 * Fetches the category list through the remote source held by ApiRepository and returns the raw
 * ApiResponse; CategoriesApiCall adds the retry and error mapping around it.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal class CategoriesRemoteCall(
    private val repository: ApiRepository,
) : suspend () -> ApiResponse<ApiList<CategoryPojo>> {
    override suspend fun invoke(): ApiResponse<ApiList<CategoryPojo>> =
        repository.apiRemoteSource.getCategories()
}
