/*
 * Shows one tip: newInstance stores a TipData as the fragment's arguments, then onCreateView
 * inflates the layout, rebuilds the TipData from those arguments and fills the image, title and
 * description views from its resource ids.
 */
package sa.kh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.silarc.android.R

class TipFragment : Fragment() {

    companion object {

        fun newInstance(data: TipData) = TipFragment().apply {
            // Arguments are kept by the framework across fragment recreation, so the data is
            // placed there rather than in a field.
            arguments = data.toBundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tip, container, false)
        rootView?.run {
            // With no arguments the inflated view is returned with its views left unfilled.
            arguments?.run {
                TipData.fromBundle(this)?.also { data ->
                    findViewById<ImageView>(R.id.image)?.setImageResource(data.image)
                    findViewById<TextView>(R.id.title)?.setText(data.title)
                    findViewById<TextView>(R.id.description)?.setText(data.description)
                }
            }
            return this
        }
        return rootView
    }
}
