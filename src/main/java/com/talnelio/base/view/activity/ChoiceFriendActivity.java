/*
 * Lets the user pick up to nine contacts and forward one item to each of them as a text, image or
 * location message. onCreate reads the item's kind and payload from the launching intent and fills
 * a non-scrolling list from a contact search. That list is then filtered locally as the keyword
 * changes. Taps update the shared selection list and the submit menu title. The submit item opens
 * a preview dialog whose confirm button looks up each contact's conversation and calls the
 * matching send method. Each send builds a local message row, stores it as sent or failed (and
 * first as pending for text and images), and posts an event after a successful send.
 */
package com.talnelio.base.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.FriendListAdapter;
import com.talnelio.base.adapter.GVAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.request.SCImgMsgRequest;
import com.talnelio.base.data.request.SCLBSMsgRequest;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.util.Util;
import com.talnelio.base.v.ChoiceCompanyActivity;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;
import com.talnelio.configutilkt.ConfigUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ChoiceFriendActivity extends SCBaseActivity {
	/**
	 * Holds the most recently created instance. It is set only in onCreate and is not cleared
	 * anywhere in this class.
	 */
	public static ChoiceFriendActivity choiceFriendActivity = null;
	JKToolBar jktbToolBar;
	JKEditText jketKeyword;
	JKTextView jktvSearch;
	TextView ingroup;
	TextView outgroup;
	boolean isshowcb=false;
	Menu menu_2;
	/**
	 * Payload of the forwarded item, copied from intent extras in initData. getStringExtra yields
	 * null when an extra is absent, and that null replaces these empty defaults.
	 */
	String content="";
	String poi="";
	String latitude="";
	String longitude="";
	/**
	 * Kind of item read from the intent: 0 text, 1 image, 4 or 5 location. Any other value matches
	 * no case in either switch, so nothing is sent.
	 */
	int type=0;
	JKRecyclerView jkrvList;
	/**
	 * Contacts currently chosen. It is replaced by the adapter's list on each tap and read by the
	 * submit dialog and its avatar grid.
	 */
	List<SCContactBean> selectList = new ArrayList<SCContactBean>();
	FriendListAdapter adapter;
	/**
	 * Full copy of the last search result, kept apart from list so that local filtering, which
	 * clears list, can rebuild it from scratch. It stays null until getData succeeds.
	 */
	ArrayList<SCContactBean> tempList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the static reference is already set while the base
		// class's onCreate runs.
		choiceFriendActivity  =this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_friend);
		jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
		jketKeyword=findViewById(R.id.jketKeyword);
		jktvSearch=findViewById(R.id.jktvSearch);
		ingroup=findViewById(R.id.ingroup);
		outgroup=findViewById(R.id.outgroup);
		jktbToolBar.setTitle("");
		jktbToolBar.Attach(this);
		jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jkrvList=findViewById(R.id.jkrvList);
		// initData uses ingroup, outgroup and jkrvList, so it must run after they are looked up.
		// It also starts the first contact fetch.
		initData();
		jketKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every keystroke. The filter is local, so no request is made per
				// character.
				doSearch(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		jktvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button applies the same local filter to the current text. It does not
				// refetch from the server.
				doSearch(jketKeyword.getText());
			}
		});
	}
	/**
	 * Filters tempList off the main thread by a case-insensitive substring match on each contact's
	 * IM display name. It then hands the matches to the main thread, which replaces list and
	 * refreshes the adapter. If no contacts have loaded yet, it returns at once. Example: the
	 * keyword "ab" keeps "Cab" and "ABC". An empty keyword keeps every contact whose IM user and
	 * display name are non-null and drops the rest.
	 */
	private void doSearch(final CharSequence cs) {
		if(tempList==null){
			return ;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<SCContactBean> matches = new ArrayList<>();
				for (int i = 0; i < tempList.size(); i++) {
					SCContactBean bean = tempList.get(i);
					// Contacts without an IM user or display name never match, not even an empty
					// keyword. String.valueOf turns a null sequence into the text null.
					if (bean != null && bean.getIMUser() != null && bean.getIMUser().getDisplayName()!=null&&bean.getIMUser().getDisplayName().toLowerCase().contains(("" + String.valueOf(cs)).toLowerCase())){
						matches.add(bean);
					}
				}
				// list is shared with the adapter and the handler, so it is cleared and refilled
				// only on the main thread, right before the refresh message is queued.
				handler.post(new Runnable() {
					@Override
					public void run() {
						list.clear();
						list.addAll(matches);
						handler.sendEmptyMessage(2);
					}
				});
			}
		}).start();
	}
	private void initData()
	{
		// Missing extras leave these fields null. type falls back to 0, the text case.
		content=getIntent().getStringExtra("content");
		longitude = getIntent().getStringExtra("longitude");
		latitude = getIntent().getStringExtra("latitude");
		poi = getIntent().getStringExtra("poi");
        type = getIntent().getIntExtra("type", 0);
		// Both group buttons hand the same five extras to another picker, so the forwarded item
		// travels on unchanged.
		ingroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), ChoiceCompanyActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                intent.putExtra("poi", poi);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
               	startActivity(intent);
			}
		});
		outgroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), ChoiceOutGroupActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                intent.putExtra("poi", poi);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
               	startActivity(intent);
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
			@Override
			public boolean canScrollVertically() {
				//禁止滑动
				return false;
			}
		};
		jkrvList.setLayoutManager(layoutManager);

		//设置分隔线
		jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());
		// The adapter starts with the empty list. getData later replaces list with the server's
		// list and passes it through Update.
		adapter=new FriendListAdapter(list);
		adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
			@Override
			public boolean onItemClick(View view, SCContactBean scContactBean) {
				// menu_2 is set only in onCreateOptionsMenu. Taps made before the menu exists
				// therefore change neither the selection nor the title.
				if (menu_2!=null){
					// At most nine recipients. The size is checked before the adapter records the
					// clicked contact, unless that contact is already selected.
					if (selectList.size()>=9 && !selectList.contains(scContactBean)){//限定转发人数不能超过9个
						ToastUtils.showShort("最多选9个人发送");
						return true;
					}
					// The adapter's own selection list replaces the field, so the count below and
					// the submit dialog read the adapter's state. With three contacts selected,
					// the title becomes the confirm text followed by (3). With none, it reverts to
					// the plain confirm text.
					selectList = adapter.getSelectList(scContactBean);
					int selectSize=selectList.size();
					if (selectSize!=0){
						menu_2.getItem(0).setTitle("确定(" + selectSize + ")");
					}else{
						menu_2.getItem(0).setTitle("确定");
					}
				}
				return false;
			}
		});

		jkrvList.setAdapter(adapter);
		// Runs once at startup, while the keyword box is still empty.
		getData();
	}
	/**
	 * Fetches contacts matching the trimmed keyword on an IO thread and delivers the response on
	 * the main thread. A successful response with a result replaces list, refreshes the adapter
	 * through the handler and snapshots the result into tempList for local filtering. A null
	 * result leaves everything as it was. A failed response shows the server message.
	 */
	private void getData() {
		SCNetSend.SearchContact(jketKeyword.getText().toString().trim(),2,1).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onSuccess(@NonNull SCSearchContactResponse scscrResponse) {
				if (scscrResponse.getSucceed()) {
					if(scscrResponse.getResult()==null){
						return;
					}
					list = scscrResponse.getResult();
					handler.sendEmptyMessage(2);
					// This is a new copy, not the same reference, because doSearch later clears
					// and refills list.
					tempList=new ArrayList<SCContactBean>();
					tempList.addAll(list);
				} else {
					JKToast.Show(scscrResponse.getMessage(), 1);
				}
			}

			@Override
			public void onError(@NonNull Throwable e) {
				// HTTP errors and unresolved hosts share the network toast, cancellations stay
				// silent, and anything else gets the data toast. The send methods and the submit
				// flow use the same mapping.
				if (e instanceof HttpException) {
					JKToast.Show("网络异常", 1);
				} else if (e instanceof UnknownHostException) {
					JKToast.Show("网络异常", 1);
				} else if (e instanceof CancellationException) {

				} else {
					JKToast.Show("数据异常", 1);
				}
			}
		});
	}
	/**
	 * Sends a location as message type 4. The content is built as longitude_latitude, so 116.4 and
	 * 39.9 give 116.4_39.9. Unlike text and image sends, nothing is written locally before the
	 * request; rows are written only when it completes. The request object keeps the point and
	 * address so that a failed send is stored with its payload.
	 */
	public void SendLocation(double dLongitude, double dLatitude, String tAddress, final int nType,
							 final String tTargetID, final String conversationId, String tTitle) {
		UUID uuid = UUID.randomUUID();
		final SCRowDataBean scRowDataBean = getSCRowDataBean(dLongitude + "_" +
				dLatitude, conversationId, tTargetID, nType, tTitle, 4);
		// A fresh random id and status 1 mark the locally built row. The success path uses the
		// server's row instead, and the failure paths save this one with status 2.
		scRowDataBean.getExtra().setId(uuid.toString());
		scRowDataBean.getExtra().setSendStatus(1);
		scRowDataBean.setLatitude(dLatitude + "");
		scRowDataBean.setLongitude(dLongitude + "");
		final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
		sclmrLBS.setLongitude(dLongitude);
		sclmrLBS.setLatitude(dLatitude);
		sclmrLBS.setPoi(tAddress);
		SCNetSend.SendLocation(nType, tTargetID, conversationId, dLongitude, dLatitude, tAddress).
				subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
				subscribe(new SingleObserver<SCSendMsgResponse>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {

					}

					@Override
					public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
						if (scscrResponse.getSucceed()) {
							SCMessage scm = scscrResponse.getResult();
							if (scm != null) {
								// The server returns the row as JSON whose extra field is itself a
								// JSON string, so it is parsed twice. The first parse reads the
								// certify head image, which overrides the row's head image. The
								// second sets the typed extra.
								SCRowDataBean scrdb = JKJsonSerialization.LoadString(scm.getRowData(), SCRowDataBean.class);
								SCExtraBean sceb = JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class);
								if (sceb.getFromCertifyHeadImg() != null) {
									scrdb.setHeadImg(sceb.getFromCertifyHeadImg());
								}
								scrdb.setExtra(JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class));
								// Status 0 marks the row as sent before it is stored and
								// re-serialised into the message's row data.
								scrdb.getExtra().setSendStatus(0);
								DBUtils.saveSendConversation(ChoiceFriendActivity.this, scm.getConversationId(),
										tTargetID, SCAccountManager.getCertificateId(), scrdb);
								// The message's row data is rewritten from the updated row, so the
								// stored message carries the sent status and head image.
								scm.setRowData(new Gson().toJson(scrdb));
								SaveDB(scm);

								// Type 0 is set on the event for location and text sends. Image
								// sends post the event without setting it.
								SCAddMessageEvent scamEvent = new SCAddMessageEvent(scrdb);
								scamEvent.setType(0);
								EventBus.getDefault().post(scamEvent);
								DBUtils.saveDB(ChoiceFriendActivity.this, scscrResponse.getResult());
							}
						} else {
							JKToast.Show(scscrResponse.getMessage(), 1);
							// A rejected send is kept with status 2. Its extra is serialised into
							// extra1 and stored together with the request that holds the payload.
							scRowDataBean.getExtra().setSendStatus(2);
							scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
							DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, sclmrLBS);
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						// Transport errors are stored the same way as a rejected response before
						// the toast is chosen.
						scRowDataBean.getExtra().setSendStatus(2);
						scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
						DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, sclmrLBS);
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
					}
				});
	}
	/**
	 * Sends an image as message type 1, saving the row as pending first. A path starting with / is
	 * a local file: it is uploaded, and the saved file name from the upload is then sent. Any
	 * other path is sent as it stands. Every network failure, whether a rejected or failed upload
	 * or send, saves the row with status 2 and the original path.
	 */
	public void SendImage(final String tPath, final int nType, final String tTargetID, final String conversationId, String tTitle) {
		UUID uuid = UUID.randomUUID();
		final SCRowDataBean scRowDataBean = getSCRowDataBean(tPath, conversationId, tTargetID, nType, tTitle, 1);
		scRowDataBean.setImageUri(tPath);
		scRowDataBean.getExtra().setId(uuid.toString());
		scRowDataBean.getExtra().setSendStatus(1);
		DBUtils.saveConversation(this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
		// A null path stops here with a toast, and no request is made.
		if (tPath == null) {
			JKToast.Show("图片数据为空", 0);
			return;
		}
		if (!tPath.startsWith("/")) {
			SCNetSend.SendImage(nType, tTargetID, conversationId, tPath).subscribeOn(Schedulers.io()).
					observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
				@Override
				public void onSubscribe(@NonNull Disposable d) {

				}

				@Override
				public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
					if (scscrResponse.getSucceed()) {
						SCMessage scm = scscrResponse.getResult();
						if (scm != null) {
							SCRowDataBean scrdb = JKJsonSerialization.LoadString(scm.getRowData(), SCRowDataBean.class);
							SCExtraBean sceb = JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class);
							if (sceb.getFromCertifyHeadImg() != null) {
								scrdb.setHeadImg(sceb.getFromCertifyHeadImg());
							}
							scrdb.setExtra(JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class));
							scrdb.getExtra().setSendStatus(0);
							// The conversation record is saved with the local path tPath. The
							// server's image URI is then restored before the row is saved again
							// and serialised into the message.
							String imageUri = scrdb.getImageUri();
							scrdb.setImageUri(tPath);
							DBUtils.saveSendConversation(ChoiceFriendActivity.this, scm.getConversationId(),
									tTargetID, SCAccountManager.getCertificateId(), scrdb);
							scrdb.setImageUri(imageUri);
							DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
									tTargetID, scrdb);
							scm.setRowData(new Gson().toJson(scrdb));
							SaveDB(scm);
							EventBus.getDefault().post(new SCAddMessageEvent(scrdb));
							DBUtils.saveDB(ChoiceFriendActivity.this, scscrResponse.getResult());
						}
					} else {
						JKToast.Show(scscrResponse.getMessage(), 1);
						scRowDataBean.getExtra().setSendStatus(2);
						scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
						DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
								tTargetID, scRowDataBean);
						SCImgMsgRequest imgMsg = new SCImgMsgRequest();
						imgMsg.setImageUri(tPath);
						DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, imgMsg);
					}
				}

				@Override
				public void onError(@NonNull Throwable e) {
					scRowDataBean.getExtra().setSendStatus(2);
					scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
					DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
							tTargetID, scRowDataBean);
					SCImgMsgRequest imgMsg = new SCImgMsgRequest();
					imgMsg.setImageUri(tPath);
					DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, imgMsg);
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof CancellationException) {

                    } else {
                        JKToast.Show("数据异常", 1);
                    }
				}
			});
		} else {
			// The progress, completion and status callbacks are empty; only the result of the
			// returned single is used.
			SCNetSend.UploadFile(tPath, new JKUploadListener() {
				@Override
				public void ReceiveProgress(long lCurrent, long lTotal) {
				}

				@Override
				public void ReceiveOK(Map<String, String> map, String s, byte[] bytes) {

				}

				@Override
				public void ReceiveStatus(int i) {

				}
			}).subscribeOn(Schedulers.io()).
					observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
					if (scUploadFileResponse.getSucceed()) {
						// The server receives the upload's saved file name as the image, not the
						// local path.
						SCNetSend.SendImage(nType, tTargetID, conversationId, scUploadFileResponse.getSavedFileName()).
								subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
								subscribe(new SingleObserver<SCSendMsgResponse>() {
							@Override
							public void onSubscribe(@NonNull Disposable d) {

							}

							@Override
							public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
								if (scscrResponse.getSucceed()) {
									SCMessage scm = scscrResponse.getResult();
									if (scm != null) {
										SCRowDataBean scrdb = JKJsonSerialization.LoadString(scm.getRowData(), SCRowDataBean.class);
										SCExtraBean sceb = JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class);
										if (sceb.getFromCertifyHeadImg() != null) {
											scrdb.setHeadImg(sceb.getFromCertifyHeadImg());
										}
										scrdb.setExtra(JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class));
										scrdb.getExtra().setSendStatus(0);
										String imageUri = scrdb.getImageUri();
										scrdb.setImageUri(tPath);
										DBUtils.saveSendConversation(ChoiceFriendActivity.this, scm.getConversationId(),
												tTargetID, SCAccountManager.getCertificateId(), scrdb);
										scrdb.setImageUri(imageUri);
										DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
												tTargetID, scrdb);
										scm.setRowData(new Gson().toJson(scrdb));
										SaveDB(scm);
										EventBus.getDefault().post(new SCAddMessageEvent(scrdb));
										DBUtils.saveDB(ChoiceFriendActivity.this, scscrResponse.getResult());
									}
								} else {
									JKToast.Show(scscrResponse.getMessage(), 1);
									scRowDataBean.getExtra().setSendStatus(2);
									scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
									DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
											tTargetID, scRowDataBean);
									SCImgMsgRequest imgMsg = new SCImgMsgRequest();
									imgMsg.setImageUri(tPath);
									DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, imgMsg);
								}
							}

							@Override
							public void onError(@NonNull Throwable e) {
								scRowDataBean.getExtra().setSendStatus(2);
								scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
								DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
										tTargetID, scRowDataBean);
								SCImgMsgRequest imgMsg = new SCImgMsgRequest();
								imgMsg.setImageUri(tPath);
								DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, imgMsg);
                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof CancellationException) {

                                } else {
                                    JKToast.Show("数据异常", 1);
                                }
							}
						});
					} else {
						JKToast.Show(scUploadFileResponse.getMessage(), 1);
						scRowDataBean.getExtra().setSendStatus(2);
						scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
						DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
								tTargetID, scRowDataBean);
						SCImgMsgRequest imgMsg = new SCImgMsgRequest();
						imgMsg.setImageUri(tPath);
						DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, imgMsg);
					}
				}

				@Override
				public void onError(Throwable e) {
					scRowDataBean.getExtra().setSendStatus(2);
					scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
					DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
							tTargetID, scRowDataBean);
					SCImgMsgRequest imgMsg = new SCImgMsgRequest();
					imgMsg.setImageUri(tPath);
					DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, imgMsg);
					// Upload errors show the throwable's text instead of the shared network or
					// data mapping.
					JKToast.Show("" + e, 1);
				}
			});
		}
	}
	/**
	 * Sends text as message type 0. The row is saved as pending before the request. The success or
	 * failure path then stores it again as sent (0) or failed (2), the same way as the image send.
	 */
	public void SendTalk(final String content, final int nType, final String tTargetID, final String conversationId, String tTitle) {
		UUID uuid = UUID.randomUUID();
		final SCRowDataBean scRowDataBean = getSCRowDataBean(content, conversationId, tTargetID, nType, tTitle, 0);
		scRowDataBean.getExtra().setId(uuid.toString());
		scRowDataBean.getExtra().setSendStatus(1);
		DBUtils.saveConversation(this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
		SCNetSend.SendMessage(nType, tTargetID, conversationId, content).subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
				if (scscrResponse.getSucceed()) {
					SCMessage scm = scscrResponse.getResult();
					if (scm != null) {
						SCRowDataBean scrdb = JKJsonSerialization.LoadString(scm.getRowData(), SCRowDataBean.class);
						SCExtraBean sceb = JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class);
						if (sceb.getFromCertifyHeadImg() != null) {
							scrdb.setHeadImg(sceb.getFromCertifyHeadImg());
						}
						scrdb.setExtra(JKJsonSerialization.LoadString(scrdb.extra, SCExtraBean.class));
						scrdb.getExtra().setSendStatus(0);
						DBUtils.saveSendConversation(ChoiceFriendActivity.this, scm.getConversationId(),
								tTargetID, SCAccountManager.getCertificateId(), scrdb);
						scm.setRowData(new Gson().toJson(scrdb));
						SaveDB(scm);

						SCAddMessageEvent scamEvent = new SCAddMessageEvent(scrdb);
						scamEvent.setType(0);
						EventBus.getDefault().post(scamEvent);
						DBUtils.saveDB(ChoiceFriendActivity.this, scscrResponse.getResult());
					}
				} else {
					JKToast.Show(scscrResponse.getMessage(), 1);
					scRowDataBean.getExtra().setSendStatus(2);
					scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
					DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
							tTargetID, scRowDataBean);
					SCTxtMsgRequest txtMsg = new SCTxtMsgRequest();
					txtMsg.setContent(content);
					DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, txtMsg);
				}
			}

			@Override
			public void onError(@NonNull Throwable e) {
				scRowDataBean.getExtra().setSendStatus(2);
				scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
				DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),
						tTargetID, scRowDataBean);
				SCTxtMsgRequest txtMsg = new SCTxtMsgRequest();
				txtMsg.setContent(content);
				DBUtils.saveMessage(ChoiceFriendActivity.this, scRowDataBean, txtMsg);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常", 1);
                }
			}
		});
	}
	/**
	 * Null messages are skipped, so callers can pass a response result directly.
	 */
	private void SaveDB(SCMessage scMessage) {
		if (scMessage == null) {
			return;
		}
		DBUtils.saveDB(this,scMessage);
	}
	/**
	 * Builds the locally held message row from the given content plus an extra. The extra carries
	 * the conversation, target, target type and title, and the sender's identity read from
	 * SCAccountManager. It also holds the content repeated as keywords, the current local time and
	 * the message kind. Callers pass kind 0 for text, 1 for image and 4 for location.
	 */
	private SCRowDataBean getSCRowDataBean(String content, String conversationId,
										   String tTargetID, int nType, String tTitle,int MessageType){
		SCRowDataBean scRowDataBean = new SCRowDataBean();
		scRowDataBean.setContent(content);
		SCExtraBean sceb = new SCExtraBean();
		sceb.setConversationId(conversationId);
		sceb.setTargetId(tTargetID);
		sceb.setTargetType(nType);
		sceb.setFromCertifyHeadImg(SCAccountManager.headimg);
		sceb.setFromCertifyId(SCAccountManager.getCertificateId());
		sceb.setFromCertifyName(SCAccountManager.Identityname);
		sceb.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
		sceb.setFromId(SCAccountManager.GetInstance().GetUserID());
		sceb.setFromName(SCAccountManager.GetInstance().GetUserName());
		sceb.setKeywords(content);
		sceb.setImKey("RongCloud");
		sceb.setTargetName(tTitle);
		// SimpleDateFormat uses the default locale and time zone, and a fixed suffix follows the
		// timestamp.
		sceb.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "T.");
		sceb.setMessageType(MessageType);
		scRowDataBean.setExtra(sceb);
		return scRowDataBean;
	}
	/**
	 * Queues an adapter refresh from a background thread. A Handler accepts messages from any
	 * thread, and the update itself runs on the handler's thread.
	 */
	private void getDBData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	/**
	 * The list the adapter shows. getData replaces it, and doSearch clears and refills it.
	 */
	ArrayList<SCContactBean> list=new ArrayList<SCContactBean>();
	
	/**
	 * Created while the activity is constructed on the main thread, so the no-argument constructor
	 * binds it to the main looper and adapter updates run there. Messages 1 and 2 both push list
	 * to the adapter; other codes are ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg!=null) {
				switch (msg.what) {
				case 1:
					adapter.Update(list);
					break;
				case 2:
					adapter.Update(list);
					break;
				default:
					break;
				}
			}
		}
	};
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		super.onOptionsItemSelected(item);
		// Only the submit item is handled here; any other item falls through to return false.
		if (item.getItemId() == R.id.miSubmit) {//分享
			// An empty selection shows a toast and consumes the click without opening the dialog.
			if (selectList == null || selectList.size() == 0) {
				ToastUtils.showShort("请选择转发的联系人！");
                return true;
			}
			if (item.getTitle() == null) {
                return false;
            }
			
			// The dialog previews the item and the chosen contacts. Confirming starts one
			// conversation lookup per selected contact, and each lookup completes independently.
			View sendView = View.inflate(this, R.layout.layout_send, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setView(sendView)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							for (final SCContactBean scContactBean : selectList) {
								if (scContactBean == null) {
									return;
								}
								// The contact's enterprise id is the target id for both the lookup
								// and the send.
								final String ID=scContactBean.getContactEnterprise();
								SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), scContactBean.getContactEnterprise(), 0).
										subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
										subscribe(new SingleObserver<SCFindConversationResponse>() {
									@Override
									public void onSubscribe(Disposable d) {

									}

									@Override
									public void onSuccess(SCFindConversationResponse scguiResponse) {
										// UnlockScreen runs on both success and error.
										UnlockScreen();
										if (scguiResponse.getSucceed()) {
											// If the response has no conversation id, nothing is
											// sent to this contact.
											if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
												ToastUtils.showShort("联系对象不存在！");
												return;
											}
											// The title falls back in order: IM display name, else
											// user name; if that is empty, company name; if still
											// empty, plain name. For example, no IM user, an empty
											// user name and a set company name give the company
											// name.
											String tTitle;
											if (scContactBean.getIMUser() != null) {
												tTitle = scContactBean.getIMUser().getDisplayName();
											} else {
												tTitle = scContactBean.getUserName();
											}
											if (tTitle == null || tTitle.length() == 0) {
												tTitle = scContactBean.getCompanyName();
											}
											if (tTitle == null || tTitle.length() == 0) {
												tTitle = scContactBean.getName();
											}
										   // The conversation id from the lookup is passed with
										   // the contact's id, and the target type is 0 in every
										   // case here.
										   switch(type){
										   		case 0:
										   			SendTalk(content, 0, ID, 
										   					scguiResponse.getResult().getId(), tTitle);
										   			break;
										   		case 1:
										   			SendImage(content,0, ID, 
										   					scguiResponse.getResult().getId(), tTitle);
										   			break;
												case 4:
												case 5:
													if (latitude != null && longitude != null) {
														// parseDouble throws NumberFormatException on text
														// that is not a number. Null strings are excluded by
														// the check above.
														Double lat = Double.parseDouble(latitude);
														Double log = Double.parseDouble(longitude);
														if (lat != null && log != null) {
															SendLocation(log, lat, poi, 0, ID,
																	scguiResponse.getResult().getId(), tTitle);
														} else {
															JKToast.Show("转发数据格式不正确！", 0);
														}
													} else {
														JKToast.Show("转发数据为空！", 0);
													}
													break;
											   }
										   // When ForwardActivity.isOther is set, a dialog offers
										   // either closing this screen or opening the home
										   // activity named by the config helper. Otherwise this
										   // screen closes right away.
										   if (ForwardActivity.isOther) {//判断是否外部打开的APP
											   new AlertDialog.Builder(ChoiceFriendActivity.this).setTitle("提示")
													   .setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt())
													   .setNegativeButton("返回", new DialogInterface.OnClickListener() {
												   @Override
												   public void onClick(DialogInterface dialog, int which) {
													   finish();
												   }
											   }).setPositiveButton(ConfigUtilKt.INSTANCE.platformNameKt(),
													   new DialogInterface.OnClickListener() {
												   @Override
												   public void onClick(DialogInterface dialog, int which) {
													   Intent intent = new Intent();
													   intent.putExtra("HeadImage", SCAccountManager.headimg);
													   intent.setClassName(ChoiceFriendActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
													   startActivity(intent);
													   finish();
												   }
											   }).create().show();
										   } else {
											   finish();
										   }
										   ToastUtils.showShort("已转发！");
										   // The forwarding screen is closed too, if its static
										   // reference is set.
										   if (ForwardActivity.forwardActivity != null) {
											   ForwardActivity.forwardActivity.finish();
										   }
										} else {
											JKToast.Show(scguiResponse.getMessage(), 1);
										}
									}

									@Override
									public void onError(Throwable e) {
										UnlockScreen();
                                        if (e instanceof HttpException) {
                                            JKToast.Show("网络异常", 1);
                                        } else if (e instanceof UnknownHostException) {
                                            JKToast.Show("网络异常", 1);
                                        } else if (e instanceof CancellationException) {

                                        } else {
                                            JKToast.Show("数据异常", 1);
                                        }
									}
								});
							}
						}
					}).create();

			// Touching outside the dialog or pressing back dismisses it without sending.
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
			alertDialog.show();

			// The preview views are looked up after show, on the inflated layout that the dialog
			// displays.
			GridView gv = (GridView) sendView.findViewById(R.id.gv);
			gv.setVisibility(View.VISIBLE);

			//其他ui布局

			TextView sdcontent = sendView.findViewById(R.id.content);
			JKImageView img = sendView.findViewById(R.id.img);
			switch(type){
				case 0 :
					sdcontent.setVisibility(View.VISIBLE);
					img.setVisibility(View.GONE);
					sdcontent.setText(""+content);
					break;
				case 1 :
					sdcontent.setVisibility(View.GONE);
					img.setVisibility(View.VISIBLE);
					if(content.contains(" com.talnelio.base")||content.startsWith("/")){
						img.SetImageHttp("file://"+content);
					}else{
						img.SetImageHttp(SCAlgorithm.GetThumbPath(content));
					}
					break;
				case 4:
				case 5:
					sdcontent.setVisibility(View.VISIBLE);
					sdcontent.setText(poi);
					img.setVisibility(View.VISIBLE);
					// Shows a 170 by 98 static map image centred on and labelled at
					// longitude,latitude at zoom 16, using the key and app signature read through
					// Util.
					img.SetImageHttp("http://api.map.baidu.com/staticimage/v2?"
							+ "ak=" + Util.getMetaData(img.getContext())
							+ "&mcode=" + Util.sHA1(img.getContext()) + ";" +
							Util.getPackageName(img.getContext())
							+ "&width=" + 170 + "&height=" + 98
							+ "&center=" + longitude + "," + latitude
							+ "&labels=" + longitude + "," + latitude
							+ "&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
					break;
			}

			// The grid shows the selected contacts.
			GVAdapter gvAdapter = new GVAdapter(this,selectList);
			gv.setAdapter(gvAdapter);

		}
		// Returns false even after handling the submit item.
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// menu_2 is kept so the list click handler can retitle item 0 with the selection count.
		menu_2=menu;
		getMenuInflater().inflate(R.menu.sungocar_submit, menu);
		super.onCreateOptionsMenu(menu);
		// Item 0 starts with the plain confirm title, matching the zero-selection case in the
		// click handler.
		menu.getItem(0).setTitle("确定");
		return true;
	}
}
