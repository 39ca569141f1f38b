package sa.dc;

import com.silarc.android.R;

/**
 * The layout attribute sets the app's custom views read.
 */
public final class AttrSets {
    /**
     * Index 0: avatarItemSize, the size of each avatar.
     */
    public static final int[] avatarViewGroupAttrs = R.styleable.AvatarViewGroup;

    /**
     * Index 0: refreshColor, the color resource of the progress spinner.
     */
    public static final int[] swipeRefreshLayout = R.styleable.CustomSwipeRefreshLayout;

    private AttrSets() {
    }
}
