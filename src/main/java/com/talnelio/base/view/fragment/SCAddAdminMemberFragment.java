/*
 * Lets the user pick members in a list hosted by SCAddAdminMemberActivity, with
 * SCAddAdminMemberPresent owning the data and driving the adapter through the IAddAdminMemberView
 * callbacks. On first creation InitData seeds the presenter from the activity's two lists. After
 * recreation it only sets a flag, and onViewStateRestored then reloads the presenter's saved model
 * from the Bundle. A SCSubmitDelGroupMemberEvent received on EventBus makes the presenter submit
 * with the activity's current bSubmit and tID. The presenter hands the chosen members back through
 * SelectAdmin, which sets the activity's result and finishes.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCAddAdminMemberAdapter;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCSubmitDelGroupMemberEvent;
import com.talnelio.base.data.model.SCAddAdminMemberModel;
import com.talnelio.base.present.SCAddAdminMemberPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddAdminMemberActivity;
import com.talnelio.base.view.ui.IAddAdminMemberView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddAdminMemberFragment extends SCBaseFragment implements IAddAdminMemberView{
	private SCAddAdminMemberPresent mPresenter;
	private SCAddAdminMemberAdapter scpgaAdapter;

	JKRecyclerView jkrvList;
	JKEditText jketKeyword;
	private SCAddAdminMemberActivity activity;
	
	/**
	 * Saved under "Init" so a recreated fragment knows the presenter was already seeded and must
	 * be restored instead of re-initialised.
	 */
	private boolean bInit=false;
	/**
	 * Set by InitData only on recreation and cleared by onViewStateRestored once the saved model
	 * is loaded, so the load runs once.
	 */
	private boolean bRecycle=false;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Read before InitData runs in onActivityCreated, which decides between first-time Init
		// and restore based on it.
		if(savedInstanceState!=null) {
			bInit = savedInstanceState.getBoolean("Init",false);
		}

		View view=inflater.inflate(R.layout.sungocar_addadminmemberfragment, null);
		
		jkrvList=(JKRecyclerView)view.findViewById(R.id.jkrvList);
		jketKeyword=(JKEditText)view.findViewById(R.id.jketKeyword);
		
		jketKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JKSystem.OpenKeyboard(jketKeyword);
			}
		});
		return view;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be SCAddAdminMemberActivity; any other host throws
		// ClassCastException here.
		activity=(SCAddAdminMemberActivity)context;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("Init",bInit);
		// mPresenter is created in InitData, so this relies on onActivityCreated having run before
		// state is saved.
		outState.putParcelable("Backup",mPresenter.SaveModel());
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// onActivityCreated, and so InitData, runs before onViewStateRestored. The flag set there
		// is therefore already visible, and LoadModel overwrites the freshly constructed
		// presenter's empty state with the saved one.
		if(bRecycle) {
			bRecycle=false;
			mPresenter.LoadModel(savedInstanceState.<SCAddAdminMemberModel>getParcelable("Backup"));
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in onActivityCreated, so a recreated view does not register
		// the same fragment twice.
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
	public void onMessageEvent(SCSubmitDelGroupMemberEvent event){
		// Reads the activity's fields at the time the event arrives, not at creation.
		mPresenter.Submit(activity.bSubmit,activity.tID);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	void InitData(){
		mPresenter=new SCAddAdminMemberPresent(this);
		// The adapter is built on the presenter's list, so UpdateList only needs to notify for
		// changes made to that list.
		scpgaAdapter=new SCAddAdminMemberAdapter(mPresenter.GetList());
		
		jkrvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		// The divider colour is ARGB 0xffE0E0E3, fully opaque, 2 pixels high.
		jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffE0E0E3).size(2).build());
		jkrvList.setAdapter(scpgaAdapter);
		
		// Only Enter key-up events pass. throttleFirst then keeps the first in each 500 ms window,
		// so two Enter releases 200 ms apart close the keyboard once.
		RxView.keys(jketKeyword,new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
			@Override
			public boolean test(KeyEvent event) {
				return event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP;
			}
		}).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				JKSystem.CloseKeyboard(jketKeyword);
			}
		});
		
		// First creation: seeds the presenter from the activity's full and admin lists, then marks
		// the already-selected members in the adapter.
		if(!bInit) {
			bInit=true;
			mPresenter.Init(activity.a_scpfbList, activity.a_scpfbAdminList);
			scpgaAdapter.UpdateSelect(mPresenter.GetSelectList());
		}else{
			bRecycle=true;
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
	public void SetSelectList(ArrayList<SCIMUserBean> a_sccbData) {
		scpgaAdapter.UpdateSelect(a_sccbData);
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
	public void SelectAdmin(ArrayList<SCIMUserBean> a_sccbData) {
		// Returns the chosen members to the caller under "MemberList" with RESULT_OK, then closes.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("MemberList", a_sccbData);
		activity.setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
}
