package pl.zalsavan.krainaAbc.data.auth

import arrow.core.continuations.EffectScope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import pl.zalsavan.krainaAbc.data.AppError

/**
 * await suspends until the Task finishes and throws its exception on failure or cancellation.
 */
suspend fun EffectScope<AppError>.signInAuthResult(
    auth: FirebaseAuth,
    credential: AuthCredential,
): AuthResult =
    auth.signInWithCredential(credential).await()

/**
 * Awaits the Task inside an either block: a failed or cancelled Task shifts to AppError.Unknown
 * instead of throwing out of the block.
 */
suspend fun <T> EffectScope<AppError>.awaitOrRaise(task: Task<T>): T =
    try {
        task.await()
    } catch (e: Exception) {
        shift(AppError.Unknown(e))
    }
