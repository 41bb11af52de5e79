/*
 * Lets a success through only while play time remains; otherwise it replaces the success with an
 * AppError.Unknown carrying a fixed message. A Left value is passed on unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.State
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import kotlin.time.Duration

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
internal class ExpandTimeDialogMapCollector (private val collector: FlowCollector<Either<AppError, Any>>,  private val remainingTime: State<Duration>) : FlowCollector<Either<AppError, Any>> { override suspend fun emit(value: Either<AppError, Any>) { collector.emit(when (value) { is Either.Right -> {
                    when {
                        // The comparison is strict: a remaining time of 1 second passes, while
                        // exactly zero or a negative time becomes the error.
                        remainingTime.value > Duration.ZERO -> {
                            value.value.right()
                        }
                        else -> AppError.Unknown(message = "Wybierz inny czas zabawy").left()
                    }
                }
                is Either.Left -> value }) } }
