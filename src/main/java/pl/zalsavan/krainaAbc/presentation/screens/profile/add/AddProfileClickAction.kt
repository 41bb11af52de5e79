package pl.zalsavan.krainaAbc.presentation.screens.profile.add

class AddProfileClickAction(
    private val editableProfileState: EditableProfileState,
    private val vm: AddEditProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        val timeLimitTime = editableProfileState.timeLimit.value

        // The time limit is only validated once the play time range is valid
        val isStep2Valid =
            editableProfileState.playTimeRange.validate() && editableProfileState.timeLimit.validate()
        // The profile is added only when both checks pass; otherwise the click triggers nothing
        // further here.
        if (isStep2Valid) {
            vm.addProfile()
        }
    }
}
