package sa.resources;

import com.silarc.android.R;

/** Stand-in for the sticker fork's category icons: the drawable of a category's keyboard tab. */
public final class IconIds {
    public static final int categoryIcon = R.drawable.ic_create_folder_name_emojii;
}
