package shared.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Base of the app's edit fields: an AppCompat edit text, so emoji compat can be switched off.
 */
public class BaseEditText extends AppCompatEditText {

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The AppCompat edit text of this build (1.3) runs no emoji compat processing on its text, so
     * the field is already in the state that turning it off asks for.
     */
    public void setEmojiCompatEnabled(boolean enabled) {
    }
}
