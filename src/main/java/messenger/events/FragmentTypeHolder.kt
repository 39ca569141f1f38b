/*
 * Has the same shape as FragmentTypeChange, a read-only FragmentHost.FragmentType, and differs
 * from it only by type.
 */
package messenger.events

import app.text.FragmentHost

class FragmentTypeHolder(val fragmentType: FragmentHost.FragmentType)
