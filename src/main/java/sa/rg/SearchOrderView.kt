/*
 * Adds a read-write integer sort order code to the search presenter contract.
 */
package sa.rg

interface SearchOrderView : SearchPresenterContract {
    var searchOrder2: Int
}
