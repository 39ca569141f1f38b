/*
 * Holds one task created with the object; getTask returns it, and setException and setResult pass
 * their argument to it.
 */
package sa.kb;

public class TaskCompletionSource<TResult> {
    public final sa.lb.e<TResult> task = new sa.lb.e<>();

    public f<TResult> getTask() {
        return task;
    }

    public void setException(Exception exception) {
        task.i(exception);
    }

    public void setResult(TResult result) {
        task.j(result);
    }
}
