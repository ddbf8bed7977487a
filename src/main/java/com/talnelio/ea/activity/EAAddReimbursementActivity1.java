/*
 * Shows the form for adding or editing a reimbursement. It reads the record id, category set id
 * and a grid flag from the launching intent, fills a header with company and operator details from
 * an enterprise-info request, and hosts one EAGetReimbursementFragment1 in a pager. With an id it
 * fetches the reimbursement first, then that record's category set, and hands both to the
 * fragment; without an id it only fetches the category set. The save button passes the id to the
 * current fragment and calls its save. EventBus messages drive the rest: a reimbursement response
 * closes the screen, and a category-set bean opens a fresh copy of this activity for that set.
 */
package com.talnelio.ea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.xuexiang.xui.XUI;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.talnelio.base.xttlc.views.NoScrollViewPager;
import com.talnelio.ea.R;
import com.talnelio.ea.adapter.EACategoryAdapter;
import com.talnelio.ea.adapter.EAReimbursementVPAdapter1;
import com.talnelio.ea.bean.GetReimbursementSetBean;
import com.talnelio.ea.fragment.EAGetReimbursementFragment1;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.response.EAGetReimbursementResponse;
import com.talnelio.ea.response.EAGetReimbursementSetResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAAddReimbursementActivity1 extends SCBaseActivity {
    /**
     * Id is the reimbursement being edited and is null when adding. ReimbursementSetId names the
     * category set, and bind overwrites it with the set id stored on the loaded record.
     */
    String Id, ReimbursementSetId;
    TextView tv_companyname, tv_username, Name;
    NoScrollViewPager ea_add_reimbursement_vp;
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    Button btn_save;
    GridView gv;
    List<GetReimbursementSetBean> list = new ArrayList<>();
    Call call;
    EACategoryAdapter eaCategoryAdapter;
    List<EAGetReimbursementFragment1> list_fragment;
    EAReimbursementVPAdapter1 eaReimbursementVPAdapter;
    EAGetReimbursementFragment1 eaGetReimbursementFragment;
    List<GetReimbursementSetBean> Result;
    /**
     * When true, the category grid is shown and the pager and save button are hidden. It defaults
     * to false when the extra is absent.
     */
    boolean isshowgv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        // Registered before any request is enqueued, so events posted while loading reach the
        // subscribers below. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Id = getIntent().getStringExtra("Id");
        ReimbursementSetId = getIntent().getStringExtra("ReimbursementSetId");
        isshowgv = getIntent().getBooleanExtra("isshowgv", false);
        setContentView(R.layout.activity_ea_add_reimbursement);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        // The call field is reused: bind later replaces it with the reimbursement request.
        call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse response) {
                if (response.getResult() == null) {
                    JKToast.Show("公司数据异常！", 0);
                    return;
                }
                tv_companyname.setText("公司名：" + response.getResult().getNumberString()
                        + "  " + response.getResult().getGroupName());
                // Sets a static flag on the fragment class, so it applies to every
                // EAGetReimbursementFragment1. A null admin id collection counts as non-admin, and
                // indexOf above -1 means the current user's id was found.
                if (response.getResult().getAdminUserIds() != null) {
                    if (response.getResult().getAdminUserIds().indexOf(SCAccountManager.GetInstance().GetUserID()) > -1) {
                        EAGetReimbursementFragment1.isAdmin = true;
                    } else {
                        EAGetReimbursementFragment1.isAdmin = false;
                    }
                } else {
                    EAGetReimbursementFragment1.isAdmin = false;
                }

                tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString()
                        + "  " + SCAccountManager.GetInstance().GetUserName() + "/" +
                        (EAMainActivity.isAdmin ? "管理员" : "员工"));
            }
        });
        ea_add_reimbursement_vp = (NoScrollViewPager) findViewById(R.id.ea_add_reimbursement_vp);
        gv = (GridView) findViewById(R.id.gv);
        btn_save = (Button) findViewById(R.id.btn_save);
        if (isshowgv) {
            gv.setVisibility(View.VISIBLE);
            ea_add_reimbursement_vp.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        } else {
            gv.setVisibility(View.GONE);
            ea_add_reimbursement_vp.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        // The title counts as an edit only when the trimmed id has more than one character. For
        // example, "" or "7" gives the add title, while initData only checks Id for null.
        if (Id != null && Id.trim().length() > 1) {
            jktvTitle.setText("报销单修改");
        } else {
            jktvTitle.setText("报销单新增");
        }
        Name = (TextView) findViewById(R.id.Name);
        btn_save.setClickable(true);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData adds exactly one fragment before any click can arrive, so index is 0 in
                // practice.
                int index = ea_add_reimbursement_vp.getCurrentItem();
                EAGetReimbursementFragment1 eaGetReimbursementFragment1 = list_fragment.get(index);
                if (eaGetReimbursementFragment1 != null) {
                    // Saving is refused until the fragment reports a main category selected. The
                    // callbacks in initData and bind set that selection after the category set
                    // loads, so a tap before then shows this toast.
                    if (!eaGetReimbursementFragment1.isSelect()) {
                        JKToast.Show("请选择要报销的主分类", 0);
                        return;
                    }
                    // The activity id is copied just before saving, so the fragment saves against
                    // the edited record, or null for a new one.
                    eaGetReimbursementFragment1.Id = Id;
                    eaGetReimbursementFragment1.save();
                }
            }
        });

        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse info) {
        if (info == null) {
            return;
        } else {
            info.getReceiveAndSendUser();
        }
    }

    /**
     * Any EAGetReimbursementResponse posted on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EAGetReimbursementResponse test) {
        finish();
    }

    /**
     * Opens another instance of this activity in form mode with the chosen set id and no
     * reimbursement id, so its initData takes the add path. This instance stays on the back stack
     * beneath it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetReimbursementSetBean test) {
        if (test == null) {
            return;
        }
        Intent intent = new Intent(this, EAAddReimbursementActivity1.class);
        intent.putExtra("isshowgv", false);
        intent.putExtra("ReimbursementSetId", test.getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the single-page pager, then chooses the load path. A non-null Id goes through bind;
     * otherwise the category set named by ReimbursementSetId is fetched directly.
     */
    void initData() {
        list_fragment = new ArrayList<>();
        eaGetReimbursementFragment = new EAGetReimbursementFragment1();
        list_fragment.add(eaGetReimbursementFragment);
        eaReimbursementVPAdapter = new EAReimbursementVPAdapter1(list_fragment, getSupportFragmentManager());
        ea_add_reimbursement_vp.setAdapter(eaReimbursementVPAdapter);
        if (Id != null) {
            bind(Id);
        } else {
            Call<EAGetReimbursementSetResponse> call = EANetSend.GetReimbursementSet(ReimbursementSetId);
            call.enqueue(new BaseCallBack<EAGetReimbursementSetResponse>() {
                @Override
                public void setData(EAGetReimbursementSetResponse response) {
                    // A null result leaves the fragment unselected, which keeps the save button
                    // refusing.
                    GetReimbursementSetBean scBaseResponse = response.getResult();
                    if (scBaseResponse != null) {
                        eaGetReimbursementFragment.setGetReimbursementSetBean(scBaseResponse);
                        eaGetReimbursementFragment.msg = scBaseResponse.getFirstCategoryName();
                        // Only a null Id reaches this branch, so the fragment gets null here.
                        eaGetReimbursementFragment.Id = Id;
                        eaGetReimbursementFragment.setSelect(true);
                    }
                }
            });
        }
    }

    /**
     * Loads in two dependent steps. The reimbursement supplies its category set id, and only then
     * is that set fetched. The fragment is filled from both responses inside the inner callback.
     */
    private void bind(final String Id) {
        if (Id != null) {
            call = EANetSend.GetReimbursement(Id);
            call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
                @Override
                public void setData(final EAGetReimbursementResponse scBaseResponse) {
                    // Any missing link in the chain result, detail and set id stops the load with
                    // a toast and leaves the form unfilled.
                    if (scBaseResponse != null && scBaseResponse.getResult() != null
                            && scBaseResponse.getResult().getDetail() != null &&
                            scBaseResponse.getResult().getDetail().getReimbursementSetId() != null) {
                        ReimbursementSetId = scBaseResponse.getResult().getDetail().getReimbursementSetId();
                    } else {
                        JKToast.Show("详情数据有误！", 0);
                        return;
                    }
                    Call<EAGetReimbursementSetResponse> call = EANetSend.GetReimbursementSet(ReimbursementSetId);
                    call.enqueue(new BaseCallBack<EAGetReimbursementSetResponse>() {
                        @Override
                        public void setData(EAGetReimbursementSetResponse response) {
                            GetReimbursementSetBean scBaseResponse1 = response.getResult();
                            if (scBaseResponse1 != null) {
                                eaGetReimbursementFragment.setGetReimbursementSetBean(scBaseResponse1);
                                eaGetReimbursementFragment.msg = scBaseResponse1.getFirstCategoryName();
                                // Qualified with the outer class because the parameter Id shadows
                                // the field. Both hold the same value, since initData passes the
                                // field.
                                eaGetReimbursementFragment.Id = EAAddReimbursementActivity1.this.Id;
                                eaGetReimbursementFragment.setSelect(true);
                                // The set bean and selection are given to the fragment before the
                                // record's info, images and detail lines are bound.
                                eaGetReimbursementFragment.BindInfo(scBaseResponse, Id);
                                eaGetReimbursementFragment.BindImages(scBaseResponse.getResult().getImages());
                                eaGetReimbursementFragment.BindData(scBaseResponse.getResult().getDetail());
                                Boolean isclear = scBaseResponse.getResult().IsClear;
                                // A null IsClear counts as not settled. A settled record gets a
                                // disabled, dimmed button. Otherwise the label carries the total,
                                // e.g. a total of 120.5 gives 保存(合计:120.5).
                                if (isclear != null && isclear) {
                                    btn_save.setText("已结清，不能修改");
                                    btn_save.setClickable(false);
                                    btn_save.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                                } else {
                                    btn_save.setText("保存(合计:" + scBaseResponse.getResult().getTotalAmount() + ")");
                                    btn_save.setClickable(true);
                                    btn_save.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Subscribes to ListLineOutLetBean events and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean result) {
    }
}
