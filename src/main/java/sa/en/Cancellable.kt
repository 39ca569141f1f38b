/*
 * Starts a coroutine through its context's interceptor in cancellable mode, resuming it with Unit.
 * If creating, intercepting or resuming throws, dispatcherFailure first passes the exception to a
 * completion as a failure and then rethrows it, so both that completion and the caller see the
 * error.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package sa.en

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

// Hands the failure to the completion and then rethrows it to the caller
@PublishedApi
internal fun dispatcherFailure(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        dispatcherFailure(completion, e)
    }
}

/**
 * Here the continuation already exists, so any start failure goes to the separately given
 * fatalCompletion.
 */
public fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        dispatcherFailure(fatalCompletion, e)
    }
}
