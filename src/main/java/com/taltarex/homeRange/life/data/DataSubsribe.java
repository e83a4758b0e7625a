/*
 * Carries a message code and a list of FragEditBody items, and can be passed through an Android
 * Parcel.
 */
package com.taltarex.homeRange.life.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltarex.homeRange.life.entity.FragEditBody;

import java.util.List;

/**
 * Des:用于接收订阅的后台接口参数
 */
public class DataSubsribe implements Parcelable{
    private int msgCode;
    private List<FragEditBody> body;
    public List<FragEditBody> getBody() {
        return body;
    }

    public void setBody(List<FragEditBody> body) {
        this.body = body;
    }


    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DataSubsribe> CREATOR = new Creator<DataSubsribe>() {
        @Override
        public DataSubsribe createFromParcel(Parcel in) {
            return new DataSubsribe(in);
        }

        @Override
        public DataSubsribe[] newArray(int size) {
            return new DataSubsribe[size];
        }
    };

    public DataSubsribe() {}

    /**
     * Reads the list first and msgCode second, the same order writeToParcel writes them; a change
     * to one order must be matched in the other.
     */
    protected DataSubsribe(Parcel in) {
        // Each list element is rebuilt through FragEditBody.CREATOR.
        body=in.createTypedArrayList(FragEditBody.CREATOR);
        msgCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(body);
        parcel.writeInt(msgCode);
    }
}
