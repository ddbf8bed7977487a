/*
 * Drives a paged member-picker screen. It fetches users from one of three server queries and keeps
 * them in the model's list, which the view renders. On submit it merges the user's picks with an
 * existing member list. LoadList restarts at page 1 and replaces the list, while LoadNextPage
 * appends the page stored in the model, so paging continues from where the last success left off.
 * Requests run on the io scheduler, and results are handled on the Android main thread, where all
 * model and view updates happen. Submit either sends the merged list to the server or hands it
 * straight back to the view.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCGroupMemberModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IGroupMemberView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCGroupMemberPresent {
    /**
     * Holds the result list, the selected list and the next page number to request; LoadModel can
     * replace it wholesale.
     */
    private SCGroupMemberModel mModel;
    private IGroupMemberView mView;
    //成员列表
    public List<SCIMUserBean> list;
    public SCGroupMemberPresent(IGroupMemberView a_scgmvData){
        this.mView = a_scgmvData;
        mModel = new SCGroupMemberModel();
    }
    /**
     * Swaps in a saved model and hands its list to the view, so later additions to
     * mModel.getList() followed by UpdateList reach the screen; SaveModel returns this same
     * instance.
     */
    public void LoadModel(SCGroupMemberModel a_scgmmData){
        mModel = a_scgmmData;
        mView.SetList(mModel.getList());
    }
    public SCGroupMemberModel SaveModel(){
        return mModel;
    }
    /**
     * Seeds the selection that Submit later reads as the picks to merge and send.
     */
    public void Init(ArrayList<SCIMUserBean> a_scgbList){
        mModel.setSelectList(a_scgbList);
    }
    /**
     * nType 0 searches group users by the view's keyword, 1 searches contacts by keyword, and any
     * other value fetches the member list of tID, which is not paged. On success the list is
     * replaced rather than extended.
     */
    public void LoadList(int nType, String tID){
        // Reset before the request so the first page is fetched; the page only advances after a
        // successful response.
        mModel.setPage(1);
        //查群成员名单
        if(nType ==0){
            SCNetSend.SearchGroupFriend(mView.GetKeyword(),null, mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSearchUserResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        mModel.getList().clear();
                        // A null result is treated as an empty list, so a successful empty answer
                        // clears the screen.
                        mModel.getList().addAll(com.google.common.base.Optional.fromNullable(scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()));
                        mView.UpdateList();
                        // After the first page succeeds the page becomes 2, which is the page
                        // LoadNextPage requests next.
                        mModel.setPage(mModel.getPage() + 1);
                        // A full page of 50 is taken to mean more may follow: 50 rows keep
                        // load-more on, 49 rows end it.
                        if(com.google.common.base.Optional.fromNullable(scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50){
                            mView.LoadMoreComplete(false);
                        }else{
                            mView.LoadMoreComplete(true);
                        }
                    }else{
                        //失败

                        JKToast.Show(scspgResponse.getMessage(), 1);
                    }
                    // Called after both success and server-side failure so the refresh indicator
                    // stops either way.
                    mView.RefreshComplate();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // HttpException and UnknownHostException both show the network-error toast.
                    // Any other error except CancellationException shows the data-error toast. A
                    // cancellation shows nothing but still stops the refresh.
                    if (e instanceof HttpException) {

                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.RefreshComplate();
                }
            });
        }
        //浏览好友
        else if(nType ==1){
            SCNetSend.SearchFriend(mView.GetKeyword(),mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSearchContactResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        mModel.getList().clear();
                        //这里要转化一下
                        List<SCIMUserBean> tempList = new ArrayList<>();
                        // Contact results wrap the user, so each entry is unwrapped to its IM user
                        // before being shown; the size check below counts one user per contact.
                        for (SCContactBean tempObj :scspgResponse.getResult()
                        ) {
                            tempList.add(tempObj.getIMUser());
                        }
                        mModel.getList().addAll(tempList);
                        mView.UpdateList();
                        mModel.setPage(mModel.getPage() + 1);
                        if(tempList.size() < 50){
                            mView.LoadMoreComplete(false);
                        }else{
                            mView.LoadMoreComplete(true);
                        }
                    }else{
                        //失败

                        JKToast.Show(scspgResponse.getMessage(), 1);
                    }
                    mView.RefreshComplate();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException) {

                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.RefreshComplate();
                }
            });
        }
        //查子名单
        else{
            // This query takes only tID; neither the keyword nor the page is sent.
            SCNetSend.SearchChildContact(tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCGetGroupByIdResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        mModel.getList().clear();
                        // Members come from the nested result object; a null member list becomes
                        // empty.
                        mModel.getList().addAll(com.google.common.base.Optional.fromNullable(scspgResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        mView.UpdateList();
                        // The page still advances here, though no request in this branch uses it.
                        mModel.setPage(mModel.getPage() + 1);
                        //子名单不分页查
                            mView.LoadMoreComplete(false);
                    }else{
                        //失败

                        JKToast.Show(scspgResponse.getMessage(), 1);
                    }
                    mView.RefreshComplate();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException) {

                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.RefreshComplate();
                }
            });
        }

    }



    /**
     * Runs the same three queries as LoadList, using the page the last success stored. Results are
     * appended to the existing list. Failures go to the view's LoadMoreError instead of a toast,
     * and the refresh indicator is not touched.
     */
    public void LoadNextPage(int nType, String tID){
        //查群成员名单
        if(nType ==0){
            SCNetSend.SearchGroupFriend(mView.GetKeyword(),null, mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSearchUserResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        // Appended, not cleared, so the list keeps earlier pages in order.
                        mModel.getList().addAll(com.google.common.base.Optional.fromNullable(scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()));
                        mView.UpdateList();
                        mModel.setPage(mModel.getPage() + 1);
                        if(com.google.common.base.Optional.fromNullable(scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50){
                            mView.LoadMoreComplete(false);
                        }else{
                            mView.LoadMoreComplete(true);
                        }
                    }else{
                        //失败

                        mView.LoadMoreError(scspgResponse.getMessage());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Unlike LoadList, a CancellationException still reports an error, with the
                    // unknown-error text, so every failure path calls LoadMoreError.
                    if (e instanceof HttpException) {

                        mView.LoadMoreError("网络异常");
                    } else if (e instanceof UnknownHostException) {
                        mView.LoadMoreError("网络异常");
                    } else if (!(e instanceof CancellationException)) {
                        mView.LoadMoreError("数据异常");
                    } else {
                        mView.LoadMoreError("未知错误");
                    }
                }
            });
        }
        //浏览好友
        else if(nType ==1){
            SCNetSend.SearchFriend(mView.GetKeyword(),mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSearchContactResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        //这里要转化一下
                        List<SCIMUserBean> tempList = new ArrayList<>();
                        for (SCContactBean tempObj :scspgResponse.getResult()
                        ) {
                            tempList.add(tempObj.getIMUser());
                        }
                        mModel.getList().addAll(tempList);
                        mView.UpdateList();
                        mModel.setPage(mModel.getPage() + 1);
                        if(tempList.size() < 50){
                            mView.LoadMoreComplete(false);
                        }else{
                            mView.LoadMoreComplete(true);
                        }
                    }else{
                        //失败

                        mView.LoadMoreError(scspgResponse.getMessage());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException) {

                        mView.LoadMoreError("网络异常");
                    } else if (e instanceof UnknownHostException) {
                        mView.LoadMoreError("网络异常");
                    } else if (!(e instanceof CancellationException)) {
                        mView.LoadMoreError("数据异常");
                    } else {
                        mView.LoadMoreError("未知错误");
                    }
                }
            });
        }
        //查子名单
        else{
            // Fetches the whole member list of tID again and appends it, then reports that no more
            // pages exist.
            SCNetSend.SearchChildContact(tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCGetGroupByIdResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        mModel.getList().addAll(com.google.common.base.Optional.fromNullable(scspgResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        mView.UpdateList();
                        mModel.setPage(mModel.getPage() + 1);
                        //子名单不分页查
                        mView.LoadMoreComplete(false);
                    }else{
                        //失败

                        mView.LoadMoreError(scspgResponse.getMessage());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException) {

                        mView.LoadMoreError("网络异常");
                    } else if (e instanceof UnknownHostException) {
                        mView.LoadMoreError("网络异常");
                    } else if (!(e instanceof CancellationException)) {
                        mView.LoadMoreError("数据异常");
                    } else {
                        mView.LoadMoreError("未知错误");
                    }
                }
            });
        }

    }
    public ArrayList<SCIMUserBean> GetList(){
        return mModel.getList();
    }
    public ArrayList<SCIMUserBean> GetSelectList(){
        return mModel.getSelectList();
    }
    /**
     * Only delegates to the view's AutoRefresh; nothing is loaded here directly.
     */
    public void Refresh(){
        mView.AutoRefresh();
    }

    /**
     * Builds the final member list from the existing members in the public list field and the
     * current selection. With isSetting it adds them to group tID on the server; otherwise it
     * passes them straight to the view.
     */
    public void Submit(boolean isSetting, String tID){
        // The constructor always creates a model, so this only triggers after LoadModel was given
        // null.
        if(mModel == null){
            //请选择成员
            JKToast.Show("请选择成员！",0);
            return;
        }
        List<SCIMUserBean> tempList = mModel.getSelectList();
        //最终提交的成员列表
        ArrayList<SCIMUserBean> temparrList = new ArrayList<>();
        // Existing members whose Id also appears in the selection are skipped, so that Id is kept
        // once, taken from the selection. Example: existing [A, B] and selection [B, C] give [A,
        // B, C], with B taken from the selection. Existing entries with a null Id are dropped.
        // Duplicates within the selection are not removed.
        if(list != null){
            //这里判断，如果原数据里包含重复数据，则不重复添加
            if(tempList != null && tempList.size() != 0){
                for (SCIMUserBean tempObj:list
                     ) {
                    if(tempObj != null && tempObj.Id != null){
                        boolean isE = false;
                        for (SCIMUserBean tempObj2:tempList
                                ) {
                            // Keeps scanning after a match; the flag only records whether any
                            // selected Id equals this one.
                            if(tempObj2 != null && tempObj2.Id != null && tempObj2.Id.equals(tempObj.Id)) isE = true;
                        }
                        if(!isE)temparrList.add(tempObj);
                    }
                }
                // Selections are added after the existing members that were kept.
                temparrList.addAll(tempList);
            }
        }else{
            temparrList.addAll(tempList);
        }

        // An empty result, including an empty selection alongside an existing list, shows the
        // choose-members toast and sends nothing.
        if(temparrList.size() <= 0)
        {
            //请选择成员
            JKToast.Show("请选择成员！",0);
            return;
        }
        // isSetting sends the merged list to the server first; otherwise the merged list goes
        // straight to the view with no request.
        if(isSetting){
            // The screen stays locked until the success or error handler calls UnlockScreen.
            mView.LockScreen("正在提交...");
            //提交
            SCNetSend.AddMemberGroup(tID,temparrList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCBaseResponse scspgResponse) {
                    if(scspgResponse.getSucceed()){
                        // After the server accepts the merged list, the view receives only the
                        // model's selection, not the merged list.
                        mView.SelectFriend(mModel.getSelectList());
                    }else{
                        //失败

                        JKToast.Show(scspgResponse.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Errors mirror LoadList: the network toast for HTTP or unknown-host failures,
                    // the data toast for others, and no toast on cancellation. The screen is
                    // unlocked in every case.
                    if (e instanceof HttpException) {

                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.UnlockScreen();
                }
            });
        }else{
            mView.SelectFriend(temparrList);
        }

    }
}
