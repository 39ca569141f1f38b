/*
 * A single-method interface that takes one value and returns nothing.
 */
package sa.pelvovan

fun interface Consumer<T> {
    fun accept(t: T)
}
