/*
 * ValidableState over nullable strings, with filter passed on as its transformer and validate
 * passed on as its validator.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

class TextFieldState(
    initValue: String? = null,
    filter: ((String?) -> String?)? = null,
    validate: ((String?) -> String?)? = null
) : ValidableState<String?, String?>(
    value = initValue,
    transformer = filter,
    validator = validate
)
