package pl.zalsavan.krainaAbc.presentation.components

/** "Forgot password" action; forwards whether the dialog is for the parent. */
internal class ForgotPassowrdAction(
    private val onForgotPassowrd: ((Boolean) -> Unit)?,
    private val isParent: Boolean,
) : () -> Unit {
    /**
     * With no callback this is a no-op returning Unit.
     */
    override fun invoke() = onForgotPassowrd?.invoke(isParent) ?: Unit
}
