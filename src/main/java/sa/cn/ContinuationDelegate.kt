/*
 * Wraps a continuation so that resuming goes straight to the wrapped one, while the coroutine
 * context it reports is the one passed in.
 */
package sa.cn

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class ContinuationDelegate<T> constructor(
    private val delegate: Continuation<T>,
    context: CoroutineContext
) :
    Continuation<T>, CoroutineStackFrame {
    private val callerContext: CoroutineContext

    /**
     * Debugger stack walks see no frame of this wrapper; the chain links to the wrapped
     * continuation when it is a stack frame itself.
     */
    override val callerFrame: CoroutineStackFrame?
        get() {
            var delegate = delegate
            return if (delegate is CoroutineStackFrame) delegate else null
        }

    override fun getStackTraceElement(): StackTraceElement? = null

    override val context: CoroutineContext
        get() = callerContext

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    init {
        callerContext = context
    }
}
