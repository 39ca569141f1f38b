package sa.selviro;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.app.core.generated.MessageType;
import com.silarc.android.R;
import com.t1.android.App;

import java.util.Locale;

import sa.lanbetec.AttachmentItem;
import sa.lanbetec.MessageItem;
import sa.lanbetec.PeerItem;
import sa.miratra.ResourceUtilsKt;
import sa.xd.FileMeta;
import sa.xd.FileUtils;
import sa.xd.FileUtilsKt;

/**
 * Colours and drawables of a message row, by direction and sender: outgoing bubbles are tinted,
 * incoming ones white with the sender's contact colour as accent. Kept apart from ContactColor,
 * which the settings screens use before the message classes are built.
 */
public final class MessageColors {
    private MessageColors() {
    }

    /** The bubble; the first message of a run has the corner on its own side cut. */
    public static int getBubbleBackground(MessageItem message, boolean isSecond) {
        if (message.isOutgoing()) {
            return isSecond ? R.drawable.bg_message_out : R.drawable.bg_message_out_first;
        }
        return isSecond ? R.drawable.bg_message_in : R.drawable.bg_message_in_first;
    }

    public static int getTimeColor(MessageItem message) {
        return ResourceUtilsKt.getAppColor(message.isOutgoing() ? R.color.colorMessageTimeOutgoing : R.color.colorGrey);
    }

    public static int getSecondaryTextColor(MessageItem message) {
        return getTimeColor(message);
    }

    /** A file whose transfer has not started. */
    public static int getInactiveTextColor(MessageItem message) {
        return ResourceUtilsKt.getAppColor(R.color.colorAthensGray);
    }

    /** Missed calls are drawn in red. */
    public static int getActionColor(MessageItem message) {
        return ResourceUtilsKt.getAppColor(message.isMissed() || message.getMessageType() == MessageType.UnansweredCall
                ? R.color.colorRedSoft : R.color.textColorPrimary);
    }

    public static int getLengthColor(MessageItem message) {
        return getSecondaryTextColor(message);
    }

    /** The colour of the file's kind (archive, document, sheet...), as in the gallery. */
    public static int getExtensionTextColor(MessageItem message) {
        return ResourceUtilsKt.getAppColor(FileUtilsKt.getFileColorRes(extension(message)));
    }

    public static int fileExtColor(MessageItem message) {
        return getExtensionTextColor(message);
    }

    public static Drawable getFileIconDrawable(MessageItem message) {
        return FileUtilsKt.createFileIcon(extension(message));
    }

    public static Drawable fileIcon(MessageItem message) {
        return getFileIconDrawable(message);
    }

    /** A spinning ring in the row's secondary colour; the ImageView that shows it drives it. */
    public static Drawable getProgressDrawable(MessageItem message) {
        CircularProgressDrawable d = new CircularProgressDrawable(App.getInstance());
        d.setStyle(CircularProgressDrawable.DEFAULT);
        d.setColorSchemeColors(getSecondaryTextColor(message));
        d.start();
        return d;
    }

    public static Drawable getDownloadDrawable(MessageItem message) {
        Drawable d = ResourceUtilsKt.getAppDrawable(R.drawable.ic_arrow_down_small);
        if (d != null) {
            d = d.mutate();
            d.setTint(getSecondaryTextColor(message));
        }
        return d;
    }

    public static Drawable getIconDrawable(MessageItem message) {
        return getDownloadDrawable(message);
    }

    /** A visible text on an outgoing bubble takes the bubble's colours, not the layout's. */
    public static boolean needsTextColor(TextView view, MessageItem message) {
        return view.getVisibility() == View.VISIBLE && message.isOutgoing();
    }

    public static boolean shouldTint(TextView view, MessageItem message) {
        return needsTextColor(view, message);
    }

    /** The sender's contact colour; colorComet when the sender is unknown or unmarked. */
    public static int colorOf(PeerItem source) {
        ContactColor c = source == null ? null : source.getColor();
        if (c == null || c == ContactColor.NO_COLOR) {
            return ResourceUtilsKt.getAppColor(R.color.colorComet);
        }
        return c.color;
    }

    public static int getContactColor(MessageItem message) {
        return colorOf(message.getSenderSource());
    }

    public static int getBackgroundColor(MessageItem message) {
        return getContactColor(message);
    }

    public static int colorFor(MessageItem message) {
        return getContactColor(message);
    }

    public static int senderTextColor(MessageItem message) {
        return getContactColor(message);
    }

    public static int descriptionColor(MessageItem message) {
        return ResourceUtilsKt.getAppColor(message.isOutgoing() ? R.color.colorManateeLight : R.color.text_chip);
    }

    /** The bar beside a link preview: blue on outgoing bubbles, the sender's colour otherwise. */
    public static int verticalBarColor(MessageItem message) {
        return message.isOutgoing() ? ResourceUtilsKt.getAppColor(R.color.colorHavelockBlue) : getContactColor(message);
    }

    private static String extension(MessageItem message) {
        AttachmentItem attachment = message.getAttachmentInfo();
        FileMeta meta = new FileMeta();
        if (attachment != null) {
            FileUtils.splitNameAndExtension(attachment.getDisplayFileName(), meta);
        }
        return meta.getRawExt().toLowerCase(Locale.ROOT);
    }
}
