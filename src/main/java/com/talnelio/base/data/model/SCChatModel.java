/*
 * Caches the state of a chat screen: an image selection index, a draft message, two mode flags, a
 * page number, a type and a list of SCRowDataBean rows. All of it can be saved to and restored
 * from a Parcel. writeToParcel writes the five ints first, then Message, then List, which is not
 * the order the fields are declared in. The Parcel constructor reads the values in that same
 * written order.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCRowDataBean;

import java.util.ArrayList;

//聊天界面消息缓存
public class SCChatModel implements Parcelable {
    /**
     * SelectImage starts at -1 and Page starts at 1. VoiceMode, ExtraMode and Type start at 0,
     * Message starts null, and List starts empty.
     */
    private int SelectImage = -1;
    private String Message;
    private int VoiceMode;
    private int ExtraMode;
    private int Page = 1;
    private int Type;
    private ArrayList<SCRowDataBean> List = new ArrayList<>();

    public SCChatModel() {
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getVoiceMode() {
        return VoiceMode;
    }

    public void setVoiceMode(int voiceMode) {
        VoiceMode = voiceMode;
    }

    public int getExtraMode() {
        return ExtraMode;
    }

    public void setExtraMode(int extraMode) {
        ExtraMode = extraMode;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCRowDataBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCRowDataBean> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is SelectImage, VoiceMode, ExtraMode, Page, Type, Message, List. Since
        // five ints come in a row, swapping any two of them on only one side would restore wrong
        // values without any error.
        dest.writeInt(this.SelectImage);
        dest.writeInt(this.VoiceMode);
        dest.writeInt(this.ExtraMode);
        dest.writeInt(this.Page);
        dest.writeInt(this.Type);
        dest.writeString(this.Message);
        dest.writeTypedList(this.List);
    }

    /**
     * Every value written is read back, so a restore replaces the -1 and 1 defaults with the
     * parcelled values, not the initializer values.
     */
    protected SCChatModel(Parcel in) {
        this.SelectImage = in.readInt();
        this.VoiceMode = in.readInt();
        this.ExtraMode = in.readInt();
        this.Page = in.readInt();
        this.Type = in.readInt();
        this.Message = in.readString();
        // If List was null when written, it comes back null, so callers that restore from a Parcel
        // cannot count on the empty default list.
        this.List = in.createTypedArrayList(SCRowDataBean.CREATOR);
    }

    public static final Parcelable.Creator<SCChatModel> CREATOR = new Parcelable.Creator<SCChatModel>() {
        @Override
        public SCChatModel createFromParcel(Parcel source) {
            return new SCChatModel(source);
        }

        @Override
        public SCChatModel[] newArray(int size) {
            return new SCChatModel[size];
        }
    };
}
