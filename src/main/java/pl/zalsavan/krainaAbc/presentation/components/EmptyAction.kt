package pl.zalsavan.krainaAbc.presentation.components

/** Empty content action. */
private object EmptyAction : () -> Unit {
    /**
     * Does nothing and returns Unit on every call.
     */
    override fun invoke() = Unit
}
