package pl.zalsavan.krainaAbc

import androidx.navigation.NavOptionsBuilder

/**
 * Pops the whole back stack so Back cannot return past this navigation.
 */
private val OnWelcomeConsentAcceptOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(0)
}
