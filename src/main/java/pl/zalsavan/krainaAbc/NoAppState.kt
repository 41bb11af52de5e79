/*
 * AppState provider whose invoke always throws IllegalStateException, so a missing AppState fails
 * immediately.
 */
package pl.zalsavan.krainaAbc

import pl.zalsavan.krainaAbc.app.AppState

internal object NoAppState : () -> AppState {
    override fun invoke(): AppState = error("No AppState provided")
}
