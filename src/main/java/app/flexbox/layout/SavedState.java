/*
 * Parcelable snapshot of an anchor position and its pixel offset.
 */
package app.flexbox.layout;

import android.os.Parcel;
import android.os.Parcelable;

import parcelables.SwitchingCreator;

/**
 * Holds the anchor position and offset.
 */
public final class SavedState implements Parcelable {

    /**
     * writeToParcel writes anchorPosition before anchorOffset, so the creator selected by 19 has
     * to read the two ints back in that same order, or the values swap.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new SwitchingCreator(19);

    public int anchorPosition;

    public int anchorOffset;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.anchorPosition);
        dest.writeInt(this.anchorOffset);
    }

    @Override
    public String toString() {
        return "SavedState{" +
                "mAnchorPosition=" + anchorPosition +
                ", mAnchorOffset=" + anchorOffset +
                '}';
    }
}
