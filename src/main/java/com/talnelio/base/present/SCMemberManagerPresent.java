/*
 * Holds a group's member list and admin list in SCMemberManagerModel and keeps IMemberManagerView
 * in step with them. Update methods refill a list in place, delete methods remove entries matched
 * by id, and each change ends with a view refresh. The four add/delete actions are gated on the
 * admin flag that Init sets, so Init should run before them or whatever flag the model holds
 * applies.
 */
package com.talnelio.base.present;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCMemberManagerModel;
import com.talnelio.base.view.ui.IMemberManagerView;

import java.util.ArrayList;

public class SCMemberManagerPresent {
    /**
     * 人员管理的View
     */
    private IMemberManagerView mView;
    /**
     * 人员管理的Model
     */
    private SCMemberManagerModel mModel;

    /**
     * Returns the same model instance that SaveModel returns.
     */
    public SCMemberManagerModel getmModel() {
        return mModel;
    }

    public SCMemberManagerPresent(IMemberManagerView view) {
        mView = view;
        mModel = new SCMemberManagerModel();
    }

    /**
     * 加载Model
     */
    public void LoadModel(SCMemberManagerModel model) {
        mModel = model;

        // Both lists go to the view so it can rebuild from the restored state.
        mView.SetList(mModel.getList(), mModel.getAdminList());
    }

    /**
     * 存储Model
     */
    public SCMemberManagerModel SaveModel() {
        return mModel;
    }

    /**
     * 初始化
     */
    public void Init(boolean isAdmin) {
        mModel.setAdmin(isAdmin);
    }

    /**
     * 更新列表
     */
    public void UpdateList(ArrayList<SCIMUserBean> list) {
        // The model's list is cleared and refilled rather than swapped, so a holder of that list
        // instance sees the new contents; a null argument just empties it.
        mModel.getList().clear();

        if (list != null)
            mModel.getList().addAll(list);

        mView.UpdateList();
    }

    /**
     * 更新管理员列表
     */
    public void UpdateAdminList(ArrayList<SCIMUserBean> list) {
        // Same refill-in-place rule as UpdateList, applied to the admin list; the same view
        // refresh covers both lists.
        mModel.getAdminList().clear();

        if (list != null)
            mModel.getAdminList().addAll(list);

        mView.UpdateList();
    }

    /**
     * 删除列表
     */
    public void DeleteList(ArrayList<SCIMUserBean> list) {
        ArrayList<SCIMUserBean> localList = mModel.getList();

        // For each entry to delete, only the first local entry with the same id is removed, and
        // breaking right after remove stops iterating a list that just changed. For example
        // deleting [B] from [A, B, B] leaves [A, B].
        for (SCIMUserBean item : list) {
            for (SCIMUserBean removeItem : localList) {
                if (item.getId().equals(removeItem.getId())) {
                    localList.remove(removeItem);
                    break;
                }
            }
        }

        // Removed members are also dropped from the admin list, so someone who leaves the group
        // does not stay listed as an admin.
        ArrayList<SCIMUserBean> adminList = mModel.getAdminList();

        for (SCIMUserBean item : list) {
            for (SCIMUserBean removeItem : adminList) {
                if (item.getId().equals(removeItem.getId())) {
                    adminList.remove(removeItem);
                    break;
                }
            }
        }

        mView.UpdateList();
    }

    /**
     * 删除管理员列表
     */
    public void DeleteAdminList(ArrayList<SCIMUserBean> list) {
        // Only the admin list changes; the same people stay in the member list.
        ArrayList<SCIMUserBean> localList = mModel.getAdminList();

        for (SCIMUserBean item : list) {
            for (SCIMUserBean removeItem : localList) {
                if (item.getId().equals(removeItem.getId())) {
                    localList.remove(removeItem);
                    break;
                }
            }
        }

        mView.UpdateList();
    }

    /**
     * 获取列表
     */
    public ArrayList<SCIMUserBean> GetList() {
        return mModel.getList();
    }

    /**
     * 获取管理员列表
     */
    public ArrayList<SCIMUserBean> GetAdminList() {
        return mModel.getAdminList();
    }

    /**
     * 添加成员
     */
    public void AddMember(int nGroupType) {
        // Non-admins get a toast and no navigation; the same check guards the other three actions.
        if (!mModel.isAdmin()) {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }

        // The add screen receives the current members along with the group type.
        mView.GotoAddMember(nGroupType, mModel.getList());
    }

    /**
     * 删除成员
     */
    public void DelMember() {
        if (!mModel.isAdmin()) {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }

        mView.GotoDelMember(mModel.getList());
    }

    /**
     * 添加管理员
     */
    public void AddAdmin() {
        if (!mModel.isAdmin()) {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }

        // Both lists are passed, since picking new admins involves the members and the existing
        // admins.
        mView.GotoAddAdmin(mModel.getList(), mModel.getAdminList());
    }

    /**
     * 删除管理员
     */
    public void DelAdmin() {
        if (!mModel.isAdmin()) {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }

        mView.GotoDelAdmin(mModel.getAdminList());
    }
}
