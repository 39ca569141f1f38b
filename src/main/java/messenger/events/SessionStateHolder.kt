/*
 * Has the same shape as SessionStateEvent, one reassignable SessionState, and differs from it only
 * by class.
 */
package messenger.events

import com.app.core.generated.SessionState

class SessionStateHolder(var sessionState: SessionState)
