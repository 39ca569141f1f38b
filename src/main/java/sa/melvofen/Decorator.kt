/*
 * One step that adjusts a message row's views for a message at an adapter position.
 */
package sa.melvofen

import android.view.ViewGroup

import sa.lanbetec.MessageItem

interface Decorator {
    fun decorate(root : ViewGroup, message : MessageItem, adapterPosition : Int)
}
