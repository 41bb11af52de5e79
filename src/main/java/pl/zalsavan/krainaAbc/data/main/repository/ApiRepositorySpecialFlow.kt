/*
 * Adapts a flow of network results into plain category lists, replacing each network error with an
 * empty list.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.category.Category

class ApiRepositorySpecialFlow(private val flow: Flow<Either<AppError.Network, List<Category>>>) : Flow<List<Category>> {

    /**
     * Folds every upstream Either as it arrives, so an error and a genuinely empty result look
     * identical to collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<Category>>) = flow.collect {
        collector.emit(
            it
                .fold(
                    ifLeft = {
                        emptyList()
                    },
                    ifRight = { it },
                )
        )
    }
}
