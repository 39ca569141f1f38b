package sa.miratra

import sa.selnedor.TextFragmentInfo

/**
 * Returns the first fragment whose tag matches; a null list or no match gives null.
 */
fun findFragmentByTag(fragments: List<TextFragmentInfo>?, tag: String) =
    fragments?.find { (it.tag == tag) }
