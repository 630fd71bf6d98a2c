/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. It covers login and
 * registration, the shop catalogue, orders and addresses, the pension services under control/app/,
 * the bbs/ message board, and the wy/ property fee, repair and notice calls. It also covers
 * uploads, verification codes and an APK download. A Retrofit instance built elsewhere supplies
 * the implementation and resolves each relative path against its base URL. Calling a method only
 * builds a Call: nothing is sent until execute() or enqueue(), and a Call runs once, so a retry
 * needs clone().
 */
package com.dortelin.huadu.common;

import android.support.annotation.NonNull;

import com.dortelin.huadu.bean.response.Response_AddressList;
import com.dortelin.huadu.bean.response.Response_AffrimOrders;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.bean.response.Response_CartInfoList;
import com.dortelin.huadu.bean.response.Response_CataFrequencylog;
import com.dortelin.huadu.bean.response.Response_Catalog;
import com.dortelin.huadu.bean.response.Response_ClassifyList;
import com.dortelin.huadu.bean.response.Response_CommentList;
import com.dortelin.huadu.bean.response.Response_CommintWorkOrder;
import com.dortelin.huadu.bean.response.Response_CommitPropertyCosts;
import com.dortelin.huadu.bean.response.Response_CommitResult;
import com.dortelin.huadu.bean.response.Response_Expressfree;
import com.dortelin.huadu.bean.response.Response_GetAdvertisement;
import com.dortelin.huadu.bean.response.Response_GetAllCompany;
import com.dortelin.huadu.bean.response.Response_GetAllRoomInfo;
import com.dortelin.huadu.bean.response.Response_GetAvatar;
import com.dortelin.huadu.bean.response.Response_GetBBSArticleDetail;
import com.dortelin.huadu.bean.response.Response_GetBBSArticleList;
import com.dortelin.huadu.bean.response.Response_GetBBSCategory;
import com.dortelin.huadu.bean.response.Response_GetBBSCommentList;
import com.dortelin.huadu.bean.response.Response_GetBBSPage;
import com.dortelin.huadu.bean.response.Response_GetBanner;
import com.dortelin.huadu.bean.response.Response_GetBondCompany;
import com.dortelin.huadu.bean.response.Response_GetBoundCommunity;
import com.dortelin.huadu.bean.response.Response_GetBuildingInfo;
import com.dortelin.huadu.bean.response.Response_GetCommunity;
import com.dortelin.huadu.bean.response.Response_GetCompanyAndCommunity;
import com.dortelin.huadu.bean.response.Response_GetNotification;
import com.dortelin.huadu.bean.response.Response_GetPayParam;
import com.dortelin.huadu.bean.response.Response_GetPaymentRecord;
import com.dortelin.huadu.bean.response.Response_GetPaymentRecord_Item;
import com.dortelin.huadu.bean.response.Response_GetPaymentRecord_Receipt;
import com.dortelin.huadu.bean.response.Response_GetPensionBanner;
import com.dortelin.huadu.bean.response.Response_GetPensionNews;
import com.dortelin.huadu.bean.response.Response_GetPropertyCosts;
import com.dortelin.huadu.bean.response.Response_GetPropertyCostsDetail;
import com.dortelin.huadu.bean.response.Response_GetRoomInfo;
import com.dortelin.huadu.bean.response.Response_GetServiceRecord;
import com.dortelin.huadu.bean.response.Response_GetServiceRecordDetail;
import com.dortelin.huadu.bean.response.Response_GetTravelLands;
import com.dortelin.huadu.bean.response.Response_GetVersion;
import com.dortelin.huadu.bean.response.Response_GetWebInfo;
import com.dortelin.huadu.bean.response.Response_GoodInfo;
import com.dortelin.huadu.bean.response.Response_GoodInfoList;
import com.dortelin.huadu.bean.response.Response_Location;
import com.dortelin.huadu.bean.response.Response_Login;
import com.dortelin.huadu.bean.response.Response_OrderInfo;
import com.dortelin.huadu.bean.response.Response_PensionNewsDetail;
import com.dortelin.huadu.bean.response.Response_ProvinceList;
import com.dortelin.huadu.bean.response.Response_ResetPassword;
import com.dortelin.huadu.bean.response.Response_SpecDataInfo;
import com.dortelin.huadu.bean.response.Response_SpecGoodsInfo;
import com.dortelin.huadu.bean.response.Response_SpecVerificationInfo;
import com.dortelin.huadu.bean.response.Response_SubOrderInfo;
import com.dortelin.huadu.bean.response.Response_Weather;
import com.dortelin.huadu.bean.response.Response_WorkOrderType;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Request接口
 */

public interface RequestService {

    //登录
    @FormUrlEncoded
    @POST("AppLogin.action")
    Call<Response_Login> doLogin(@Field("member_name") @NonNull String name,
                                 @Field("member_passwd") @NonNull String pass);

    //注册
    @FormUrlEncoded
    @POST("AppRegister.action")
    Call<Response_Login> doLogon(@Field("member_MobileNum") @NonNull String member_MobileNum,
                                 @Field("member_passwd") @NonNull String member_passwd,
                                 @Field("member_truename") @NonNull String member_truename);

    //重置密码
    @FormUrlEncoded
    @POST("AppForgetPass.action")
    Call<Response_ResetPassword> doPassword(@Field("member_MobileNum") @NonNull String member_MobileNum,
                                            @Field("member_passwd") @NonNull String member_passwd,
                                            @Field("member_truename") @NonNull String member_truename);

    //获取首页商品
    @FormUrlEncoded
    @POST("AppProductList.action")
    Call<Response_GoodInfoList> getGoodInfoList(@Field("gc_id") @NonNull String gc_id,
                                                @Field("goods_name") @NonNull String goods_name,
                                                @Field("community_id") @NonNull String community_id,
                                                @Field("goods_id") @NonNull String goods_id,
                                                @Field("tenement_id") @NonNull String tenement_id,
                                                @Field("offset") @NonNull int offset,
                                                @Field("pageSize") @NonNull int pageSize);

    @GET("AppCatalogList.action")
    Call<Response_Catalog> getCatalogList(@Query("pid") @NonNull String pid);

    //获取商品详情
    @GET("AppProductDetail.action")
    Call<Response_GoodInfo> getGoodInfo(@Query("goods_id") @NonNull String goodsId);

    //获取背景图
    @GET("AppIndexImg.action")
    Call<Response_GetBanner> getBanner(@Query("purpose") @NonNull String purpose);

    //获取广告板
    @GET("AppAdsense.action")
    Call<Response_GetAdvertisement> getAdvertisement(@Query("purpose") @NonNull String purpose);

    //根据所选商品，获取该商品的规格
    @FormUrlEncoded
    @POST("AppProductSpecifications.action")
    Call<Response_SpecDataInfo> getSpecList(@Field("productID") @NonNull String productID);

    //根据商品获取规格商品信息
    @GET("AppSpecByProduct.action")
    Call<Response_SpecGoodsInfo> AppSpecByProduct(@Query("productID") @NonNull String productID);

    //获取商品具体规格
    @FormUrlEncoded
    @POST("AppProductSpec.action")
    Call<Response_SpecVerificationInfo> getProductSpec(@Field("color") @NonNull String color,
                                                       @Field("size") @NonNull String size,
                                                       @Field("productID") @NonNull String productID);

    //根据所选商品，获取该商品评论
    @FormUrlEncoded
    @POST("AppCommentList.action")
    Call<Response_CommentList> getCommentList(@Field("productID") @NonNull String productID);

    //商品评论添加
    @FormUrlEncoded
    @POST("AppCommentAdd.action")
    Call<Response_Base> AppCommentAdd(@Field("productID") @NonNull String productID,
                                      @Field("userId") @NonNull String userId,
                                      @Field("orderId") @NonNull String orderId,
                                      @Field("orderdetailid") @NonNull String orderdetailid,
                                      @Field("content") @NonNull String content);

    //根据订单详情查询物流信息
    @GET("AppDeliveryByMessage.action")
    Call<Response_Base> AppDeliveryByMessage(@Query("orderDetailId") @NonNull String orderDetailId);

    //确认订单
    @FormUrlEncoded
    @POST("AppInsertOrder.action")
    Call<Response_OrderInfo> postAppInsertOrder(@Field("goods_id") @NonNull String goodsId,
                                                @Field("userId") @NonNull String userId,
                                                @Field("expressfree") @NonNull String expressfree,
                                                @Field("selectAddressID") @NonNull String selectAddressID,
                                                @Field("goods_num") @NonNull String goods_num);

    //根据不同状态查询订单
    @GET("AppOrderList.action")
    Call<Response_SubOrderInfo> getAppOrderList(@Query("account") @NonNull String account,
                                                @Query("status") @NonNull String status,
                                                @Query("offset") @NonNull int offset,
                                                @Query("pageSize") @NonNull int pageSize);

    //根据不同状态操作订单
    @GET("AppOrderOperation.action")
    Call<Response_Base> AppOrderOperation(@Query("orderDetail_id") @NonNull String orderDetail_id);

    //确认订单
    @GET("AppOrderListById.action")
    Call<Response_AffrimOrders> AppOrderListById(@Query("orderID") @NonNull String orderID);

    //根据订单查询商品
    @GET("AppOrderByProduct.action")
    Call<Response_GoodInfoList> AppOrderByProduct(@Query("order_id") @NonNull String order_id);

    //生成支付宝支付信息
    @FormUrlEncoded
    @POST("AppGetPayStrByOrderId.action")
    Call<Response_Base> AppGetPayStrByOrderId(@Field("orderID") @NonNull String orderID);

    //获取收货地址
    @GET("AppAddressList.action")
    Call<Response_AddressList> getAddressList(@Query("account") @NonNull String account);

    //设置默认地址
    @GET("AppAddressDefault.action")
    Call<Response_Base> setAddressDefault(@Query("account") @NonNull String account,
                                          @Query("addressId") @NonNull String addressId);

    //删除地址
    @GET("AppAddressOperation.action")
    Call<Response_Base> setAddressDel(@Query("type") @NonNull String type,
                                      @Query("addressId") @NonNull String addressId);

    //获取运费
    @GET("AppExpressfree.action")
    Call<Response_Expressfree> setExpressfree(@Query("province_id") @NonNull String province_id,
                                              @Query("store_id") @NonNull String store_id);

    //添加收货地址
    @FormUrlEncoded
    @POST("AppAddressOperation.action")
    Call<Response_Base> saveAddress(@Field("type") @NonNull String type,
                                    @Field("name") @NonNull String name,
                                    @Field("address") @NonNull String address,
                                    @Field("phone") @NonNull String phone,
                                    @Field("pcadetail") @NonNull String pcadetail,
                                    @Field("account") @NonNull String account,
                                    @Field("province") @NonNull String province,
                                    @Field("city") @NonNull String city,
                                    @Field("area") @NonNull String area);

    //获取收货地址省级表
    @GET("AppProvinceList.action")
    Call<Response_ProvinceList> getProvinceList();

    //获取收货地址市级表
    @GET("AppCityByProvince.action")
    Call<Response_ProvinceList> getCityList(@Query("area_id") @NonNull String area_id);

    //获取购物车
    @GET("AppProductByCart.action")
    Call<Response_CartInfoList> getProductByCart(@Query("good_id") @NonNull String good_id);

    //修改地址
    @FormUrlEncoded
    @POST("AppAddressOperation.action")
    Call<Response_Base> updateAddress(@Field("type") @NonNull String type,
                                      @Query("addressId") @NonNull String addressId,
                                      @Field("name") @NonNull String name,
                                      @Field("address") @NonNull String address,
                                      @Field("phone") @NonNull String phone,
                                      @Field("pcadetail") @NonNull String pcadetail,
                                      @Field("province") @NonNull String province,
                                      @Field("city") @NonNull String city,
                                      @Field("area") @NonNull String area);

    //提交日间照料订单
    @FormUrlEncoded
    @POST("control/app/AppRijianOrderAdd.action")
    Call<Response_GetPayParam> postPensionDayTimeOrder(@Field("id") @NonNull String id,
                                                       @Field("name") @NonNull String name,
                                                       @Field("phone") @NonNull String phone,
                                                       @Field("account") @NonNull String account,
                                                       @Field("price") @NonNull float price,
                                                       @Field("payType") @NonNull String payType,
                                                       @Field("type") @NonNull int type,
                                                       @Field("number") @NonNull int number,
                                                       @Field("address") @NonNull String address);

    @GET("control/app/AppRijianListQuery.action")
    Call<Response_GetPensionNews> getDayTimelList(@Query("pageNum") @NonNull int pageNumber,
                                                  @Query("pageSize") @NonNull int pageSize);

    @FormUrlEncoded
    @POST("control/app/AppRijianDetailQuery.action")
    Call<Response_PensionNewsDetail> getDaytimeInfo(@Field("id") @NonNull String id);

    /**
     * Posts an id to AppJigouDetailQuery.action and returns the shared Response_PensionNewsDetail.
     * The path uses the same Jigou stem that getNewsList uses for its list. The call is built
     * exactly like getDaytimeInfo, so the two differ only in the path string. A wrong path still
     * compiles. At run time the server's error status arrives as a Response whose isSuccessful()
     * is false. It is not thrown from execute() or passed to onFailure, so callers must check the
     * status as well as the decoded body.
     */
    @FormUrlEncoded
    @POST("control/app/AppJigouDetailQuery.action")
    Call<Response_PensionNewsDetail> getPensionUrlInfo(@Field("id") @NonNull String id);

    /**
     * Requests content selected by the type string from control/app/mineAndZp.action. It returns
     * the same Response_GetWebInfo as getPensionIntroduction below, which also sends a query
     * parameter named type, so one handler can read the replies of both. Because type is a query
     * here, a value such as "1" is appended as ?type=1 on the URL. The pension order posts further
     * down send their type as an int in the form body instead.
     */
    @GET("control/app/mineAndZp.action")
    Call<Response_GetWebInfo> getPensionWebInfo(@Query("type") @NonNull String type);

    /**
     * Fetches introduction content for the given type with a GET to
     * control/app/AppGetIntroduce.action. The result class Response_GetWebInfo is shared with
     * getPensionWebInfo, so any change to that class must keep both endpoints' replies parsable.
     * Here type is a String, while getTravelList and getHomeCareList take an int type. A numeric
     * code must therefore be turned into text by the caller before this call, and it is then sent
     * exactly as given.
     */
    @GET("control/app/AppGetIntroduce.action")
    Call<Response_GetWebInfo> getPensionIntroduction(@Query("type") @NonNull String type);

    /**
     * Fetches pension banner data for a type from control/app/AppGetPicture.action into
     * Response_GetPensionBanner. The shop banner call getBanner hits a different endpoint, takes
     * its selector as purpose rather than type, and returns Response_GetBanner. The two banner
     * results are therefore different classes and cannot be swapped without changing the code that
     * reads them. The control/app/ prefix is part of the relative path itself, so it resolves
     * against whatever base URL the Retrofit instance has, just as AppIndexImg.action does.
     */
    @GET("control/app/AppGetPicture.action")
    Call<Response_GetPensionBanner> getPensionBanner(@Query("type") @NonNull String type);

    /**
     * Places a home care order by posting the same nine form fields as postPensionDayTimeOrder and
     * postPensionTravelOrder; only the path differs. The three signatures are kept in step by
     * hand, so a field added to one is not added to the others. The float price is written with
     * String.valueOf: 12.5f is sent as price=12.5, and 10000000f as price=1.0E7. type and number
     * are plain ints. The reply is a Response_GetPayParam, the same type that getPayParams and
     * getPayParams_shop return, so code that reads payment parameters from one can read them from
     * any of these.
     */
    @FormUrlEncoded
    @POST("control/app/AppJujiaOrderAdd.action")
    Call<Response_GetPayParam> postPensionHomeCareOrder(@Field("id") @NonNull String id,
                                                        @Field("name") @NonNull String name,
                                                        @Field("phone") @NonNull String phone,
                                                        @Field("account") @NonNull String account,
                                                        @Field("price") @NonNull float price,
                                                        @Field("payType") @NonNull String payType,
                                                        @Field("type") @NonNull int type,
                                                        @Field("number") @NonNull int number,
                                                        @Field("address") @NonNull String address);

    /**
     * Places a travel stay order at control/app/AppLvjuOrderAdd.action with the same field names,
     * order and types as the other two pension order posts, and returns Response_GetPayParam. Form
     * fields are encoded in parameter order, so the body starts id=...&name=...&phone=.... Text
     * such as a Chinese name or address is percent-encoded as UTF-8 by OkHttp's form encoding.
     * number is an int, so a count of 3 is sent as number=3. payType stays a String and passes
     * through exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("control/app/AppLvjuOrderAdd.action")
    Call<Response_GetPayParam> postPensionTravelOrder(@Field("id") @NonNull String id,
                                                        @Field("name") @NonNull String name,
                                                        @Field("phone") @NonNull String phone,
                                                        @Field("account") @NonNull String account,
                                                        @Field("price") @NonNull float price,
                                                        @Field("payType") @NonNull String payType,
                                                        @Field("type") @NonNull int type,
                                                        @Field("number") @NonNull int number,
                                                        @Field("address") @NonNull String address);


    //获取旅居列表
    @GET("control/app/ApplvjuListQuery.action")
    Call<Response_GetPensionNews> getTravelList(@Query("type") @NonNull int type,
                                               @Query("pageNum") @NonNull int pageNumber,
                                               @Query("pageSize") @NonNull int pageSize);


    /**
     * Posts an id to control/app/ApplvjuDetailQuery.action and returns the shared
     * Response_PensionNewsDetail. This path and getTravelList's path spell lvju in lower case,
     * while postPensionTravelOrder uses AppLvjuOrderAdd. Retrofit sends each path exactly as
     * written, so changing the case of any letter changes the URL that is requested. This detail
     * call is a form POST, while getTravelLandsList below is a GET, so the same kind of identifier
     * travels in the body here and in the query string there.
     */
    @FormUrlEncoded
    @POST("control/app/ApplvjuDetailQuery.action")
    Call<Response_PensionNewsDetail> getTravelDetailInfo(@Field("id") @NonNull String id);

    /**
     * Requests the TravelLands list for one entry with a GET to
     * control/app/ApplvjuSpecQuery.action. The Java parameter is named id, but the wire name is
     * messageId, so the request reads ?messageId=value. Renaming the Java parameter changes
     * nothing on the wire, while editing the annotation string changes what the server receives.
     * Returns Response_GetTravelLands, a type no other method in this interface uses, so only this
     * call depends on its shape.
     */
    @GET("control/app/ApplvjuSpecQuery.action")
    Call<Response_GetTravelLands> getTravelLandsList(@Query("messageId") @NonNull String id);

    @FormUrlEncoded
    @POST("control/app/AppJujiaDetailQuery.action")
    Call<Response_PensionNewsDetail> getHomeCareInfo(@Field("id") @NonNull String id);

    //获取居家养老列表
    @GET("control/app/AppJujiaListQuery.action")
    Call<Response_GetPensionNews> getHomeCareList(@Query("type") @NonNull int type,
                                                   @Query("pageNum") @NonNull int pageNumber,
                                                   @Query("pageSize") @NonNull int pageSize);

    //获取养老机构资讯列表
    @GET("control/app/AppJigouListQuery.action")
    Call<Response_GetPensionNews> getNewsList(@Query("type") @NonNull int type,
                                                        @Query("pageNum") @NonNull int pageNumber,
                                                        @Query("pageSize") @NonNull int pageSize);

    /**
     * Submits a sign-up form as ten form fields to control/app/AppSignUpAdd.action. Every field is
     * a String, including age, sex and selfcare, so no number conversion happens here and the
     * server receives the caller's text as given. For example, "68" is sent as age=68, and an
     * empty string as age= with no value. The reply is a Response_CommitResult, the same type
     * commitPositionData returns, so both submissions can be checked by the same result-handling
     * code.
     */
    @FormUrlEncoded
    @POST("control/app/AppSignUpAdd.action")
    Call<Response_CommitResult> commitonlineRegistrationData(@Field("name") @NonNull String name,
                                                             @Field("sex") @NonNull String sex,
                                                             @Field("age") @NonNull String age,
                                                             @Field("isMarriage") @NonNull String isMarriage,
                                                             @Field("phone") @NonNull String phone,
                                                             @Field("address") @NonNull String address,
                                                             @Field("hobby") @NonNull String hobby,
                                                             @Field("reason") @NonNull String reason,
                                                             @Field("selectHouse") @NonNull String selectHouse,
                                                             @Field("selfcare") @NonNull String selfcare);

    /**
     * Posts name, phone and position as three form fields to control/app/JigouJobAdd.action.
     * Unlike the other control/app/ paths, this file name has no App prefix. Retrofit uses the
     * string verbatim, so making it match the others would request a different URL. The values are
     * encoded into the body in declared order. The reply is a Response_CommitResult, the same
     * class commitonlineRegistrationData returns.
     */
    @FormUrlEncoded
    @POST("control/app/JigouJobAdd.action")
    Call<Response_CommitResult> commitPositionData(@Field("name") @NonNull String name,
                                                   @Field("phone") @NonNull String phone,
                                                   @Field("position") @NonNull String position);

    /**
     * 留言板
     */

    //获取留言板类别
    @GET("bbs/getCategroyList.action")
    Call<Response_GetBBSCategory> getBBSCategory(@Query("companyId") @NonNull String companyId,
                                                 @Query("commId") @NonNull String commId);

    //获取小区信息
    @GET("bbs/queryBindCommList.action")
    Call<Response_GetBoundCommunity> getBBSBoundCommunity(@Query("companyId") @NonNull String companyId,
                                                          @Query("account") @NonNull String account);

    //获取留言板界面配置信息
    @GET("bbs/getCatagoryByComId.action")
    Call<Response_GetBBSPage> getBBSPageInfo(@Query("companyId") @NonNull String companyId,
                                                         @Query("account") @NonNull String account);

    //获取帖子详情
    @GET("bbs/getTopic.action")
    Call<Response_GetBBSArticleDetail> getBBSArticleDetail(@Query("companyId") @NonNull String companyId,
                                                           @Query("topicId") @NonNull String topicId,
                                                           @Query("userName") @NonNull String userName,
                                                           @Query("userId") @NonNull String userId);

    //获取帖子列表
    @GET("bbs/queryTopicList.action")
    Call<Response_GetBBSArticleList> getBBSArticleList(@Query("companyId") @NonNull String companyId,
                                                       @Query("commId") @NonNull String commId,
                                                       @Query("categroyId") @NonNull String categroyId,
                                                       @Query("offset") @NonNull int offset,
                                                       @Query("pageSize") @NonNull int pageSize);

    //查询留言板
    @FormUrlEncoded
    @POST("bbs/queryTopicList.action")
    Call<Response_GetBBSArticleList> searchBBSArticleList(@Field("companyId") @NonNull String companyId,
                                                          @Field("commId") @NonNull String commId,
                                                          @Field("categroyId") @NonNull String categroyId,
                                                          @Field("key") @NonNull String key,
                                                          @Field("offset") @NonNull int offset,
                                                          @Field("pageSize") @NonNull int pageSize);

    //获取评论列表
    @GET("bbs/queryReplayList.action")
    Call<Response_GetBBSCommentList> getBBSCommentList(@Query("companyId") @NonNull String companyId,
                                                       @Query("topicId") @NonNull String topicId,
                                                       @Query("offset") @NonNull int offset,
                                                       @Query("pageSize") @NonNull int pageSize);

    //发表帖子
    @FormUrlEncoded
    @POST("bbs/saveTopic.action")
    Call<Response_Base> postNewArticle(@Field("companyId") @NonNull String companyId,
                                       @Field("account") @NonNull String account,
                                       @Field("commId") @NonNull String commId,
                                       @Field("categroyId") @NonNull String categroyId,
                                       @Field("tUser") @NonNull String tUser,
                                       @Field("topicTitle") @NonNull String topicTitle,
                                       @Field("content") @NonNull String content);

    //评论帖子或回复
    @FormUrlEncoded
    @POST("bbs/saveReplay.action")
    Call<Response_Base> commentArticleOrReplay(@Field("companyId") @NonNull String companyId,
                                               @Field("account") @NonNull String account,
                                               @Field("userName") @NonNull String userName,
                                               @Field("topicId") @NonNull String topicId,
                                               @Field("content") @NonNull String content,
                                               @Field("replayConcent") @NonNull String replayConcent);

    //举报帖子或回复
    @FormUrlEncoded
    @POST("bbs/informTopic.action")
    Call<Response_Base_NoData> reportArticleOrReplay(@Field("companyId") @NonNull String companyId,
                                                     @Field("topicId") @NonNull String topicId,
                                                     @Field("account") @NonNull String account,
                                                     @Field("userName") @NonNull String userName);
    /**
     * 物业费缴纳
     */
    //获取小区
    @GET("wy/appRoomQuery.action")
    Call<Response_GetCommunity> getCommunity_addHouse(@Query("companyId") @NonNull String companyId,
                                                      @Query("type") @NonNull int type);

    //获取楼栋
    @GET("wy/appRoomQuery.action")
    Call<Response_GetBuildingInfo> getBuilding_addHouse(@Query("companyId") @NonNull String companyId,
                                                        @Query("comId") @NonNull String comId,
                                                        @Query("type") @NonNull int type);

    //获取房间数
    @GET("wy/appRoomQuery.action")
    Call<Response_GetAllRoomInfo> getRoom_addHouse(@Query("companyId") @NonNull String companyId,
                                                   @Query("comId") @NonNull String comId,
                                                   @Query("floorId") @NonNull String floorId,
                                                   @Query("type") @NonNull int type);

    //获取绑定房间
    @GET("wy/appBindRoomQuery.action")
    Call<Response_GetRoomInfo> getBindRoom(@Query("companyId") @NonNull String companyId,
                                           @Query("phone") @NonNull String phone);

    //添加房间数
    @FormUrlEncoded
    @POST("wy/appBindRoom.action")
    Call<Response_Base_NoData> saveNewHouse(@Field("companyId") @NonNull String companyId,
                                            @Field("phone") @NonNull String phone,
                                            @Field("roomId") @NonNull String roomId);

    //移除房间
    @FormUrlEncoded
    @POST("wy/appUnBindRoom.action")
    Call<Response_Base> deleteBoundHouse(@Field("companyId") @NonNull String companyId,
                                         @Field("phone") @NonNull String phone,
                                         @Field("roomId") @NonNull String roomId);

    //获取物业相关资料
    @GET("wy/appGetFee.action")
    Call<Response_GetPropertyCosts> getPropertyCosts(@Query("companyId") @NonNull String companyId,
                                                     @Query("houseId") @NonNull String houseId);

    //获取物业相关资料
    @GET("wy/appGetFeeDetail.action")
    Call<Response_GetPropertyCostsDetail> getPropertyCostsDetail(@Query("companyId") @NonNull String companyId,
                                                                 @Query("orderId") @NonNull String orderId);

    //提交物业费订单
    @FormUrlEncoded
    @POST("wy/appInsertOrder.action")
    Call<Response_CommitPropertyCosts> commitPropertyCosts(@Field("companyId") @NonNull String companyId,
                                                           @Field("houseId") @NonNull String houseId,
                                                           @Field("generateDetailIds") @NonNull String generateDetailIds,
                                                           @Field("prepaid") @NonNull String prepaid,
                                                           @Field("totalPay") @NonNull String totalPay);

    //获取支付参数
    @FormUrlEncoded
    @POST("wy/doPayAndroid.action")
    Call<Response_GetPayParam> getPayParams(@Field("companyId") @NonNull String companyId,
                                            @Field("payType") @NonNull String payType,
                                            @Field("orderId") @NonNull String orderId,
                                            @Field("dbName") @NonNull String dbName);

    //获取支付参数
    @FormUrlEncoded
    @POST("doPay.action")
    Call<Response_GetPayParam> getPayParams_shop(@Field("payType") @NonNull String payType,
                                            @Field("orderId") @NonNull String orderId);

    //服务支付统计通知接口
    @FormUrlEncoded
    @POST("wy/appOrderCompletion.action")
    Call<Response_Base> notifyPayPropertyCostsFailed(@Field("companyId") @NonNull String companyId,
                                                     @Field("out_trade_no") @NonNull String out_trade_no);

    //获取公司和小区
    @GET("work/AppGetCompanyAndCommunity.action")
    Call<Response_GetCompanyAndCommunity> getCompanyAndCommunityInfo();

    //获取报修类别
    @GET("work/AppCprType.action")
    Call<Response_WorkOrderType> getWorkOrderType(@Query("companyId")@NonNull  String companyId,
                                                  @Query("type") @NonNull String type);

    //提交报修工单
    @FormUrlEncoded
    @POST("wy/appCprAdd.action")
    Call<Response_CommintWorkOrder> commitWorkOrder(@Field("companyId")@NonNull  String companyId,
                                                    @Field("roomId") @NonNull String roomId,
                                                    @Field("tsbxlx") @NonNull String tsbxlx,
                                                    @Field("phone") @NonNull String phone,
                                                    @Field("reporter") @NonNull String reporter,
                                                    @Field("typeId") @NonNull String typeId,
                                                    @Field("title") @NonNull String title,
                                                    @Field("description") @NonNull String description);



    //获取服务记录
    @GET("wy/visit.action")
    Call<Response_GetServiceRecord> getServiceRecord(@Query("companyId")@NonNull  String companyId,
                                                     @Query("type") @NonNull String type,
                                                     @Query("isVisit") @NonNull String isVisit,
                                                     @Query("account") @NonNull String account,
                                                     @Query("offset") @NonNull int offset,
                                                     @Query("pageSize") @NonNull int pageSize);

    //获取服务记录详情
    @GET("wy/visitDetail.action")
    Call<Response_GetServiceRecordDetail> getServiceRecordDetail(@Query("companyId")@NonNull  String companyId,
                                                                 @Query("serviceId")@NonNull  String serviceId);

    //服务评价提交
    @FormUrlEncoded
    @POST("wy/visit.action")
    Call<Response_Base> commitServiceEvaluation(@Field("companyId") @NonNull String companyId,
                                                @Field("userId") @NonNull String userId,
                                                @Field("type") @NonNull String type,
                                                @Field("serviceid") @NonNull String serviceid,
                                                @Field("visitContent") @NonNull String visitContent,
                                                @Field("customScore") @NonNull int customScore);



    /**
     * 推送消息记录
     */
    //标记公告已读
    @FormUrlEncoded
    @POST("wy/appNoticeRead.action")
    Call<Response_Base_NoData> changeNotificationStatus(@Field("companyId") @NonNull String companyId,
                                                        @Field("account") @NonNull String account,
                                                        @Field("noticeId") @NonNull String noticeId);

    /**
     * 推送消息记录
     */
    //获取公告
    @GET("wy/appNoticeQuery.action")
    Call<Response_GetNotification> getNotification(@Query("companyId") @NonNull String companyId,
                                                   @Query("phone") @NonNull String phone,
                                                   @Query("offset") @NonNull int offset,
                                                   @Query("pageSize") @NonNull int pageSize);

    /**
     * 缴费记录
     */
    //获取缴费明细
    @GET("wy/AppFeeChargeReport.action")
    Call<Response_GetPaymentRecord_Item> getPaymentRecord_item(@Query("companyId") @NonNull String companyId,
                                                               @Query("chargeId") @NonNull String chargeId);

    /**
     * 缴费记录
     */
    //获取缴费收据
    @GET("wy/AppFeeChargeDetail.action")
    Call<Response_GetPaymentRecord_Receipt> getPaymentRecord_receipt(@Query("companyId") @NonNull String companyId,
                                                                     @Query("chargeId") @NonNull String chargeId);


    /**
     * 获取缴费记录
     */
    @GET("wy/appFeeChargeList.action")
    Call<Response_GetPaymentRecord> getPaymentRecord(@Query("companyId") @NonNull String companyId,
                                                     @Query("userId") @NonNull String userId,
                                                     @Query("offset") @NonNull int offset,
                                                     @Query("pageSize") @NonNull int pageSize);

    /**
     * 获取用户头像
     */
    @GET("wy/getUserAvator.action")
    Call<Response_GetAvatar> getUserAvatar(@Query("account") @NonNull String account);

    /**
     * Fetches the full company list with a parameterless GET of wy/AppCompanyQueryAll.action,
     * returning Response_GetAllCompany. getBondCompany just below instead sends an account and
     * returns Response_GetBondCompany, and getCommunityByCompanyId takes a single companyId. Many
     * wy/ and bbs/ methods here take a companyId String as their first parameter. With no
     * arguments, every Call built from this method produces the same request against the
     * instance's base URL.
     */
    @GET("wy/AppCompanyQueryAll.action")
    Call<Response_GetAllCompany> getAllCompany();

    /**
     * 获取可添加公司列表
     */
    @GET("wy/getBindCompanyQuery.action")
    Call<Response_GetBondCompany> getBondCompany(@Query("account") @NonNull String account);

    //获取小区信息
    @GET("wy/AppCommunityListByOrgId.action")
    Call<Response_GetCommunity> getCommunityByCompanyId(@Query("companyId") @NonNull String companyId);

    /**
     * 版本更新
     */
    //检查版本
    @GET("wy/AppApkQuery.action")
    Call<Response_GetVersion> checkVersion(@Query("versiontypecode") @NonNull String versiontypecode);

    //获取商品分类
    @GET("AppCatalogList.action")
    Call<Response_Catalog> getCatalogList();

    //记录服务浏览次数
    @FormUrlEncoded
    @POST("AppServiceViewTime.action")
    Call<Response_CataFrequencylog> getCataFrequencylog(@Field("serviceId") @NonNull int serviceId);


    /**
     * 天气
     */
    //获取天气
    @GET("weather_mini?")
    Call<Response_Weather> getWeatherByCityName(@Query("city") @NonNull String cityName);

    /**
     * 云端接口
     */
    //获取坐标地址
    @GET("geocoder?output=json&ak=YOUR_BAIDU_AK")
    Call<Response_Location> getLocationData(@Query("location") @NonNull String location);

    /**
     * 消息列表
     */
    //获取服务消息列表
    @GET("AppGetServiceMsg.action")
    Call<Response_ClassifyList> AppGetServiceMsg(@Query("catalogId") @NonNull String catalogId,
                                                 @Query("communityId") @NonNull String communityId,
                                                 @Query("companyId") @NonNull String companyId,
                                                 @Query("pageSize") @NonNull int pageSize,
                                                 @Query("offset") @NonNull int offset);


    /*
     *  上传头像
     */
    @Multipart
    @POST("uploadUserAvator.action")
    Call<Response_Base> uploadAvatarPic(@PartMap @NonNull Map<String, RequestBody> params);

    /*
     *  上传报修图片
     */
    @Multipart
    @POST("wy/uploadCprImage.action")
    Call<Response_Base> uploadWorkOrderPic(@PartMap @NonNull Map<String, RequestBody> params);


    /**
     * 发送验证码至手机
     */
    @FormUrlEncoded
    @POST("AppMessage.action")
    Call<Response_Base_NoData> getValidateCode(@Field("mobile") @NonNull String mobile,
                                               @Field("type") @NonNull int type);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("AppVerifyMessage.action")
    Call<Response_Base_NoData> verifyValidateCode(@Field("mobile") @NonNull String mobile,
                                                  @Field("code") @NonNull String code);

    @GET
    @Streaming
    Call<ResponseBody> downloadAPKFile(@Url @NonNull String fileUrl);
}
