/*
 * Declares the Retrofit service for the app's backend. Each method pairs a relative POST path with
 * a request object, which is serialized as the body, and a response class, which is deserialized
 * from the reply. Retrofit.create builds a proxy from this interface. Callers then get either an
 * RxJava Single, which sends one request per subscription and emits the parsed body or an error,
 * or a retrofit2 Call, which runs once through execute() or enqueue(). Several paths are declared
 * more than once with both return types, so blocking code and reactive code can reach the same
 * route. The interface holds no state; the base URL, converters and call adapters come from the
 * Retrofit instance that creates it.
 */
package com.talnelio.base.net;

import com.talnelio.base.data.bean.GetMyScoreBean;
import com.talnelio.base.data.bean.MyApps;
import com.talnelio.base.data.bean.SearchNumberBean;
import com.talnelio.base.data.request.BaseNetSearchRequest;
import com.talnelio.base.data.request.SCAddContactRemarkRequest;
import com.talnelio.base.data.request.SCAddContactRequest;
import com.talnelio.base.data.request.SCAddContactsRequest;
import com.talnelio.base.data.request.SCAddFriendApplyRequest;
import com.talnelio.base.data.request.SCAddFriendApplysRequest;
import com.talnelio.base.data.request.SCAddGroupAdminsRequest;
import com.talnelio.base.data.request.SCAddGroupMembersRequest;
import com.talnelio.base.data.request.SCAddToBlacklistRequest;
import com.talnelio.base.data.request.SCAddToBlacklistsRequest;
import com.talnelio.base.data.request.SCAddUAUserContactRequest;
import com.talnelio.base.data.request.SCAddUAUserContactsRequest;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.request.SCCodeLoginRequest;
import com.talnelio.base.data.request.SCConversationMsgsRequest;
import com.talnelio.base.data.request.SCConversationsRequest;
import com.talnelio.base.data.request.SCDelContactRequest;
import com.talnelio.base.data.request.SCDelContactsRequest;
import com.talnelio.base.data.request.SCDeleteGroupAdminsRequest;
import com.talnelio.base.data.request.SCDeleteGroupMembersRequest;
import com.talnelio.base.data.request.SCDeleteGroupRequest;
import com.talnelio.base.data.request.SCEditGroup2Request;
import com.talnelio.base.data.request.SCFindConversationRequest;
import com.talnelio.base.data.request.SCFindMsgRequest;
import com.talnelio.base.data.request.SCGetCitysRequest;
import com.talnelio.base.data.request.SCGetDistrictsRequest;
import com.talnelio.base.data.request.SCGetGroupByIdRequest;
import com.talnelio.base.data.request.SCGetPrivateGroupMemberRequest;
import com.talnelio.base.data.request.SCGetShopsRequest;
import com.talnelio.base.data.request.SCGetStuffByIdRequest;
import com.talnelio.base.data.request.SCGetTargetIdentityRequest;
import com.talnelio.base.data.request.SCGetUserByIdRequest;
import com.talnelio.base.data.request.SCGetUserRequest;
import com.talnelio.base.data.request.SCInviteRegisterRequest;
import com.talnelio.base.data.request.SCLoginRequest;
import com.talnelio.base.data.request.SCLogoutRequest;
import com.talnelio.base.data.request.SCMyEnterprisesRequest;
import com.talnelio.base.data.request.SCMyGroupsRequest;
import com.talnelio.base.data.request.SCMyWildGroupsRequest;
import com.talnelio.base.data.request.SCProcessFriendApplyRequest;
import com.talnelio.base.data.request.SCProcessMsgRequest;
import com.talnelio.base.data.request.SCQuitGroup2Request;
import com.talnelio.base.data.request.SCRegisterRequest;
import com.talnelio.base.data.request.SCRemoveBlacklistRequest;
import com.talnelio.base.data.request.SCRemoveBlacklistsRequest;
import com.talnelio.base.data.request.SCRequestCodeRequest;
import com.talnelio.base.data.request.SCResetCodeRequest;
import com.talnelio.base.data.request.SCResetPasswordRequest;
import com.talnelio.base.data.request.SCSaveChatMsgRequest;
import com.talnelio.base.data.request.SCSeachLastMsgRequest;
import com.talnelio.base.data.request.SCSearchBlackListRequest;
import com.talnelio.base.data.request.SCSearchChatMsgRequest;
import com.talnelio.base.data.request.SCSearchChildContactRequest;
import com.talnelio.base.data.request.SCSearchContactRequest;
import com.talnelio.base.data.request.SCSearchFriendApplyRequest;
import com.talnelio.base.data.request.SCSearchFriendRequest;
import com.talnelio.base.data.request.SCSearchGroupsRequest;
import com.talnelio.base.data.request.SCSearchUserRequest;
import com.talnelio.base.data.request.SCSendMsgRequest;
import com.talnelio.base.data.request.SCSlientGroupMsgRequest;
import com.talnelio.base.data.request.SCUpdateContactRequest;
import com.talnelio.base.data.request.SCUpdateIMUserInfoRequest;
import com.talnelio.base.data.request.SCUploadPhonebookRequest;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.DYCompareAnalyze;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCAddContactResponse;
import com.talnelio.base.data.response.SCAddContactsResponse;
import com.talnelio.base.data.response.SCAddFriendApplyResponse;
import com.talnelio.base.data.response.SCAddFriendApplysResponse;
import com.talnelio.base.data.response.SCAddToBlacklistResponse;
import com.talnelio.base.data.response.SCAddToBlacklistsResponse;
import com.talnelio.base.data.response.SCAddUAUserContactResponse;
import com.talnelio.base.data.response.SCAddUAUserContactsResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCConversationMsgsResponse;
import com.talnelio.base.data.response.SCConversationsResponse;
import com.talnelio.base.data.response.SCDelContactResponse;
import com.talnelio.base.data.response.SCDelContactsResponse;
import com.talnelio.base.data.response.SCEditGroup2Response;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCFindMsgResponse;
import com.talnelio.base.data.response.SCGetCitysResponse;
import com.talnelio.base.data.response.SCGetCountriesResponse;
import com.talnelio.base.data.response.SCGetDistrictsResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetPrivateGroupMemberResponse;
import com.talnelio.base.data.response.SCGetProvincesResponse;
import com.talnelio.base.data.response.SCGetShopsResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCGetTargetIdentityResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCGetUserResponse;
import com.talnelio.base.data.response.SCInviteRegisterResponse;
import com.talnelio.base.data.response.SCKeyResponse;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.data.response.SCMyWildGroupsResponse;
import com.talnelio.base.data.response.SCProcessMsgResponse;
import com.talnelio.base.data.response.SCRegisterResponse;
import com.talnelio.base.data.response.SCRemoveBlacklistResponse;
import com.talnelio.base.data.response.SCRemoveBlacklistsResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.data.response.SCResetCodeResponse;
import com.talnelio.base.data.response.SCSaveChatMsgResponse;
import com.talnelio.base.data.response.SCSeachLastMsgResponse;
import com.talnelio.base.data.response.SCSearchBlackListResponse;
import com.talnelio.base.data.response.SCSearchChatMsgResponse;
import com.talnelio.base.data.response.SCSearchChildContactResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.data.response.SCSearchFriendApplyResponse;
import com.talnelio.base.data.response.SCSearchFriendResponse;
import com.talnelio.base.data.response.SCSearchGroupsResponse;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.data.response.SCSlientGroupMsgResponse;
import com.talnelio.base.data.response.SCUpdateContactResponse;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.data.response.SCUploadPhonebookResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The interface is package-private, so only code in com.talnelio.base.net can build or call the
 * proxy. The Single return types need an RxJava 2 call adapter factory on the Retrofit builder;
 * without one, Retrofit throws an IllegalArgumentException when it parses such a method.
 */
interface SCNetInterface {

  //首页--产品与服务
  @POST("MyApps")
  Single<MyApps> GetMyApps(@Body SCBaseRequest request);

  /**
   * This is the only path here with a subdirectory. Like every other path it has no leading slash,
   * so it resolves under the base URL's own path instead of replacing it, and that works only when
   * the base URL ends in a slash.
   */
  @POST("QPQMobile/CompareIndex")
  Single<DYCompareAnalyze> Compare(@Body SCBaseRequest request);
//======================================================================================================================

  @POST("Login")
  Single<SCLoginResponse> CodeLogin(@Body SCCodeLoginRequest request);
  //获取登录授权码
  @POST("GetLoginAuthorizationCode")
  Single<SCRequestCodeResponse> GetLoginAuthorizationCode(@Body SCRequestCodeRequest request);
//======================================================================================================================
  @POST("GetRegisterAuthorizationCode")
  Single<SCRequestCodeResponse> RequestCode(@Body SCRequestCodeRequest request);

  /**
   * RequestCode above posts to GetRegisterAuthorizationCode, while GetLoginAuthorizationCode posts
   * to its own path. Both take SCRequestCodeRequest and decode SCRequestCodeResponse, so one pair
   * of classes serves both code requests.
   */
  @POST("Register")
  Single<SCRegisterResponse> Register(@Body SCRegisterRequest request);
//======================================================================================================================

  @POST("GetBackPwdAuthorizationCode")
  Single<SCResetCodeResponse> ResetCode(@Body SCResetCodeRequest request);

  /**
   * Only the shared SCBaseResponse comes back here, so a caller can learn no more than the fields
   * that base type defines. ResetCode above has its own request and response classes.
   */
  @POST("GetBackPwd")
  Single<SCBaseResponse> ResetPassword(@Body SCResetPasswordRequest request);
//======================================================================================================================

  @POST("Login")
  Single<SCLoginResponse> Login(@Body SCLoginRequest request);

  /**
   * Login just above and CodeLogin earlier post to the same Login path and both decode
   * SCLoginResponse. Only the body class differs, so the fields each request class serializes
   * decide what the server receives.
   */
  @POST("Logout")
  Single<SCBaseResponse> Logout(@Body SCLogoutRequest request);

//======================================================================================================================

  @POST("GetUser")
  Single<SCGetUserResponse> GetUser(@Body SCGetUserRequest request);

  /**
   * GetUserById is declared twice on one path. The Single suits reactive chains, and the Call
   * below suits code that blocks with execute() on a worker thread or uses enqueue callbacks.
   */
  @POST("GetUserById")
  Single<SCGetUserByIdResponse> GetUserById(@Body SCGetUserByIdRequest request);

  /**
   * A Call instance can be executed only once, so retrying needs clone() or a fresh call from this
   * method.
   */
  @POST("GetUserById")
  Call<SCGetUserByIdResponse> GetUserById2(@Body SCGetUserByIdRequest request);

  @POST("GetStuffById")
  Single<SCGetStuffByIdResponse> GetStuffById(@Body SCGetStuffByIdRequest request);

  /**
   * This is the Call twin of GetStuffById above, with the same request, response and path.
   */
  @POST("GetStuffById")
  Call<SCGetStuffByIdResponse> GetStuffById2(@Body SCGetStuffByIdRequest request);

  @POST("GetGroupById")
  Single<SCGetGroupByIdResponse> GetGroupById(@Body SCGetGroupByIdRequest request);

  /**
   * GetGroupById, GetGroupById1 and GetGroupById2 all post the same request class to the same
   * path. The two Call variants have identical signatures and differ only in name.
   */
  @POST("GetGroupById")
  Call<SCGetGroupByIdResponse> GetGroupById1(@Body SCGetGroupByIdRequest request);

  @POST("GetGroupById")
  Call<SCGetGroupByIdResponse> GetGroupById2(@Body SCGetGroupByIdRequest request);

  /**
   * The Java name differs from the route: the server endpoint is GetFriendBelongEnterprise, which
   * matters when matching client calls to server logs.
   */
  @POST("GetFriendBelongEnterprise")
  Single<SCGetTargetIdentityResponse> GetTargetIdentity(@Body SCGetTargetIdentityRequest request);

  @POST("MyEnterprises")
  Single<SCMyEnterprisesResponse> MyEnterprises(@Body SCMyEnterprisesRequest request);

  /**
   * This uses the same request and response classes as MyEnterprises but a different path, so both
   * server replies must map onto SCMyEnterprisesResponse.
   */
  @POST("MyCompanyAndGroup")
  Single<SCMyEnterprisesResponse> MyCompanyAndGroup(@Body SCMyEnterprisesRequest request);

  /**
   * This is the Call form of MyCompanyAndGroup, for callers that need a blocking execute() or a
   * callback instead of a Single.
   */
  @POST("MyCompanyAndGroup")
  Call<SCMyEnterprisesResponse> callMyCompanyAndGroup(@Body SCMyEnterprisesRequest request);

  /**
   * It takes only the base request, so the server receives just the fields SCBaseRequest itself
   * serializes.
   */
  @POST("MyManagedGroups")
  Single<SCMyGroupsResponse> MyManagedGroups(@Body SCBaseRequest request);

  @POST("MyGroups")
  Single<SCMyGroupsResponse> MyGroups(@Body SCMyGroupsRequest request);

  /**
   * The Call and Single declarations for MyWildGroups share one path and one request class. Only
   * the way the result is delivered differs.
   */
  @POST("MyWildGroups")
  Call<SCMyWildGroupsResponse> callMyWildGroups(@Body SCMyWildGroupsRequest request);

  @POST("MyWildGroups")
  Single<SCMyWildGroupsResponse> MyWildGroups(@Body SCMyWildGroupsRequest request);

  /**
   * Method name and route differ here: the request goes to GetGroupInfo.
   */
  @POST("GetGroupInfo")
  Single<SCGetPrivateGroupMemberResponse> GetPrivateGroupMember(@Body SCGetPrivateGroupMemberRequest request);

//======================================================================================================================

  @POST("UpdateIMUserInfo")
  Single<SCUpdateIMUserInfoResponse> UpdateIMUserInfo(@Body SCUpdateIMUserInfoRequest request);

  @POST("RongCloudAPPKey")
  Single<SCKeyResponse> RongCloudAPPKey(@Body SCBaseRequest request);

//======================================================================================================================

  @POST("AddFriendApply")
  Single<SCAddFriendApplyResponse> AddFriendApply(@Body SCAddFriendApplyRequest request);

  /**
   * The reply is the bare SCBaseResponse, so whether processing the application succeeded has to
   * be read from the fields that base class defines.
   */
  @POST("ProcessFriendApply")
  Single<SCBaseResponse> ProcessFriendApply(@Body SCProcessFriendApplyRequest request);

//======================================================================================================================

  @POST("AddFriendApplys")
  Single<SCAddFriendApplysResponse> AddFriendApplys(@Body SCAddFriendApplysRequest request);

//======================================================================================================================

  @POST("SendMsg")
  Single<SCSendMsgResponse> SendMsg(@Body SCSendMsgRequest request);

  /**
   * DeleteGroup and QuitGroup2 both decode only SCBaseResponse, so neither gives back updated
   * group data. A caller that needs it has to fetch it again, for example through GetGroupById.
   */
  @POST("DeleteGroup")
  Single<SCBaseResponse> DeleteGroup(@Body SCDeleteGroupRequest request);

  @POST("QuitGroup2")
  Single<SCBaseResponse> QuitGroup2(@Body SCQuitGroup2Request request);

//======================================================================================================================

  @POST("RemoveBlacklist")
  Single<SCRemoveBlacklistResponse> RemoveBlacklist(@Body SCRemoveBlacklistRequest request);

  /**
   * Batch endpoints such as RemoveBlacklists, AddFriendApplys and AddToBlacklists have request and
   * response classes of their own. They are separate routes, not repeated single calls.
   */
  @POST("RemoveBlacklists")
  Single<SCRemoveBlacklistsResponse> RemoveBlacklists(@Body SCRemoveBlacklistsRequest request);

//======================================================================================================================

  @POST("SlientGroupMsg")
  Single<SCSlientGroupMsgResponse> SlientGroupMsg(@Body SCSlientGroupMsgRequest request);

//======================================================================================================================

  @POST("SearchGroups")
  Single<SCSearchGroupsResponse> SearchGroups(@Body SCSearchGroupsRequest request);

//======================================================================================================================

  @POST("DeleteGroupAdmins")
  Single<SCBaseResponse> DeleteGroupAdmins(@Body SCDeleteGroupAdminsRequest request);

//======================================================================================================================

  @Multipart
  @POST("UploadFile")
  Single<SCUploadFileResponse> UploadFile(@Part MultipartBody.Part file);

  @POST("UploadPhonebook")
  Single<SCUploadPhonebookResponse> UploadPhonebook(@Body SCUploadPhonebookRequest request);

  @POST("GetSGShops") //获取商圈唯一标识
  Single<SCGetShopsResponse> GetShops(@Body SCGetShopsRequest request);

  /**
   * GetProvinces needs only the base request, while GetCitys and GetDistricts below take their own
   * request classes. Whatever narrows their results is set on those objects before the call.
   */
  @POST("GetProvinces") //获取全国区域
  Single<SCGetProvincesResponse> GetProvinces(@Body SCBaseRequest request);

  @POST("GetCitys") //获取地级市区域
  Single<SCGetCitysResponse> GetCitys(@Body SCGetCitysRequest request);

  @POST("GetDistricts") //获取县级市区域
  Single<SCGetDistrictsResponse> GetDistricts(@Body SCGetDistrictsRequest request);

  /**
   * The path string differs from the method name in spelling and case, and Retrofit sends it
   * exactly as written. It has to match the server route character for character.
   */
  @POST("getcontries") //获取贸往来国区域
  Single<SCGetCountriesResponse> GetCountries(@Body SCBaseRequest request);

  @POST("SearchContact") //获取联系人分层(我常联系的人)
  Single<SCSearchContactResponse> SearchContact(@Body SCSearchContactRequest request);

  /**
   * The route is SearchGroupUserById even though the method is named SearchChildContact.
   */
  @POST("SearchGroupUserById") //根据父联系人ID获取其包含的所有子联系人
  Single<SCSearchChildContactResponse> SearchChildContact(@Body SCSearchChildContactRequest request);

  @POST("SearchUser") //按条件搜人
  Single<SCSearchUserResponse> SearchUser(@Body SCSearchUserRequest request);

  @POST("SearchFriend") //我的好友
  Single<SCSearchFriendResponse> SearchFriend(@Body SCSearchFriendRequest request);

  @POST("Conversations") //聊天会话列表
  Single<SCConversationsResponse> Conversations(@Body SCConversationsRequest request);

  /**
   * The path keeps the spelling SeachLastMsg, and the Java method and request and response classes
   * use the same spelling.
   */
  @POST("SeachLastMsg") //查询最后一条消息
  Single<SCSeachLastMsgResponse> SeachLastMsg(@Body SCSeachLastMsgRequest request);

  /**
   * FindConversation1 near the end of the interface posts the same request to this path and
   * returns a Call instead.
   */
  @POST("FindConversation") //查找会话
  Single<SCFindConversationResponse> FindConversation(@Body SCFindConversationRequest request);

  @POST("ProcessMsg") // 已读某条消息
  Single<SCProcessMsgResponse> ProcessMsg(@Body SCProcessMsgRequest request);

  /**
   * AddContacts and DelContacts are the batch forms. AddContact and DelContact further down are
   * the single-item routes with separate request classes.
   */
  @POST("AddContacts") // 批量添加常联系人
  Single<SCAddContactsResponse> AddContacts(@Body SCAddContactsRequest request);

  @POST("DelContacts") // 删除常联系人
  Single<SCDelContactsResponse> DelContacts(@Body SCDelContactsRequest request);

  @POST("SearchFriendApply") // 好友申请列表
  Single<SCSearchFriendApplyResponse> SearchFriendApply(@Body SCSearchFriendApplyRequest request);

  @POST("SearchBlackList") // 黑名单列表
  Single<SCSearchBlackListResponse> SearchBlackList(@Body SCSearchBlackListRequest request);

  @POST("ConversationMsgs") // 聊天信息记录
  Single<SCConversationMsgsResponse> ConversationMsgs(@Body SCConversationMsgsRequest request);

  /**
   * EditGroup2 is declared twice on the same path, once as a Single and once, below, as a Call.
   */
  @POST("EditGroup2") // 修改群信息
  Single<SCEditGroup2Response> EditGroup2(@Body SCEditGroup2Request request);

  @POST("EditGroup2") // 修改群信息
  Call<SCEditGroup2Response> CallEditGroup2(@Body SCEditGroup2Request request);

  @POST("InviteRegister") // 邀请注册
  Single<SCInviteRegisterResponse> InviteRegister(@Body SCInviteRegisterRequest request);

  /**
   * The single-add and single-delete routes decode their own response classes, not the batch ones.
   */
  @POST("AddContact") // 单个添加常联系人
  Single<SCAddContactResponse> AddContact(@Body SCAddContactRequest request);

  @POST("DelContact") // 单个删除常联系人
  Single<SCDelContactResponse> DelContact(@Body SCDelContactRequest request);

  @POST("AddToBlacklist") // 单个拉黑
  Single<SCAddToBlacklistResponse> AddToBlacklist(@Body SCAddToBlacklistRequest request);

  /**
   * AddToBlacklist and AddToBlacklists differ by path and by request class, and each decodes its
   * own response class.
   */
  @POST("AddToBlacklists") // 批量拉黑
  Single<SCAddToBlacklistsResponse> AddToBlacklists(@Body SCAddToBlacklistsRequest request);

  @POST("AddUAUserContact") // 单个添加联系人
  Single<SCAddUAUserContactResponse> AddUAUserContact(@Body SCAddUAUserContactRequest request);

  @POST("AddUAUserContacts") // 批量添加联系人
  Single<SCAddUAUserContactsResponse> AddUAUserContacts(@Body SCAddUAUserContactsRequest request);

  /**
   * AddContactRemark, UpdateContactRemark and DelContactRemark share one request class and one
   * response class, and only the path tells the server which operation to run. A field added to
   * SCAddContactRemarkRequest is therefore sent on all three.
   */
  @POST("AddContactRemark") // 添加联系人备注
  Single<SCAddContactRemarkResponse> AddContactRemark(@Body SCAddContactRemarkRequest request);

  @POST("UpdateContactRemark") // 更新联系人备注
  Single<SCAddContactRemarkResponse> UpdateContactRemark(@Body SCAddContactRemarkRequest request);

  @POST("DelContactRemark") // 删除联系人备注
  Single<SCAddContactRemarkResponse> DelContactRemark(@Body SCAddContactRemarkRequest request);

  @POST("UpdateContact") // 更新联系人
  Single<SCUpdateContactResponse> UpdateContact(@Body SCUpdateContactRequest request);

  /**
   * DeleteGroupMembers and AddGroupMembers return only SCBaseResponse, so the caller gets no
   * member list back from either.
   */
  @POST("DeleteGroupMembers") // 移除踢人
  Single<SCBaseResponse> DeleteGroupMembers(@Body SCDeleteGroupMembersRequest request);

  @POST("AddGroupMembers") // 加群
  Single<SCBaseResponse> AddGroupMembers(@Body SCAddGroupMembersRequest request);

  /**
   * SearchChatMsg and FindMsg each have their own request and response classes, both with Single
   * results.
   */
  @POST("SearchChatMsg") // 消息搜索
  Single<SCSearchChatMsgResponse> SearchChatMsg(@Body SCSearchChatMsgRequest request);

  @POST("FindMsg") // 消息跳转
  Single<SCFindMsgResponse> FindMsg(@Body SCFindMsgRequest request);

  /**
   * The reply is the shared SCBaseResponse, as with DeleteGroupAdmins above.
   */
  @POST("AddGroupAdmins ") // 添加管理员
  Single<SCBaseResponse> AddGroupAdmins(@Body SCAddGroupAdminsRequest request);

  /**
   * The saved result is decoded into SCSaveChatMsgResponse and delivered once through the Single.
   */
  @POST("SaveChatMsg") // 保存聊天消息
  Single<SCSaveChatMsgResponse> SaveChatMsg(@Body SCSaveChatMsgRequest request);

  /**
   * This is the Call variant of FindConversation, posting the same request class to the same path.
   */
  @POST("FindConversation") // 查找会话
  Call<SCFindConversationResponse> FindConversation1(@Body SCFindConversationRequest request);

//--------------------------------------------------------------------------------------

  @POST("GetMyScore")
  Call<BaseNetResponse<GetMyScoreBean>> GetMyScore(@Body SCBaseRequest request);

  /**
   * Both GetMyScore and SearchNumber use the generic wrapper BaseNetResponse parameterized by
   * GetMyScoreBean, and Retrofit reads that full generic type from the signature for the
   * converter. SearchNumber posts a BaseNetSearchRequest carrying a SearchNumberBean to the same
   * GetMyScore path and expects the same reply type.
   */
  @POST("GetMyScore")
  Call<BaseNetResponse<GetMyScoreBean>> SearchNumber(@Body BaseNetSearchRequest<SearchNumberBean> request);

//--------------------------------------------------------------------------------------

}
