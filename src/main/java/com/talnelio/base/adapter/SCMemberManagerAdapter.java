/*
 * Lists group members and flags each one that also appears in the admin list, matched by id. Each
 * bind scans the admin list linearly for its row. A tap routes by who was tapped. The signed-in
 * user's own row opens their info screen when the current identity equals the user id, and the row
 * matching the current identity does nothing. Members of type 0 open a user detail screen, and
 * every other member opens the private-group screen; both pass the member id as the "ID" extra.
 */
package com.talnelio.base.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.activity.SCUserInfoActivity;
import com.talnelio.base.view.holder.SCMemberManagerView;

import java.util.ArrayList;

public class SCMemberManagerAdapter extends RecyclerView.Adapter {

    private ArrayList<SCIMUserBean> a_scgbList = new ArrayList<>();

    /**
     * Used only for id comparison while binding; its order has no effect.
     */
    private ArrayList<SCIMUserBean> a_scgbAdminList = new ArrayList<>();

    public SCMemberManagerAdapter(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_scgbAdminList) {
        this.a_scgbList = a_scgbList;
        this.a_scgbAdminList = a_scgbAdminList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_scgbAdminList) {
        this.a_scgbList = a_scgbList;
        this.a_scgbAdminList = a_scgbAdminList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCMemberManagerView smmvView = new SCMemberManagerView(parent.getContext());
        smmvView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return new SCMemberManagerViewHolder(smmvView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean bAdmin = false;
        // Stops at the first admin with the same id; with admin ids [a, b] and row id b, the flag
        // is set after two comparisons.
        for (SCIMUserBean sciubBean : a_scgbAdminList) {
            if (sciubBean.getId().equals(a_scgbList.get(position).getId())) {
                bAdmin = true;
                break;
            }
        }

        ((SCMemberManagerViewHolder) holder).Update(a_scgbList.get(position), bAdmin);
    }

    @Override
    public int getItemCount() {
        return a_scgbList.size();
    }

    static class SCMemberManagerViewHolder extends RecyclerView.ViewHolder {
        SCMemberManagerView scpgvView = null;

        public SCMemberManagerViewHolder(SCMemberManagerView mView) {
            super(mView);
            scpgvView = mView;
        }

        public void Update(final SCIMUserBean sccbData, boolean bAdmin) {
            scpgvView.Update(sccbData, bAdmin);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when the member, its id or the signed-in user id is null,
                    // before any equals call uses them.
                    if (sccbData == null || sccbData.getId() == null || SCAccountManager.GetInstance().GetUserID() == null)
                        return;

                    // The first branch covers the user's own row while the identity is the user
                    // themself. A row equal to a different current identity is ignored. The user's
                    // own row under another identity falls through to the type check below.
                    if (sccbData.getId().equals(SCAccountManager.GetInstance().GetUserID()) && SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())) {
                        Intent intent = new Intent(scpgvView.getContext(), SCUserInfoActivity.class);
                        scpgvView.getContext().startActivity(intent);
                        return;
                    } else if (SCAccountManager.GetInstance().GetIdentityID().equals(sccbData.getId())) {
                        return;
                    }
                    // The null check comes first so comparing the boxed type with 0 cannot throw;
                    // a null type or any value other than 0 goes to the private-group screen.
                    if (sccbData.getType() != null && sccbData.getType() == 0) {
                        Intent intent = new Intent(scpgvView.getContext(), SCUserDetailInfoActivity.class);
                        intent.putExtra("ID", sccbData.getId());
                        // Only the user detail screen gets the "Talk" flag; the private-group
                        // screen receives just the id.
                        intent.putExtra("Talk", true);
                        scpgvView.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(scpgvView.getContext(), SCShowPrivateGroupActivity1.class);
                        intent.putExtra("ID", sccbData.getId());
                        scpgvView.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
