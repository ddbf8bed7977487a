/*
 * Shows a group's members in a RecyclerView, each drawn by an SCMemberManagerView along with a
 * flag for whether the member also appears in the admin list. The flag comes from comparing ids
 * when each row is bound. A click on a member posts a SelectMemberEvent on the default EventBus
 * that carries the member's id and a type of 0 or 1. Clicking oneself instead shows a toast, and
 * some clicks post nothing, depending on the current account's user and identity ids.
 */
package com.talnelio.base.v.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SelectMemberEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.holder.SCMemberManagerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectMemberAdapter extends RecyclerView.Adapter {
    private ArrayList<SCIMUserBean> a_scgbList = new ArrayList<>();    // 成员数据组
    private ArrayList<SCIMUserBean> a_scgbAdminList;    // 管理员数据组
    /**
     * Starts as its own empty list; after Update it refers to the same list object as a_scgbList,
     * not to a copy.
     */
    private ArrayList<SCIMUserBean> copyList = new ArrayList<>();//数据备份

    /**
     * 构造器
     *
     * @param sccbList  成员数据组
     * @param sccbList1 管理员数据组
     */
    public SelectMemberAdapter(ArrayList<SCIMUserBean> sccbList, ArrayList<SCIMUserBean> sccbList1) {
        // Keeps the caller's list references, so later changes to those lists show up after the
        // next notify.
        a_scgbList = sccbList;
        a_scgbAdminList = sccbList1;
    }

    /**
     * 刷新数据
     *
     * @param scgbList  成员数据组
     * @param sccbList1 管理员数据组
     */
    @SuppressLint("NotifyDataSetChanged")
    public void Update(ArrayList<SCIMUserBean> scgbList, ArrayList<SCIMUserBean> sccbList1) {
        a_scgbList = scgbList;
        // Assigns the same reference as a_scgbList, so both fields then point to one list.
        copyList = scgbList;
        a_scgbAdminList = sccbList1;
        // Rebinds every row, because the member and admin lists may both have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The row view is built in code rather than inflated, and it fills the parent's width and
        // wraps its content's height.
        SCMemberManagerView scpgvP2PGroup = new SCMemberManagerView(viewGroup.getContext());
        scpgvP2PGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCMemberManagerViewHolder(scpgvP2PGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i) {
        boolean isAdmin = false;
        // A linear scan by id for each bind: with admin ids [a, b] and a member with id b, the
        // loop makes two comparisons and sets the flag to true; an empty admin list gives false.
        for (SCIMUserBean a_scgb : a_scgbAdminList) {
            if (a_scgb.getId().equals(a_scgbList.get(i).getId())) {
                isAdmin = true;
                break;
            }
        }

        ((SCMemberManagerViewHolder) vh).Update(a_scgbList.get(i), isAdmin);
    }

    @Override
    public int getItemCount() {
        return a_scgbList.size();
    }

    /**
     * 群管理项目布局
     */
    static class SCMemberManagerViewHolder extends RecyclerView.ViewHolder {
        SCMemberManagerView scpgvView;

        public SCMemberManagerViewHolder(@NonNull SCMemberManagerView scpgvMView) {
            super(scpgvMView);
            scpgvView = scpgvMView;
        }

        /**
         * 数据显示
         *
         * @param sccbData 成员数据
         * @param isAdmin  是否为管理员
         */
        public void Update(SCIMUserBean sccbData, boolean isAdmin) {
            // The view is updated first; then a new click listener holding this row's member
            // replaces the previous one.
            scpgvView.Update(sccbData, isAdmin);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early and posts nothing when the member, the member's id or the
                    // current user id is null.
                    if (sccbData == null || sccbData.getId() ==null || SCAccountManager.GetInstance().GetUserID() == null) {
                        return;
                    }
                    // The toast appears only when the clicked member is the current user and the
                    // identity id equals the user id.
                    if (sccbData.getId().equals(SCAccountManager.GetInstance().GetUserID()) && SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())) {
                        JKToast.Show("不能给自己转账！", 0);
                    } else if (!SCAccountManager.GetInstance().GetIdentityID().equals(sccbData.getId())) {
                        // Type 0 gives event type 0; a null type or any other value gives event
                        // type 1.
                        if (sccbData.getType() != null && sccbData.getType() == 0) {
                            SelectMemberEvent event = new SelectMemberEvent();
                            event.setId(sccbData.getId());
                            event.setType(0);
                            EventBus.getDefault().post(event);
                        } else {
                            SelectMemberEvent event = new SelectMemberEvent();
                            event.setId(sccbData.getId());
                            event.setType(1);
                            EventBus.getDefault().post(event);
                        }
                    }

                }
            });
        }
    }

    public void search(String msg){

    }
}
