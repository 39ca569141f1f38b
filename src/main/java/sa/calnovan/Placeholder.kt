/*
 * Declares an empty class with no members or behavior.
 */
package sa.calnovan

class Placeholder
