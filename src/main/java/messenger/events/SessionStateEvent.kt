/*
 * Wraps one reassignable, non-null SessionState value.
 */
package messenger.events

import com.app.core.generated.SessionState

class SessionStateEvent(var sessionState: SessionState)
