package pl.zalsavan.krainaAbc.presentation.components

/** "Forgot password" action; forwards whether the dialog is for the parent. */
internal class ForgotPassowrdActionSecond(
    private val onForgotPassowrd: ((Boolean) -> Unit)?,
    private val isParent: Boolean,
) : () -> Unit {
    /**
     * isParent is fixed at construction; a missing callback makes this a no-op.
     */
    override fun invoke() = onForgotPassowrd?.invoke(isParent) ?: Unit
}
