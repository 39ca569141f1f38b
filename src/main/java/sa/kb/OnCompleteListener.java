/*
 * Single-method listener that receives a task argument typed f<TResult>.
 */
package sa.kb;

public interface OnCompleteListener<TResult> {
    void onComplete(f<TResult> task);
}
