/*
 * Single-method callback that is called with no arguments and returns nothing.
 */
package app.text;

public interface VoidCallback {
     void call();
}
