/*
 * A callback that does nothing, for slots that need a () -> Unit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private object ExpandTimeDialogEmptyLambda1 : () -> Unit { override fun invoke() {} }
