/*
 * Holds a position and a department as a plain value with data-class equality and copy.
 */
package app.profile

data class Participation(
    val position: String,
    val department: String)
