/*
 * Carries one group chat's data: settings flags, record state fields, admin and member ids and
 * user objects, the owning enterprise, the last message, a relation and nested child groups.
 * Through SectionEntity's header flag, it also serves as a row in a sectioned list. writeToParcel
 * writes the header flag first and then every parceled field in one fixed order. The Parcel
 * constructor reads them back in that same order and recurses through SCGroupBean.CREATOR for
 * Children. The groups and showChild fields are not parceled, and clone returns a field-by-field
 * copy.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊数据实体类，兼容分组列表
 */
public class SCGroupBean extends SectionEntity<Parcel> implements Parcelable, Cloneable {

    /**
     * A second list of groups, kept alongside Children. It is not written to the parcel, so a bean
     * rebuilt from a Parcel has it null.
     */
    private ArrayList<SCGroupBean> groups;
    /**
     * 追加的好友备注名字
     */
    private List<ContactRemark> ContactRemarks;
    /**
     * Display state for showing children. Like groups, it is left out of the parcel and comes back
     * false after unparceling.
     */
    private boolean showChild;
    /**
     * 被禁言的用户ID，允许为空
     */
    private ArrayList<String> SilenceUserIds = new ArrayList<>();
    /**
     * 是否不允许非管理员邀请
     */
    private Boolean NotAllowMemberInvite;
    /**
     * 是否不允许自由加入
     */
    private Boolean NotAllowJoinFree;
    /**
     * 是否全员禁言
     */
    private Boolean NotAllowSay;
    /**
     * 是否不可被搜索
     */
    private Boolean CanNotSearch;
    /**
     * Codes and flags use boxed types so an absent value stays null. writeValue and readValue
     * carry that null through the parcel.
     */
    private Integer WildType;
    private String Id;
    /**
     * Deleted through DeleteBy describe the record's state and history. The On values are kept as
     * plain strings and are never parsed in this class.
     */
    private Boolean Deleted;
    private Boolean Disabled;
    private String CreateOn;
    private String CreateBy;
    private String UpdateOn;
    private String UpdateBy;
    private String DeleteOn;
    private String DeleteBy;
    /**
     * Number and NumberString are stored separately, and nothing in this class keeps them in step.
     */
    private Integer Number;
    private String NumberString;
    private String GroupName;
    private String GroupNumber;
    private Integer GroupType;
    private String CreatorId;
    private String OwnerId;
    private Boolean IsPart;
    /**
     * 是否是全员群
     */
    private Boolean IsAllMemberGroup;
    private Integer PartType;
    private String GroupHeadImg;
    private String GroupInfo;
    /**
     * Nested beans go through writeParcelable, which also records their class name so
     * readParcelable can rebuild the right type, or null when none was set.
     */
    private SCLastChatMsgBean LastMsg;
    //上级企业ID
    private String ParentEnterpriseId;
    //群所属企业信息
    private SCIMInfoBean EnterpriseInfo;
    /**
     * 管理员用户ID
     */
    private ArrayList<String> AdminUserIds;
    /**
     * 成员用户ID
     */
    private ArrayList<String> MemberIds;
    /**
     * 管理员用户
     */
    private ArrayList<SCIMUserBean> AdminUsers;

    /**
     * 成员用户
     */
    private ArrayList<SCIMUserBean> Members;
    /**
     * 创建者
     */
    private SCIMUserBean Creator;
    /**
     * 群主
     */
    private SCIMUserBean Owner;
    /**
     * 创建群的企业
     */
    private SCIMUserBean CreateEnterprise;
    /**
     * 关系
     */
    private SCUserRelationBean Relation;
    /**
     * 子群
     */
    private ArrayList<SCGroupBean> Children;

    /**
     * Passes isHeader false and an empty header text to SectionEntity, so a freshly built bean is
     * an ordinary list row until setHeader changes it.
     */
    public SCGroupBean() {
        super(false, "");
    }

    public ArrayList<SCGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<SCGroupBean> group) {
        this.groups = group;
    }

    public void setContactRemarks(List<ContactRemark> contactRemarks) {
        ContactRemarks = contactRemarks;
    }

    public List<ContactRemark> getContactRemarks() {
        return ContactRemarks;
    }

    public boolean isShowChild() {
        return showChild;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    public Boolean getAllMemberGroup() {
        return IsAllMemberGroup;
    }

    public void setAllMemberGroup(Boolean allMemberGroup) {
        IsAllMemberGroup = allMemberGroup;
    }

    public Integer getWildType() {
        return WildType;
    }

    public void setWildType(Integer wildType) {
        WildType = wildType;
    }

    public Boolean getNotAllowMemberInvite() {
        return NotAllowMemberInvite;
    }

    public void setNotAllowMemberInvite(Boolean notAllowMemberInvite) {
        NotAllowMemberInvite = notAllowMemberInvite;
    }

    public Boolean getNotAllowJoinFree() {
        return NotAllowJoinFree;
    }

    public void setNotAllowJoinFree(Boolean notAllowJoinFree) {
        NotAllowJoinFree = notAllowJoinFree;
    }

    public Boolean getNotAllowSay() {
        return NotAllowSay;
    }

    public void setNotAllowSay(Boolean notAllowSay) {
        NotAllowSay = notAllowSay;
    }

    public Boolean getCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(Boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this bean directly.
     * It starts empty, but setSilenceUserIds or unparceling a null list can leave it null.
     */
    public ArrayList<String> getSilenceUserIds() {
        return SilenceUserIds;
    }

    public void setSilenceUserIds(ArrayList<String> silenceUserIds) {
        SilenceUserIds = silenceUserIds;
    }

    /**
     * Exposes SectionEntity's isHeader field, the only superclass state that writeToParcel writes.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    /**
     * Children holds nested SCGroupBean entries. They are parceled recursively, so a deep tree
     * writes every descendant in full.
     */
    public ArrayList<SCGroupBean> getChildren() {
        return Children;
    }

    public void setChildren(ArrayList<SCGroupBean> children) {
        Children = children;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupNumber() {
        return GroupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        GroupNumber = groupNumber;
    }

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public String getGroupHeadImg() {
        return GroupHeadImg;
    }

    public void setGroupHeadImg(String groupHeadImg) {
        GroupHeadImg = groupHeadImg;
    }

    public String getParentEnterpriseId() {
        return ParentEnterpriseId;
    }

    public void setParentEnterpriseId(String parentEnterpriseId) {
        ParentEnterpriseId = parentEnterpriseId;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getDeleteOn() {
        return DeleteOn;
    }

    public void setDeleteOn(String deleteOn) {
        DeleteOn = deleteOn;
    }

    public String getDeleteBy() {
        return DeleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        DeleteBy = deleteBy;
    }

    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer number) {
        Number = number;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public Boolean getPart() {
        return IsPart;
    }

    public void setPart(Boolean part) {
        IsPart = part;
    }

    public Integer getPartType() {
        return PartType;
    }

    public void setPartType(Integer partType) {
        PartType = partType;
    }

    public String getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        GroupInfo = groupInfo;
    }

    public SCLastChatMsgBean getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(SCLastChatMsgBean lastMsg) {
        LastMsg = lastMsg;
    }

    public SCIMInfoBean getEnterpriseInfo() {
        return EnterpriseInfo;
    }

    public void setEnterpriseInfo(SCIMInfoBean enterpriseInfo) {
        EnterpriseInfo = enterpriseInfo;
    }

    /**
     * This list and the other lists below are stored and returned by reference, with no copying in
     * either direction.
     */
    public ArrayList<String> getAdminUserIds() {
        return AdminUserIds;
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        AdminUserIds = adminUserIds;
    }

    public ArrayList<String> getMemberIds() {
        return MemberIds;
    }

    public void setMemberIds(ArrayList<String> memberIds) {
        MemberIds = memberIds;
    }

    public ArrayList<SCIMUserBean> getAdminUsers() {
        return AdminUsers;
    }

    public void setAdminUsers(ArrayList<SCIMUserBean> adminUsers) {
        AdminUsers = adminUsers;
    }

    public ArrayList<SCIMUserBean> getMembers() {
        return Members;
    }

    public void setMembers(ArrayList<SCIMUserBean> members) {
        Members = members;
    }

    public SCIMUserBean getCreator() {
        return Creator;
    }

    public void setCreator(SCIMUserBean creator) {
        Creator = creator;
    }

    public SCIMUserBean getOwner() {
        return Owner;
    }

    public void setOwner(SCIMUserBean owner) {
        Owner = owner;
    }

    public SCIMUserBean getCreateEnterprise() {
        return CreateEnterprise;
    }

    public void setCreateEnterprise(SCIMUserBean createEnterprise) {
        CreateEnterprise = createEnterprise;
    }

    public SCUserRelationBean getRelation() {
        return Relation;
    }

    public void setRelation(SCUserRelationBean relation) {
        Relation = relation;
    }

    /**
     * super.clone() copies fields one by one, so lists such as Members or Children and nested
     * beans such as Owner are shared between the copy and the original. Give a clone its own list
     * before changing that list's contents.
     */
    @Override
    public SCGroupBean clone() throws CloneNotSupportedException {
        return (SCGroupBean) super.clone();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header flag goes first as one byte, 1 for a header and 0 otherwise, and the Parcel
        // constructor reads it before every other field.
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.Id);
        dest.writeValue(this.Deleted);
        dest.writeValue(this.Disabled);
        dest.writeString(this.CreateOn);
        dest.writeString(this.CreateBy);
        dest.writeString(this.UpdateOn);
        dest.writeString(this.UpdateBy);
        dest.writeString(this.DeleteOn);
        dest.writeString(this.DeleteBy);
        // WildType is written here, after the record strings, even though it is declared earlier.
        // The read side follows this write order, not declaration order.
        dest.writeValue(this.WildType);
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeString(this.GroupName);
        dest.writeString(this.GroupNumber);
        dest.writeValue(this.GroupType);
        dest.writeString(this.CreatorId);
        dest.writeString(this.OwnerId);
        dest.writeValue(this.IsPart);
        dest.writeValue(this.IsAllMemberGroup);
        dest.writeValue(this.PartType);
        dest.writeString(this.GroupHeadImg);
        dest.writeString(this.GroupInfo);
        dest.writeParcelable(this.LastMsg, flags);
        dest.writeString(this.ParentEnterpriseId);
        dest.writeParcelable(this.EnterpriseInfo, flags);
        // writeStringList and writeTypedList accept null lists and write a marker for them.
        // createStringArrayList and createTypedArrayList turn that marker back into null, not into
        // an empty list.
        dest.writeStringList(this.AdminUserIds);
        dest.writeStringList(this.MemberIds);
        dest.writeTypedList(this.AdminUsers);
        // ContactRemarks sits between AdminUsers and Members. Swapping these typed lists on one
        // side only would make the reader decode remarks with the user creator.
        dest.writeTypedList(this.ContactRemarks);
        dest.writeTypedList(this.Members);
        dest.writeParcelable(this.Creator, flags);
        dest.writeParcelable(this.Owner, flags);
        dest.writeParcelable(this.CreateEnterprise, flags);
        // Each child group is written with its own writeToParcel, so this method runs again for
        // every nested group.
        dest.writeTypedList(this.Children);
        dest.writeParcelable(this.Relation, flags);
        // The four permission flags and SilenceUserIds come last. A field appended here must also
        // be read at the end of the Parcel constructor.
        dest.writeValue(this.NotAllowMemberInvite);
        dest.writeValue(this.NotAllowJoinFree);
        dest.writeValue(this.NotAllowSay);
        dest.writeValue(this.CanNotSearch);
        dest.writeStringList(this.SilenceUserIds);
    }

    protected SCGroupBean(Parcel in) {
        // super(in) runs first, as Java requires. The fields are then read in writeToParcel's
        // order, starting with the header byte.
        super(in);
        this.isHeader = in.readByte() != 0;
        this.Id = in.readString();
        // readValue returns null where writeValue wrote null, and the cast restores the boxed
        // type. If the two orders drifted apart, a Boolean slot could receive an Integer and the
        // cast would throw ClassCastException.
        this.Deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Disabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.CreateOn = in.readString();
        this.CreateBy = in.readString();
        this.UpdateOn = in.readString();
        this.UpdateBy = in.readString();
        this.DeleteOn = in.readString();
        this.DeleteBy = in.readString();
        this.WildType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.NumberString = in.readString();
        this.GroupName = in.readString();
        this.GroupNumber = in.readString();
        this.GroupType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CreatorId = in.readString();
        this.OwnerId = in.readString();
        this.IsPart = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsAllMemberGroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.PartType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.GroupHeadImg = in.readString();
        this.GroupInfo = in.readString();
        this.LastMsg = in.readParcelable(SCLastChatMsgBean.class.getClassLoader());
        this.ParentEnterpriseId = in.readString();
        this.EnterpriseInfo = in.readParcelable(SCIMInfoBean.class.getClassLoader());
        this.AdminUserIds = in.createStringArrayList();
        this.MemberIds = in.createStringArrayList();
        // Typed lists are rebuilt through each element type's CREATOR, so SCIMUserBean and
        // ContactRemark must keep their own write and read orders matched too.
        this.AdminUsers = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.ContactRemarks = in.createTypedArrayList(ContactRemark.CREATOR);
        this.Members = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.Creator = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.Owner = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.CreateEnterprise = in.readParcelable(SCIMUserBean.class.getClassLoader());
        // Mirrors the recursive write: each child is rebuilt with its own header flag and its own
        // Children list.
        this.Children = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.Relation = in.readParcelable(SCUserRelationBean.class.getClassLoader());
        this.NotAllowMemberInvite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.NotAllowJoinFree = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.NotAllowSay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.CanNotSearch = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // When a null list was written, this returns null and replaces the empty list that the
        // field initializer created.
        this.SilenceUserIds = in.createStringArrayList();
    }

    /**
     * Android calls createFromParcel to rebuild a group, including the nested Children read above,
     * and newArray when a parcel holds an array of groups.
     */
    public static final Parcelable.Creator<SCGroupBean> CREATOR = new Parcelable.Creator<SCGroupBean>() {
        @Override
        public SCGroupBean createFromParcel(Parcel source) {
            return new SCGroupBean(source);
        }

        @Override
        public SCGroupBean[] newArray(int size) {
            return new SCGroupBean[size];
        }
    };
}
