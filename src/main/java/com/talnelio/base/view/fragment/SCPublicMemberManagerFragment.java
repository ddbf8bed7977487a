/*
 * Manages a group's member and admin lists inside the hosting member-manager activity. Four
 * throttled buttons ask the presenter to act, and the presenter calls back through the view
 * interface to open add or remove screens or to refresh the five-column grid. Results from those
 * screens come back through onActivityResult, update the presenter's lists, and are copied into
 * the host activity's result intent. A GroupSub event posted on the EventBus sends the presenter's
 * current member and admin lists to the server and closes the screen on success. Across
 * recreation, the presenter's model is saved and then reloaded once the view state is restored.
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

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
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
import com.talnelio.base.view.activity.SCPublicMemberManagerActivity;
import com.talnelio.base.view.ui.IMemberManagerView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Reads the group ID, type, admin flag, submit flag and initial lists from the host activity, so
 * it only works inside SCPublicMemberManagerActivity.
 */
public class SCPublicMemberManagerFragment extends SCBaseFragment implements IMemberManagerView
{
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// 系统变量
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private SCMemberManagerPresent mPresenter;

    /**
     * Host activity, cast in onAttach; its fields seed the presenter and feed each launch, and its
     * result intent is rewritten after every change.
     */
    private SCPublicMemberManagerActivity activity;

    /**
     * True once the presenter has been seeded from the host activity; it is saved under "Init" so
     * a recreated fragment skips seeding and restores the saved model instead.
     */
    private boolean bInit = false;

    /**
     * Set by InitData on a recreated fragment and cleared in onViewStateRestored, which runs after
     * onActivityCreated, so the backup model is loaded exactly once per recreation.
     */
    private boolean bRecycle = false;

    /**
     * Request codes 1 to 4 pair each Goto* launch with its branch in onActivityResult, so they
     * must stay distinct.
     */
    private final int ACTIVITYRESULT_ADDMEMBER = 1;

    private final int ACTIVITYRESULT_DELETEMEMBER = 2;

    private final int ACTIVITYRESULT_ADDADMIN = 3;

    private final int ACTIVITYRESULT_DELETEADMIN = 4;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// 控件变量
    ////////////////////////////////////////////////////////////////////////////////////////////////

    //按钮（添加成员）
    LinearLayout vlAddMember;

    //按钮（删除成员）
    LinearLayout vlDelMember;

    //按钮（添加管理员）
    LinearLayout vlAddAdmin;

    //按钮（取消管理员）
    LinearLayout vlDelAdmin;

    //成员列表
    JKRecyclerView jkrvGrid;

    //适配器
    private SCMemberManagerAdapter scpgaAdapter;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////// 生命周期
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // On recreation the bundle gives back bInit as true, which later makes InitData take the
        // restore path rather than seeding again from the activity.
        if( savedInstanceState != null ) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View v = inflater.inflate(R.layout.sungocar_membermanagerfragment, null);

        // 取得按钮(添加成员)
        vlAddMember = (LinearLayout) v.findViewById(R.id.vlAddMember);

        // 取得按钮(删除成员)
        vlDelMember = (LinearLayout) v.findViewById(R.id.vlDelMember);

        // 取得按钮(添加管理员)
        vlAddAdmin = (LinearLayout) v.findViewById(R.id.vlAddAdmin);

        // 取得按钮(取消管理员)
        vlDelAdmin = (LinearLayout) v.findViewById(R.id.vlDelAdmin);

        // 取得网格成员列表
        jkrvGrid = (JKRecyclerView) v.findViewById(R.id.jkrvGrid);

        return v;
    }

    //保存界面数据
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Stores the presenter's whole model so that onViewStateRestored can hand it to the new
        // presenter after recreation.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is only true when InitData saw a restored bInit; on first creation nothing is
        // loaded here and the presenter keeps the lists seeded from the activity.
        if( bRecycle ) {
            bRecycle = false;
            mPresenter.LoadModel((SCMemberManagerModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Precondition: the host must be SCPublicMemberManagerActivity, otherwise this cast throws
        // ClassCastException.
        activity = (SCPublicMemberManagerActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Registering for EventBus here and unregistering in onDestroyView ties the subscription
        // to the view's lifetime, so GroupSub events only arrive while the grid and presenter
        // exist.
        super.onActivityCreated(savedInstanceState);

        // 注册订阅函数
        EventBus.getDefault().register(this);

        //初始化数据
        InitData();
    }

    @Override
    public void onDestroyView()
    {
        // 注销订阅函数
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so sub can read the presenter's lists and show toasts
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSub event)
    {
        sub(event);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////// 操作方法
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // 初始化
    void InitData()
    {
        // 实例化工具
        mPresenter = new SCMemberManagerPresent(this);

        //初始化适配器
        scpgaAdapter = new SCMemberManagerAdapter(mPresenter.GetList(), mPresenter.GetAdminList());

        //初始化快速滑动控件
        jkrvGrid.setLayoutManager(new GridLayoutManager(this.getContext(), 5, LinearLayoutManager.VERTICAL, false));
        // A fully transparent 15dp divider gives only vertical spacing between rows of the
        // five-column grid; JKConvert turns the dp value into pixels.
        jkrvGrid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(0x00000000)
                .size(JKConvert.DipToPx(15))
                .build());
        // The adapter starts from the lists the presenter returned above; later changes reach the
        // grid through SetList and UpdateList.
        jkrvGrid.setAdapter(scpgaAdapter);

        // 绑定按钮(添加成员)
        RxView.clicks(vlAddMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // throttleFirst passes only the first click in each 500 ms window, so taps at 0 ms
                // and 200 ms make one call; the host's type is passed on and GotoAddMember
                // forwards it.
                mPresenter.AddMember(activity.nType);
            }
        });

        // 绑定按钮(删除成员)
        RxView.clicks(vlDelMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.DelMember();
            }
        });

        // 绑定按钮(添加管理员)
        RxView.clicks(vlAddAdmin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.AddAdmin();
            }
        });

        // 绑定按钮(取消管理员)
        RxView.clicks(vlDelAdmin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.DelAdmin();
            }
        });

        // First creation seeds the presenter with the admin flag and the host's member and admin
        // lists; recreation leaves the work to onViewStateRestored, which loads the saved model.
        if( !bInit ) {
            bInit = true;

            //初始化管理器
            mPresenter.Init(activity.bAdmin);

            //更新数据
            mPresenter.UpdateList(activity.a_sccbMemberList);
            mPresenter.UpdateAdminList(activity.a_sccbAdminList);
        }else{
            bRecycle = true;
        }
    }

    // 提交群组成员及管理员修改
    public void sub(GroupSub event)
    {
        // Sends the event's group bean with the host's ID and the presenter's current member and
        // admin lists; the request runs on an IO thread and its callbacks run on the main thread.
        SCNetSend.EditPublicGroup1(event.scGroupBean, activity.tID, mPresenter.GetList(), mPresenter.GetAdminList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onSuccess(SCBaseResponse afLoginResponse)
            {
                // A successful reply closes the screen through finish; otherwise the server's
                // message is shown as a toast.
                if( afLoginResponse.getSucceed() ){
                    finish();
                }else{
                    JKToast.Show(afLoginResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // HTTP errors and unknown-host failures show the same toast, a cancelled request
                // is ignored silently, and any other error shows a different toast.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////// 窗体变换
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent is ignored for every request code; every branch reads the returned
        // users from the "MemberList" extra.
        if( data != null ) {
            switch (requestCode) {
                case ACTIVITYRESULT_ADDMEMBER: {//添加成员窗体返回
                    this.onResultAddMember(resultCode, data.getParcelableArrayListExtra("MemberList"));
                }
                break;

                case ACTIVITYRESULT_DELETEMEMBER: {//删除成员窗体返回
                    this.onResultDelMember(resultCode, data.getParcelableArrayListExtra("MemberList"));
                }
                break;

                case ACTIVITYRESULT_ADDADMIN: {//添加管理员窗体返回
                    this.onResultAddAdmin(resultCode, data.getParcelableArrayListExtra("MemberList"));
                }
                break;

                case ACTIVITYRESULT_DELETEADMIN: {//取消管理员窗体返回
                    this.onResultDelAdmin(resultCode, data.getParcelableArrayListExtra("MemberList"));
                }
                break;
            }
        }
    }

    //添加成员窗体返回
    void onResultAddMember(int resultCode, ArrayList<SCIMUserBean> a_scgbList)
    {
        // Passes the returned users to UpdateList, then rewrites the host activity's result with
        // both current lists, so the caller of the host gets the latest state when the host
        // finishes, even without a GroupSub submit.
        if( resultCode == Activity.RESULT_OK ) {
            mPresenter.UpdateList(a_scgbList);

            Intent intent = new Intent();

            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());

            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    //删除成员窗体返回
    void onResultDelMember(int resultCode, ArrayList<SCIMUserBean> a_scgbList)
    {
        if( resultCode == Activity.RESULT_OK ) {
            // Same pattern as adding, but the returned users go to DeleteList before both lists
            // are published again.
            mPresenter.DeleteList(a_scgbList);

            Intent intent = new Intent();

            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());

            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    //添加管理员窗体返回
    void onResultAddAdmin(int resultCode, ArrayList<SCIMUserBean> a_scgbList)
    {
        if( resultCode == Activity.RESULT_OK ) {
            // The returned users go to UpdateAdminList, and both lists are then placed in the
            // host's result.
            mPresenter.UpdateAdminList(a_scgbList);

            Intent intent = new Intent();

            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());

            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    //取消管理员窗体返回
    void onResultDelAdmin(int resultCode, ArrayList<SCIMUserBean> a_scgbList)
    {
        if( resultCode == Activity.RESULT_OK ) {
            // Removal goes through DeleteAdminList; the result still carries both keys, so the
            // receiver always finds "MemberList" and "AdminList".
            mPresenter.DeleteAdminList(a_scgbList);

            Intent intent = new Intent();

            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());

            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////// 界面接口
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void UpdateList()
    {
        // Only redraws the grid from the adapter's current data; SetList is the path for handing
        // the adapter new lists.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_sccbData, ArrayList<SCIMUserBean> a_sccbAdminData)
    {
        // The adapter takes the admin list alongside the members in one update.
        scpgaAdapter.Update(a_sccbData, a_sccbAdminData);
    }

    @Override
    public void GotoAddMember(int nType, ArrayList<SCIMUserBean> a_scpfbData)
    {
        // Each Goto* screen gets the host's submit flag and group ID; the request code chosen here
        // selects the matching branch in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("Type", nType);
        intent.putExtra("MemberList", a_scpfbData);
        StartActivityForResult(SCAddGroupMemberActivity.class, intent, ACTIVITYRESULT_ADDMEMBER);
    }

    @Override
    public void GotoDelMember(ArrayList<SCIMUserBean> a_scpfbData)
    {
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_scpfbData);
        StartActivityForResult(SCDelGroupMemberActivity.class, intent, ACTIVITYRESULT_DELETEMEMBER);
    }

    @Override
    public void GotoAddAdmin(ArrayList<SCIMUserBean> a_sccbData, ArrayList<SCIMUserBean> a_sccbAdminData)
    {
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_sccbData);
        intent.putExtra("AdminList", a_sccbAdminData);
        // The only launch that also passes the admin list, under "AdminList".
        StartActivityForResult(SCAddAdminMemberActivity.class, intent, ACTIVITYRESULT_ADDADMIN);
    }

    @Override
    public void GotoDelAdmin(ArrayList<SCIMUserBean> a_scpfbData)
    {
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_scpfbData);
        StartActivityForResult(SCDelAdminMemberActivity.class, intent, ACTIVITYRESULT_DELETEADMIN);
    }
}
