/*
 * Extends the file-select view contract with a single load() entry point.
 */
package sa.ug

import sa.prirotro.FileSelectView

interface CleanupContract: FileSelectView {

    fun load()
}
