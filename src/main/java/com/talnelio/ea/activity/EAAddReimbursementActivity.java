/*
 * Screen for adding or editing a reimbursement form. onCreate reads the intent extras "Id",
 * "ReimbursementSetId" and "isshowgv", then fetches enterprise info for the header. It shows
 * either a grid of categories or a pager with one EAGetReimbursementFragment per category.
 * initData loads the categories, builds the pages and preselects the one that matches
 * ReimbursementSetId, then bind(Id) loads an existing form into that page. EventBus is registered
 * in onCreate and unregistered in onDestroy; events either open EAAddReimbursementActivity1 for a
 * category or close this screen. Save hands off to the page currently shown.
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
import com.talnelio.ea.adapter.EAReimbursementVPAdapter;
import com.talnelio.ea.bean.GetReimbursementSetBean;
import com.talnelio.ea.fragment.EAGetReimbursementFragment;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.response.EAGetReimbursementResponse;
import com.talnelio.ea.response.EAGetReimbursementSetCategoryResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAAddReimbursementActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tv_companyname;
    TextView tv_username;
    NoScrollViewPager ea_add_reimbursement_vp;
    GridView gv;
    Button btn_save;
    String ReimbursementSetId;//主分类ID 决定了要开那一个子页面
    String Id;//单据ID 如果有值 决定了要把ID的单据信息返回来进行查看和修改操作
    EAReimbursementVPAdapter eaReimbursementVPAdapter;
    List<EAGetReimbursementFragment> list_fragment;
    EACategoryAdapter eaCategoryAdapter;
    TextView Name;
    /**
     * When true, only the category grid is shown; the pager and save button are hidden.
     */
    boolean isshowgv;
    /**
     * Starts empty and goes to the grid adapter in initData before any categories arrive.
     */
    List<GetReimbursementSetBean>list=new ArrayList<>();
    /**
     * Holds the most recent request; each new request replaces it.
     */
    Call call;
    /**
     * Category list from the server; it stays null until the category response arrives.
     */
    List<GetReimbursementSetBean> Result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        // Registered before any request is sent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Id=getIntent().getStringExtra("Id");
        ReimbursementSetId= getIntent().getStringExtra("ReimbursementSetId");
        isshowgv= getIntent().getBooleanExtra("isshowgv",false);
        setContentView(R.layout.activity_ea_add_reimbursement);
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar);
        tv_companyname=(TextView)findViewById(R.id.tv_companyname);
        tv_username=(TextView)findViewById(R.id.tv_username);
        // Asynchronous: the callback fills the header later and sets the static admin flag on the
        // fragment class, which every fragment instance shares.
        call= EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse data) {
                if(data.getResult()==null){
                    JKToast.Show("公司数据异常！",0);
                    return;
                }
                tv_companyname.setText("公司名：" + data.getResult().getNumberString() + "  " + data.getResult().getGroupName());

                // The user counts as admin when AdminUserIds is present and indexOf finds the
                // current user ID; a null list or a result of -1 gives a non-admin.
                if(data.getResult().getAdminUserIds()!=null && data.getResult().getAdminUserIds().indexOf(SCAccountManager.GetInstance().GetUserID())>-1)
                {
                    EAGetReimbursementFragment.isAdmin=true;
                }
                else
                {
                    EAGetReimbursementFragment.isAdmin=false;
                }
                tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " + SCAccountManager.GetInstance().GetUserName() +"/"+(EAMainActivity.isAdmin?"管理员":"员工"));
            }
        });
        ea_add_reimbursement_vp=(NoScrollViewPager)findViewById(R.id.ea_add_reimbursement_vp);
        gv=(GridView)findViewById(R.id.gv);
        btn_save=(Button)findViewById(R.id.btn_save);
        // Grid mode is for choosing a category; pager mode is for filling in and saving a form.
        if(isshowgv){
            gv.setVisibility(View.VISIBLE);
            ea_add_reimbursement_vp.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        }else{
            gv.setVisibility(View.GONE);
            ea_add_reimbursement_vp.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jktvTitle=(JKTextView)findViewById(R.id.jktvTitle);
        // A form counts as existing only when the trimmed Id is longer than one character. For
        // example, "  " or "7" gives the add title and "15" gives the edit title.
        if(Id!=null && Id.trim().length()>1)
        {
            jktvTitle.setText("报销单修改");
        }
        else
        {
            jktvTitle.setText("报销单新增");
        }
        Name=(TextView)findViewById(R.id.Name);
        btn_save.setClickable(true);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after at least one category has loaded, so taps before
                // that are ignored.
                if(eaReimbursementVPAdapter==null)
                    return;
                int currentItem=ea_add_reimbursement_vp.getCurrentItem();
                // Looks up the fragment for the page now shown so that its own state is saved.
                EAGetReimbursementFragment eaGetReimbursementFragment=(EAGetReimbursementFragment)eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp,currentItem);
                if(eaGetReimbursementFragment!=null)
                {
                    // The page must be marked selected before it may save.
                    if(!eaGetReimbursementFragment.isSelect())
                    {
                        JKToast.Show("请选择要报销的主分类",0);
                        return;
                    }
                    eaGetReimbursementFragment.Id=Id;//有就保存,没有就新增
                    eaGetReimbursementFragment.save();
                }
            }
        });

        initData();
    }

    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse response){
        if(response != null) {
            response.getReceiveAndSendUser();
        }
    }

    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean bean){
        ///此时可以将子分类的个数,以及子分类的值进行绑定到那个fragmnet上面

    }
    /**
     * Any EAGetReimbursementResponse posted on the bus closes this screen, whatever its content.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onMessageEvent(EAGetReimbursementResponse response){
        finish();
    }
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onMessageEvent(GetReimbursementSetBean bean){
        if(bean==null)///目前没有不是不可能
            return;
        ///在这里就要待转移Activity了
        Intent intent=new Intent(this,EAAddReimbursementActivity1.class);
        intent.putExtra("isshowgv",false);
        intent.putExtra("ReimbursementSetId",bean.getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus keeps a reference to the destroyed activity and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);

    }

    void initData(){
        // The grid gets an adapter right away so that it has one before the categories arrive;
        // setList refills it later.
        eaCategoryAdapter=new EACategoryAdapter(EAAddReimbursementActivity.this,list);
        gv.setAdapter(eaCategoryAdapter);

        call=EANetSend.GetReimbursementSetCategory();
        call.enqueue(new BaseCallBack<EAGetReimbursementSetCategoryResponse>() {
            @Override
            public void setData(EAGetReimbursementSetCategoryResponse data) {
                Result=data.getResult();
                if(Result==null){
                    JKToast.Show("数据有误！",0);
                    return;
                }
                // With an empty list, no pager adapter is created, so the save button stays inert.
                if(Result.size()>0){
                    // Keeping as many offscreen pages as there are categories stops the pager from
                    // destroying pages, and the input on them, when the user switches pages.
                    ea_add_reimbursement_vp.setOffscreenPageLimit(Result.size());
                    eaCategoryAdapter.setList(data.getResult());
                    // Index of the category that matches the intent's ReimbursementSetId. bind
                    // treats -1 as "no match".
                    int index=eaCategoryAdapter.setSelect(ReimbursementSetId);
                    eaCategoryAdapter.notifyDataSetChanged();
                    list_fragment=new ArrayList<>();
                    for(int i=0;i<Result.size();i++){
                        GetReimbursementSetBean obj=Result.get(i);
                        // Null entries get no page.
                        if(obj==null)
                            continue;
                        EAGetReimbursementFragment eaGetReimbursementFragment=new EAGetReimbursementFragment();
                        eaGetReimbursementFragment.setGetReimbursementSetBean(obj);
                        eaGetReimbursementFragment.msg=obj.getFirstCategoryName();
                        // Only the preselected category's page receives the form Id and the
                        // selected flag.
                        if(index==i){
                            eaGetReimbursementFragment.Id=Id;
                            eaGetReimbursementFragment.setSelect(true);
                        }

                        list_fragment.add(eaGetReimbursementFragment);
                    }

                    eaReimbursementVPAdapter=new EAReimbursementVPAdapter(list_fragment,getSupportFragmentManager());
                    ea_add_reimbursement_vp.setAdapter(eaReimbursementVPAdapter);
                    ea_add_reimbursement_vp.setCurrentItem(index,false);
                    // Runs only after the pages exist, because bind looks up the page at the
                    // category index.
                    bind(Id);
                }
            }
        });
    }

    private void bind(String Id){
        // A new form has nothing to load.
        if(Id==null)
            return;
        call=EANetSend.GetReimbursement(Id);
        call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
            @Override
            public void setData(EAGetReimbursementResponse data) {
                if(data==null || data.getResult()==null || data.getResult().getDetail()==null || data.getResult().getDetail().getReimbursementSetId()==null){
                    JKToast.Show("详情数据有误！",0);
                    return;
                }
                // The category stored with the form replaces the one passed in the intent.
                ReimbursementSetId = data.getResult().getDetail().getReimbursementSetId();
                int index=eaCategoryAdapter.setSelect(ReimbursementSetId);
                if(index!=-1) {
                    // Guards the page lookup so the index stays inside the list of pages that were
                    // built.
                    if(list_fragment!=null && index<list_fragment.size()){
                        eaCategoryAdapter.notifyDataSetChanged();
                        ea_add_reimbursement_vp.setCurrentItem(index,false);
                        EAGetReimbursementFragment eaGetReimbursementFragment=(EAGetReimbursementFragment)eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp,index);
                        eaGetReimbursementFragment.setSelect(true);
                        eaGetReimbursementFragment.BindInfo(data,Id);
                        eaGetReimbursementFragment.BindImages(data.getResult().getImages());
                        eaGetReimbursementFragment.BindData(data.getResult().getDetail());
                        // A null IsClear counts as not cleared. A cleared form locks the save
                        // button and dims it. Otherwise the label shows the total; for example, a
                        // total of 120.5 gives "保存(合计:120.5)".
                        if(data.getResult().IsClear!=null && data.getResult().IsClear){
                            btn_save.setText("已结清，不能修改");
                            btn_save.setClickable(false);
                            btn_save.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                        }else{
                            btn_save.setText("保存(合计:" + data.getResult().getTotalAmount()+")");
                            btn_save.setClickable(true);
                            btn_save.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        }
                    }
                }
            }
        });

    }
}
