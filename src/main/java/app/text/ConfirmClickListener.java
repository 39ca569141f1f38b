/*
 * Click handler that forwards a dialog button press to DialogHelper.confirmEdit with the
 * validator, edit text, dialog, number picker and three callbacks it captured at construction.
 * Because the arguments live in final fields, every click calls confirmEdit with the same inputs.
 */
package app.text;

import android.view.View;
import android.widget.EditText;

import com.t1.android.view.widget.NumberPicker;

public final class ConfirmClickListener implements View.OnClickListener {
    public final EditText editText;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final kotlin.jvm.functions.Function1 firstListener;
    public final NumberPicker picker;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function1 secondListener;
    private final DialogHelper.EditTextValidator validator;

    /**
     * The validator argument is stored and passed by onClick to confirmEdit.
     */
    public ConfirmClickListener(
            DialogHelper.EditTextValidator validator,
            EditText editText, androidx.appcompat.app.AlertDialog dialog, kotlin.jvm.functions.Function1 confirmListener,
            NumberPicker numberPicker, kotlin.jvm.functions.Function0 resetListener, kotlin.jvm.functions.Function1 editListener
    ) {
        this.validator = validator;
        this.editText = editText;
        this.dialog = dialog;
        // The confirm, reset and edit callbacks are stored in firstListener, action and
        // secondListener, and onClick passes them on in that order.
        this.firstListener = confirmListener;
        this.picker = numberPicker;
        this.action = resetListener;
        this.secondListener = editListener;
    }

    @Override
    public final void onClick(View v) {
        // The arguments follow the constructor's parameter order, so the validator goes first even
        // though it is declared last among the fields.
        DialogHelper.INSTANCE.confirmEdit(
                this.validator, this.editText, this.dialog,
                this.firstListener, this.picker,
                this.action, this.secondListener
        );
    }
}
