/*
 * Declares an empty final class with no fields or methods.
 */
package sa.altezo;

public final class EmptyFiller {}
