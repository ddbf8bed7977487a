/*
 * Shows the reimbursement screen as a pager whose pages depend on whether the current user is an
 * enterprise admin or the owner, learned from one enterprise-info request started in onCreate. The
 * order button, settings button, add button and EventBus handlers all move between pages through
 * the shared tab field. The add button reads that field: 0 opens the new-reimbursement screen, 1
 * opens the model list. Update, delete and model-set responses return the screen to page 0. An
 * EASetEvent switches to page 1 and opens the model list, but only when the settings button is
 * visible.
 */
package com.talnelio.ea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.event.EASetEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.MemerVPBean;
import com.talnelio.base.xttlc.views.NoScrollViewPager;
import com.talnelio.ea.R;
import com.talnelio.ea.adapter.EAVPAdapter;
import com.talnelio.ea.fragment.EASetFragment;
import com.talnelio.ea.fragment.EATabFragment;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.DelReimbursementSetResponse;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.response.SetReimbursementModelResponse;
import com.talnelio.ea.response.UpdateReimbursementSetResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAMainActivity extends SCBaseActivity {

	/**
	 * Static fields keep the values written by the last enterprise response, so other classes can
	 * read them after this screen is gone. CompanyName changes only when that response has a
	 * result.
	 */
	public static String CompanyName = "";
	public static boolean isAdmin = false;

	/**
	 * Page beans for the pager adapter. getList appends to this list, so one response adds one
	 * page (employee) or two pages (admin).
	 */
	List<MemerVPBean> list = new ArrayList<MemerVPBean>();

	JKToolBar jktbToolBar;
	Button btn_ea_order, btn_ea_set;
	TextView tv_companyname, tv_username;
	NoScrollViewPager xttlc_main_vp;
	EAVPAdapter xttlcvpAdapter;
	JKTextView jktvTitle;
	TextView addOrder;
	/**
	 * Page index mirrored from the pager: 0 is the order page, 1 is the settings page.
	 */
	int tab = 0;

	Call call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_ea_main);
		jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
		// With this extra the add screen opens right away on top, while this activity still builds
		// its pager underneath.
		Boolean openAddorder = getIntent().getBooleanExtra("openAddorder", false);
		if (openAddorder) {
			tab = 0;
			Intent intent = new Intent(this, EAAddReimbursementActivity.class);
			intent.putExtra("isshowgv", true);
			startActivity(intent);
		}
		btn_ea_order = findViewById(R.id.btn_ea_order);
		tv_companyname = findViewById(R.id.tv_companyname);
		tv_username = findViewById(R.id.tv_username);
		btn_ea_set = findViewById(R.id.btn_ea_set);
		// The listener uses xttlc_main_vp, jktvTitle and addOrder, which are assigned further down
		// in onCreate. This works only because clicks cannot run before onCreate returns.
		btn_ea_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tab = 0;
				xttlc_main_vp.setCurrentItem(0, false);
				jktvTitle.setText("报销单");
				btn_ea_order.setTextColor(getResources().getColor(R.color.xttlc_tv));
				btn_ea_set.setTextColor(getResources().getColor(R.color.black));
				addOrder.setVisibility(View.VISIBLE);
			}
		});
		// Page 1 exists only in the admin branch of getList, which is also the only branch that
		// makes this button visible.
		btn_ea_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_ea_order.setTextColor(getResources().getColor(R.color.black));
				btn_ea_set.setTextColor(getResources().getColor(R.color.xttlc_tv));
				tab = 1;
				xttlc_main_vp.setCurrentItem(1, false);
				jktvTitle.setText("报销设置");
				addOrder.setVisibility(View.VISIBLE);
			}
		});
		jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
		addOrder = findViewById(R.id.addOrder);
		// The target screen follows the tab field, so every path that changes the page must update
		// tab as well.
		addOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tab == 0) {
					Intent intent = new Intent(EAMainActivity.this, EAAddReimbursementActivity.class);
					intent.putExtra("isshowgv", true);
					startActivity(intent);
				} else {
					startActivity(new Intent(EAMainActivity.this, EAReimbursementModelsActivity.class));
				}
			}
		});
		jktbToolBar.setTitle("");
		jktbToolBar.Attach(this);
		jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xttlc_main_vp = (NoScrollViewPager) findViewById(R.id.xttlc_main_vp);
		// The pager gets no adapter here; it gets one only when the enterprise response arrives.
		getList();
	}

	/**
	 * Requests enterprise info for the current enterprise id and builds the pages from it. Because
	 * && binds tighter than ||, the test reads: (admin ids non-null and containing UserID) or
	 * (UserID non-null and equal to the owner id). For example, an owner missing from the admin
	 * list still gets both pages.
	 */
	private void getList() {
		call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
		call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
			@Override
			public void setData(EAGetEnterpriseInfoResponse response) {
				// With no result, the pager keeps no adapter and the static fields keep their
				// earlier values.
				if (response.getResult() == null) {
					JKToast.Show("公司数据异常！", 0);
					return;
				}
				CompanyName = response.getResult().getGroupName();
				tv_companyname.setText("公司名：" + response.getResult().getNumberString() + "  " + CompanyName);
				jktvTitle.setText("报销单");
				// Cleared first because the field is static and may still hold the value from an
				// earlier screen.
				isAdmin = false;
				String UserID = SCAccountManager.GetInstance().GetUserID();
				if (response.getResult().getAdminUserIds() != null && response.getResult().getAdminUserIds().indexOf(UserID) > -1 || UserID != null && UserID.equals(response.getResult().getOwnerId())) {
					EATabFragment tabFragment = new EATabFragment();
					tabFragment.setAdmin(true);
					// The order matters: the buttons and event handlers address these pages by the
					// fixed indices 0 and 1.
					list.add(addFragment("send", tabFragment));
					list.add(addFragment("receive", new EASetFragment()));
					btn_ea_set.setVisibility(View.VISIBLE);
					isAdmin = true;

				} else {
					// Employees get only page 0, and hiding the settings button keeps tab 1
					// unreachable from the UI.
					btn_ea_set.setVisibility(View.GONE);
					isAdmin = false;
					EATabFragment tabFragment = new EATabFragment();
					tabFragment.setAdmin(false);
					list.add(addFragment("send", tabFragment));

				}
				tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " + SCAccountManager.GetInstance().GetUserName() + "/" + (isAdmin ? "管理员" : "员工"));
				xttlcvpAdapter = new EAVPAdapter(list, getSupportFragmentManager());
				xttlc_main_vp.setAdapter(xttlcvpAdapter);

			}
		});
	}

	MemerVPBean addFragment(String title, Fragment fragment) {
		MemerVPBean memerVPBean = new MemerVPBean();
		memerVPBean.setTitle(title);
		memerVPBean.setFragment(fragment);
		return memerVPBean;
	}


	/**
	 * This handler and the next two do the same thing: reset the title, button colours and tab to
	 * the order page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UpdateReimbursementSetResponse response) {
		if (response == null) {
			return;
		}
		tab = 0;
		xttlc_main_vp.setCurrentItem(0, false);
		jktvTitle.setText("报销单");
		btn_ea_order.setTextColor(getResources().getColor(R.color.xttlc_tv));
		btn_ea_set.setTextColor(getResources().getColor(R.color.black));
		addOrder.setVisibility(View.VISIBLE);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(DelReimbursementSetResponse response) {
		if (response == null) {
			return;
		}
		tab = 0;
		xttlc_main_vp.setCurrentItem(0, false);
		jktvTitle.setText("报销单");
		btn_ea_order.setTextColor(getResources().getColor(R.color.xttlc_tv));
		btn_ea_set.setTextColor(getResources().getColor(R.color.black));
		addOrder.setVisibility(View.VISIBLE);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SetReimbursementModelResponse response) {
		if (response == null) {
			return;
		}
		tab = 0;
		xttlc_main_vp.setCurrentItem(0, false);
		jktvTitle.setText("报销单");
		btn_ea_order.setTextColor(getResources().getColor(R.color.xttlc_tv));
		btn_ea_set.setTextColor(getResources().getColor(R.color.black));
		addOrder.setVisibility(View.VISIBLE);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EASetEvent response) {
		if (response == null) {
			return;
		}
		// The visibility check limits this to admins, because only they have page 1.
		if (btn_ea_set.getVisibility() == View.VISIBLE) {
			btn_ea_order.setTextColor(getResources().getColor(R.color.black));
			btn_ea_set.setTextColor(getResources().getColor(R.color.xttlc_tv));
			tab = 1;
			xttlc_main_vp.setCurrentItem(1, false);
			jktvTitle.setText("报销设置");
			addOrder.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this, EAReimbursementModelsActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering balances the register call in onCreate, so the bus does not keep
		// delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

}
