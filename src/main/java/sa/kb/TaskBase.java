/*
 * Empty abstract class with no fields or methods.
 */
package sa.kb;

public abstract class TaskBase {
}
