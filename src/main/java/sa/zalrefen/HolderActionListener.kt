/*
 * A callback that receives a GroupViewItemHolder, imported here under the alias Avatar.
 */
package sa.zalrefen

import core.entity.GroupViewItemHolder as Avatar

interface HolderActionListener {
    fun onHolderAction(holder: Avatar)
}
