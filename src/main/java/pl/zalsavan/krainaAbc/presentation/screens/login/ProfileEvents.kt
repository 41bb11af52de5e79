/*
 * Defines the events exchanged about profiles. Input events carry requests such as selecting,
 * adding or checking a pin. Output events report outcomes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import pl.zalsavan.krainaAbc.data.profiles.source.PinCheckPojo

sealed class ProfileEvents {
    sealed class Input : ProfileEvents() {
        data class SelectProfile(val id: String) : Input()
        /**
         * The plain classes here compare by identity, so two separate instances are never equal,
         * unlike the data classes.
         */
        class AddProfile : Input()
        class UpdateProfile : Input()
        class DeleteProfile : Input()
        class DeletePin : Input()
        data class CheckPin(val data: PinCheckPojo) : Input()
        data class SetChildPin(val pin: Int, val profileId: String?) : Input()
    }

    sealed class Output : ProfileEvents() {
        class ProfileSelected : Output()
        class ProfileAdded : Output()
    }
}
