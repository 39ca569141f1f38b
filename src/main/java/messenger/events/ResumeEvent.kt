/*
 * Declares a class with no fields, so constructing it allocates a new instance each time.
 */
package messenger.events

class ResumeEvent
