/*
 * Wraps each remote operation of one backend in a static method that returns an RxJava Single.
 * Every method follows the same path: it replaces a null request with a fresh default one and
 * stamps the signed-in account's client, user, identity and device-token values onto it from the
 * SCAccountManager singleton. It then builds a new Retrofit instance on the URL from GetHost with
 * a Gson converter and hands the request to the matching XTTLCInterface method. No state is kept
 * between calls, and the account singleton and host value are read anew each time. Methods with an
 * isadd flag choose between an add endpoint and an update endpoint for the same request.
 */
package com.talnelio.base.net;

import com.google.gson.Gson;
import com.dalbeto.net.JKHttpRetrofit;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.request.SCPagedParamRequest;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.xttlc.request.XTTLCCarCitysRequest;
import com.talnelio.base.xttlc.request.XTTLCContactRemarkRequest;
import com.talnelio.base.xttlc.request.XTTLCOrderRequest;
import com.talnelio.base.xttlc.request.XTTLCOrdersRequest;
import com.talnelio.base.xttlc.request.XTTLCReceiveOrSendUserIdRequest;
import com.talnelio.base.xttlc.request.XTTLCReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.request.XTTLCSearchLineRequest;
import com.talnelio.base.xttlc.request.XTTLCSearchOutletsRequest;
import com.talnelio.base.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.talnelio.base.xttlc.response.XTTLCCarCitysResponse;
import com.talnelio.base.xttlc.response.XTTLCNewsResponse;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;
import com.talnelio.base.xttlc.response.XTTLCOrdersResponse;
import com.talnelio.base.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.talnelio.base.xttlc.response.XTTLCResultResponse;
import com.talnelio.base.xttlc.response.XTTLCSearchLineResponse;
import com.talnelio.base.xttlc.response.XTTLCSearchOutletsResponse;
import com.talnelio.base.xttlc.response.XTTLCUsersResponse;
import com.talnelio.shared.util.NetUtilKt;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Has no fields and is used only through static methods, so callers never need an instance and
 * each call is independent of the ones before it.
 */
public class XTTLCSend {
    /**
     * Read every time a Retrofit instance is built, so a host change in NetUtilKt takes effect on
     * the next call. Retrofit's baseUrl rejects null and rejects an HTTP URL whose path does not
     * end in a slash. A bad value here therefore makes every method in this class throw while
     * building, before any request is made.
     */
    public static String GetHost(){
        return NetUtilKt.INSTANCE.xttlcUrlKt();
    }

    /**
     * A null request becomes an empty XTTLCCarCitysRequest, so the call goes out with only the
     * account fields below filled in.
     */
    public static Single<XTTLCCarCitysResponse> CarCitys(XTTLCCarCitysRequest request){
        if (request == null){
            request = new XTTLCCarCitysRequest();
        }
        // The account values overwrite whatever the caller put in these fields. The caller's
        // object is changed in place, so afterwards it holds the current account's client id, user
        // id, identity id and device token even if the returned Single is never subscribed.
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        // A fresh Retrofit is built on every call from the builder that JKHttpRetrofit supplies.
        // Adding GsonConverterFactory lets the interface proxy convert request and response
        // objects to and from JSON. Any other settings, such as call adapters, come from that
        // builder.
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The Single comes straight from the proxy. This method does not subscribe to it, so
        // threading, retries and error handling are left to the caller.
        return retrofit.create(XTTLCInterface.class).CarCitys(request);
    }

    /**
     * Same flow as CarCitys but with a search request type. That type is shared with
     * SearchReceiveOrSendUserMember and SearchUserAndRS, so one filled request can be passed to
     * any of the three.
     */
    public static Single<XTTLCReceiveAndSendUsersResponse> SearchReceiveOrSendUserLast(XTTLCSearchReceiveOrSendUserRequest request){
        if (request == null){
            request = new XTTLCSearchReceiveOrSendUserRequest();
        }
        // Stamped after the null check, so the account fields are present whether the caller
        // passed a request or null.
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        String request_json = new Gson().toJson(request);

        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).SearchReceiveOrSendUserLast(request);
    }

    /**
     * Unlike the other two search methods on this request type, this one returns an
     * XTTLCResultResponse. It leaves the page size as the caller set it.
     */
    public static Single<XTTLCResultResponse> SearchReceiveOrSendUserMember(XTTLCSearchReceiveOrSendUserRequest request){
        if (request == null){
            request = new XTTLCSearchReceiveOrSendUserRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).SearchReceiveOrSendUserMember(request);
    }

    /**
     * With null, an empty XTTLCReceiveOrSendUserIdRequest is sent, carrying only the account
     * fields stamped below.
     */
    public static Single<SCBaseResponse> DelReceiveOrSendUser(XTTLCReceiveOrSendUserIdRequest request){
        if (request == null){
            request = new XTTLCReceiveOrSendUserIdRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).DelReceiveOrSendUser(request);
    }

    /**
     * The result is the plain SCBaseResponse with no more specific payload type. A null request
     * still produces a call, with an empty XTTLCSetPrintLogisticsOrderRequest plus account fields.
     */
    public static Single<SCBaseResponse> SetPrintLogisticsOrder(XTTLCSetPrintLogisticsOrderRequest request){
        if (request == null){
            request = new XTTLCSetPrintLogisticsOrderRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).SetPrintLogisticsOrder(request);
    }

    //isadd = true 为add
    public static Single<SCBaseResponse> ContactRemark(XTTLCContactRemarkRequest request, boolean isadd){
        // The null fallback runs before stamping and branching, so both the add and the update
        // endpoint always receive a non-null request.
        if (request == null){
            request = new XTTLCContactRemarkRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The flag only picks the endpoint, and the request is prepared the same way either way.
        // For example, ContactRemark(r, false) sends r to UpdateContactRemark, while
        // ContactRemark(r, true) sends the same stamped r to AddContactRemark.
        if (isadd){
            return retrofit.create(XTTLCInterface.class).AddContactRemark(request);
        }else {
            return retrofit.create(XTTLCInterface.class).UpdateContactRemark(request);
        }
    }

    //isadd = true 为add
    public static Single<XTTLCReceiverOrSendUserResponse> ReceiveOrSendUser(XTTLCReceiveOrSendUserRequest request,
                                                                            boolean isadd){
        // Uses the same request type that GetReceiverOrSendUser accepts, so an object read back
        // can be passed here after the account fields are re-stamped.
        if (request == null){
            request = new XTTLCReceiveOrSendUserRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Json(request);
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Both branches return an XTTLCReceiverOrSendUserResponse, so callers can handle add and
        // update results the same way.
        if (isadd){
            return retrofit.create(XTTLCInterface.class).AddReceiveOrSendUser(request);
        }else {
            return retrofit.create(XTTLCInterface.class).UpdateReceiveOrSendUser(request);
        }
    }

    private static void Json(SCBaseRequest request){
        String request_json = new Gson().toJson(request);
    }

    /**
     * Takes the same XTTLCContactRemarkRequest as ContactRemark, so one request object can go
     * through add, update and delete. Each call re-stamps the account fields before sending.
     */
    public static Single<SCBaseResponse> DelContactRemark(XTTLCContactRemarkRequest request){
        if (request == null){
            request = new XTTLCContactRemarkRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).DelContactRemark(request);
    }

    /**
     * Shares its request type with the two other search methods but returns XTTLCUsersResponse,
     * and it is the only one of the three that forces a page size.
     */
    public static Single<XTTLCUsersResponse> SearchUserAndRS(XTTLCSearchReceiveOrSendUserRequest request){
        if (request == null){
            request = new XTTLCSearchReceiveOrSendUserRequest();
        }
        // The page size is fixed at 30 on every call and replaces any value the caller set. A
        // caller asking for 50 still gets pages of at most what the server returns for 30.
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        String request_json = new Gson().toJson(request);

        return retrofit.create(XTTLCInterface.class).SearchUserAndRS(request);
    }

    /**
     * Same request and response types as SearchCompanyLine. Only the endpoint called at the end
     * differs.
     */
    public static Single<XTTLCSearchLineResponse> SearchLine(XTTLCSearchLineRequest request){
        if (request == null){
            request = new XTTLCSearchLineRequest();
        }
        // Forced to 30 here too, before the account fields. The order does not matter because the
        // setters touch different fields.
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).SearchLine(request);
    }

    /**
     * Prepared exactly like SearchLine, including the page size of 30, but sent to the
     * SearchCompanyLine endpoint.
     */
    public static Single<XTTLCSearchLineResponse> SearchCompanyLine(XTTLCSearchLineRequest request){
        if (request == null){
            request = new XTTLCSearchLineRequest();
        }
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).SearchCompanyLine(request);
    }

    /**
     * With null, a default XTTLCOrdersRequest is sent, and only its page size and the account
     * fields are set here.
     */
    public static Single<XTTLCOrdersResponse> Orders(XTTLCOrdersRequest request){
        if (request == null){
            request = new XTTLCOrdersRequest();
        }
        // The page size of 30 overrides the caller's value, as in the other list methods, so
        // paging can only move through page position and not page length.
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Json(request);
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).Orders(request);
    }

    /**
     * Accepts the base request type, so any subclass can be passed. A null request becomes a bare
     * SCBaseRequest holding only the account fields.
     */
    public static Single<XTTLCOrderResponse> GetOrder(SCBaseRequest request){
        if (request == null){
            request = new SCBaseRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).GetOrder(request);
    }

    /**
     * Same request and response types as ReceiveOrSendUser, but there is no add or update choice
     * and it always calls the GetReceiverOrSendUser endpoint.
     */
    public static Single<XTTLCReceiverOrSendUserResponse> GetReceiverOrSendUser(XTTLCReceiveOrSendUserRequest request){

        if (request == null){
            request = new XTTLCReceiveOrSendUserRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).GetReceiverOrSendUser(request);
    }

    /**
     * Same signature and response type as GetOrder, which also returns XTTLCOrderResponse. The two
     * methods differ only in the endpoint they call.
     */
    public static Single<XTTLCOrderResponse> GetCompanyLogisticsOrder(SCBaseRequest request){
        if (request == null){
            request = new SCBaseRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).GetCompanyLogisticsOrder(request);
    }

    /**
     * Takes the base request type like GetOrder, so a request prepared for reading an order can be
     * reused here to delete it.
     */
    public static Single<SCBaseResponse> DelOrder(SCBaseRequest request){
        if (request == null){
            request = new SCBaseRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).DelOrder(request);
    }

    /**
     * Follows the common pattern with its own search request type and does not touch the page
     * size.
     */
    public static Single<XTTLCSearchOutletsResponse> SearchOutlets(XTTLCSearchOutletsRequest request){
        if (request == null){
            request = new XTTLCSearchOutletsRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XTTLCInterface.class).SearchOutlets(request);
    }

    //isadd = true 为add
    public static Single<XTTLCOrderResponse> LogisticsOrder(XTTLCOrderRequest request, boolean isadd){
        // With null, an empty XTTLCOrderRequest is sent to whichever endpoint the flag selects,
        // carrying only the account fields.
        if (request == null){
            request = new XTTLCOrderRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        String json = new Gson().toJson(request);
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // When the flag is true the request goes to AddNewOrder, and when it is false it goes to
        // UpdateNewOrder. Both return XTTLCOrderResponse, so a caller gets the same result type
        // whether it creates or edits an order.
        if (isadd){
            return retrofit.create(XTTLCInterface.class).AddNewOrder(request);
        }else {
            return retrofit.create(XTTLCInterface.class).UpdateNewOrder(request);
        }
    }

    /**
     * Unlike the four list methods above, this one takes an SCPagedParamRequest and never sets the
     * page size. The caller's value is sent as is, or the default of a fresh SCPagedParamRequest
     * when null is passed.
     */
    public static Single<XTTLCNewsResponse> SearchNews(SCPagedParamRequest request){
        if (request == null){
            request = new SCPagedParamRequest();
        }
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        String json = new Gson().toJson(request);
        Retrofit retrofit = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(GetHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // As in every other method, the returned Single comes from a Retrofit instance built just
        // for this call and not kept afterwards.
        return retrofit.create(XTTLCInterface.class).SearchNews(request);
    }
}
