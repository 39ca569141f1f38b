/*
 * Wraps a single non-null Conference in a read-only property.
 */
package messenger.events

import com.app.core.generated.Conference

class ConferenceHolder(val conference: Conference)
