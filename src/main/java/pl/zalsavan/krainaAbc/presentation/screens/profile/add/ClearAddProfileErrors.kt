/*
 * Wraps a Resource as a no-argument callback that clears its errors, used as the error dialog's
 * dismiss handler.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

class ClearAddProfileErrors(private val addProfileResult: Resource<AppError.Network, Any>) :
    () -> Unit {
    override fun invoke() = addProfileResult.clearErrors()
}
