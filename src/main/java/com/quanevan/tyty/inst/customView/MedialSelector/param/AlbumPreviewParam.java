/*
 * Holds the data for a media preview screen: two lists of paths, four int values and a title. It
 * writes them into an Android Parcel so it can be passed wherever a Parcelable is needed. CREATOR
 * rebuilds it through the Parcel constructor, which must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.quanevan.tyty.inst.customView.MedialSelector.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 资源预览参数
 */
public class AlbumPreviewParam implements Parcelable {

    private List<String> imagePaths;
    private List<String> selectedPaths;
    private int position;
    private int total;
    private int maxCount;
    private int startIndex;
    private String title;


    public AlbumPreviewParam(List<String> imagePaths, List<String> selectedMedias, int position, int total, int maxCount, int startIndex, String title) {
        this.imagePaths = imagePaths;
        this.selectedPaths = selectedMedias;
        this.position = position;
        this.total = total;
        this.maxCount = maxCount;
        this.startIndex = startIndex;
        this.title = title;
    }

    /**
     * The Parcelable contract requires this. The framework calls createFromParcel to rebuild an
     * instance and newArray to allocate a typed array.
     */
    public static final Parcelable.Creator<AlbumPreviewParam> CREATOR = new Parcelable.Creator<AlbumPreviewParam>() {
        public AlbumPreviewParam createFromParcel(Parcel source) {
            return new AlbumPreviewParam(source);
        }

        public AlbumPreviewParam[] newArray(int size) {
            return new AlbumPreviewParam[size];
        }
    };

    // 将成员序列化
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format: both lists, then position, total, maxCount and
        // startIndex, then title. If the Parcel constructor reads in any other order, values land
        // in the wrong fields.
        dest.writeStringList(this.imagePaths);
        dest.writeStringList(this.selectedPaths);
        dest.writeInt(this.position);
        dest.writeInt(this.total);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.startIndex);
        dest.writeString(this.title);
    }

    //反序列化
    protected AlbumPreviewParam(Parcel in) {
        // createStringArrayList returns null when a null list was written, so either list can come
        // back null.
        this.imagePaths = in.createStringArrayList();
        this.selectedPaths = in.createStringArrayList();
        this.position = in.readInt();
        this.total = in.readInt();
        this.maxCount = in.readInt();
        this.startIndex = in.readInt();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public int getPosition() {
        return position;
    }


    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through here.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }
}
