package com.t1.android.logic.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import sa.selviro.ContactColor;

/**
 * One filter of a contact or chat list: by name text, by color or by tags. The lists keep a chain
 * of them, and an item stays only if it matches every filter in the chain.
 */
public class CustomFilter implements Parcelable {
    public enum Mode {
        NAME,
        COLOR,
        TAG
    }

    private Mode mode;
    private String text;
    private ContactColor color;
    private final ArrayList<String> tags = new ArrayList<>();

    public CustomFilter() {
        this("", Mode.NAME);
    }

    public CustomFilter(String text, Mode mode) {
        this.text = text;
        this.mode = mode;
    }

    public CustomFilter(ContactColor color) {
        this.color = color;
        this.mode = Mode.COLOR;
    }

    public CustomFilter(List<String> tags) {
        this.tags.addAll(tags);
        this.mode = Mode.TAG;
    }

    protected CustomFilter(Parcel in) {
        mode = Mode.values()[in.readInt()];
        text = in.readString();
        int color = in.readInt();
        this.color = color >= 0 ? ContactColor.values()[color] : null;
        in.readStringList(tags);
    }

    public Mode getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public ContactColor getColor() {
        return color;
    }

    public List<String> getTags() {
        return tags;
    }

    /** Changes the text of a NAME filter in place; the list re-applies its filters itself. */
    public void setText(String text) {
        this.text = text;
    }

    /** Whether the filter narrows anything: some text, a color, at least one tag. */
    public boolean isActive() {
        switch (mode) {
            case NAME:
                return text != null && !text.isEmpty();
            case COLOR:
                return color != null && color != ContactColor.NO_COLOR;
            case TAG:
                return !tags.isEmpty();
            default:
                return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomFilter)) return false;
        CustomFilter other = (CustomFilter) o;
        return mode == other.mode && Objects.equals(text, other.text) && color == other.color
                && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, text, color, tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeString(text);
        // -1 marks no color, so the reader stays aligned.
        dest.writeInt(color != null ? color.ordinal() : -1);
        dest.writeStringList(tags);
    }

    public static final Creator<CustomFilter> CREATOR = new Creator<CustomFilter>() {
        @Override
        public CustomFilter createFromParcel(Parcel in) {
            return new CustomFilter(in);
        }

        @Override
        public CustomFilter[] newArray(int size) {
            return new CustomFilter[size];
        }
    };
}
