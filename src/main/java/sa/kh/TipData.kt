/*
 * Holds the three resource ids for one tip and round-trips them through a Bundle, with toBundle
 * writing the same private keys that fromBundle reads back.
 */
package sa.kh

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TipData(
    @DrawableRes
    val image: Int,
    @StringRes
    val title: Int,
    @StringRes
    val description: Int
) {

    companion object {

        /**
         * A key missing from the bundle reads back as 0 through getInt.
         */
        fun fromBundle(bundle: Bundle) = TipData(
            image = bundle.getInt(ARG_TIPS_FRAGMENT_IMAGE),
            title = bundle.getInt(ARG_TIPS_FRAGMENT_TITLE),
            description = bundle.getInt(ARG_TIPS_FRAGMENT_DESCRIPTION)
        )

        private const val ARG_TIPS_FRAGMENT_IMAGE = "ARG_TIPS_FRAGMENT_IMAGE"
        private const val ARG_TIPS_FRAGMENT_TITLE = "ARG_TIPS_FRAGMENT_TITLE"
        private const val ARG_TIPS_FRAGMENT_DESCRIPTION = "ARG_TIPS_FRAGMENT_DESCRIPTION"
    }

    /**
     * Each field goes under the key fromBundle reads, so no value is lost between the two calls.
     */
    fun toBundle(): Bundle = Bundle().also { bundle ->
        bundle.putInt(ARG_TIPS_FRAGMENT_IMAGE, image)
        bundle.putInt(ARG_TIPS_FRAGMENT_TITLE, title)
        bundle.putInt(ARG_TIPS_FRAGMENT_DESCRIPTION, description)
    }

    override fun toString(): String =
        "TipsFragmentData(image=$image, title=$title, description=$description)"
}
