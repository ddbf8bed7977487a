package com.talnelio.base.net;

import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.request.SCPagedParamRequest;
import com.talnelio.base.data.response.SCBaseResponse;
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

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * xtt逻辑层相关网络请求
 *
 */

public interface XTTLCInterface {

    /**
     * 查询路线
     * @param param
     * @return
     */
    @POST("SearchLine")
    Single<XTTLCSearchLineResponse>  SearchLine(@Body XTTLCSearchLineRequest param);

    /**
     * 查询网点
     * @param param
     * @return
     */
    @POST("SearchOutlets")
    Single<XTTLCSearchOutletsResponse> SearchOutlets(
            @Body XTTLCSearchOutletsRequest param);
    /**
     * 用户或发件用户
     * @param param
     * @return
     */
    @POST("SearchUser")
    Single<XTTLCUsersResponse> SearchUserAndRS(@Body XTTLCSearchReceiveOrSendUserRequest param);

    /**
     * 添加新订单
     * @param param
     * @return
     */
    @POST("AddNewOrder")
    Single<XTTLCOrderResponse> AddNewOrder(@Body XTTLCOrderRequest param);

    /**
     * 获取我的发件：用户或发件用户
     * @param param
     * @return
     */
    @POST("SearchReceiveOrSendUser")
    Single<XTTLCReceiveAndSendUsersResponse> SearchReceiveOrSendUserLast(
            @Body XTTLCSearchReceiveOrSendUserRequest param);

    /**
     * 获取物流信息：用户或发件用户   获取所有企业物流
     * @param param
     * @return
     */

    @POST("SearchReceiveOrSendUser")
    Single<XTTLCResultResponse> SearchReceiveOrSendUserMember(
            @Body XTTLCSearchReceiveOrSendUserRequest param);

    /**
     * 添加我的发件、收件（最近联系人）
     *
     * @param param
     * @return
     */
    @POST("AddReceiveOrSendUser")
    Single<XTTLCReceiverOrSendUserResponse> AddReceiveOrSendUser(@Body XTTLCReceiveOrSendUserRequest param);

    /**
     * 修改我的发件、收件（最近联系人）
     *
     * @param param
     * @return
     */
    @POST("UpdateReceiveOrSendUser")
    Single<XTTLCReceiverOrSendUserResponse> UpdateReceiveOrSendUser(@Body XTTLCReceiveOrSendUserRequest param);

    /**
     * 删除我的发件、收件（最近联系人）
     *
     * @param param
     * @return
     */
    @POST("DelReceiveOrSendUser")
    Single<SCBaseResponse> DelReceiveOrSendUser(@Body XTTLCReceiveOrSendUserIdRequest param);

    /**
     * 查询我的发件、收件（最近联系人）
     *
     * @param param
     * @return
     */
    @POST("GetReceiverOrSendUser")
    Single<XTTLCReceiverOrSendUserResponse> GetReceiverOrSendUser(@Body XTTLCReceiveOrSendUserRequest param);

    /**
     * 获取企业物流订单信息
     *
     * @param param
     * @return
     */
    @POST("GetCompanyLogisticsOrder")
    Single<XTTLCOrderResponse> GetCompanyLogisticsOrder(@Body SCBaseRequest param);

    /**
     * 设置打印订单
     *
     * @param param
     * @return
     */
    @POST("SetPrintLogisticsOrder")
    Single<SCBaseResponse> SetPrintLogisticsOrder(@Body XTTLCSetPrintLogisticsOrderRequest param);

    /**
     * 查询所有企业路线
     *
     * @param param
     * @return
     */
    @POST("SearchCompanyLine")
    Single<XTTLCSearchLineResponse> SearchCompanyLine(@Body XTTLCSearchLineRequest param);

    /**
     * 查询车辆城市
     *
     * @param param
     * @return
     */
    @POST("CarCitys")
    Single<XTTLCCarCitysResponse> CarCitys(@Body XTTLCCarCitysRequest param);

    /**
     * 查询物流订单信息
     *
     * @param param
     * @return
     */
    @POST("GetOrder")
    Single<XTTLCOrderResponse> GetOrder(@Body SCBaseRequest param);

    /**
     * 查询我的物流订单
     *
     * @param param
     * @return
     */
    @POST("Orders")
    Single<XTTLCOrdersResponse> Orders(@Body XTTLCOrdersRequest param);

    /**
     * 删除物流订单
     *
     * @param param
     * @return
     */
    @POST("DelOrder")
    Single<SCBaseResponse> DelOrder(@Body SCBaseRequest param);

    /**
     * 添加物流订单
     *
     * @param param
     * @return
     */
    @POST("AddOrder")
    Single<XTTLCOrderResponse> AddOrder(@Body XTTLCOrderRequest param);
    /**
     * 修改物流订单
     *
     * @param param
     * @return
     */
    @POST("UpdateOrder")
    Single<XTTLCOrderResponse> UpdateOrder(@Body XTTLCOrderRequest param);

    /**
     * 获取物流信息
     *
     * @param param SCPagedParamRequest
     * @return
     */
    @POST("SearchNews")
    Single<XTTLCNewsResponse> SearchNews(@Body SCPagedParamRequest param);

    /**
     * 添加联系名片
     *
     * @param param
     * @return
     */
    @POST("AddContactRemark")
    Single<SCBaseResponse> AddContactRemark(@Body XTTLCContactRemarkRequest param);

    /**
     * 更新联系名片
     *
     * @param param
     * @return
     */
    @POST("UpdateContactRemark")
    Single<SCBaseResponse> UpdateContactRemark(@Body XTTLCContactRemarkRequest param);
    /**
     * 删除联系名片
     *
     * @param param
     * @return
     */
    @POST("DelContactRemark")
    Single<SCBaseResponse> DelContactRemark(@Body XTTLCContactRemarkRequest param);

    /**
     * 修改物流订单
     *
     * @param param
     * @return
     */
    @POST("UpdateNewOrder")
    Single<XTTLCOrderResponse> UpdateNewOrder(@Body XTTLCOrderRequest param);
}
