package sa.sellerix

/**
 * The folders screen's step, under the name its model uses.
 */
typealias FragmentType = shared.folders.FragmentType
