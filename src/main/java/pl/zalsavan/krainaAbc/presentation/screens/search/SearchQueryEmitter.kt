/*
 * Builds a callback passing each query text to the view model's query through tryEmit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

@Suppress("FunctionName")
private fun SearchQueryEmitter(vm: SearchViewModel): (String) -> Unit =
    { it: String ->
        vm.query.tryEmit(it)
    }
