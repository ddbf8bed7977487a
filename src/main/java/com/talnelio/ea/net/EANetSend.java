/*
 * Builds requests for the reimbursement endpoints declared in EANetInerface. Each static method
 * fills a request object with its arguments plus the current session's client, user, certificate
 * and device-token values, all read from SCAccountManager. It then creates a fresh interface proxy
 * against baseUrl and returns the unexecuted Call. Nothing is sent until the caller executes or
 * enqueues that Call, and the session values are copied in when it is built. Most methods take
 * EnterpriseId from the static SCAccountManager.EnterpriseId, while GetEnterpriseInfo takes it as
 * an argument. The two save methods choose the add or update endpoint from the id they are given.
 */
package com.talnelio.ea.net;

import com.google.gson.Gson;
import com.dalbeto.net.JKHttpRetrofit;
import com.dalbeto.net.JKRequestBody;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.volley.BaseRequest;
import com.talnelio.configutilkt.ConfigUtilKt;
import com.talnelio.ea.bean.GetReimbursementBean;
import com.talnelio.ea.bean.UpdateReimbursementSetBean;
import com.talnelio.ea.request.EAGetEnterpriseInfoRequest;
import com.talnelio.ea.request.EAReimbursementModelsRequest;
import com.talnelio.ea.request.EAReimbursementsRequest;
import com.talnelio.ea.request.EASetReimbursementModelRequest;
import com.talnelio.ea.request.EATransferMembersRequest;
import com.talnelio.ea.request.EAUpdateReimbursementRequset;
import com.talnelio.ea.request.EAUpdateReimbursementSetRequest;
import com.talnelio.ea.request.GetReimbursementSmsCodeRequest;
import com.talnelio.ea.request.ReimbursementBySMSRequest;
import com.talnelio.ea.response.DelReimbursementSetResponse;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.response.EAGetReimbursementModelResponse;
import com.talnelio.ea.response.EAGetReimbursementResponse;
import com.talnelio.ea.response.EAGetReimbursementSetCategoryResponse;
import com.talnelio.ea.response.EAGetReimbursementSetResponse;
import com.talnelio.ea.response.EAReimbursementModelsResponse;
import com.talnelio.ea.response.EAReimbursementSetResponse;
import com.talnelio.ea.response.EAReimbursementsResponse;
import com.talnelio.ea.response.GetReimbursementSmsCodeResponse;
import com.talnelio.ea.response.ReimbursementBySMSResponse;
import com.talnelio.ea.response.SetReimbursementModelResponse;
import com.talnelio.ea.response.UpdateReimbursementSetResponse;
import com.talnelio.shared.util.NetUtilKt;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class EANetSend {
    /**
     * volatile lets the double-checked locking in getDefault publish a fully constructed instance
     * to other threads.
     */
    volatile static EANetSend defaultInstance;
    /**
     * Read once, from NetUtilKt, when the class is loaded.
     */
    public static String BaseUrl = NetUtilKt.INSTANCE.baseUrlKt();
    /**
     * Every request method here builds its proxy against this value at call time. Because it is
     * public, static and not final, assigning it redirects every Call built afterwards; Calls that
     * were already built are unaffected.
     */
    public static String baseUrl = NetUtilKt.INSTANCE.eaUrlKt();

    /**
     * Lazily creates the one shared instance. The static request methods do not need it; only the
     * instance method getBody does.
     */
    public static EANetSend getDefault() {

        // The first check skips the lock once the instance exists.
        if (defaultInstance == null) {
            synchronized (EANetSend.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (defaultInstance == null) {
                    defaultInstance = new EANetSend();
                }
            }
        }
        return defaultInstance;


    }

    /**
     * Fills identity through setters and takes EnterpriseId from SCAccountManager. Device is not
     * set here, whereas ReimbursementBySMS fills it through getBaseBody. IsClear and Amount are
     * boxed and passed through unchanged, including null.
     */
    public static Call<GetReimbursementSmsCodeResponse> GetReimbursementSmsCode(Boolean IsClear, String ReimbursementId, String FromId, String ToId, String ToName, BigDecimal Amount) {
        GetReimbursementSmsCodeRequest baseRequest = new GetReimbursementSmsCodeRequest();
        baseRequest.IsClear = IsClear;
        baseRequest.ReimbursementId = ReimbursementId;
        baseRequest.FromId = FromId;
        baseRequest.ToId = ToId;
        baseRequest.ToName = ToName;
        baseRequest.Amount = Amount;
        baseRequest.setClientId(SCAccountManager.GetInstance().GetClientID());
        baseRequest.setEnterpriseId(SCAccountManager.EnterpriseId);
        baseRequest.setUserID(SCAccountManager.GetInstance().GetUserID());
        baseRequest.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        baseRequest.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.GetReimbursementSmsCode(baseRequest);
    }

    /**
     * Assigns fields directly, then lets getBaseBody add the client, user, certificate, device
     * token and Device. getBaseBody changes the object in place, so its return value does not need
     * to be kept.
     */
    public static Call<ReimbursementBySMSResponse> ReimbursementBySMS(String SMSCode, String bizOrderId, String FromId, String ToId, String ToName, BigDecimal Amount) {
        ReimbursementBySMSRequest baseRequest = new ReimbursementBySMSRequest();
        baseRequest.ToId = ToId;
        baseRequest.ToName = ToName;
        baseRequest.FromId = FromId;
        baseRequest.bizOrderId = bizOrderId;
        baseRequest.SMSCode = SMSCode;
        baseRequest.Amount = Amount;
        baseRequest.EnterpriseId = SCAccountManager.EnterpriseId;
        getBaseBody(baseRequest);
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.ReimbursementBySMS(baseRequest);
    }

    /**
     * Fills the same fields as getBaseBody but returns Gson's JSON text of the request. It is an
     * instance method, so it needs an EANetSend such as the one from getDefault().
     */
    String getBody(BaseRequest baseRequest) {
        baseRequest.ClientId = SCAccountManager.GetInstance().GetClientID();
        baseRequest.UserID = SCAccountManager.GetInstance().GetUserID();
        baseRequest.CertificateId = SCAccountManager.GetInstance().GetIdentityID();
        baseRequest.DeviceToken = SCAccountManager.GetInstance().GetToken();
        baseRequest.Device = ConfigUtilKt.INSTANCE.deviceKt();
        return new Gson().toJson(baseRequest);
    }

    /**
     * Overwrites any identity fields already on the request with the current session values and
     * returns the same object it was given.
     */
    static BaseRequest getBaseBody(BaseRequest baseRequest) {
        baseRequest.ClientId = SCAccountManager.GetInstance().GetClientID();
        baseRequest.UserID = SCAccountManager.GetInstance().GetUserID();
        baseRequest.CertificateId = SCAccountManager.GetInstance().GetIdentityID();
        baseRequest.DeviceToken = SCAccountManager.GetInstance().GetToken();
        baseRequest.Device = ConfigUtilKt.INSTANCE.deviceKt();
        return baseRequest;
    }

    /**
     * The only builder here whose enterprise id comes from its argument rather than
     * SCAccountManager.EnterpriseId. No Id is set.
     */
    public static Call<EAGetEnterpriseInfoResponse> GetEnterpriseInfo(String EnterpriseId) {

        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.GetEnterpriseInfo(request);
    }

    /**
     * The Id names the reimbursement to delete. The reply is mapped only to SCBaseResponse, so
     * only its base fields are available.
     */
    public static Call<SCBaseResponse> DelReimbursement(String Id) {

        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(Id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.DelReimbursement(request);
    }

    /**
     * The id list and PayPwd go into the body exactly as given; an empty or null list is not
     * checked here.
     */
    public static Call<SCBaseResponse> TransferMembers(List<String> ReimbursementIds, String PayPwd) {

        EATransferMembersRequest request = new EATransferMembersRequest();
        request.setReimbursementIds(ReimbursementIds);
        request.setPayPwd(PayPwd);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.TransferMembers(request);
    }

    // Serializes the request; the result is not used.
    private static void Json(SCBaseRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
    }

    /**
     * Filters are passed through as given, and null ones stay null in the request. Paging is fixed
     * at page 1 with size 500, so this method never asks for a second page; a match set larger
     * than one page cannot be reached through it.
     */
    public static Call<EAReimbursementsResponse> Reimbursements(String keyword, String startDateTime, String endDateTime, String firstCategoryId, String isAgree, Boolean permission, Integer searchType) {
        EAReimbursementsRequest request = new EAReimbursementsRequest();
        request.SearchType = searchType;
        request.setFirstCategoryId(firstCategoryId);
        request.setIsAgree(isAgree);
        request.setPermission(permission);
        request.setKeyword(keyword);
        request.setStartDateTime(startDateTime);
        request.setEndDateTime(endDateTime);
        request.setPageIndex(1);
        request.setPageSize(500);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Json(request);
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.Reimbursements(request);
    }

    /**
     * No filters are set, only the same fixed first page of 500, and it reuses the list request
     * type.
     */
    public static Call<EAReimbursementSetResponse> ReimbursementSet() {

        EAReimbursementsRequest request = new EAReimbursementsRequest();
        request.setPageIndex(1);
        request.setPageSize(500);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.ReimbursementSet(request);
    }

    /**
     * The Id selects the set to read; DelReimbursementSet below builds the same body for deletion.
     */
    public static Call<EAGetReimbursementSetResponse> GetReimbursementSet(String Id) {
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(Id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.GetReimbursementSet(request);
    }

    public static Call<DelReimbursementSetResponse> DelReimbursementSet(String Id) {
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(Id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.DelReimbursementSet(request);
    }

    /**
     * No Id is sent, only the session and enterprise identity.
     */
    public static Call<EAGetReimbursementSetCategoryResponse> GetReimbursementSetCategory() {
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.GetReimbursementSetCategory(request);
    }

    /**
     * Builds the same Id-only body as GetReimbursementSet but posts it to the single reimbursement
     * endpoint.
     */
    public static Call<EAGetReimbursementResponse> GetReimbursement(String Id) {
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(Id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.GetReimbursement(request);
    }

    /**
     * A null bean is replaced by an empty bean holding an empty detail, so the getId() check below
     * cannot throw. Such an empty bean always has a null Id and is therefore sent as an add.
     */
    public static Call<EAGetReimbursementResponse> UpdateReimbursement(GetReimbursementBean bean) {
        EAUpdateReimbursementRequset requset = new EAUpdateReimbursementRequset();
        if (bean == null) {
            bean = new GetReimbursementBean();
            bean.setDetail(new UpdateReimbursementSetBean());
        }
        requset.setData(bean);
        requset.setClientId(SCAccountManager.GetInstance().GetClientID());
        requset.setEnterpriseId(SCAccountManager.EnterpriseId);
        requset.setUserID(SCAccountManager.GetInstance().GetUserID());
        requset.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        requset.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        // A bean without an Id is new and gets added; otherwise it is updated.
        if (bean.getId() == null) {
            return netInerface.AddReimbursement(requset);
        } else {
            return netInerface.UpdateReimbursement(requset);
        }
    }

    /**
     * A null request becomes an empty one. A non-null request is the caller's own object, and its
     * identity fields are overwritten in place.
     */
    public static Call<EAReimbursementModelsResponse> ReimbursementModels(EAReimbursementModelsRequest request) {
        if (request == null)
            request = new EAReimbursementModelsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.ReimbursementModels(request);
    }

    /**
     * Handles null and a caller-supplied request the same way as ReimbursementModels.
     */
    public static Call<SetReimbursementModelResponse> SetReimbursementModel(EASetReimbursementModelRequest request) {
        if (request == null)
            request = new EASetReimbursementModelRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.SetReimbursementModel(request);
    }

    /**
     * Reuses the set-model request type, with the same null handling and identity filling as
     * SetReimbursementModel.
     */
    public static Call<EAGetReimbursementModelResponse> GetReimbursementModel(EASetReimbursementModelRequest request) {
        if (request == null)
            request = new EASetReimbursementModelRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.GetReimbursementModel(request);
    }

    /**
     * The path is not checked here. OkHttp reads the file only when the Call writes the body, so a
     * missing file shows up as a failure of that Call, not as an exception from this method.
     */
    public static Call<SCUploadFileResponse> UploadFile(String filePath) throws Exception {

        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The wrapper receives progress callbacks, but the listener's body is empty, so progress
        // is not reported anywhere.
        JKRequestBody requestBody1 = new JKRequestBody(requestBody, new JKRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long byteWrite, long contentLength) {

            }
        });
        // The form field is named "Key", and the file name is the path's last segment; for
        // example, "/data/x/receipt.jpg" is sent as "receipt.jpg".
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("Key", file.getName(), requestBody1);

        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        return netInerface.UploadFile(file1);
    }

    /**
     * Packs the arguments into an UpdateReimbursementSetBean. The item arguments are strings
     * passed through unchanged, with no parsing or validation here.
     */
    public static Call<UpdateReimbursementSetResponse> UpdateReimbursementSet(String id, String firstCategoryName, String selectItems, String radioItems, String numberInputItems, String statItems, String textInputItems, Boolean SendToGroup) {
        EAUpdateReimbursementSetRequest requset = new EAUpdateReimbursementSetRequest();
        UpdateReimbursementSetBean bean = new UpdateReimbursementSetBean();
        bean.setId(id);
        bean.setFirstCategoryName(firstCategoryName);
        bean.setNumberInputItems(numberInputItems);
        bean.setRadioItems(radioItems);
        bean.setSelectItems(selectItems);
        bean.setSendToGroup(SendToGroup);
        bean.setStatItems(statItems);
        bean.setTextInputItems(textInputItems);

        requset.setData(bean);
        requset.setClientId(SCAccountManager.GetInstance().GetClientID());
        requset.setEnterpriseId(SCAccountManager.EnterpriseId);
        requset.setUserID(SCAccountManager.GetInstance().GetUserID());
        requset.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        requset.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        EANetInerface netInerface = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(EANetInerface.class);
        // A null, empty or whitespace-only id selects add. For example, "   " trims to length 0
        // and goes to AddReimbursementSet, while "42" goes to UpdateReimbursementSet.
        if (id == null || id.trim().length() <= 0) {
            return netInerface.AddReimbursementSet(requset);
        } else {
            return netInerface.UpdateReimbursementSet(requset);
        }
    }

    /**
     * Wraps a list of DataBean under the field Param. Gson would use the field names, Param and
     * FileData, as the JSON keys.
     */
    public static class ParamBean {
        List<DataBean> Param;

        public List<DataBean> getParam() {
            return Param;
        }

        public void setParam(List<DataBean> param) {
            Param = param;
        }
    }

    /**
     * Package-private, so code outside this package cannot name the type, even though ParamBean's
     * public getter returns a list of it.
     */
    static class DataBean {
        String FileData;

        public String getFileData() {
            return FileData;
        }

        public void setFileData(String fileData) {
            FileData = fileData;
        }
    }


}
