/*
 * Lists all reimbursement models in an expandable list with every group expanded, under a header
 * showing the company and the operator. initData starts two independent requests: enterprise info
 * fills the header labels, and the models request fills the adapter. The adapter starts empty so
 * the list is attached before any data arrives. The add row opens EAReimbursementSetActivity to
 * add an item directly. While registered with EventBus, the activity closes itself when an
 * UpdateReimbursementSetResponse arrives or when a ReimbursementModelBean with a non-null model
 * name is posted.
 */
package com.talnelio.ea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.talnelio.ea.R;
import com.talnelio.ea.adapter.EAReimbursementModelsAdapter;
import com.talnelio.ea.bean.EnterpriseInfoBean;
import com.talnelio.ea.bean.ReimbursementModelBean;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.request.EAReimbursementModelsRequest;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.response.EAReimbursementModelsResponse;
import com.talnelio.ea.response.UpdateReimbursementSetResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAReimbursementModelsActivity extends SCBaseActivity {

	JKToolBar jktbToolBar;
	TextView tv_companyname, tv_username;
	ExpandableListView list;
	EAReimbursementModelsAdapter eaReimbursementModelsAdapter;
	Call call;
	LinearLayout ll_add;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_ea_reimbursement_model);
		jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
		tv_companyname = (TextView) findViewById(R.id.tv_companyname);
		tv_username = (TextView) findViewById(R.id.tv_username);
		jktbToolBar.setTitle("");
		jktbToolBar.Attach(this);
		jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_add =  findViewById(R.id.ll_add);
		list = findViewById(R.id.list);
		ll_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(EAReimbursementModelsActivity.this, EAReimbursementSetActivity.class);
				// The title extra is the only data passed to the set screen from here.
				intent.putExtra("title", "直接新增报销条目项");
				startActivity(intent);
			}
		});
		initData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(XTTLCReceiverOrSendUserResponse xttlcReceiverOrSendUserResponse) {
		if (xttlcReceiverOrSendUserResponse == null) {
			return;
		}
		xttlcReceiverOrSendUserResponse.getReceiveAndSendUser();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ReimbursementModelBean reimbursementModelBean) {
		if (reimbursementModelBean == null) {
			return;
		}
		if (reimbursementModelBean.getModelName() == null){

			return;
		}else {
			finish();

		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UpdateReimbursementSetResponse response) {
		if (response == null) {
			return;
		}
		finish();

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ListLineOutLetBean listLineOutLetBean) {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Both requests are stored in the same call field, so afterwards it refers only to the models
	 * request. The enterprise request still completes through its own callback.
	 */
	void initData() {
		call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
		call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
			@Override
			public void setData(EAGetEnterpriseInfoResponse response) {
				EnterpriseInfoBean root = response.getResult();
				if (root == null) {
					JKToast.Show("公司数据异常！", 0);
					return;
				}
				tv_companyname.setText("公司名：" + response.getResult().getNumberString() + "  " + response.getResult().getGroupName());
				String UserID = SCAccountManager.GetInstance().GetUserID();
				boolean b = false;
				// Only membership in the admin id list sets b here; unlike EAMainActivity, being
				// the owner does not.
				if (response.getResult().getAdminUserIds() != null && response.getResult().getAdminUserIds().indexOf(UserID) > -1) {
					b = true;
				}
				tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " +SCAccountManager.GetInstance().GetUserName() + "/" + (b?  "管理员":"员工"));
			}
		});
		// Starts with an empty list so the view has an adapter before the models response arrives.
		// The response then replaces the list through setList.
		eaReimbursementModelsAdapter = new EAReimbursementModelsAdapter(this, new ArrayList<ReimbursementModelBean>());
		list.setAdapter(eaReimbursementModelsAdapter);
		// Passing null removes the default expand/collapse arrow drawn beside each group.
		list.setGroupIndicator(null);
		EAReimbursementModelsRequest eaReimbursementModelsRequest = new EAReimbursementModelsRequest();
		call = EANetSend.ReimbursementModels(eaReimbursementModelsRequest);
		call.enqueue(new BaseCallBack<EAReimbursementModelsResponse>() {
			@Override
			public void setData(EAReimbursementModelsResponse response) {
				// A null or empty result shows a toast and leaves the list empty.
				if (response.getResult() == null || response.getResult().size() == 0) {
					JKToast.Show("模板加载失败！", 0);
					return;
				}
				eaReimbursementModelsAdapter.setList(response.getResult());
				eaReimbursementModelsAdapter.notifyDataSetChanged();
				// Loops up to the adapter's group count after the new data is set, so each loaded
				// model starts expanded.
				for (int i = 0; i < eaReimbursementModelsAdapter.getGroupCount(); i++) {
					list.expandGroup(i);
				}
			}
		});
	}
}
