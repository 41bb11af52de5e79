/*
 * Wraps Google and Facebook sign-in as composables that return a SocialLoginLauncher, whose
 * launch() starts the provider's flow and whose outcome goes to the optional success, cancel or
 * error callbacks. For Google, a remembered client is signed out and then its sign-in intent is
 * started through an activity-result launcher, and the returned intent is turned into an account
 * whose ID token is handed on. For Facebook, a remembered CallbackManager has the result callback
 * registered for as long as the composable stays composed, and launch() runs the read-permission
 * login through debouncedCallback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.util.getActivity

@Composable
fun rememberGoogleSignInLauncher(
    onSuccessCallback: ((tokenId: String) -> Unit)?,
    onCancel: (() -> Unit)? = null, onErrorCallback: ((Exception) -> Unit)? = null
): SocialLoginLauncher {
    val context = LocalContext.current

    // The options below are remembered without keys, so only the client ID read on the first
    // composition is used.
    val clientId = stringResource(R.string.default_web_client_id)
    val options = remember {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .build()
    }
    // Built once per composition from the application context and reused by launch() for both
    // signOut and signInIntent.
    val client = remember {
        GoogleSignIn.getClient(
            /* context = */ context.applicationContext,
            /* options = */ options
        )
    }


    // Maps the returned intent to a sign-in task: success hands on the ID token, the cancelled
    // status code goes to onCancel, and every other failure goes to onErrorCallback.
    fun handleActivityResult(result: ActivityResult) {
        GoogleSignIn.getSignedInAccountFromIntent(result.data)
            .addOnSuccessListener { account ->
                logcat("GoogleSignIn") { "Sign in success" }
                // A null idToken reaches the caller as an empty string, not as null.
                onSuccessCallback?.invoke(account.idToken ?: "")

            }
            .addOnFailureListener { exception ->
                if (
                    exception is ApiException
                    && exception.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                ) {
                    logcat("GoogleSignIn", LogPriority.INFO) { "Sign in cancelled" }
                    onCancel?.invoke()
                } else {
                    logcat("GoogleSignIn") { "Sign in failure ${exception.asLog()}" }
                    onErrorCallback?.invoke(exception)
                }
            }
    }

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = ::handleActivityResult
        )

    // Keyed on the launcher, so the same handle is returned until the activity-result launcher
    // instance changes.
    return remember(launcher) {
        object : SocialLoginLauncher() {
            override fun launch() {
                logcat { "google login launch" }
                // Sign out first so the account picker is shown every time
                client.signOut()
                    .addOnCompleteListener { launcher.launch(client.signInIntent) }
            }
        }
    }

}

@Composable
fun rememberFacebookSignInLauncher(
    onSuccessCallback: ((token: String) -> Unit)?,
    onCancel: (() -> Unit)? = null,
    onErrorCallback: ((Exception) -> Unit)? = null
): SocialLoginLauncher {
    // Composition throws here if the current context yields no activity, since the login call
    // below needs it as the registry owner.
    val activityResultRegistryOwner = LocalContext.current.getActivity()
        ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val permissions = listOf("public_profile", "email")
    val loginManager = LoginManager.getInstance()
    // Remembered so the same manager receives the registered callback and is passed to the login
    // call.
    val callbackManager = remember { CallbackManager.Factory.create() }

    // Remembered without keys, so it keeps calling the callback lambdas captured on the first
    // composition.
    val callback = remember {
        object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val token: String =
                    result.accessToken.token
                logcat {
                    "Facebook login onSuccess: recentlyGrantedPermissions={${result.recentlyGrantedPermissions}}"
                }

                onSuccessCallback?.invoke(token)
            }

            override fun onCancel() {
                logcat(LogPriority.INFO) { "Facebook login onCancel" }
                onCancel?.invoke()
            }

            override fun onError(exception: FacebookException) {
                logcat(LogPriority.ERROR) { "Facebook login failure ${exception.stackTraceToString()}" }
                onErrorCallback?.invoke(exception)
            }
        }
    }

    // The callback is registered only while this effect is active; results that arrive after
    // dispose are not delivered to it.
    DisposableEffect(callbackManager, callback) {
        loginManager.registerCallback(
            callbackManager = callbackManager,
            callback = callback
        )

        onDispose { loginManager.unregisterCallback(callbackManager) }
    }

    // Keyed on the activity, so a new handle and debounced launcher are built when it changes.
    return remember(activityResultRegistryOwner) {
        object
            : SocialLoginLauncher()
        {
            // launch() goes through this wrapper rather than calling the login manager directly.
            val launcher = debouncedCallback {
                logcat { "facebook login launch2" }
                loginManager
                    .logInWithReadPermissions(
                        activityResultRegistryOwner,
                        callbackManager,
                        permissions
                    )
            }

            override fun launch() {
                logcat {"facebook login launch"}
                launcher()

            }
        }
    }
}
