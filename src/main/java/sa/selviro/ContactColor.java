package sa.selviro;

import java.util.Arrays;
import java.util.List;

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
}
