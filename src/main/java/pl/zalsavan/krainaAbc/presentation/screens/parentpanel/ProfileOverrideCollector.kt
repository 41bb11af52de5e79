/*
 * Copies a loaded Profile into an existing editable state by building a fresh EditableProfileState
 * from it and overriding the held state's values.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.EditableProfileState

private class ProfileOverrideCollector(
    private val editableProfileState: EditableProfileState,
) {
    suspend operator fun invoke(value: Profile) {
        editableProfileState.overrideValues(EditableProfileState(value))
    }
}
