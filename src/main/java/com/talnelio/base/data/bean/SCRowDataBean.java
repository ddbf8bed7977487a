/*
 * Represents one chat row for the jiguang IMUI message list and derives what the list asks for
 * through IMessage from the SCExtraBean held in Extra. getFromUser, getType and getMessageStatus
 * decide direction the same way. With target type 0 the row is incoming when TargetId equals the
 * identity from SCAccountManager. With target type 1 it is incoming when FromCertifyId differs
 * from that identity. getFromUser also reads cached names and avatar URLs through DBUtils, and
 * getMediaFilePath may write a decoded voice file to disk. The object travels between components
 * as a Parcelable whose write and read order must match.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.blankj.utilcode.util.StringUtils;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRandom;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.util.NetUtilKt;

import java.util.HashMap;

public class SCRowDataBean implements Parcelable, IMessage {
    /**
     * Starts as an empty string so getText returns "" rather than null until set; for voice rows
     * getMediaFilePath reads it as either a file path or Base64 audio.
     */
    private String content = "";
    /**
     * Image location for image rows: either a local absolute path beginning with "/" or a value
     * handed to SCAlgorithm.GetFullPath.
     */
    private String imageUri;
    private String longitude; // 经度
    private String latitude; // 纬度
    /**
     * Reported by getDuration; set only through setDuration or restored from a parcel.
     */
    private long duration;
    /**
     * Drives most derived values below; when null, getMsgId gives "", getFromUser gives null,
     * getType gives 0, the status is SEND_FAILED and the media path is "".
     */
    private SCExtraBean Extra; // 附加数据对象
    /**
     * String form kept beside the Extra object; this class only stores and parcels it, and
     * setExtra1 is its setter.
     */
    public String extra; // 附加数据字符串
    private String poi; // 位置描述
    /**
     * Last avatar fallback in getFromUser, used when there is no cached URL and Extra has no
     * FromCertifyHeadImg.
     */
    private String headImg; // 头像地址
    /**
     * Checked first in getType, so a withdrawn row is shown as an EVENT whatever Extra says.
     */
    private boolean isBack; // 是否为撤回的信息

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SCExtraBean getExtra() {
        return Extra;
    }

    public void setExtra(SCExtraBean extra) {
        Extra = extra;
    }

    /**
     * Sets the string field extra, not the Extra object that setExtra sets.
     */
    public void setExtra1(String extra) {
        this.extra = extra;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public SCRowDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    @Override
    public String getMsgId() {
        // The id comes from Extra; without Extra the result is an empty string, not null.
        if (null != Extra) {
            return Extra.getId();
        } else {
            return "";
        }
    }

    /**
     * Builds a new SCUserBean on each call, for display only. It carries a name taken from the
     * local cache or from Extra. It also carries an avatar URL ending in "0" when FromId equals
     * FromCertifyId and "1" otherwise. Returns null when there is no Extra.
     */
    @Override
    public IUser getFromUser() {
        if (null == Extra) {
            return null;
        }
        SCUserBean userBean = new SCUserBean();
        SCMemberBean memberBean = new SCMemberBean();
        // Cache entry for the certifying id; it is reused below for both the name and the avatar.
        ImgData userImfo = DBUtils.getUserImfo(SCBaseActivity.getContext(), Extra.getFromCertifyId());
        // Target type 0: an incoming row, or a row whose sender is its own certifier, shows a
        // single name; otherwise two names are joined.
        if (Extra.getTargetType() == 0) {
            if (Extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                if (userImfo != null && userImfo.getName() != null && userImfo.getName().length() > 0) {
                    memberBean.setUserName(userImfo.getName());
                } else memberBean.setUserName(Extra.getFromCertifyName());
            } else {
                if (Extra.getFromId().equals(Extra.getFromCertifyId())) {
                    if (userImfo != null && userImfo.getName() != null && userImfo.getName().length() > 0) {
                        memberBean.setUserName(userImfo.getName());
                    } else memberBean.setUserName(Extra.getFromCertifyName());
                } else {
                    ImgData imgData1 = DBUtils.getUserImfo(SCBaseActivity.getContext(), Extra.getFromId());
                    // Cached names are joined only when both are non-empty. If either is missing,
                    // both Extra names are joined instead. So cached "A" and "B" give "AB", but
                    // cached "A" alone gives FromCertifyName followed by FromName.
                    if (userImfo != null && userImfo.getName() != null && userImfo.getName().length() > 0 && imgData1 != null && imgData1.getName() != null && imgData1.getName().length() > 0) {
                        memberBean.setUserName(userImfo.getName() + imgData1.getName());
                    } else memberBean.setUserName(Extra.getFromCertifyName() + Extra.getFromName());
                }
            }

        } else if (Extra.getTargetType() == 1) {
            // Target type 1 flips the test: the row is incoming when FromCertifyId is not the
            // current identity; any other target type leaves the member name unset.
            if (!Extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                if (userImfo != null && userImfo.getName() != null && userImfo.getName().length() > 0) {
                    memberBean.setUserName(userImfo.getName());
                } else memberBean.setUserName(Extra.getFromCertifyName());
            } else {
                if (Extra.getFromId().equals(Extra.getFromCertifyId())) {
                    if (userImfo != null && userImfo.getName() != null && userImfo.getName().length() > 0) {
                        memberBean.setUserName(userImfo.getName());
                    } else memberBean.setUserName(Extra.getFromCertifyName());
                } else {
                    ImgData imgData1 = DBUtils.getUserImfo(SCBaseActivity.getContext(), Extra.getFromId());
                    if (userImfo != null && userImfo.getName() != null && userImfo.getName().length() > 0 && imgData1 != null && imgData1.getName() != null && imgData1.getName().length() > 0) {
                        memberBean.setUserName(userImfo.getName() + imgData1.getName());
                    } else memberBean.setUserName(Extra.getFromCertifyName() + Extra.getFromName());
                }
            }
        }
        userBean.setMember(memberBean);
        // Avatar precedence: a cached URL wins over Extra's FromCertifyHeadImg, which in turn wins
        // over the row's headImg.
        String img = "";
        if (userImfo != null) {
            img = userImfo.getUrl();
        }
        if (img != null && img.length() > 0) {
            // A URL that contains ".png" nowhere is replaced by the dynamic head path for
            // FromCertifyId; the trailing "0" or "1" follows the same FromId test as elsewhere.
            if (img.lastIndexOf(".png") == -1) {
                userBean.setHeadImgUrl(SCAlgorithm.GetDynamicHeadPath(Extra.getFromCertifyId()) + (Extra.getFromId().equals(Extra.getFromCertifyId()) ? "0" : "1"));
            } else {
                if (Extra.getFromId().equals(Extra.getFromCertifyId()))
                    userBean.setHeadImgUrl(SCAlgorithm.GetFullPath(img) + "0");
                else userBean.setHeadImgUrl(SCAlgorithm.GetFullPath(img) + "1");
            }
        } else {
            String headImgKt = Extra.getFromCertifyHeadImg();
            // Only a null FromCertifyHeadImg falls back to headImg; an empty one does not, and is
            // treated as missing below.
            if (headImgKt == null)
                headImgKt = headImg;

            // The literal text "null" also counts as missing; the default picture name then
            // depends on whether FromId equals FromCertifyId.
            if (StringUtils.isEmpty(headImgKt) || headImgKt.equals("null")) {
                if (Extra.getFromId().equals(Extra.getFromCertifyId()))
                    userBean.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt() + "MemberNoPic.png0");
                else
                    userBean.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt() + "EnterpriseNoPic.png1");
            } else {
                if (headImgKt.lastIndexOf(".png") == -1) {
                    userBean.setHeadImgUrl(SCAlgorithm.GetDynamicHeadPath(Extra.getFromCertifyId()) + (Extra.getFromId().equals(Extra.getFromCertifyId()) ? "0" : "1"));
                } else {
                    if (Extra.getFromId().equals(Extra.getFromCertifyId()))
                        userBean.setHeadImgUrl(SCAlgorithm.GetFullPath(headImgKt) + "0");
                    else
                        userBean.setHeadImgUrl(SCAlgorithm.GetFullPath(headImgKt) + "1");
                }
            }
        }
        return userBean;
    }

    @Override
    public String getTimeString() {
        // Without Extra or a time value the result is a single space, not an empty string.
        if (null != Extra && null != Extra.getMsgTime() && !StringUtils.isEmpty(Extra.getMsgTime())) {
            String time = Extra.getMsgTime();
            // 去掉秒的小数部分（如有）
            int dotIndex = time.indexOf(".");
            // Everything from the first dot on is dropped, so "08:30:15.250" becomes "08:30:15".
            if (dotIndex >= 0) {
                time = time.substring(0, dotIndex);
            }
            // The "T" separating date and time is turned into a space through
            // JKAnalysis.ReplaceAll.
            time = JKAnalysis.ReplaceAll(time, "T", " ");
            return time;
        } else {
            return " ";
        }
    }

    @Override
    public int getType() {
        // Results are MessageType ordinals, so reordering that enum's constants changes every
        // value this method returns.
        if (isBack) {
            return MessageType.EVENT.ordinal();
        } else if (null == Extra) {
            // No Extra gives the raw value 0, which is whichever MessageType constant is declared
            // first.
            return 0;
        } else {
            // Message type codes map the same way on both sides: 0, 2 and 7 to text; 1 to image; 3
            // to voice; 4 to location; 6 to EVENT; 5 and any unknown code to custom. Target type 0
            // is incoming when TargetId is the current identity.
            if (Extra.getTargetType() == 0) {
                if (Extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                    if (Extra.getMessageType() == 0) {
                        return MessageType.RECEIVE_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 7) {
                        return MessageType.RECEIVE_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 1) {
                        return MessageType.RECEIVE_IMAGE.ordinal();
                    } else if (Extra.getMessageType() == 3) {
                        return MessageType.RECEIVE_VOICE.ordinal();
                    } else if (Extra.getMessageType() == 2) {
                        return MessageType.RECEIVE_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 4) {
                        return MessageType.RECEIVE_LOCATION.ordinal();
                    } else if (Extra.getMessageType() == 5) {
                        return MessageType.RECEIVE_CUSTOM.ordinal();
                    } else if (Extra.getMessageType() == 6) {
                        return MessageType.EVENT.ordinal();
                    } else {
                        return MessageType.RECEIVE_CUSTOM.ordinal();
                    }
                } else {
                    if (Extra.getMessageType() == 0) {
                        return MessageType.SEND_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 7) {
                        return MessageType.SEND_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 1) {
                        return MessageType.SEND_IMAGE.ordinal();
                    } else if (Extra.getMessageType() == 3) {
                        return MessageType.SEND_VOICE.ordinal();
                    } else if (Extra.getMessageType() == 2) {
                        return MessageType.SEND_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 4) {
                        return MessageType.SEND_LOCATION.ordinal();
                    } else if (Extra.getMessageType() == 5) {
                        return MessageType.SEND_CUSTOM.ordinal();
                    } else if (Extra.getMessageType() == 6) {
                        return MessageType.EVENT.ordinal();
                    } else {
                        return MessageType.SEND_CUSTOM.ordinal();
                    }
                }
            } else if (Extra.getTargetType() == 1) {
                // Target type 1 is incoming when the certifying sender is not the current
                // identity, the same test used by getFromUser and getMessageStatus.
                if (!Extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                    if (Extra.getMessageType() == 0) {
                        return MessageType.RECEIVE_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 7) {
                        return MessageType.RECEIVE_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 1) {
                        return MessageType.RECEIVE_IMAGE.ordinal();
                    } else if (Extra.getMessageType() == 3) {
                        return MessageType.RECEIVE_VOICE.ordinal();
                    } else if (Extra.getMessageType() == 2) {
                        return MessageType.RECEIVE_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 4) {
                        return MessageType.RECEIVE_LOCATION.ordinal();
                    } else if (Extra.getMessageType() == 5) {
                        return MessageType.RECEIVE_CUSTOM.ordinal();
                    } else if (Extra.getMessageType() == 6) {
                        return MessageType.EVENT.ordinal();
                    } else {
                        return MessageType.RECEIVE_CUSTOM.ordinal();
                    }
                } else {
                    if (Extra.getMessageType() == 0) {
                        return MessageType.SEND_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 7) {
                        return MessageType.SEND_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 1) {
                        return MessageType.SEND_IMAGE.ordinal();
                    } else if (Extra.getMessageType() == 3) {
                        return MessageType.SEND_VOICE.ordinal();
                    } else if (Extra.getMessageType() == 2) {
                        return MessageType.SEND_TEXT.ordinal();
                    } else if (Extra.getMessageType() == 4) {
                        return MessageType.SEND_LOCATION.ordinal();
                    } else if (Extra.getMessageType() == 5) {
                        return MessageType.SEND_CUSTOM.ordinal();
                    } else if (Extra.getMessageType() == 6) {
                        return MessageType.EVENT.ordinal();
                    } else {
                        return MessageType.SEND_CUSTOM.ordinal();
                    }
                }
            } else {
                // Any other target type is treated as an incoming custom row.
                return MessageType.RECEIVE_CUSTOM.ordinal();
            }
        }
    }

    @Override
    public MessageStatus getMessageStatus() {
        MessageStatus status = null;
        // Send status 2, or no Extra at all, gives SEND_FAILED, and status 1 gives SEND_GOING. Any
        // other status is a success whose direction follows the same target-type rules as getType.
        if (null != Extra && Extra.getSendStatus() != 2) {
            if (Extra.getSendStatus() == 1) {
                status = MessageStatus.SEND_GOING;
            } else {
                if (Extra.getTargetType() == 0) {
                    if (Extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        status = MessageStatus.RECEIVE_SUCCEED;
                    } else {
                        status = MessageStatus.SEND_SUCCEED;
                    }
                } else if (Extra.getTargetType() == 1) {
                    if (!Extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        status = MessageStatus.RECEIVE_SUCCEED;
                    } else {
                        status = MessageStatus.SEND_SUCCEED;
                    }
                } else {
                    // Unknown target types count as received, matching getType.
                    status = MessageStatus.RECEIVE_SUCCEED;
                }
            }
        } else status = MessageStatus.SEND_FAILED;
        return status;
    }

    @Override
    public String getText() {
        return content;
    }

    @Override
    public String getMediaFilePath() {
        // The result depends on the message type: a file or URL for images, a local audio path for
        // voice, "longitude_latitude" for types 4 and 5, and the text otherwise.
        if (null != Extra) {
            if (Extra.getMessageType() == 1) {
                if (null != imageUri && imageUri.length() > 0 && imageUri.startsWith("/")) {
                    return "file://" + imageUri;
                } else {
                    return SCAlgorithm.GetFullPath(imageUri);
                }
            } else if (Extra.getMessageType() == 3) {
                // Stays empty when content is null.
                String sound = "";
                if (null != content) {
                    // Voice content beginning with "/" is already a file path and is returned as
                    // is.
                    if (content.startsWith("/")) {
                        sound = content;
                    } else {
                        // Otherwise content is taken as Base64 audio, decoded and written to a new
                        // .amr file with a random GUID name under the public cache Music folder.
                        // Each call in this branch writes another file and returns its path.
                        sound = JKFile.GetPublicCachePath() + "/Music/" + JKRandom.MakeGUID() + ".amr";
                        JKFile.WriteFile(sound, JKEncryption.Base64Decryptor(JKConvert.toByteArray(content)));
                    }
                }
                return sound;
            } else if (Extra.getMessageType() == 4 || Extra.getMessageType() == 5) {
                // Location and custom rows pack both coordinates into one string, so 116.4 and
                // 39.9 give "116.4_39.9"; a missing coordinate appears as "null".
                return longitude + "_" + latitude;
            } else {
                return content;
            }
        } else return "";
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getProgress() {
        return null;
    }


    /**
     * isBack is written last, after Extra, so a restored row keeps its withdrawn state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a new field has to be added
        // at the same position in both.
        dest.writeString(this.imageUri);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.content);
        dest.writeLong(this.duration);
        dest.writeString(this.poi);
        dest.writeString(this.extra);
        dest.writeString(this.headImg);
        // Extra is nested through its own Parcelable implementation and may be null.
        dest.writeParcelable(this.Extra, flags);
        dest.writeByte(this.isBack ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, starting with imageUri.
     */
    protected SCRowDataBean(Parcel in) {
        this.imageUri = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.content = in.readString();
        this.duration = in.readLong();
        this.poi = in.readString();
        this.extra = in.readString();
        this.headImg = in.readString();
        // SCExtraBean's class loader is passed so the nested object's class can be resolved while
        // unparcelling.
        this.Extra = in.readParcelable(SCExtraBean.class.getClassLoader());
        this.isBack = in.readByte() != 0;
    }

    /**
     * Used by the framework to rebuild rows from a Parcel and to allocate typed arrays.
     */
    public static final Creator<SCRowDataBean> CREATOR = new Creator<SCRowDataBean>() {
        @Override
        public SCRowDataBean createFromParcel(Parcel source) {
            return new SCRowDataBean(source);
        }

        @Override
        public SCRowDataBean[] newArray(int size) {
            return new SCRowDataBean[size];
        }
    };
}
