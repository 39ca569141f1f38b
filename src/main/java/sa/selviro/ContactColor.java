package sa.selviro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.app.core.generated.TrustLevelConst;
import com.google.android.material.chip.Chip;
import com.silarc.android.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The colors a contact can be marked with. color is the ARGB value, which is also what the core
 * stores for a peer; NO_COLOR (0) means the contact is not marked.
 */
public enum ContactColor {
    NO_COLOR(0x00000000),
    PINK(0xFFE91E63),
    RED(0xFFF44336),
    ORANGE(0xFFFF9800),
    YELLOW(0xFFFFC107),
    GREEN(0xFF4CAF50),
    TEAL(0xFF009688),
    BLUE(0xFF2196F3),
    PURPLE(0xFF9C27B0);

    public final int color;

    ContactColor(int color) {
        this.color = color;
    }

    public int getColorValue() {
        return color;
    }

    /** The color stored as value, NO_COLOR for a value that names none. */
    public static ContactColor fromValue(int value) {
        for (ContactColor c : values()) {
            if (c.color == value) {
                return c;
            }
        }
        return NO_COLOR;
    }

    /** Every color, NO_COLOR first, indexed by ordinal. */
    public static List<ContactColor> getAllColors() {
        return Arrays.asList(values());
    }

    public static List<ContactColor> allColors() {
        return getAllColors();
    }

    /**
     * Adds one checkable chip per color (NO_COLOR left out) to container and records each chip's
     * id with its color in chips. The chip of selected starts checked; the listeners are set after
     * that, so the initial check reports nothing. A null size or stroke width keeps the chip
     * style's own.
     */
    public static void addColorChips(Context context, ViewGroup container, ContactColor selected,
                                     View.OnClickListener onClick,
                                     CompoundButton.OnCheckedChangeListener onChecked,
                                     Map<Integer, ContactColor> chips,
                                     Integer sizePx, Integer strokeWidthPx) {
        for (ContactColor c : values()) {
            if (c == NO_COLOR) {
                continue;
            }
            Chip chip = new Chip(context);
            chip.setId(View.generateViewId());
            chip.setCheckable(true);
            chip.setChipBackgroundColor(ColorStateList.valueOf(c.color));
            if (sizePx != null) {
                chip.setChipMinHeight(sizePx);
            }
            if (strokeWidthPx != null) {
                chip.setChipStrokeWidth(strokeWidthPx);
            }
            chip.setChecked(c == selected);
            chip.setOnClickListener(onClick);
            chip.setOnCheckedChangeListener(onChecked);
            chips.put(chip.getId(), c);
            container.addView(chip);
        }
    }

    /**
     * The contact-colour picker of a profile: the chips as addColorChips lays them, and the colour
     * strip showing the selected colour (transparent for none). The notifications row stays as the
     * screen laid it out.
     */
    public static void bindColorPicker(Context context, ViewGroup container, ContactColor selected,
                                       View.OnClickListener onClick,
                                       CompoundButton.OnCheckedChangeListener onChecked,
                                       Map<Integer, ContactColor> chips,
                                       View notifications, View colorView) {
        container.removeAllViews();
        chips.clear();
        addColorChips(context, container, selected, onClick, onChecked, chips, null, null);
        colorView.setBackgroundColor(selected == null ? NO_COLOR.color : selected.color);
    }

    /** The badge of a trust level: a lock once the keys were checked, none when they were not. */
    public static int getTrustIconRes(TrustLevelConst level) {
        switch (level) {
            case TrustedByQRv0:
            case TrustedByQRv1:
            case TrustedByVoice:
                return R.drawable.ic_encryption;
            case TrustedByMigrationFromV0:
                return R.drawable.ic_check_small;
            default:
                return 0;
        }
    }

    public static int iconForTrustLevel(TrustLevelConst level) {
        return getTrustIconRes(level);
    }
}
