// Stand-in for com.yalantis.ucrop.UCrop of the app's own fork of uCrop (crop modes, description,
// date input, delayed send). Neither the fork nor a uCrop built on AndroidX is in any registry
// reached here. Only the members the app calls: the request is built into an Intent for the fork's
// UCropActivity, and the result extras are read back as uCrop does.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.util.Date;

/**
 * Builds a crop request by collecting the source and destination URIs, aspect ratio, maximum size
 * and any Options bundle into one Bundle; start() then copies that Bundle into an Intent aimed at
 * com.yalantis.ucrop.UCropActivity and launches it for a result with request code 69, so every
 * builder call must come before start(). The static getters read the output URI, delayed send time
 * and descriptions back from the result Intent under the same prefixed keys.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";
    public static final String EXTRA_OUTPUT_DELAYED_TIME = EXTRA_PREFIX + ".OutputDelayedTime";
    public static final String EXTRA_OUTPUT_DESCRIPTIONS = EXTRA_PREFIX + ".OutputDescriptions";

    private final Intent cropIntent = new Intent();
    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClassName(activity, EXTRA_PREFIX + ".UCropActivity");
        cropIntent.putExtras(cropOptionsBundle);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The send time picked in the crop screen, or null when none was picked. */
    public static Date getOutputDelayedTime(Intent intent) {
        return (Date) intent.getSerializableExtra(EXTRA_OUTPUT_DELAYED_TIME);
    }

    public static String getOutputDescriptions(Intent intent) {
        return intent.getStringExtra(EXTRA_OUTPUT_DESCRIPTIONS);
    }

    public static class Options {
        public static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
        public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        public static final String EXTRA_TOOL_BAR_TITLE = EXTRA_PREFIX + ".UcropToolbarTitleText";
        public static final String EXTRA_STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";
        public static final String EXTRA_TOOL_BAR_COLOR = EXTRA_PREFIX + ".ToolbarColor";
        public static final String EXTRA_UCROP_WIDGET_COLOR_TOOLBAR = EXTRA_PREFIX + ".UcropToolbarWidgetColor";
        public static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";
        public static final String EXTRA_FLAG_SECURE = EXTRA_PREFIX + ".FlagSecure";
        public static final String EXTRA_MODE = EXTRA_PREFIX + ".Mode";
        public static final String EXTRA_DESCRIPTION = EXTRA_PREFIX + ".Description";
        public static final String EXTRA_DATE_INPUT_ACTIVITY = EXTRA_PREFIX + ".DateInputActivity";
        public static final String EXTRA_DATE_INPUT_KEY = EXTRA_PREFIX + ".DateInputKey";
        public static final String EXTRA_DATE_OUTPUT_KEY = EXTRA_PREFIX + ".DateOutputKey";

        public enum Mode { SELECT, SEND, SHARE, EDIT }

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int quality) {
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        public void setToolbarTitle(String text) {
            optionBundle.putString(EXTRA_TOOL_BAR_TITLE, text);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt(EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, color);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }

        public void setFlagSecure(boolean secure) {
            optionBundle.putBoolean(EXTRA_FLAG_SECURE, secure);
        }

        public void setMode(Mode mode) {
            optionBundle.putString(EXTRA_MODE, mode.name());
        }

        public void setDescription(String description) {
            optionBundle.putString(EXTRA_DESCRIPTION, description);
        }

        public void setDateInputActivity(Class<? extends Activity> activity, String inputKey, String outputKey) {
            optionBundle.putString(EXTRA_DATE_INPUT_ACTIVITY, activity.getName());
            optionBundle.putString(EXTRA_DATE_INPUT_KEY, inputKey);
            optionBundle.putString(EXTRA_DATE_OUTPUT_KEY, outputKey);
        }
    }
}
