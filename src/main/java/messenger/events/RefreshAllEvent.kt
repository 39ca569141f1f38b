/*
 * Declares a class that carries no data, so a new instance is made for each use and only its type
 * identifies it.
 */
package messenger.events

class RefreshAllEvent
