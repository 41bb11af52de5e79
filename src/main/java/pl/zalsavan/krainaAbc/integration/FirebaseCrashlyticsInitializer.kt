/*
 * An App Startup initializer that sets up FirebaseApp, then registers the Crashlytics lifecycle
 * observer on the process, and hands back the Crashlytics instance.
 */
package pl.zalsavan.krainaAbc.integration

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pl.zalsavan.krainaAbc.app

class FirebaseCrashlyticsInitializer : Initializer<FirebaseCrashlytics> {
    override fun create(context: Context): FirebaseCrashlytics {
        val app = context.app
        // FirebaseApp has to exist before getInstance and before the observer's onStart writes its
        // keys.
        FirebaseApp.initializeApp(app)

        val processLifecycleObserver = CrashlyticsProcessLifecycleObserver(app)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)

        return FirebaseCrashlytics.getInstance()
    }

    /**
     * With no dependencies it can run first. LoggerInitializer depends on it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
