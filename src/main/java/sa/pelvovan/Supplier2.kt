/*
 * A single-method interface that produces a value of type T when asked.
 */
package sa.pelvovan

fun interface Supplier2<T> {
    fun get(): T
}
