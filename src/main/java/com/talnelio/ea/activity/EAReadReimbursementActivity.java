/*
 * Shows one reimbursement model, chosen by the AutoId extra, as a single page in a pager, and lets
 * the save button hand off to that page's fragment. initData requests the model and copies its
 * name and item lists into a GetReimbursementSetBean. That bean goes into one
 * EAGetReimbursementFragment marked selected, and only then does the pager get its adapter. From
 * onCreate to onDestroy the activity is registered with EventBus. A GetReimbursementSetBean event
 * moves the pager to the event's index and marks that fragment selected.
 */
package com.talnelio.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.talnelio.base.xttlc.views.NoScrollViewPager;
import com.talnelio.ea.adapter.EACategoryAdapter;
import com.talnelio.ea.adapter.EAReimbursementVPAdapter;
import com.talnelio.ea.bean.GetReimbursementSetBean;
import com.talnelio.ea.bean.ReimbursementModelBean;
import com.talnelio.ea.bean.ReimbursementModelChildrenBean;
import com.talnelio.ea.fragment.EAGetReimbursementFragment;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.request.EASetReimbursementModelRequest;
import com.talnelio.ea.response.EAGetReimbursementModelResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAReadReimbursementActivity extends SCBaseActivity {

	JKToolBar jktbToolBar;
	GridView gv;
	TextView Name;
	JKTextView jktvTitle;
	Button btn_save;
	NoScrollViewPager ea_add_reimbursement_vp;
	/**
	 * Backs the category grid adapter created at the start of initData.
	 */
	List<GetReimbursementSetBean> list = new ArrayList<>();
	EACategoryAdapter eaCategoryAdapter;
	EAReimbursementVPAdapter eaReimbursementVPAdapter;
	Call call;
	/**
	 * Read in initData; it defaults to 0 when the intent has no AutoId extra.
	 */
	int AutoId;
	String Id;
	String ReimbursementSetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		Id = getIntent().getStringExtra("Id");
		ReimbursementSetId = getIntent().getStringExtra("ReimbursementSetId");
		// Views are looked up only after the layout is set, so setContentView must stay ahead of
		// the findViewById calls.
		setContentView(R.layout.activity_ea_read_reimbursement);
		jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
		ea_add_reimbursement_vp = (NoScrollViewPager) findViewById(R.id.ea_add_reimbursement_vp);
		gv = (GridView) findViewById(R.id.gv);
		jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
		Name = (TextView) findViewById(R.id.Name);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// instantiateItem returns the fragment the adapter already holds for position 0.
				// eaReimbursementVPAdapter is null until the model response arrives, so an earlier
				// tap does nothing.
				if (eaReimbursementVPAdapter == null) {
					return;
				}
				// Position 0 is the only page initData creates.
				EAGetReimbursementFragment xttlcCreatetaskFragment = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, 0);
				xttlcCreatetaskFragment.use();

			}
		});
		initData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ListLineOutLetBean listLineOutLetBean) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(XTTLCReceiverOrSendUserResponse xttlcReceiverOrSendUserResponse) {
		if (xttlcReceiverOrSendUserResponse == null) {
			return;
		}
		xttlcReceiverOrSendUserResponse.getReceiveAndSendUser();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(GetReimbursementSetBean getReimbursementSetBean) {
		if (getReimbursementSetBean == null) {
			return;
		}
		// The pager moves first. The fragment at the same index is then fetched through
		// instantiateItem, so the adapter returns the instance it already holds rather than a new
		// one.
		ea_add_reimbursement_vp.setCurrentItem(getReimbursementSetBean.getIndex(), false);
		EAGetReimbursementFragment EAGetReimbursementFragment = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, getReimbursementSetBean.getIndex());
		EAGetReimbursementFragment.setSelect(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Holds the most recent model result, written by the response callback in initData.
	 */
	ReimbursementModelChildrenBean Result;

	/**
	 * Attaches the grid adapter before the request, so the grid exists even if the request fails.
	 * The request carries a ReimbursementModelBean with only AutoId set.
	 */
	void initData() {
		eaCategoryAdapter = new EACategoryAdapter(this, list);
		gv.setAdapter(eaCategoryAdapter);
		AutoId = getIntent().getIntExtra("AutoId", 0);
		EASetReimbursementModelRequest eaSetReimbursementModelRequest = new EASetReimbursementModelRequest();
		ReimbursementModelBean reimbursementModelBean = new ReimbursementModelBean();
		reimbursementModelBean.setAutoId(AutoId);
		eaSetReimbursementModelRequest.setData(reimbursementModelBean);
		call = EANetSend.GetReimbursementModel(eaSetReimbursementModelRequest);
		call.enqueue(new BaseCallBack<EAGetReimbursementModelResponse>() {
			@Override
			public void setData(EAGetReimbursementModelResponse response) {
				Result = response.getResult();
				// On a null result the pager keeps no adapter, and the save button's null check
				// then makes taps do nothing.
				if (Result == null) {
					JKToast.Show("数据有误！", 0);
					return;
				}
				// Rebuilt on each response, so the pager always holds exactly one page, at
				// position 0.
				list_fragment = new ArrayList<>();
				EAGetReimbursementFragment eaSetReimbursementFragment = new EAGetReimbursementFragment();
                GetReimbursementSetBean getReimbursementSetBean = new GetReimbursementSetBean();
				getReimbursementSetBean.setFirstCategoryName(Result.getModelName());
				getReimbursementSetBean.setRadioItems(Result.getRadioItems());
				getReimbursementSetBean.setNumberInputItems(Result.getNumberInputItems());
				getReimbursementSetBean.setSelectItems(Result.getSelectItems());
				getReimbursementSetBean.setTextInputItems(Result.getTextInputItems());
				getReimbursementSetBean.setStatItems(Result.getStatItems());
				eaSetReimbursementFragment.setGetReimbursementSetBean(getReimbursementSetBean);
				// The model name goes both into the bean, as its first category name, and into the
				// fragment's msg field.
				eaSetReimbursementFragment.msg = Result.getModelName();
				eaSetReimbursementFragment.setSelect(true);
				list_fragment.add(eaSetReimbursementFragment);
				// The adapter is created last, so the fragment is fully configured before the
				// pager can show it.
				eaReimbursementVPAdapter = new EAReimbursementVPAdapter(list_fragment, getSupportFragmentManager());
				ea_add_reimbursement_vp.setAdapter(eaReimbursementVPAdapter);
			}
		});

	}

	List<EAGetReimbursementFragment> list_fragment;
}
