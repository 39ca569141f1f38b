/*
 * Exposes a KClass's qualified name, null for local or anonymous classes, as canonicalName.
 */
package sa.lannolin

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.canonicalName(): String? = qualifiedName
