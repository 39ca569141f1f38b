/*
 * Is a third wrapper of one read-only FragmentType and differs from the other two only by its
 * class.
 */
package messenger.events

import app.text.FragmentHost

class FragmentTypeSelection(val fragmentType: FragmentHost.FragmentType)
