/*
 * The presenter owns the member and admin lists. On first creation InitData seeds them from the
 * host activity's public fields; on recreation they come back from the "Backup" model. The four
 * buttons ask the presenter, which calls back the Goto methods to open the add or delete pickers.
 * Each picker's result updates the presenter, refreshes the grid through UpdateList or SetList,
 * and replaces the host's result. A GroupSub event sends both lists to the server.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCMemberManagerAdapter;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.GroupSub;
import com.talnelio.base.data.model.SCMemberManagerModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCMemberManagerPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddAdminMemberActivity;
import com.talnelio.base.view.activity.SCAddGroupMemberActivity;
import com.talnelio.base.view.activity.SCDelAdminMemberActivity;
import com.talnelio.base.view.activity.SCDelGroupMemberActivity;
import com.talnelio.base.view.activity.SCMemberManagerActivity;
import com.talnelio.base.view.ui.IMemberManagerView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Members and admins of a company or sub-company, hosted by SCMemberManagerActivity: shows them in a
 * grid, opens the add and delete screens, hands the edited lists back as the host's result, and
 * on GroupSub saves them to the company.
 */
public class SCMemberManagerFragment extends SCBaseFragment implements IMemberManagerView
{
    private SCMemberManagerPresent mPresenter;
    /**
     * Set in onAttach; supplies tID, nType, bAdmin, bSubmit and the initial lists.
     */
    private SCMemberManagerActivity activity;
    /**
     * Saved under "Init" so a recreated fragment does not reseed the lists from the host.
     */
    private boolean bInit = false;
    /**
     * Marks a recreated fragment so onViewStateRestored reloads the saved model once.
     */
    private boolean bRecycle = false;

    /**
     * The four request codes route picker results in onActivityResult.
     */
    private final int ACTIVITYRESULT_ADDMEMBER = 1;
    private final int ACTIVITYRESULT_DELETEMEMBER = 2;
    private final int ACTIVITYRESULT_ADDADMIN = 3;
    private final int ACTIVITYRESULT_DELETEADMIN = 4;

    LinearLayout vlAddMember;
    LinearLayout vlDelMember;
    LinearLayout vlAddAdmin;
    LinearLayout vlDelAdmin;
    JKRecyclerView jkrvGrid;
    private SCMemberManagerAdapter scpgaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if( savedInstanceState != null ) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View v = inflater.inflate(R.layout.sungocar_membermanagerfragment, null);
        vlAddMember = v.findViewById(R.id.vlAddMember);
        vlDelMember = v.findViewById(R.id.vlDelMember);
        vlAddAdmin = v.findViewById(R.id.vlAddAdmin);
        vlDelAdmin = v.findViewById(R.id.vlDelAdmin);
        jkrvGrid = v.findViewById(R.id.jkrvGrid);
        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Requires InitData to have created mPresenter.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if( bRecycle ) {
            bRecycle = false;
            mPresenter.LoadModel((SCMemberManagerModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws if hosted by any activity other than SCMemberManagerActivity.
        activity = (SCMemberManagerActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSub event)
    {
        // Sends the event's group bean, the host's ID and the presenter's current lists; the
        // request runs on the io scheduler and its outcome is handled on the main thread.
        SCNetSend.EditPrivateGroup1(event.scGroupBean, activity.tID, mPresenter.GetList(), mPresenter.GetAdminList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onSuccess(SCBaseResponse response)
            {
                // Only a response reporting success closes the screen; otherwise the server's
                // message is shown.
                if( response.getSucceed() ){
                    finish();
                }else{
                    JKToast.Show(response.getMessage(),1);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // Any failure, network or otherwise, shows the same fixed toast.
                JKToast.Show("网络异常",1);
            }
        });
    }

    void InitData()
    {
        mPresenter = new SCMemberManagerPresent(this);
        // The adapter is built over the presenter's lists.
        scpgaAdapter = new SCMemberManagerAdapter(mPresenter.GetList(), mPresenter.GetAdminList());
        // Members are laid out five per row, scrolling vertically.
        jkrvGrid.setLayoutManager(new GridLayoutManager(this.getContext(), 5, LinearLayoutManager.VERTICAL, false));
        jkrvGrid.setAdapter(scpgaAdapter);

        // Only adding members passes the host's type, which reaches the picker as its "Type"
        // extra.
        vlAddMember.setOnClickListener(v -> mPresenter.AddMember(activity.nType));
        vlDelMember.setOnClickListener(v -> mPresenter.DelMember());
        vlAddAdmin.setOnClickListener(v -> mPresenter.AddAdmin());
        vlDelAdmin.setOnClickListener(v -> mPresenter.DelAdmin());

        if( !bInit ) {
            bInit = true;
            // The admin flag is given to the presenter before the host's member and admin lists
            // are loaded into it.
            mPresenter.Init(activity.bAdmin);
            mPresenter.UpdateList(activity.a_sccbMemberList);
            mPresenter.UpdateAdminList(activity.a_sccbAdminList);
        }else{
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or results without data leave the lists and the host's result
        // untouched.
        if( data == null || resultCode != Activity.RESULT_OK ) {
            return;
        }
        // Every picker returns its members under the same "MemberList" key; the request code
        // decides which list they change.
        ArrayList<SCIMUserBean> a_scgbList = data.getParcelableArrayListExtra("MemberList");
        switch (requestCode) {
            case ACTIVITYRESULT_ADDMEMBER: mPresenter.UpdateList(a_scgbList); break;
            case ACTIVITYRESULT_DELETEMEMBER: mPresenter.DeleteList(a_scgbList); break;
            case ACTIVITYRESULT_ADDADMIN: mPresenter.UpdateAdminList(a_scgbList); break;
            case ACTIVITYRESULT_DELETEADMIN: mPresenter.DeleteAdminList(a_scgbList); break;
            // Unknown request codes return before the host's result is touched.
            default: return;
        }
        // The caller always gets the whole member and admin lists back.
        Intent intent = new Intent();
        intent.putExtra("MemberList", mPresenter.GetList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        // The result is set without finishing, so the caller receives it whenever the host closes.
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void UpdateList()
    {
        // Redraws from data the adapter already holds.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_sccbData, ArrayList<SCIMUserBean> a_sccbAdminData)
    {
        // Replaces the adapter's data with both given lists.
        scpgaAdapter.Update(a_sccbData, a_sccbAdminData);
    }

    /**
     * Builds the extras that all four pickers share: the host's submit flag and ID, plus the list
     * to show under "MemberList".
     */
    Intent Pass(ArrayList<SCIMUserBean> a_scpfbData)
    {
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_scpfbData);
        return intent;
    }

    @Override
    public void GotoAddMember(int nType, ArrayList<SCIMUserBean> a_scpfbData)
    {
        // The add-member picker additionally receives the type.
        StartActivityForResult(SCAddGroupMemberActivity.class, Pass(a_scpfbData).putExtra("Type", nType), ACTIVITYRESULT_ADDMEMBER);
    }

    @Override
    public void GotoDelMember(ArrayList<SCIMUserBean> a_scpfbData)
    {
        StartActivityForResult(SCDelGroupMemberActivity.class, Pass(a_scpfbData), ACTIVITYRESULT_DELETEMEMBER);
    }

    @Override
    public void GotoAddAdmin(ArrayList<SCIMUserBean> a_sccbData, ArrayList<SCIMUserBean> a_sccbAdminData)
    {
        // The add-admin picker gets the member list plus the current admins under "AdminList".
        StartActivityForResult(SCAddAdminMemberActivity.class, Pass(a_sccbData).putExtra("AdminList", a_sccbAdminData), ACTIVITYRESULT_ADDADMIN);
    }

    @Override
    public void GotoDelAdmin(ArrayList<SCIMUserBean> a_scpfbData)
    {
        StartActivityForResult(SCDelAdminMemberActivity.class, Pass(a_scpfbData), ACTIVITYRESULT_DELETEADMIN);
    }
}
