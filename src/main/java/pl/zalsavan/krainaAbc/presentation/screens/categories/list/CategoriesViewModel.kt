/*
 * ViewModel exposing the category list as a refreshable Resource and the selected category taken
 * straight from ApiRepository. selectCategory forwards an id to the repository, and the result
 * comes back through selectedCategory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.categories.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.domain.model.category.Category
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

@HiltViewModel
class CategoriesViewModel @Inject constructor(val apiService: ApiRepository) : ViewModel() {
    val categories: Resource<AppError.Network, List<Category>> =
        RequestRefresher().collectAsResource(viewModelScope) {
            // Each call passes the refresh argument through and turns the repository flow into a
            // StateFlow on the IO dispatcher. The StateFlow starts lazily on its first collector
            // and holds an empty Right list until data arrives.
            apiService.getCategories(refresh = it).stateIn(
                viewModelScope + Dispatchers.IO,
                SharingStarted.Lazily,
                Either.Right(emptyList()),
            )
        }

    // Provide a selected category
    val selectedCategory: StateFlow<Category?> = apiService.selectedCategory

    fun selectCategory(id: Int?) {
        // Runs in viewModelScope, so the call is cancelled with the ViewModel. A null id is passed
        // on as is.
        viewModelScope.launch {
            apiService.selectCategory(id)
        }
    }
}
