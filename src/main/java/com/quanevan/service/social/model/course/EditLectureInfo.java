/*
 * Describes one pending edit to a lecture and passes it between Android components as a
 * Parcelable. It carries an edit kind, a date-time text, a lecture id and a jumpSchoolSchedule
 * flag. writeToParcel and the Parcel constructor must keep the same field order, and the platform
 * calls CREATOR to rebuild the object on the receiving side.
 */
package com.quanevan.service.social.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class EditLectureInfo implements Parcelable {
    /**
     * The three TYPE_ constants are the expected values of type, but the constructors and setType
     * accept any int without checking it.
     */
    public static final int TYPE_DELETE = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_UPDATE_ONLY = 2;
    private int type;
    private String dateTime;
    private long lectureId;
    private boolean jumpSchoolSchedule;


    /**
     * This constructor leaves jumpSchoolSchedule at its default of false.
     */
    public EditLectureInfo(int type, String dateTime, long lectureId) {
        this.type = type;
        this.dateTime = dateTime;
        this.lectureId = lectureId;
    }

    public EditLectureInfo(int type, String dateTime, long lectureId, boolean jumpSchoolSchedule) {
        this.type = type;
        this.dateTime = dateTime;
        this.lectureId = lectureId;
        this.jumpSchoolSchedule = jumpSchoolSchedule;
    }

    /**
     * Must read in exactly the order writeToParcel writes: int type, String dateTime, long
     * lectureId, byte jumpSchoolSchedule.
     */
    protected EditLectureInfo(Parcel in) {
        type = in.readInt();
        dateTime = in.readString();
        lectureId = in.readLong();
        jumpSchoolSchedule = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(dateTime);
        parcel.writeLong(lectureId);
        // The flag is written as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (jumpSchoolSchedule ? 1 : 0));
    }

    public static final Creator<EditLectureInfo> CREATOR = new Creator<EditLectureInfo>() {
        @Override
        public EditLectureInfo createFromParcel(Parcel in) {
            return new EditLectureInfo(in);
        }

        @Override
        public EditLectureInfo[] newArray(int size) {
            // Returns a typed array of the requested size with every slot null, which the
            // Parcelable contract uses when it reads arrays of this type.
            return new EditLectureInfo[size];
        }
    };

    public String getDateTime() {
        return dateTime;
    }

    public long getLectureId() {
        return lectureId;
    }

    public int getType() {
        return type;
    }

    public boolean isJumpSchoolSchedule() {
        return jumpSchoolSchedule;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setJumpSchoolSchedule(boolean jumpSchoolSchedule) {
        this.jumpSchoolSchedule = jumpSchoolSchedule;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
