/*
 * Paging contract: loadNext asks an implementation for the next count results.
 */
package sa.ralmeno

interface SearchHelper {
    fun loadNext(count:Int)
}
