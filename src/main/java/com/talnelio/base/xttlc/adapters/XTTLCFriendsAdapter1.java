/*
 * Shows a list of contacts in a RecyclerView, one row per entry, and lets the user either open a
 * contact's profile or pick the contact as a shipping party. Each row is filled from the entry's
 * user record, or from its first contact remark when one exists. A row tap behaves in one of two
 * ways, depending on the static flag XTTLCSelectMemerActivity1.isSelect. When the flag is off, the
 * tap asks the server what kind of entity the id belongs to and opens the matching screen. When it
 * is on, the tap checks the chosen data, posts a ReceiveAndSendUserBean on the default EventBus
 * and finishes the hosting Activity.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity1;
import com.talnelio.base.xttlc.bean.ContactRemarkBean;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.bean.ResultIMUserBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Raw RecyclerView.Adapter, so each bound holder is cast to the inner ViewHolder; every row comes
 * from the single layout xttlc_last_view1.
 */
public class XTTLCFriendsAdapter1 extends RecyclerView.Adapter {
    private ArrayList<ResultIMUserBean> list;
    boolean isFriend = true;

    /**
     * Keeps the caller's list itself as the backing data, so the caller's later changes to that
     * list show up once the adapter is notified.
     */
    public XTTLCFriendsAdapter1(ArrayList<ResultIMUserBean> list) {
        this.list = new ArrayList<>();
        this.list = list;
    }

    /**
     * Swaps in a new backing list and redraws every row; notifyDataSetChanged gives no item
     * animations, but it needs no diffing.
     */
    public void Update(final ArrayList<ResultIMUserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's params be resolved.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_view1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        // Binding rebuilds all of the row's text and click listeners from the entry at this
        // position, so a recycled holder shows no stale values from its previous entry.
        viewHolder.Update(list.get(position));
    }


    @Override
    public int getItemCount() {
        // Row count is the size of the current backing list, whichever list Update last installed.
        return list.size();
    }


    /**
     * Caches the seven TextViews of one row and holds the logic that fills them and wires up both
     * click actions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name, OutletName, PCDName, TrueName, Phone, Address, addRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            Name = (TextView) itemView.findViewById(R.id.Name);
            OutletName = (TextView) itemView.findViewById(R.id.OutletName);
            PCDName = (TextView) itemView.findViewById(R.id.PCDName);
            TrueName = (TextView) itemView.findViewById(R.id.TrueName);
            Phone = (TextView) itemView.findViewById(R.id.Phone);
            Address = (TextView) itemView.findViewById(R.id.Address);
            addRemark = (TextView) itemView.findViewById(R.id.addRemark);
        }

        /**
         * A null entry returns before any text or listener is set. A recycled row bound to a null
         * entry therefore keeps the previous entry's content and listeners.
         */
        public void Update(final ResultIMUserBean ResultIMUserBean) {
            if (ResultIMUserBean == null) {
                return;
            }
            // A fresh result bean is made on every bind and captured by the row click listener.
            // Selecting the row later posts this bean, with any remark data applied on top.
            final ReceiveAndSendUserBean ReceiveAndSendUserBean = new ReceiveAndSendUserBean();
            ReceiveAndSendUserBean.setMember(true);
            String number = "", cellphone = "", companyName = "";
            String outletId = null;
            String countryName = null;
            String outletName = null;
            String tel = "";
            // Fallback texts shown when the business info gives no province/city/district name or
            // no address. They appear only in the no-remark display branch.
            String pcdName = "暂未填写省市区信息";
            String addres = "暂未填写地址信息";
            // Region ids start at 0, so if the business info is missing they stay 0. In selection
            // mode that fails the region check below.
            Integer provinceId = 0;
            Integer cityId = 0;
            Integer districtId = 0;
            if (ResultIMUserBean.getIMUser() != null) {
                number = ResultIMUserBean.getIMUser().getNumber();
                cellphone = ResultIMUserBean.getIMUser().getCellphone();
                // Company name falls back to the user name when it is null or empty. For example,
                // company "" and user name "A" gives "A".
                companyName = (ResultIMUserBean.getIMUser().getCompanyName() != null && !ResultIMUserBean.getIMUser().getCompanyName().isEmpty()) ? ResultIMUserBean.getIMUser().getCompanyName() : ResultIMUserBean.getIMUser().getUserName();
                ReceiveAndSendUserBean.setMemberID(ResultIMUserBean.getIMUser().getId());
                ReceiveAndSendUserBean.setPhone(cellphone);
                ReceiveAndSendUserBean.setMemberNO(number);
                ReceiveAndSendUserBean.setTel("");
                ReceiveAndSendUserBean.setCompanyName(companyName);
                // All business-derived fields are read only when both the business and its IM info
                // exist. Otherwise outlet, country and tel keep their defaults (null, null, "").
                if (ResultIMUserBean.getIMUser().getBusiness() != null && ResultIMUserBean.getIMUser().getBusiness().getIMInfo() != null) {
                    outletId = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getOutletId();
                    outletName = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getOutletName();
                    countryName = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCountryName();
                    tel = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCompanyTel();
                    ReceiveAndSendUserBean.setCountryName(countryName);
                    ReceiveAndSendUserBean.setOutletName(outletName);
                    ReceiveAndSendUserBean.setOutletId(outletId);
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getPCDName() != null) {
                        pcdName = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getPCDName();
                        ReceiveAndSendUserBean.setPCDName(pcdName);
                    }
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getAddress() != null) {
                        addres = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getAddress();
                        ReceiveAndSendUserBean.setAddress(addres);
                    }
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getTrueName() != null) {
                        ReceiveAndSendUserBean.setName(ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getTrueName());
                    }
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getProvinceId() != null) {
                        provinceId = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getProvinceId();
                        ReceiveAndSendUserBean.setProvinceID(provinceId);
                    }
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCityId() != null) {
                        cityId = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCityId();
                        ReceiveAndSendUserBean.setCityID(cityId);
                    }
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getDistrictId() != null) {
                        districtId = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getDistrictId();
                        ReceiveAndSendUserBean.setDistrictID(districtId);
                    }
                }

                // This listener is set only when the entry has a user record. Tapping it opens the
                // same profile lookup as an unselected row tap, whatever the selection flag says.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (ResultIMUserBean == null) {
                            return;
                        }
                        if (ResultIMUserBean.getIMUser() == null) {
                            return;
                        }
                        // GetStuffById runs on the io scheduler and its result is delivered on the
                        // main thread, so starting an Activity in onSuccess happens on the UI
                        // thread. The subscription is not kept.
                        if (ResultIMUserBean.getIMUser().getId() != null) {
                            SCNetSend.GetStuffById(ResultIMUserBean.getIMUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                            // A missing response or missing type opens nothing.
                                            // Errors in onError are also ignored, so a failed
                                            // lookup shows nothing to the user.
                                            if (scGetStuffByIdResponse == null || scGetStuffByIdResponse.getType() == null) {
                                                return;
                                            }
                                            // Type 0 opens the user detail screen and type 1 opens
                                            // the private group screen, both with the same id and
                                            // the Talk flag. Any other type does nothing.
                                            if (scGetStuffByIdResponse.getType().intValue() == 0) {
                                                Intent intent = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                intent.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                intent.putExtra("Talk", true);
                                                view.getContext().startActivity(intent);
                                            } else if (scGetStuffByIdResponse.getType().intValue() == 1) {
                                                Intent intent = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                intent.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                intent.putExtra("Talk", true);
                                                view.getContext().startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        }
                    }
                });
            }
            // Uses number and cellphone from the user record. If there is no user record, both
            // stay "". A null value from a getter is printed as "null" by string concatenation.
            TrueName.setText("商号：" + number + " 手机：" + cellphone);
            // Only the first contact remark is used for display. When it exists and is non-null,
            // its company name, phone, region, address and outlet replace the user-record values.
            // Tel still comes from the business info.
            if (ResultIMUserBean.getContactRemarks() != null && ResultIMUserBean.getContactRemarks().size() > 0) {
                final ContactRemarkBean bean = ResultIMUserBean.getContactRemarks().get(0);
                if (bean != null) {
                    Name.setText(bean.getCompanyName());
                    if (bean.getCellPhone() != null) {
                        Phone.setText("手机：" + bean.getCellPhone() + "  座机：" + tel);
                    } else {
                        Phone.setText("手机：" + cellphone + "  座机：" + tel);
                    }
                    // Country and region names are joined with no separator; a null part is
                    // printed as "null".
                    PCDName.setText(bean.getCountryName() + bean.getPCDName());
                    Address.setText(bean.getAddress());
                    OutletName.setText(bean.getOutletName());
                }
            } else {
                Name.setText(companyName);
                Phone.setText("手机：" + cellphone + "  座机：" + tel);
                PCDName.setText(pcdName);
                Address.setText(addres);
                OutletName.setText(outletName);
            }
            // Final copies let the anonymous click listener read the values computed during this
            // bind.
            final String finalCompanyName = companyName;
            final Integer finalProvinceId = provinceId;
            final Integer finalCityId = cityId;
            final Integer finalDistrictId = districtId;
            final String finalOutletName = outletName;
            final String finalOutletId = outletId;
            final String finalCountryName = countryName;
            // Outside selection mode the item opens the contact's details; in selection mode it validates and returns the contact
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The flag is read at click time, not at bind time, so changing selection mode
                    // takes effect without rebinding.
                    if (!XTTLCSelectMemerActivity1.isSelect) {
                        if (ResultIMUserBean == null) {
                            return;
                        }
                        if (ResultIMUserBean.getIMUser() == null) {
                            return;
                        }
                        if (ResultIMUserBean.getIMUser().getId() != null) {
                            SCNetSend.GetStuffById(ResultIMUserBean.getIMUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                            if (scGetStuffByIdResponse == null || scGetStuffByIdResponse.getType() == null) {
                                                return;
                                            }
                                            if (scGetStuffByIdResponse.getType().intValue() == 0) {
                                                Intent intent = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                intent.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                intent.putExtra("Talk", true);
                                                view.getContext().startActivity(intent);
                                            } else if (scGetStuffByIdResponse.getType().intValue() == 1) {
                                                Intent intent = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                intent.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                intent.putExtra("Talk", true);
                                                view.getContext().startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        }
                        // Outside selection mode the tap only starts the lookup. Returning here
                        // skips the EventBus post and the Activity finish at the end.
                        return;
                    } else {
                        // In selection mode a usable first remark is checked and takes priority.
                        // Without one, the values gathered from the user record at bind time are
                        // checked instead.
                        if (ResultIMUserBean.getContactRemarks() != null && ResultIMUserBean.getContactRemarks().size() > 0) {
                            final ContactRemarkBean bean = ResultIMUserBean.getContactRemarks().get(0);
                            if (bean != null) {
                                // A region id counts as missing when it is null or 0. Any one
                                // missing id among province, city and district shows the
                                // incomplete-region toast and cancels the selection.
                                if (bean.getProvinceID() == null || bean.getProvinceID() == 0 || bean.getCityID() == null || bean.getCityID() == 0 || bean.getDistrictID() == null || bean.getDistrictID() == 0) {
                                    JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                if (bean.getRemarkName() == null || bean.getRemarkName().length() == 0) {
                                    JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                if (bean.getOutletName() == null || bean.getOutletId() == null) {
                                    JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                if (bean.getCountryName() == null || bean.getCountryName().length() <= 0) {
                                    JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                // Once every check passes, remark values overwrite the bind-time
                                // bean fields. The displayed name becomes the remark name, and
                                // Name and Tel are cleared.
                                ReceiveAndSendUserBean.setProvinceID(bean.getProvinceID());
                                ReceiveAndSendUserBean.setCityID(bean.getCityID());
                                ReceiveAndSendUserBean.setDistrictID(bean.getDistrictID());
                                ReceiveAndSendUserBean.setAddress(bean.getAddress());
                                ReceiveAndSendUserBean.setCompanyName(bean.getRemarkName());
                                ReceiveAndSendUserBean.setOutletId(bean.getOutletId());
                                ReceiveAndSendUserBean.setOutletName(bean.getOutletName());
                                ReceiveAndSendUserBean.setCountryName(bean.getCountryName());
                                // Phone is overwritten only when the remark has a cellphone.
                                // Otherwise the user record's cellphone set at bind time stays.
                                if (bean.getCellPhone() != null) {
                                    ReceiveAndSendUserBean.setPhone(bean.getCellPhone());
                                }
                                ReceiveAndSendUserBean.setTel("");
                                ReceiveAndSendUserBean.setName("");
                                ReceiveAndSendUserBean.setPCDName(bean.getPCDName());
                                ReceiveAndSendUserBean.setMember(true);
                            } else {
                                // Reached when the remarks list has entries but the first one is
                                // null. The same checks run on the bind-time values and the bean
                                // is left as built during bind.
                                if (finalProvinceId == null || finalCityId == null || finalDistrictId == null || finalProvinceId == 0 || finalCityId == 0 || finalDistrictId == 0) {
                                    JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                if (finalCompanyName == null || finalCompanyName.length() == 0) {
                                    JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                if (finalOutletName == null || finalOutletId == null) {
                                    JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                                if (finalCountryName == null || finalCountryName == null) {
                                    JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                            }
                        } else {
                            // With no remarks, the bean from bind time is validated as is. For
                            // example, an entry without business info keeps province 0 and is
                            // rejected here with a toast.
                            if (finalProvinceId == null || finalCityId == null || finalDistrictId == null || finalProvinceId == 0 || finalCityId == 0 || finalDistrictId == 0) {
                                JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                return;
                            }
                            if (finalCompanyName == null || finalCompanyName.length() == 0) {
                                JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }
                            if (finalOutletName == null || finalOutletId == null) {
                                JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }
                            if (finalCountryName == null || finalCountryName == null) {
                                JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }
                        }

                    }
                    // Delivers the selected party to EventBus subscribers and closes the screen.
                    // The cast requires the row's context to be an Activity.
                    EventBus.getDefault().post(ReceiveAndSendUserBean);
                    ((Activity) itemView.getContext()).finish();
                }
            });
        }
    }
}
