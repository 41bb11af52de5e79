package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.navigation.NavOptionsBuilder

// Pops everything off the back stack before navigating.
internal object ClearBackStack : Function1<NavOptionsBuilder, Unit> {
    /**
     * Used as the navigation options when opening Categories after a successful profile selection.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0)
    }
}
