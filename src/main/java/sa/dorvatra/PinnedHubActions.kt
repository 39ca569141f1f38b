/*
 * Presenter actions that load a hub's pinned messages and pin or unpin them.
 */
package sa.dorvatra

import com.app.core.generated.Hub
import app.activity.BasePresenter

interface PinnedHubActions : BasePresenter {
    fun loadPinnedMessages(hub: Hub)
    fun pinHubMessages(hub: Hub)
    fun unpinHubMessages(hub: Hub)
}
