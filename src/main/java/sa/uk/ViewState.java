/*
 * States a screen can be in. ViewStateSwitcher uses each ordinal as a handler message code.
 */
package sa.uk;

public enum ViewState {
    DATA,
    ERROR,
    LOADING,
    EMPTY,
    NOT_FOUND,
    IN_PROGRESS
}
