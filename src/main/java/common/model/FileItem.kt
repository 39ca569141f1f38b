package common.model

/**
 * The chooser row as the chooser screen names it; the same class the chooser presenter lists.
 */
typealias FileItem = core.model.FileItem
