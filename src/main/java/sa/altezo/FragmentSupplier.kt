/*
 * Returns the fragment it was built with on every call.
 */
package sa.altezo

import androidx.fragment.app.Fragment

internal class FragmentSupplier(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
