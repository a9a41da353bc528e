/*
 * Bundles a doodle's drawing and display settings so they can be passed through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel write and read the same fields in the same order.
 * Changing one without the other shifts every later value.
 */
package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class DoodleParams implements Parcelable {
    /**
     * 文字内容
     */
    public String text;
    public String audioPath;
    public boolean editable;
    public boolean hasAudio;
    /**
     * 动画时长
     */
    public long animationDuration = 200;
    public float strokeWidth = 2.5f;
    /**
     * 是否是实心图形
     */
    public boolean filled = false;
    public float posX = -1;
    public float posY = -1;
    public float scaleStep = 0.5f;
    /**
     * 图形操作柄的半径
     */
    public float handleRadius = 5f;
    public int color = Color.RED;
    public int backgroundColor = Color.RED;
    /**
     * 可见性
     */
    public boolean visible = true;
    /**
     * 图形启用/禁用
     */
    public boolean enabled = true;

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so the fields go out in a fixed sequence, and booleans are
        // written as 1 or 0 ints.
        dest.writeString(this.text);
        dest.writeString(this.audioPath);
        dest.writeInt(this.editable ? 1 : 0);
        dest.writeInt(this.hasAudio ? 1 : 0);
        dest.writeLong(this.animationDuration);
        dest.writeFloat(this.strokeWidth);
        dest.writeInt(this.filled ? 1 : 0);
        dest.writeFloat(this.posX);
        dest.writeFloat(this.posY);
        dest.writeFloat(this.scaleStep);
        dest.writeFloat(this.handleRadius);
        dest.writeInt(this.color);
        dest.writeInt(this.visible ? 1 : 0);
        dest.writeInt(this.enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<DoodleParams> CREATOR = new Parcelable.Creator<DoodleParams>() {
        public DoodleParams createFromParcel(Parcel in) {
            DoodleParams params = new DoodleParams();
            params.text = in.readString();
            params.audioPath = in.readString();
            // Any int other than 1 reads back as false.
            params.editable = in.readInt() == 1;
            params.hasAudio = in.readInt() == 1;
            // The read order mirrors writeToParcel exactly: the two strings, two flags, the
            // duration, then the floats and the color.
            params.animationDuration = in.readLong();
            params.strokeWidth = in.readFloat();
            params.filled = in.readInt() == 1;
            params.posX = in.readFloat();
            params.posY = in.readFloat();
            params.scaleStep = in.readFloat();
            params.handleRadius = in.readFloat();
            params.color = in.readInt();
            params.visible = in.readInt() == 1;
            params.enabled = in.readInt() == 1;
            return params;
        }

        // The framework calls this to allocate arrays when it unparcels groups of params.
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };

}
