/*
 * Builds a horizontal row of up to five circular avatars for a list of recipient ids, followed by
 * a text counter for any that don't fit. The item size comes from a styled attribute, with a
 * dimension resource as fallback. Each setAvatars call clears the row and rebuilds it, looking
 * recipients up in a cache that is fetched on first use.
 */
package com.t1.android.view.widget.message

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.widget.AppTextView
import de.hdodenhof.circleimageview.CircleImageView
import sa.belvitro.RecipientCache
import sa.dc.AttrSets
import sa.miratra.getAppFormattedString
import sa.miratra.setAvatarImage

class AvatarViewGroup@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val MAX_IMAGE_COUNT = 5
    }

    private val recipientProvider: RecipientCache by lazy {
        App.getDataHub().getRecipients()
    }

    /**
     * Index 0 holds the optional item size, read once at construction.
     */
    private val styledAttributes: TypedArray = context.obtainStyledAttributes(attrs, AttrSets.avatarViewGroupAttrs, defStyleAttr, defStyleRes)

    /**
     * This must stay declared before the init block. Initializers run in order, and init recycles
     * the TypedArray, which can't be read after that.
     */
    private val itemSize: Int = styledAttributes.getDimensionPixelSize(0, resources.getDimensionPixelSize(R.dimen.avatar_view_item_size))

    init {
        styledAttributes.recycle()
        // The row takes the full width, and its height wraps the avatars.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    fun setAvatars(remoteIds: List<String>) {
        // Clearing first makes repeated calls replace the row rather than add to it.
        removeAllViews()
        val mImageWidth = itemSize
        val mMarginWidth = resources.getDimensionPixelSize(R.dimen.avatar_view_group_margin)
        val mBorderWidth = resources.getDimensionPixelSize(R.dimen.avatar_view_border_width)
        val mBorderColor = ContextCompat.getColor(context, R.color.colorAquaHaze)

        remoteIds.take(MAX_IMAGE_COUNT).forEachIndexed { index, displayName ->
            val recipient = recipientProvider.getByAddress(displayName)
            val imageView = CircleImageView(context)
            imageView.apply {
                layoutParams = LayoutParams(mImageWidth, mImageWidth)
                borderWidth = mBorderWidth
                borderColor = mBorderColor
                setAvatarImage(recipient?.avatar, recipient, R.dimen.avatar_view_item_size, R.dimen.text_size_agreement_avatar)
                // Only avatars after the first get a start margin, so the row starts flush. The
                // cast holds because LinearLayout.LayoutParams extends MarginLayoutParams.
                if (index != 0) {
                    (layoutParams as MarginLayoutParams).marginStart = mMarginWidth
                }
                // Here this is the image view, and addView resolves to the enclosing
                // AvatarViewGroup.
                addView(this)
            }
        }
        // For example, 8 ids give 5 avatars and a counter showing 3. With 5 or fewer ids the value
        // is zero or negative, and no counter is added.
        val outOfLimit = remoteIds.size - MAX_IMAGE_COUNT
        if (outOfLimit > 0) {
            val mPaddingHor = resources.getDimensionPixelSize(R.dimen.dp8)
            val textView = AppTextView(context)
            textView.apply {
                background = ContextCompat.getDrawable(context, R.drawable.background_avatar_out_of_limit)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
                // The height matches the avatar size, so the counter lines up with the images.
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    mImageWidth)
                (layoutParams as MarginLayoutParams).marginStart = mMarginWidth
                gravity = Gravity.CENTER
                setPadding(mPaddingHor,0, mPaddingHor, 0)
                text = getAppFormattedString(R.string.out_of_limit_pattern, outOfLimit)
                addView(this)
            }
        }
    }
}
