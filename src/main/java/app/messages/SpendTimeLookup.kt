/*
 * Supplies the view's spend time text child, looked up again on every call.
 */
package app.messages

import android.view.View
import android.widget.TextView
import com.silarc.android.R

class SpendTimeLookup(private val view: View) : Function0<TextView> {
    override fun invoke(): TextView {
        return view.findViewById(R.id.spend_time)
    }
}
