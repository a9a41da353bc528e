package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A crop ratio offered by the selector, x:y, with the title shown for it (null for a plain ratio).
 */
public class AspectRatio implements Parcelable {
    private final String title;
    private final int x;
    private final int y;

    public AspectRatio(String title, int x, int y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public AspectRatio(int x, int y) {
        this(null, x, y);
    }

    public String getTitle() {
        return title;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(x);
        dest.writeInt(y);
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel source) {
            return new AspectRatio(source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
}
