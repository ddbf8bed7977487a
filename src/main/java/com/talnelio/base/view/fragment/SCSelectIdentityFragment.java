/*
 * Shows the identities the user can act as and routes row choices through SCSelectIdentityPresent.
 * The presenter fills the list through SetList, UpdateList and UpdateSelect, and calls back here
 * to open home, a user centre or the login screen, or to store rows locally. Row and menu actions
 * arrive as EventBus events while the view exists and are handed on to the presenter. The first
 * creation loads through the presenter's Init under a loading lock. A recreation from saved state
 * instead restores the presenter's model from the bundle, which relies on onActivityCreated
 * running before onViewStateRestored.
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCIdentityAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCGotoUserCenterEvent;
import com.talnelio.base.data.event.SCReplacePasswordEvent;
import com.talnelio.base.data.event.SCSelectIdentityEvent;
import com.talnelio.base.data.event.SCSubmitIdentityEvent;
import com.talnelio.base.data.model.SCSelectIdentityModel;
import com.talnelio.base.db.IdentityDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCSelectIdentityPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCForgotActivity;
import com.talnelio.base.view.activity.SCLoginActivity;
import com.talnelio.base.view.activity.SCUserCenterActivity;
import com.talnelio.base.view.ui.ISelectIdentityView;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Identity list hosted by SCSelectIdentityActivity: the user's own identity and the companies; the
 * submit menu item it adds opens home as the chosen identity.
 */
public class SCSelectIdentityFragment extends SCBaseFragment implements ISelectIdentityView {
    /**
     * Bound in onCreateView from the inflated layout and null until then, so InitData can only run
     * after it.
     */
    JKTextView jktvUnread;
    JKTextView jktvExplain;
    JKRecyclerView jkrvList;
    JKTextView jktvLogout;

    /**
     * Built anew by each InitData call, so a recreated view gets a fresh presenter whose model is
     * then refilled from the saved bundle.
     */
    private SCSelectIdentityPresent mPresenter;

    private SCIdentityAdapter sciaAdapter;

    /**
     * True once the first load has started; it survives recreation through the "Init" key of the
     * saved bundle, so the load is not repeated.
     */
    private boolean bInit = false;

    /**
     * Set by InitData when the load was already done, and cleared by onViewStateRestored once it
     * has handed the saved model back to the presenter.
     */
    private boolean bRecycle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before InitData runs, so a fragment rebuilt from saved state skips the initial
        // load.
        if(savedInstanceState!=null)
            bInit = savedInstanceState.getBoolean("Init",false);

        View view = inflater.inflate(R.layout.sungocar_selectidentityfragment, null);

        jktvUnread = view.findViewById(R.id.jktvUnread);
        jktvExplain = view.findViewById(R.id.jktvExplain);
        jkrvList = view.findViewById(R.id.jkrvList);
        jktvLogout = view.findViewById(R.id.jktvLogout);

        // Without this call onCreateOptionsMenu is not called, and the submit item would not be
        // added.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's model goes under "Backup", and onViewStateRestored reads it back on
        // recreation.
        outState.putBoolean("Init",bInit);
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // True only when InitData skipped the load, so the model must come from the bundle
        // instead; the flag is cleared first so a later restore on the same instance does not load
        // it again.
        if(bRecycle == true) {
            bRecycle = false;

            mPresenter.LoadModel((SCSelectIdentityModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered once per view: onDestroyView unregisters, so a view that is destroyed and
        // rebuilt while the fragment lives registers again here.
        EventBus.getDefault().register(this);

        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * Events are delivered on the main thread, so the presenter calls and screen starts below run
     * where views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectIdentityEvent event) {
        mPresenter.SelectIdentity(event.getSelect());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitIdentityEvent event) {
        mPresenter.Submit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGotoUserCenterEvent event) {
        mPresenter.GotoUserCenter(event.getData());
    }

    /**
     * Opens SCForgotActivity directly, without going through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCReplacePasswordEvent event) {
        StartActivity(SCForgotActivity.class);
    }

    /**
     * Must run after the views are bound and before onViewStateRestored: it creates the presenter
     * that the restore step loads into, and it decides between a fresh load and a restore.
     */
    void InitData() {
        mPresenter = new SCSelectIdentityPresent(this);

        sciaAdapter = new SCIdentityAdapter(mPresenter.GetList());

        jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(),LinearLayoutManager.VERTICAL,false));
        // Draws a 2-pixel divider in colour 0xFFFBFBFC between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(sciaAdapter);

        // throttleFirst passes the first tap and drops the others for 500 ms: taps at 0 ms and 300
        // ms log out once, and a tap at 600 ms counts again.
        RxView.clicks(jktvLogout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.Logout();
            }
        });

        // First creation: the flag is set before the load starts, so a save that happens during
        // the load keeps it, and the loading lock covers the presenter's Init.
        if (bInit == false){
            bInit = true;

            LockScreen("正在加载...");
            mPresenter.Init();
        }
        else
            bRecycle = true;
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> l) {
        sciaAdapter.Update(l);
    }

    /**
     * Opens home as the identity just chosen, with its head image.
     */
    @Override
    public void SelectIdentity(String headImg) {
        Intent intent = new Intent();
        intent.putExtra("HeadImage", headImg);
        intent.setClassName(getActivity(), ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
        startActivity(intent);
        finish();
    }

    @Override
    public void UpdateList() {
        sciaAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter only records the chosen index; notifyDataSetChanged redraws all rows, so both
     * the old choice and the new one are redrawn.
     */
    @Override
    public void UpdateSelect(int nIndex) {
        sciaAdapter.UpdateSelect(nIndex);
        sciaAdapter.notifyDataSetChanged();
    }

    @Override
    public void ShowExplain() {
        jktvExplain.setVisibility(View.VISIBLE);
    }

    @Override
    public void HideExplain() {
        jktvExplain.setVisibility(View.GONE);
    }

    @Override
    public void error(String msg) {
        JKToast.Show(msg, 1);
    }

    /**
     * Ends the account in SCAccountManager before the login screen replaces this one.
     */
    @Override
    public void Logout() {
        SCAccountManager.GetInstance().Logout();
        ReplaceActivity(SCLoginActivity.class);
    }

    /**
     * A company row opens that company's user centre too, whose info row leads on to the company's
     * edit or show screen as the user's rights found here allow.
     */
    @Override
    public void ShowGroupInfo(SCGroupBean bean, boolean bChild) {
        GotoUserCenter(bean, false);
    }

    /**
     * Opens the same user centre as ShowGroupInfo but with the Admin extra set; neither method
     * uses bChild.
     */
    @Override
    public void EditGroupInfo(SCGroupBean bean, boolean bChild) {
        GotoUserCenter(bean, true);
    }

    /**
     * Sends the group under "Data" and the admin flag under "Admin" to SCUserCenterActivity.
     */
    @Override
    public void GotoUserCenter(SCGroupBean bean, boolean isAdmin) {
        Intent tIntent = new Intent();
        tIntent.putExtra("Data",bean);
        tIntent.putExtra("Admin",isAdmin);
        StartActivity(SCUserCenterActivity.class, tIntent);
    }

    @Override
    public void UnReadCount(int unread) {
        jktvUnread.setText("未读消息：" + unread);
        // A count of zero or below hides the label; a count of 3 shows it with 3 appended.
        jktvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the presenter's identities on the calling thread, through the identity DAO of
     * IdentityDatabase.
     */
    @Override
    public void save(Identity[] subscribeDatas) {
        IdentityDatabase.getInstance(getActivity()).getIdentityDao().insert(subscribeDatas);
    }

    /**
     * Works like save, but for images and into ImgDatabase.
     */
    @Override
    public void saveImg(ImgData... Img) {
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(Img);
    }
}
