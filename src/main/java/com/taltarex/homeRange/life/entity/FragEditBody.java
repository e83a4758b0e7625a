/*
 * Holds one item's image tag, tag, local flag, arId, image url, resource url and title, and moves
 * through an Android Parcel with all seven fields in a fixed order. writeToParcel and the Parcel
 * constructor must list the fields in the same order, since Parcel values carry no names.
 * DataSubsribe relies on CREATOR to rebuild lists of these items.
 */
package com.taltarex.homeRange.life.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FragEditBody implements Parcelable {
    private int imgtag;
    //-1 用于删除的哪view(只删除view)
    //-2 用于删除订阅中的Item(删除view和数据);(其中View必须votable);
    //-3 、-4编辑和订阅添加图标
    //数值用于拖动时的数据速递,值是当前item位于Edit集合的位置;-5,-7是编辑中的votable拖动;-6主页上的拖动
    private int tag;
    //是否是本地数据
    private int Local;
    private int arId;
    private String imgUrl;
    private String resUrl;
    private String title;

    @Override
    public String toString() {
        // Lists all seven fields, quoting the three strings.
        return "FragEditBody{" +
                "imgtag=" + imgtag +
                ", tag=" + tag +
                ", Local=" + Local +
                ", arId=" + arId +
                ", imgUrl='" + imgUrl + '\'' +
                ", resUrl='" + resUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public int getImgtag() {
        return imgtag;
    }

    public void setImgtag(int imgtag) {
        this.imgtag = imgtag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getLocal() {
        return Local;
    }

    public void setLocal(int local) {
        Local = local;
    }

    public int getArId() {
        return arId;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lets Parcel readers such as createTypedArrayList rebuild single items and arrays.
     */
    public static final Creator<FragEditBody> CREATOR = new Creator<FragEditBody>() {
        @Override
        public FragEditBody createFromParcel(Parcel in) {
            return new FragEditBody(in);
        }

        @Override
        public FragEditBody[] newArray(int size) {
            return new FragEditBody[size];
        }
    };

    public FragEditBody() {}

    protected FragEditBody(Parcel in) {
        // Reads four ints then three strings, matching writeToParcel; swapping two reads of the
        // same type would load values into the wrong fields without any error.
        imgtag=in.readInt();
        tag = in.readInt();
        Local=in.readInt();
        arId=in.readInt();
        imgUrl=in.readString();
        resUrl=in.readString();
        title=in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(imgtag);
        parcel.writeInt(tag);
        parcel.writeInt(Local);
        parcel.writeInt(arId);
        // Null strings are written as null and read back as null by readString.
        parcel.writeString(imgUrl);
        parcel.writeString(resUrl);
        parcel.writeString(title);
    }
}
