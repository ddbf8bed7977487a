/*
 * Declares the reimbursement service's HTTP endpoints as a Retrofit interface. Each method names a
 * POST path that is resolved against whatever base URL the Retrofit instance was built with. The
 * request object is serialized as the body; for the upload, a multipart part is sent instead. Each
 * method returns an unexecuted Call that the caller must execute or enqueue. EANetSend fills in
 * the request objects, creates an instance of this interface against its baseUrl, and picks which
 * method to call.
 */
package com.talnelio.ea.net;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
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

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation when create(EANetInerface.class) is called. Routing comes
 * only from the annotations, so a method's name never has to match its path.
 */
public interface EANetInerface {

    //费用列表
    @POST("Reimbursements2")
    public Call<EAReimbursementsResponse> Reimbursements(@Body EAReimbursementsRequest request);

    /**
     * This uses the same body type, EAReimbursementsRequest, as the list endpoint above, which
     * posts to Reimbursements2.
     */
    @POST("ReimbursementSet")
    public Call<EAReimbursementSetResponse> ReimbursementSet(@Body EAReimbursementsRequest request);
    /**
     * This, DelReimbursementSet, GetReimbursementSetCategory, GetReimbursement, GetEnterpriseInfo
     * and DelReimbursement all share EAGetEnterpriseInfoRequest as their body. Which of its fields
     * are filled, such as Id, depends on the EANetSend method that builds it.
     */
    @POST("GetReimbursementSet")
    public Call<EAGetReimbursementSetResponse> GetReimbursementSet(@Body EAGetEnterpriseInfoRequest request);
    @POST("DelReimbursementSet")
    public Call<DelReimbursementSetResponse> DelReimbursementSet(@Body EAGetEnterpriseInfoRequest request);
    @POST("GetReimbursementSetCategory")
    public Call<EAGetReimbursementSetCategoryResponse> GetReimbursementSetCategory(@Body EAGetEnterpriseInfoRequest request);
    @POST("GetReimbursement")
    public Call<EAGetReimbursementResponse> GetReimbursement(@Body EAGetEnterpriseInfoRequest request);
    /**
     * Update and Add share both body and response types and differ only in path.
     * EANetSend.UpdateReimbursement chooses between them by whether the bean has an Id.
     */
    @POST("UpdateReimbursement")
    public Call<EAGetReimbursementResponse> UpdateReimbursement(@Body EAUpdateReimbursementRequset request);
    @POST("AddReimbursement")
    public Call<EAGetReimbursementResponse> AddReimbursement(@Body EAUpdateReimbursementRequset request);

    /**
     * AddReimbursementSet and UpdateReimbursementSet likewise share types.
     * EANetSend.UpdateReimbursementSet picks one by whether the id is blank.
     */
    @POST("AddReimbursementSet")
    public Call<UpdateReimbursementSetResponse> AddReimbursementSet(@Body EAUpdateReimbursementSetRequest request);
    @POST("UpdateReimbursementSet")
    public Call<UpdateReimbursementSetResponse> UpdateReimbursementSet(@Body EAUpdateReimbursementSetRequest request);

    @POST("GetEnterpriseInfo")
    public Call<EAGetEnterpriseInfoResponse> GetEnterpriseInfo(@Body EAGetEnterpriseInfoRequest request);

    /**
     * Both this and TransferMembers map the reply only to the base response type.
     */
    @POST("DelReimbursement")
    public Call<SCBaseResponse> DelReimbursement(@Body EAGetEnterpriseInfoRequest request);
    @POST("TransferMembers")
    public Call<SCBaseResponse> TransferMembers(@Body EATransferMembersRequest request);

    @POST("ReimbursementModels")
    public Call<EAReimbursementModelsResponse> ReimbursementModels(@Body EAReimbursementModelsRequest request);

    @POST("SetReimbursementModel")
    public Call<SetReimbursementModelResponse> SetReimbursementModel(@Body EASetReimbursementModelRequest request);

    /**
     * Reading a model reuses the request type of SetReimbursementModel.
     */
    @POST("GetReimbursementModel")
    public Call<EAGetReimbursementModelResponse> GetReimbursementModel(@Body EASetReimbursementModelRequest request);

    @Multipart
    @POST("UploadFile")
    public Call<SCUploadFileResponse> UploadFile(@Part MultipartBody.Part part);

    /**
     * This and ReimbursementBySMS carry the same payer, payee and amount fields.
     * ReimbursementBySMS also adds an SMSCode and a bizOrderId.
     */
    @POST("GetReimbursementSmsCode")
    public Call<GetReimbursementSmsCodeResponse> GetReimbursementSmsCode(@Body GetReimbursementSmsCodeRequest request);

    @POST("ReimbursementBySMS")
    public Call<ReimbursementBySMSResponse> ReimbursementBySMS(@Body ReimbursementBySMSRequest request);


}
