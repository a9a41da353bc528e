/*
 * Holds one timestamp and one session count and carries them across Android Parcels. CREATOR
 * rebuilds an instance through the protected Parcel constructor, which reads the long and then the
 * int in the same order that writeToParcel writes them.
 */
package com.quanevan.service.social.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekClassSessions implements Parcelable {
    private long timeStamp;
    private int sessionNum;

    /**
     * Leaves timeStamp and sessionNum at 0.
     */
    public WeekClassSessions() {
        super();
    }


    public static final Creator<WeekClassSessions> CREATOR = new Creator<WeekClassSessions>() {
        @Override
        public WeekClassSessions createFromParcel(Parcel in) {
            return new WeekClassSessions(in);
        }

        @Override
        public WeekClassSessions[] newArray(int size) {
            return new WeekClassSessions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format, because the Parcel constructor reads a long and
     * then an int. Reordering or adding a field means changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeStamp);
        dest.writeInt(sessionNum);
    }


    public WeekClassSessions( long timeStamp, int sessionNum) {
        this.timeStamp = timeStamp;
        this.sessionNum = sessionNum;
    }

    protected WeekClassSessions(Parcel in) {
        timeStamp = in.readLong();
        sessionNum = in.readInt();
    }

    public int getSessionNum() {
        return sessionNum;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setSessionNum(int sessionNum) {
        this.sessionNum = sessionNum;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // The printed label is WeekClassSessionsBean, so logs show that name and not the class
        // name.
        return "WeekClassSessionsBean{" +
                "timeStamp=" + timeStamp +
                ", sessionNum=" + sessionNum +
                '}';
    }
}
