/*
 * Single-method callback that receives one value of type T.
 */
package app.text;

public interface ValueCallback<T> {
     void call(T value);
}
