/*
 * Wraps a FragmentHost.FragmentType value in a single read-only property.
 */
package messenger.events

import app.text.FragmentHost

class FragmentTypeChange(val fragmentType: FragmentHost.FragmentType)
