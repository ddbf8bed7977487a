/*
 * Drives a paged, keyword-filtered list of groups and opens a conversation with a chosen one,
 * sitting between an IPublicGroupChildView and a SCPublicGroupChildModel. LoadList resets the
 * model to page 1 and empties its list. LoadNextPage then asks for the model's current page, and
 * each successful reply appends its groups and advances the page, so the two calls share that page
 * counter. Requests run on the io scheduler and their results are handled on the Android main
 * thread, where the model and view are touched. Talk looks up the conversation for a group, hands
 * it to the view and stores it in the local conversation database.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.model.SCPublicGroupChildModel;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCMyWildGroupsResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IPublicGroupChildView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCPublicGroupChildPresent {
    //<editor-fold desc="变量">
    private IPublicGroupChildView mView;
    //定义Model
    private SCPublicGroupChildModel mModel;
    //</editor-fold>

    //<editor-fold desc="重写Present">

    /**
     * 函数功能：构造函数，替代构造函数初始化
     *
     * @param view：使用该Present的view层
     */
    public SCPublicGroupChildPresent(IPublicGroupChildView view) {
        mView = view;
        // A fresh model is created here so the presenter works before any LoadModel call;
        // LoadModel later swaps in a saved one.
        mModel = new SCPublicGroupChildModel();
    }

    /**
     * 函数功能：初始化model，当view被打断时，调用该函数重新加载模型内容
     *
     * @param model：需要加载的model类
     */
    public void LoadModel(SCPublicGroupChildModel model) {
        //初始化数据
        mModel = model;

        //初始化界面
        mView.SetList(mModel.getList());
    }

    /**
     * 函数功能：保存数据，当view可能会被打断时，调用该函数保存数据
     *
     * @return 数据模型内容
     */
    public SCPublicGroupChildModel SaveModel() {
        // Returns the live model rather than a snapshot; the list and page number it carries are
        // what LoadModel later gives back to the view.
        return mModel;
    }
    //</editor-fold>

    //<editor-fold desc="公开函数">

    /**
     * 函数功能：加载列表
     */
    public void LoadList(int nType){
        //从第一页开始加载
        mModel.setPage(1);
        // The list is emptied before the request is sent, so a failed request leaves the view with
        // an empty list.
        mModel.getList().clear();

        // The page was just reset, so this always requests page 1; the type argument is passed
        // through unchanged.
        SCNetSend.SearchMyPublicGroup(mView.GetKeyword(),mModel.getPage(),nType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyWildGroupsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCMyWildGroupsResponse scscrResponse) {
                        if (scscrResponse.getSucceed()){
                            // A null result is treated as an empty list, so a successful reply
                            // with no groups appends nothing instead of throwing.
                            mModel.getList().addAll(Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCGroupBean>()));
                            mView.UpdateList();
                            // The page advances only on success, so after the first load it is 2
                            // and LoadNextPage asks for page 2; a failed call leaves it unchanged
                            // and the next call asks for the same page again.
                            mModel.setPage(mModel.getPage() + 1);
                            // The reply's size decides the flag: for example 37 groups give
                            // LoadMoreComplete(false), while exactly 50 or more give
                            // LoadMoreComplete(true).
                            if ((Optional.fromNullable(scscrResponse.getResult())
                                    .or(new ArrayList<SCGroupBean>())).size() < 50) {
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            // On a failed reply the server message is both shown as a toast and
                            // passed to the view's error method.
                            JKToast.Show(scscrResponse.getMessage(), 1);
                            mView.error(scscrResponse.getMessage());
                        }

                        // RefreshComplate runs after both successful and failed replies, so the
                        // view's refresh state ends either way.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP and unknown-host errors both show a network error toast, a
                        // CancellationException shows nothing, and any other throwable shows a
                        // data error toast; in every case the view still receives RefreshComplate
                        // and error.
                        if (e instanceof HttpException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof CancellationException) {
                            //取消异步操作异常
                        }else{
                            JKToast.Show("数据异常", 1);
                        }

                        mView.RefreshComplate();
                        mView.error(e.toString());
                    }
                });
    }

    /**
     * 函数功能：加载下一页
     */
    public void LoadNextPage(int nType){
        // Unlike LoadList, this neither resets the page nor clears the list, so it requests
        // whatever page the last success left and appends to the items already held.
        SCNetSend.SearchMyPublicGroup(mView.GetKeyword(),mModel.getPage(),nType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyWildGroupsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCMyWildGroupsResponse scscrResponse) {
                        if (scscrResponse.getSucceed()){
                            mModel.getList().addAll(Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCGroupBean>()));
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            if ((Optional.fromNullable(scscrResponse.getResult())
                                    .or(new ArrayList<SCGroupBean>())).size() < 50) {
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }

                        }else{
                            // Failures here are reported through LoadMoreError rather than a
                            // toast, and the groups already listed are kept.
                            mView.LoadMoreError(scscrResponse.getMessage());
                        }

                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Every error branch, including cancellation, reports through
                        // LoadMoreError with a fixed message; RefreshComplate is not called on
                        // this path.
                        if (e instanceof HttpException){
                            mView.LoadMoreError("网络异常");
                        }else if (e instanceof UnknownHostException){
                            mView.LoadMoreError("网络异常");
                        }else if (e instanceof CancellationException) {
                            //取消异步操作异常
                            mView.LoadMoreError("未知错误");
                        }else{
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    /**
     * 函数功能：获取列表数据
     *
     * @return 公有群列表
     */
    public ArrayList<SCGroupBean> GetList() {
        return mModel.getList();
    }

    /**
     * 函数功能：处理刷新事件
     */
    public void Refresh() {
        mView.AutoRefresh();
    }

    /**
     * 函数功能：处理点击添加按钮事件
     */
    public void AddGroup() {
        mView.AddGroup();
    }

    /**
     * Looks up the server conversation between the current identity and the given group's id,
     * opens it in the view under the group's name, then caches it locally.
     */
    public void Talk(final SCGroupBean scgbData) {
        // The screen is locked before the lookup, and every exit of the observer calls
        // UnlockScreen, including the early return for an incomplete result.
        mView.LockScreen("获取会话信息...");

        //查找会话信息
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                scgbData.getId(),1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        if (scguiResponse.getSucceed()) {
                            // Without a result or a target id there is no other party to open, so
                            // a data error is shown and the screen is unlocked before returning.
                            if (scguiResponse.getResult() == null ||
                                    scguiResponse.getResult().getTargetId() == null){
                                JKToast.Show("数据异常",1);
                                mView.UnlockScreen();
                                return;
                            }

                            // The other party is whichever side is not the current identity: if
                            // targetId equals the own identity, fromId is used, otherwise
                            // targetId.
                            if (scguiResponse.getResult().getTargetId().equals(
                                    SCAccountManager.GetInstance().GetIdentityID())){
                                //目标id是自己
                                mView.Talk(scguiResponse.getResult().getId(),
                                        scguiResponse.getResult().getFromId(),
                                        scgbData.getGroupName());
                            }else{
                                //目标id不是自己
                                mView.Talk(scguiResponse.getResult().getId(),
                                        scguiResponse.getResult().getTargetId(),
                                        scgbData.getGroupName());
                            }

                            //把会话存入数据库
                            Conversation conversation = scguiResponse.getResult();
                            // The view has already received the server id; that id is kept as
                            // conversationId here because the id field is overwritten with a local
                            // key next.
                            conversation.setConversationId(conversation.getId());

                            //本地id由身份id、目标id和类型组成
                            conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                            // The local key joins identity id, target id and type with
                            // underscores; for example identity u1, target g9 and type 1 give
                            // u1_g9_1.
                            conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" +
                                    conversation.getTargetId() + "_" + conversation.getType());

                            // The insert runs inside onSuccess, which is observed on the main
                            // thread, and uses the view's context to obtain the database.
                            ConversationDatabase.getInstance(mView.getmContext()).getConversationDao().insert(
                                    scguiResponse.getResult()
                            );
                        }else{
                            JKToast.Show(scguiResponse.getMessage(),1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen is unlocked before the error is classified, so it is freed
                        // whatever the error type; cancellations show no message.
                        mView.UnlockScreen();

                        if (e instanceof HttpException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof CancellationException) {
                            //取消异步操作异常
                        }else{
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    //</editor-fold>
}
