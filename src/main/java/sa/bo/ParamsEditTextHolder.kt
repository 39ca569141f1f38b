/*
 * Binds an edit-text parameter row, using the item's name as the hint and showing whatever
 * onValueChanged returns for each text change as the field's error.
 */
package sa.bo

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy

class ParamsEditTextHolder(private val view: View): RecyclerView.ViewHolder(view) {

    private val editText by createLazy { view.findViewById<AppCompatEditText>(R.id.etValue ) }

    private var watcher: TextWatcher? = null

    fun bindItem(item: ParamsFilterItem.ParamsFilterEditTextItem) {
        editText.setHint(item.name)

        // Without this removal, a recycled holder would keep earlier items' watchers and report
        // each keystroke to all of them.
        watcher?.let { editText.removeTextChangedListener(it) }
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null result clears the error.
                editText.error = item.onValueChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        }.also { editText.addTextChangedListener(it) }
    }

}
