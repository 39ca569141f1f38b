/*
 * Callback that receives the value accepted in a NumberPickerDialog.
 */
package app.dialogs;

public interface NumberPickerListener {

	public void onResult(int result);
}
