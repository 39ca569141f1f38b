/*
 * Single-method listener that receives a value of its type parameter.
 */
package sa.kb;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
