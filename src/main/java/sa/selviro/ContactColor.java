package sa.selviro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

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
}
