package app.dialogs

/**
 * An option of RadioChoiceDialog is anything with a title.
 */
typealias RadioChoiceItem = HasItemTitle
