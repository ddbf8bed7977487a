/*
 * Loads a paged list of shops for a guide screen and forwards a chosen shop to the view so it can
 * show that shop's location. LoadList resets to page 1 and replaces the model's list, and
 * LoadNextPage appends the page left in the model. Each success advances that page and keeps
 * load-more on only after a full page of 50. Requests run on the io scheduler, and results are
 * handled on the Android main thread.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCShopBean;
import com.talnelio.base.data.model.SCGuideModel;
import com.talnelio.base.data.response.SCGetShopsResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IGuideView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCGuidePresent {
    private SCGuideModel mModel;
    private IGuideView mView;
    public SCGuidePresent(IGuideView a_scgvView){
        this.mView = a_scgvView;
        mModel = new SCGuideModel();
    }
    /**
     * Only swaps the model; nothing is pushed to the view here.
     */
    public void LoadModel(SCGuideModel _Model){
        mModel = _Model;
    }
    public SCGuideModel SaveModel(){
        return mModel;
    }
    /**
     * Resets to page 1 and replaces the list; both the success and the error handler end with
     * RefreshComplate.
     */
    public void LoadList(){
        mModel.setPage(1);
        SCNetSend.GetShops(mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetShopsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCGetShopsResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    mModel.getList().clear();
                    mModel.getList().addAll(com.google.common.base.Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCShopBean>()));
                    mView.UpdateList();
                    mModel.setPage(mModel.getPage() + 1);
                    // Fifty shops mean more may exist, and fewer end paging. Example: a first page
                    // of 50 rows moves the page from 1 to 2 and keeps load-more on.
                    if(com.google.common.base.Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCShopBean>()).size() < 50){
                        mView.LoadMoreComplete(false);
                    }else{
                        mView.LoadMoreComplete(true);
                    }
                }else{
                    //失败

                    JKToast.Show(scscrResponse.getMessage(), 1);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Cancellation shows no toast. HTTP and unknown-host errors show the network text,
                // and everything else shows the data text.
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
    /**
     * Requests the page the last success stored, so after LoadList it fetches page 2. Failures
     * report through LoadMoreError instead of a toast.
     */
    public void LoadNextPage(){
        SCNetSend.GetShops(mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetShopsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCGetShopsResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    // As in LoadList, a null result is treated as an empty list.
                    mModel.getList().addAll(com.google.common.base.Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCShopBean>()));
                    mView.UpdateList();
                    mModel.setPage(mModel.getPage() + 1);
                    // Counts the rows of this page only, not the accumulated list, when deciding
                    // whether more pages may follow.
                    if(com.google.common.base.Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCShopBean>()).size() < 50){
                        mView.LoadMoreComplete(false);
                    }else{
                        mView.LoadMoreComplete(true);
                    }
                }else{
                    //失败

                    mView.LoadMoreError(scscrResponse.getMessage());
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
                    // Here even a cancellation reports an error, so every failure reaches
                    // LoadMoreError.
                    mView.LoadMoreError("未知错误");
                }
            }
        });
    }
    public ArrayList<SCShopBean> GetList(){
        return mModel.getList();
    }
    public void Refresh(){
        mView.AutoRefresh();
    }
    /**
     * Does no work itself; the view decides how to show the shop's location.
     */
    public void GotoLocation(SCShopBean scsbData){
        mView.GoLocation(scsbData);
    }
}
