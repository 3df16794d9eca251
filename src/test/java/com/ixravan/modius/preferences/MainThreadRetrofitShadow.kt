package com.ixravan.modius.preferences

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Host part: on a phone Retrofit finds the Dalvik VM and hands its callbacks to the main thread.
 * Under Robolectric the JVM is no Dalvik, so Retrofit would call back on OkHttp's threads, where
 * the app's views and dialogs cannot be touched. This shadow gives Retrofit its Android executor
 * back (needs instrumentedPackages = ["retrofit2"]).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class MainThreadRetrofitShadow {

    @Implementation
    protected fun defaultCallbackExecutor(): Executor {
        val handler = Handler(Looper.getMainLooper())
        return Executor { handler.post(it) }
    }
}
