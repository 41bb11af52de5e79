package pl.zalsavan.krainaAbc

/** Collection of application-wide URLs. */
object Urls {
    /** The URL for the privacy policy. */
    const val PRIVACY_POLICY = "https://kids.broadcaster.example/polityka"

    /** The URL for the rules and terms of service. */
    const val RULES = "https://kids.broadcaster.example/regulamin"

    /** The URL for accessing the user account (deleting the account). */
    const val ACCOUNT_DELETE = "https://www.broadcaster.example/sess/user-2.0/account.php?action=delete"

    /** The URL for accessing the user account management (settings). */
    const val ACCOUNT_MANAGE = "https://www.broadcaster.example/sess/user-2.0/account.php?action=settings"

    /** The URL for resetting the user's password. */
    const val PASSWORD_RESET = "https://www.broadcaster.example/sess/user-2.0/passwordreset.php"

    /** The URL for user registration. */
    const val SIGN_UP_URL = "https://www.broadcaster.example/sess/user-2.0/register.php"
}
