/*
 * Search screen for finding users or groups by keyword or scanned QR code, with a paged result
 * list and shortcuts to contacts, QR scanning and the user's own QR code. Typing Enter or tapping
 * search asks SCAddFriendPresent to load results, and load-more gestures page through them. The
 * presenter calls back through IAddFriendView to fill the list, end refresh or paging, and open
 * apply, chat, user detail or group screens. Group screens are opened for result: when one returns
 * RESULT_OK, this screen finishes, opens the main activity and posts SCUpdateGroupEvent. Any other
 * OK result is read as a QR scan whose content becomes the search ID. Presenter state is saved and
 * restored across recreation with the same Init/Backup flags as the member picker.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCAddFriendAdapter;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCAddFriendTalkEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCAddFriendModel;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCAddFriendPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMyContactActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.dalbeto.qrcodere.activity.QRCodeActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.ui.IAddFriendView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddFriendFragment extends SCBaseFragment implements IAddFriendView{
	private SCAddFriendPresent mPresenter;
	private SCAddFriendAdapter scpgaAdapter;

	JKRecyclerView jkrvList;
	JKRefresh jkrRefresh;
	JKEditText jketKeyword;
	JKTextView jktvSearch;
    LinearLayout vlContact,vlQRCode,vlMyQRCode;
	
	private boolean bInit=false;
	private boolean bRecycle=false;

	/**
	 * A single request code is shared by every group show and edit screen, so onActivityResult
	 * treats them all alike.
	 */
	private final int ACTIVITYRESULT_EXITGROUP=1;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if(savedInstanceState!=null) {
			// Restored before InitData runs, which sets bRecycle when this is a recreation.
			bInit = savedInstanceState.getBoolean("Init",false);
		}

		View view=inflater.inflate(R.layout.sungocar_addfriendfragment, null);
		
		jkrvList=(JKRecyclerView)view.findViewById(R.id.jkrvList);
		jkrRefresh=(JKRefresh)view.findViewById(R.id.jkrRefresh);
		jketKeyword=(JKEditText)view.findViewById(R.id.jketKeyword);
		jktvSearch=(JKTextView)view.findViewById(R.id.jktvSearch);
        vlContact=(LinearLayout) view.findViewById(R.id.vlContact);
        vlQRCode=(LinearLayout) view.findViewById(R.id.vlQRCode);
        vlMyQRCode=(LinearLayout) view.findViewById(R.id.vlMyQRCode);

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("Init",bInit);
		// mPresenter exists only after InitData, which onActivityCreated calls.
		outState.putParcelable("Backup",mPresenter.SaveModel());
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// bRecycle was set by InitData, which runs earlier in the lifecycle; loading the saved
		// model replaces the state of the newly built presenter.
		if(bRecycle) {
			bRecycle=false;
			mPresenter.LoadModel(savedInstanceState.<SCAddFriendModel>getParcelable("Backup"));
		}
	}

	@Override
	public void onDestroyView() {
		// Matches the register in onActivityCreated, so each view instance is subscribed once.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		InitData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SCAddFriendTalkEvent event){
		// Forwards the contact carried by the event to the presenter, which decides which screen
		// to open.
		mPresenter.ShowFriend(event.getContactData());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	void InitData(){
		mPresenter=new SCAddFriendPresent(this);
		scpgaAdapter=new SCAddFriendAdapter(mPresenter.GetList());
		
		jkrvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffE0E0E3).size(2).build());
		jkrvList.setAdapter(scpgaAdapter);
		
		jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				mPresenter.LoadNextPage();
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// A full reload clears the "no more pages" state, so load-more works again after a
				// previous end of list.
				jkrRefresh.setLoadmoreFinished(false);
				mPresenter.LoadList();
			}
		});
		// Pull-to-refresh is turned off for the user, leaving only the load-more gesture.
		jkrRefresh.setEnableRefresh(false);
		
		// Filters to Enter key-up and throttles to one per 500 ms, so a held or repeated Enter
		// starts one search.
		RxView.keys(jketKeyword,new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
			@Override
			public boolean test(KeyEvent event) {
				return event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP;
			}
		}).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				JKSystem.CloseKeyboard(jketKeyword);
				// Passes null, unlike the scan path in onActivityResult, which passes the scanned
				// text.
				mPresenter.LoadIDList(null);
			}
		});
		
		RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				JKSystem.CloseKeyboard(jketKeyword);
				mPresenter.LoadIDList(null);
			}
		});
		RxView.clicks(vlContact).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				StartActivity(SCMyContactActivity.class);
			}
		});
		RxView.clicks(vlQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				// forSupportFragment routes the scan result to this fragment's onActivityResult.
				// The scan is limited to QR codes, uses the custom QRCodeActivity, and runs
				// without a beep and with orientation locked.
				IntentIntegrator.forSupportFragment(SCAddFriendFragment.this).setOrientationLocked(true).setBeepEnabled(false).setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES).setCaptureActivity(QRCodeActivity.class).initiateScan();
			}
		});
		RxView.clicks(vlMyQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				Intent intent = new Intent();
				// Passes the account's identity, number, phone and display name to the screen that
				// shows the user's own QR code.
				intent.putExtra("Content", SCAccountManager.GetInstance().GetIdentityID());
				intent.putExtra("Number", SCAccountManager.GetInstance().GetNumberString());
				intent.putExtra("Phone", SCAccountManager.GetInstance().GetCellPhone());
				intent.putExtra("Name", SCAccountManager.GetInstance().GetDisplayName());
				StartActivity(SCMyQRCodeActivity.class, intent);
			}
		});
		
		// Only tracks first creation versus recreation; unlike the member picker, there is no
		// initial data to seed.
		if(!bInit) {
			bInit=true;
		}else{
			bRecycle=true;
		}
	}
	
	@Override
	public void AutoRefresh() {
		// Scrolls to the top first, so the refresh header is visible when autoRefresh starts.
		jkrvList.scrollToPosition(0);
		jkrRefresh.autoRefresh();
	}

	@Override
	public void RefreshComplate() {
		// The presenter may call back when the view has not been set up, so each refresh callback
		// checks for null.
		if(jkrRefresh!=null)
			jkrRefresh.finishRefresh();
	}
	
	@Override
	public void LoadMoreComplete(boolean bHasMore) {
		if(jkrRefresh!=null) {
			jkrRefresh.finishLoadmore();
			// With no more pages, load-more stays disabled until onRefresh clears the flag.
			if(!bHasMore) {
				jkrRefresh.setLoadmoreFinished(true);
			}
		}
	}

	@Override
	public void LoadMoreError(String tErrorMsg) {
		if(jkrRefresh!=null) {
			// finishLoadmore(false) ends the gesture as failed, so the user can try again, and the
			// message is shown in a toast.
			jkrRefresh.finishLoadmore(false);
			JKToast.Show(tErrorMsg, 1);
		}
	}

	@Override
	public void UpdateList() {
		scpgaAdapter.notifyDataSetChanged();
	}

	@Override
	public void SetList(ArrayList<SCIMUserBean> a_sccbData) {
		scpgaAdapter.Update(a_sccbData);
	}

	@Override
	public void SetKeyword(String tKeyword) {
		jketKeyword.setText(tKeyword);
	}

	@Override
	public String GetKeyword() {
		return jketKeyword.GetRealText();
	}

	@Override
	public void AddFriend(SCIMUserBean scfbData) {
		Intent intent=new Intent();
		// Sends both the bean's type and the whole bean to the apply screen.
		intent.putExtra("Type",scfbData.getType());
		intent.putExtra("FriendData",scfbData);
		StartActivity(SCApplyActivity.class,intent);
	}

    @Override
    public void TalkFriend(int nType,String tTargetID,String tID,String tName) {
        Intent intent=new Intent();
        // The same nType is stored under both "Type" and "UserType".
        intent.putExtra("Type",nType);
        intent.putExtra("UserType",nType);
        intent.putExtra("TargetID",tTargetID);
        intent.putExtra("ID",tID);
        intent.putExtra("Title",tName);
        StartActivity(SCChatActivity.class,intent);
    }

	@Override
	public void ShowFriend(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		intent.putExtra("Talk",true);
		StartActivity(SCUserDetailInfoActivity.class, intent);
	}

	@Override
	public void ShowGroup(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		intent.putExtra("Talk",true);
		// Opened for result, so a RESULT_OK from the group screen triggers the exit path in
		// onActivityResult.
		StartActivityForResult(SCShowPrivateGroupActivity1.class, intent,ACTIVITYRESULT_EXITGROUP);
	}

	@Override
	public void ShowChildGroup(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		intent.putExtra("Talk",true);
		StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent,ACTIVITYRESULT_EXITGROUP);
	}

	@Override
	public void ShowPublicGroup(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		StartActivityForResult(SCShowPublicGroupActivity.class, intent,ACTIVITYRESULT_EXITGROUP);
	}

	@Override
	public void EditGroup(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		intent.putExtra("Talk",true);
		StartActivityForResult(SCEditPrivateGroupActivity.class, intent,ACTIVITYRESULT_EXITGROUP);
	}

	@Override
	public void EditChildGroup(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		intent.putExtra("Talk",true);
		StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent,ACTIVITYRESULT_EXITGROUP);
	}

	@Override
	public void EditPublicGroup(String tID) {
		Intent intent=new Intent();
		intent.putExtra("ID",tID);
		StartActivityForResult(SCEditPublicGroupActivity.class, intent,ACTIVITYRESULT_EXITGROUP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, including a cancelled scan, are ignored.
		if(resultCode==Activity.RESULT_OK) {
			if(requestCode == ACTIVITYRESULT_EXITGROUP) {
				// Leaves this screen, opens the main activity and posts SCUpdateGroupEvent so
				// subscribers can refresh their group data.
				finish();
				StartActivity(SCMainActivity.class);
				EventBus.getDefault().post(new SCUpdateGroupEvent());
			}else{
				// parseActivityResult returns null when the request code is not the scanner's,
				// leaving tKeyword empty. When the scanner returns no contents, the text is taken
				// from the "QRCode" extra that the custom capture activity sets.
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				String tKeyword="";
				if (result != null) {
					if (result.getContents() == null) {
						tKeyword=data.getStringExtra("QRCode");
					} else {
						tKeyword=result.getContents();
					}
				}

				// Clears the typed keyword, so the search runs on the scanned value alone.
				SetKeyword("");
				mPresenter.LoadIDList(tKeyword);
			}
		}
	}
}
