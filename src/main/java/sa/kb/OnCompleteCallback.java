/*
 * Single-method callback that receives a task argument typed f<TResult>.
 */
package sa.kb;

public interface OnCompleteCallback<TResult> {
    void onComplete(f<TResult> task);
}
