/*
 * Single-method listener that receives an Exception through onFailure.
 */
package sa.kb;

public interface OnFailureListener {
    void onFailure(Exception e);
}
