/*
 * Lists groups with at most one row marked, the one at the stored position. A tap posts an
 * SCSelectIdentityEvent with the row's position rather than the bean, so a subscriber has to
 * resolve it against the same list the adapter holds. A long press on a row whose group has
 * enterprise info opens a three-item selection box. Its items dial the contact cellphone, copy
 * that cellphone, or copy a line built from the group's number string, cellphone and name.
 */
package com.talnelio.base.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCSelectIdentityEvent;
import com.talnelio.base.view.holder.SCIdentityView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCIdentityAdapter extends RecyclerView.Adapter {

    private ArrayList<SCGroupBean> a_scpfbList = new ArrayList<>();

    /**
     * Marked position; -1 matches no row.
     */
    private int nIndex = -1;

    public SCIdentityAdapter(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCGroupBean> a_scgbList) {
        this.a_scpfbList = a_scgbList;
        notifyDataSetChanged();
    }

    /**
     * Compared with each bound position at bind time; for example, 0 marks only the first row.
     */
    public void UpdateSelect(int nIndex) {
        this.nIndex = nIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCIdentityView scpgvView = new SCIdentityView(parent.getContext());
        scpgvView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return new SCIdentityViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCIdentityViewHolder) holder).Update(a_scpfbList.get(position), position, position == nIndex);
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCIdentityViewHolder extends RecyclerView.ViewHolder {
        SCIdentityView scpgvView = null;

        public SCIdentityViewHolder(SCIdentityView mView) {
            super(mView);
            scpgvView = mView;
        }

        /**
         * nIndex is the position captured at this bind; Update's notifyDataSetChanged rebinds rows
         * and so refreshes it.
         */
        public void Update(final SCGroupBean scgbData, final int nIndex, boolean bSelect) {
            scpgvView.Update(scgbData, bSelect);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SCSelectIdentityEvent(nIndex));
                }
            });

            scpgvView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // With no bean or no enterprise info nothing opens, but the handler still
                    // returns true.
                    if (scgbData != null && scgbData.getEnterpriseInfo() != null) {
                        JKMessagebox.Selectbox(view.getContext(), new String[]{"拨打手机号", "只复制手机号", "复制名称商号手机号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Dials only when the trimmed cellphone has more than 5
                                // characters: "123456" passes, " 12345 " trims to 5 and shows a
                                // toast instead. The untrimmed value goes into the tel: URI, and
                                // ACTION_DIAL opens the dialer with the number filled in without
                                // placing the call.
                                if (position == 0) {
                                    if (scgbData.getEnterpriseInfo().getCompanyLinkManCellphone() != null && scgbData.getEnterpriseInfo().getCompanyLinkManCellphone().trim().length() > 5) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + scgbData.getEnterpriseInfo().getCompanyLinkManCellphone());
                                        intent.setData(data);
                                        scpgvView.getContext().startActivity(intent);
                                    } else {
                                        JKToast.Show("手机号码为空", 0);
                                    }
                                } else if (position == 1) {
                                    // Optional.fromNullable(...).or("") turns a null cellphone
                                    // into an empty string, so Copy never receives null.
                                    JKSystem.Copy(Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or(""));
                                    JKToast.Show("复制成功", 1);
                                } else {
                                    String strPhone = Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or("");
                                    // Copied text looks like "ID:12  TEL:5551234  GroupName", with
                                    // two spaces between the parts.
                                    JKSystem.Copy("ID:" + scgbData.getNumberString() + "  TEL:" + strPhone + "  " + scgbData.getGroupName());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
