package pl.zalsavan.krainaAbc.presentation.screens.login

import logcat.logcat

class CheckPinResponseLogger(
  private val viewModel: ProfilesViewModel,
) {
  /**
   * Only logs the event, and it accepts any Input, not just CheckPin.
   */
  suspend operator fun invoke(it: ProfileEvents.Input) {
    // Tagged with the view model's class name at DEBUG priority
    viewModel.logcat { "selectProfile it=$it" }
  }
}
