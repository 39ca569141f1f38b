/*
 * Receives a tapped mention span, or a dismiss for touches elsewhere.
 */
package sa.ixvatra

import com.t1.android.view.widget.message.MentionSpan

interface MentionListener {
    fun onMentionClick(span: MentionSpan?)
    fun onDismiss()
}
