/*
 * Shows logistics orders in a RecyclerView, one inflated order row per LogisticsOrderBean. The
 * adapter keeps the list reference handed to the constructor or to Update, and each bind passes
 * that position's bean to the ViewHolder. The ViewHolder fills the text views and rewires the
 * delete, print and row-click listeners for that bean. Delete and print call the network layer on
 * an io thread and handle the reply on the main thread, reporting results by posting to the
 * default EventBus rather than editing the list here. Tapping a row opens XTTLCAddOrder1Activity
 * for that order.
 */
package com.talnelio.base.xttlc.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.xttlc.XTTLCAddOrder1Activity;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.event.PrintOrder;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCOrdersAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder; a
     * caller that changes its contents must go through Update or notify the adapter itself.
     */
    private ArrayList<LogisticsOrderBean> list;
    boolean isFriend=true;
    public XTTLCOrdersAdapter(ArrayList<LogisticsOrderBean> list)
    {
        this.list=list;
    }
    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * Swaps the list in at once but posts notifyDataSetChanged to a Handler bound to the calling
     * thread's Looper, so the redraw runs on a later pass of that loop. The no-argument Handler
     * constructor needs a Looper on the current thread, so call this from the main thread.
     */
    public void Update(ArrayList<LogisticsOrderBean> list)
    {
        this.list=list;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.xttlc_order_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // RecyclerView supplies a position below getItemCount, so list.get stays in range as long
        // as the list is never changed without a notify.
        holder1.Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
    TextView ServicesGoodsTotalQuantity;
    TextView tv_no;
    TextView InstanceOnText;
    TextView LineName;
    TextView XTTSenderInfo;
    TextView XTTReceiverInfo;
    TextView FeeInfo;
    Button delete;
    Button print;
    Button pay;
        public ViewHolder(View view)
        {
            super(view);
            ServicesGoodsTotalQuantity=view.findViewById(R.id.ServicesGoodsTotalQuantity);
            tv_no=view.findViewById(R.id.tv_no);
            InstanceOnText=view.findViewById(R.id.InstanceOnText);
            LineName=view.findViewById(R.id.LineName);
            XTTSenderInfo=view.findViewById(R.id.XTTSenderInfo);
            XTTReceiverInfo=view.findViewById(R.id.XTTReceiverInfo);
            FeeInfo=view.findViewById(R.id.FeeInfo);
            delete=view.findViewById(R.id.delete);
            print=view.findViewById(R.id.print);
            pay=view.findViewById(R.id.pay);
            // Set once here because it does not depend on the bound order; the other buttons are
            // rewired in Update for every bean.
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JKToast.Show("接口待完善！",0);
                }
            });
        }
        /**
         * Replaces every bean-dependent listener on each bind, because a recycled holder would
         * otherwise act on the order it showed before. A null bean returns early and leaves the
         * old texts and listeners in place.
         */
        public void Update(LogisticsOrderBean bean)
        {
            if(bean==null)
                return;
            if(bean.getStatus()!=null)
            {
                // Status 0 copies GoodsTotalQuantity into ServicesGoodsTotalQuantity on the bean
                // itself, so the change persists in the shared list. A null status or any other
                // status shows the stored value unchanged.
                if(bean.getStatus()==0)
                {
                    bean.setServicesGoodsTotalQuantity(bean.getGoodsTotalQuantity());
                }
            }
            // String concatenation prints "null件" when the quantity is null.
            ServicesGoodsTotalQuantity.setText(bean.getServicesGoodsTotalQuantity()+"件");
            // The suffix defaults to 代 and becomes 普 only when OrderType is exactly 0. For
            // example, type 1 or a null type gives "[text]代", and type 0 gives "[text]普".
            String pd="代";
            if(bean.getOrderType()!=null&&bean.getOrderType()==0)
            {
                pd="普";
            }
            InstanceOnText.setText("["+bean.getInstanceOnText()+"]"+pd);
            LineName.setText(bean.getLineName());
            XTTSenderInfo.setText("发："+bean.getXTTSenderInfo());
            XTTReceiverInfo.setText("收："+bean.getXTTReceiverInfo());
            FeeInfo.setText(bean.getFeeInfo());
            tv_no.setText("单号："+bean.getOrderNumber());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Nothing is sent until the user confirms. Only the positive button issues the
                    // delete request, and the negative button just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(delete.getContext(),R.style.dialog_soft_input);
                    builder.setTitle("确认删除该条记录？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SCBaseRequest request=new SCBaseRequest();
                            request.setId(bean.getId());
                            // This adapter never removes the row. The only local effect of a reply
                            // is the EventBus post on success, while errors and replies whose
                            // Succeed is false or null are dropped silently.
                            XTTLCSend.DelOrder(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCBaseResponse scBaseResponse) {
                                    if(scBaseResponse==null)
                                        return;
                                    // Succeed is a boxed Boolean, so it is null-checked before
                                    // unboxing.
                                    if(scBaseResponse.getSucceed()!=null&&scBaseResponse.getSucceed())
                                    {
                                        EventBus.getDefault().post(scBaseResponse);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.create().show();
                }
            });
            // A null IsPrintTag counts as not printed. A printed order gets the half color and the
            // already-printed label, but its button stays clickable, so the order can be printed
            // again.
            if(bean.getIsPrintTag()!=null&&bean.getIsPrintTag())
            {
                print.setBackgroundColor(print.getContext().getResources().getColor(R.color.halfxttlc_tv));
                print.setText("已打印标签");
            }
            else
            {
                print.setBackgroundColor(print.getContext().getResources().getColor(R.color.xttlc_tv));
                print.setText("打印标签");
            }
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SCBaseRequest scBaseRequest=new SCBaseRequest();
                    scBaseRequest.setId(bean.getId());
                    // Fetches the order afresh by Id instead of printing from the row bean. A
                    // PrintOrder event is posted only when the returned order carries PrintTag
                    // data, and a toast is shown otherwise. A null response or a null
                    // LogisticsOrder does nothing.
                    XTTLCSend.GetOrder(scBaseRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCOrderResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(XTTLCOrderResponse xttlcOrderResponse) {
                            if(xttlcOrderResponse!=null&&xttlcOrderResponse.getLogisticsOrder()!=null)
                            {
                                if(xttlcOrderResponse.getLogisticsOrder().getPrintTag()!=null)
                                {
                                    PrintOrder order=new PrintOrder();
                                    order.setXttlcOrderResponse(xttlcOrderResponse);
                                    EventBus.getDefault().post(order);
                                }
                                else
                                {
                                    JKToast.Show("没有打印数据！",0);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the throwable's toString in a toast.
                            JKToast.Show(""+e,0);
                        }
                    });
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the row's context to start the activity and passes the order's Id under
                    // the "Id" extra key.
                    Intent intent =new Intent(itemView.getContext(), XTTLCAddOrder1Activity.class);
                    intent.putExtra("Id",bean.getId());
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
