/*
 * Static helpers that send app requests through Retrofit and turn each reply into a call on a
 * small listener interface owned by that request. Most methods take a requester from
 * RequestServerCreator (shop, server or pension), enqueue the call asynchronously and return at
 * once. The reply then goes to the listener's onResult or onError. Error code 0 marks a transport
 * failure or a non-2xx reply, and 1 marks a reply whose body reports failure. Weather and location
 * lookups build their own Retrofit client per call. A successful login also posts an AfterLogin
 * event and stores the credentials for auto-login.
 */
package com.dortelin.huadu.common;

import android.content.Context;
import android.location.Location;

import com.dortelin.huadu.bean.Advertisement;
import com.dortelin.huadu.bean.BannerInfo;
import com.dortelin.huadu.bean.BannerPensionInfo;
import com.dortelin.huadu.bean.CommunityInfo;
import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.bean.ProvinceInfo;
import com.dortelin.huadu.bean.RoomInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.bean.WorkOrderType;
import com.dortelin.huadu.bean.event.AfterLogin;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.bean.response.Response_CommintWorkOrder;
import com.dortelin.huadu.bean.response.Response_CommitResult;
import com.dortelin.huadu.bean.response.Response_GetAdvertisement;
import com.dortelin.huadu.bean.response.Response_GetBanner;
import com.dortelin.huadu.bean.response.Response_GetBondCompany;
import com.dortelin.huadu.bean.response.Response_GetCommunity;
import com.dortelin.huadu.bean.response.Response_GetPensionBanner;
import com.dortelin.huadu.bean.response.Response_GetPensionNews;
import com.dortelin.huadu.bean.response.Response_GetRoomInfo;
import com.dortelin.huadu.bean.response.Response_GetWebInfo;
import com.dortelin.huadu.bean.response.Response_Location;
import com.dortelin.huadu.bean.response.Response_Login;
import com.dortelin.huadu.bean.response.Response_PensionNewsDetail;
import com.dortelin.huadu.bean.response.Response_ProvinceList;
import com.dortelin.huadu.bean.response.Response_Weather;
import com.dortelin.huadu.bean.response.Response_WorkOrderType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no instance state: every request method is static, returns before the network work
 * finishes, and delivers its outcome only through the listener it was given.
 */
public class CommonRequest {
    private final static String TAG = "CommonRequest";

    /**
     * Result contract for commitWorkOrder: onResult gets the server's message; onError gets code 1
     * with the server's message when the body reports failure, or code 0 with an empty string for
     * HTTP or transport failure.
     */
    public interface CommitWorkOrderListener {
        public void onResult(String message);

        public void onError(int errorCode, String message);
    }

    /**
     * Login outcome: onResult receives the UserInfo from the reply's data; onError receives 1 when
     * the server answered but marked the login unsuccessful, and 0 for a non-2xx reply or a failed
     * call.
     */
    public interface DoLoginListener {

        public void onResult(UserInfo userInfo);

        public void onError(int errorCode);
    }

    /**
     * 登录
     */
    public static void doLogin(final String loginName, final String password, final DoLoginListener listener) {

        // Sent through the shop requester and enqueued, so the result always arrives later through
        // the listener, never before doLogin returns.
        Call<Response_Login> call = RequestServerCreator.getInstance().getShopRequester().doLogin(loginName, password);
        call.enqueue(new Callback<Response_Login>() {
            @Override
            public void onResponse(Call<Response_Login> call, Response<Response_Login> response) {
                // A 2xx status is checked before the body is read; anything else is treated like a
                // network failure and reported as code 0.
                if (null != response && response.isSuccessful()) {
                    // The body's own success flag separates a server-side refusal (code 1) from a
                    // transport problem (code 0).
                    if (response.body().isSuccess()) {
                        // The order matters: AfterLogin subscribers are notified first, then the
                        // credentials are saved, and only then does the caller get the user; for
                        // subscribers delivered on the posting thread this all happens before
                        // onResult runs.
                        EventBus.getDefault().post(new AfterLogin());
                        // The stored values are the loginName and password the caller passed in,
                        // not anything from the reply, and they are stored only after a successful
                        // login.
                        CommonMethod.saveAutoLoginInfo(loginName, password);
                        listener.onResult(response.body().getData());
                    } else {
                        listener.onError(1);
                    }
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_Login> call, Throwable t) {
                // An exception thrown during the call or while converting the reply lands here and
                // gets the same code 0 as a non-2xx status, so callers cannot tell the two apart.
                listener.onError(0);
            }
        });

    }

    /**
     * Companies bound to an account; in the shown code onError is only ever called with 0.
     */
    public interface GetBondCompanyListener {
        public void onResult(List<CompanyInfo> infoList);

        public void onError(int errorCode);

    }

    /**
     * 获取绑定公司的信息
     */
    public static void getBondCompany(final String account, final GetBondCompanyListener listener) {
        // Uses the server requester. The body's success flag is not consulted, so whatever list is
        // in data, which may be empty or null, is handed to onResult.
        Call<Response_GetBondCompany> call = RequestServerCreator.getInstance().getServerRequester().getBondCompany(account);
        call.enqueue(new Callback<Response_GetBondCompany>() {
            @Override
            public void onResponse(Call<Response_GetBondCompany> call, Response<Response_GetBondCompany> response) {
                if (null != response && response.isSuccessful()) {
                    List<CompanyInfo> companyInfoList = response.body().getData();
                    listener.onResult(companyInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetBondCompany> call, Throwable t) {
                listener.onError(0);
            }
        });

    }

    /**
     * Shared by getCommunityInfoByCompanyId and getAllCommunityInfo, which differ only in the id
     * they send.
     */
    public interface GetCommunityListener {
        public void onResult(List<CommunityInfo> infoList);

        public void onError(int errorCode);

    }

    /**
     * 获取小区列表
     */
    public static void getCommunityInfoByCompanyId(final String companyId, final GetCommunityListener listener) {
        // The company id is forwarded unchanged; a 2xx reply always goes to onResult with the data
        // list, whatever the body's success flag says.
        Call<Response_GetCommunity> call = RequestServerCreator.getInstance().getServerRequester().getCommunityByCompanyId(companyId);
        call.enqueue(new Callback<Response_GetCommunity>() {
            @Override
            public void onResponse(Call<Response_GetCommunity> call, Response<Response_GetCommunity> response) {
                if (null != response && response.isSuccessful()) {
                    List<CommunityInfo> communityInfoList = response.body().getData();
                    listener.onResult(communityInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetCommunity> call, Throwable t) {
                listener.onError(0);

            }
        });

    }

    /**
     * 获取小区列表
     */
    public static void getAllCommunityInfo(final GetCommunityListener listener) {
        // Reuses the by-company endpoint with the fixed id "ALL_QUERY" in place of a real company
        // id; the reply handling is identical to getCommunityInfoByCompanyId.
        Call<Response_GetCommunity> call = RequestServerCreator.getInstance().getServerRequester().getCommunityByCompanyId("ALL_QUERY");
        call.enqueue(new Callback<Response_GetCommunity>() {
            @Override
            public void onResponse(Call<Response_GetCommunity> call, Response<Response_GetCommunity> response) {
                if (null != response && response.isSuccessful()) {
                    List<CommunityInfo> communityInfoList = response.body().getData();
                    listener.onResult(communityInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetCommunity> call, Throwable t) {
                listener.onError(0);
            }
        });

    }

    /**
     * Used by both pension commit methods. onResult receives the server's message text; onError is
     * always called with 0, including when the server itself rejected the submission.
     */
    public interface GetPensionPositionListener {
        public void onResult(String message);

        public void onError(int errorCode);
    }


    /**
     * 访老人网上登记
     */
    public static void commitOnlineData(String name, String sex, String age, String isMarriage,
                                        String phone, String address, String hobby, String reason, String selectHouse, String selfcare, final GetPensionPositionListener listener) {
        // The ten form values go in positionally, so their order here must match the parameter
        // order of commitonlineRegistrationData; swapping two strings would compile and silently
        // send fields under the wrong names.
        Call<Response_CommitResult> call = RequestServerCreator.getInstance().getPensionRequest().commitonlineRegistrationData(name, sex, age, isMarriage, phone, address, hobby, reason, selectHouse, selfcare);
        call.enqueue(new Callback<Response_CommitResult>() {
            @Override
            public void onResponse(Call<Response_CommitResult> call, Response<Response_CommitResult> response) {
                if (null != response && response.isSuccessful()) {
                    // This body type exposes getSuccess rather than the isSuccess used by the shop
                    // and server replies.
                    if (response.body().getSuccess()) {
                        listener.onResult(response.body().getMessage());
                    } else {
                        // A server refusal is reported as 0, the same as a network failure, and
                        // its message is dropped.
                        listener.onError(0);
                    }
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_CommitResult> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * 提交定位信息
     */
    public static void commitPositionData(String name, String phone, String position, final GetPensionPositionListener listener) {
        // Same handling as commitOnlineData with three positional values: name, phone, then the
        // position string.
        Call<Response_CommitResult> call = RequestServerCreator.getInstance().getPensionRequest().commitPositionData(name, phone, position);
        call.enqueue(new Callback<Response_CommitResult>() {
            @Override
            public void onResponse(Call<Response_CommitResult> call, Response<Response_CommitResult> response) {
                if (null != response && response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        listener.onResult(response.body().getMessage());
                    } else {
                        listener.onError(0);
                    }
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_CommitResult> call, Throwable t) {
                listener.onError(0);
            }
        });
    }


    /**
     * Shared by the four pension detail lookups; each delivers a single PensionNewsInfo taken from
     * the reply's data.
     */
    public interface GetPensionNewsWebInfoListener {
        public void onResult(PensionNewsInfo mInfo);

        public void onError(int errorCode);
    }


    /**
     * 获取养老模块 旅游信息
     */
    public static void getTravelDetailInfo(String id, final GetPensionNewsWebInfoListener listener) {
        // The id is forwarded to the travel detail endpoint via the pension requester.
        Call<Response_PensionNewsDetail> call = RequestServerCreator.getInstance().getPensionRequest().getTravelDetailInfo(id);
        call.enqueue(new Callback<Response_PensionNewsDetail>() {
            @Override
            public void onResponse(Call<Response_PensionNewsDetail> call, Response<Response_PensionNewsDetail> response) {
                if (null != response && response.isSuccessful()) {
                    // No success-flag check: any 2xx reply is passed on, so onResult may receive
                    // null if data is absent.
                    PensionNewsInfo newsInfo = response.body().getData();
                    listener.onResult(newsInfo);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_PensionNewsDetail> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * 获取养老模块日间照料
     */
    public static void getDaytimeInfo(String id, final GetPensionNewsWebInfoListener listener) {
        // Identical to getTravelDetailInfo except for the endpoint called.
        Call<Response_PensionNewsDetail> call = RequestServerCreator.getInstance().getPensionRequest().getDaytimeInfo(id);
        call.enqueue(new Callback<Response_PensionNewsDetail>() {
            @Override
            public void onResponse(Call<Response_PensionNewsDetail> call, Response<Response_PensionNewsDetail> response) {
                if (null != response && response.isSuccessful()) {
                    PensionNewsInfo newsInfo = response.body().getData();
                    listener.onResult(newsInfo);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_PensionNewsDetail> call, Throwable t) {
                listener.onError(0);
            }
        });

    }

    /**
     * 获取养老模块居家照料
     */
    public static void getHomeCareInfo(String id, final GetPensionNewsWebInfoListener listener) {
        // Identical to getTravelDetailInfo except for the endpoint called.
        Call<Response_PensionNewsDetail> call = RequestServerCreator.getInstance().getPensionRequest().getHomeCareInfo(id);
        call.enqueue(new Callback<Response_PensionNewsDetail>() {
            @Override
            public void onResponse(Call<Response_PensionNewsDetail> call, Response<Response_PensionNewsDetail> response) {
                if (null != response && response.isSuccessful()) {
                    PensionNewsInfo newsInfo = response.body().getData();
                    listener.onResult(newsInfo);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_PensionNewsDetail> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * 获取养老模块链接信息
     */
    public static void getPensionUrlInfo(String id, final GetPensionNewsWebInfoListener listener) {
        // Identical to getTravelDetailInfo except for the endpoint called.
        Call<Response_PensionNewsDetail> call = RequestServerCreator.getInstance().getPensionRequest().getPensionUrlInfo(id);
        call.enqueue(new Callback<Response_PensionNewsDetail>() {
            @Override
            public void onResponse(Call<Response_PensionNewsDetail> call, Response<Response_PensionNewsDetail> response) {
                if (null != response && response.isSuccessful()) {
                    PensionNewsInfo newsInfo = response.body().getData();
                    listener.onResult(newsInfo);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_PensionNewsDetail> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * onResult receives the whole weather reply rather than just its data; in the shown code
     * onError is not called.
     */
    public interface GetWeatherListener {
        public void onResult(Response_Weather weather);

        public void onError(int errorCode);
    }

    /**
     * 获取天气
     */
    public static void getWeatherByCity(String city, final GetWeatherListener listener) {
        // Builds a fresh OkHttpClient and Retrofit instance on every call against its own fixed
        // base address instead of going through RequestServerCreator, so no client configuration
        // or connection pool is shared with the other requests.
        new Retrofit.Builder().client(new OkHttpClient())
                .baseUrl(ServerAddress.of("http://wthrcdn.etouch.cn/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RequestService.class)
                .getWeatherByCityName(city).enqueue(new Callback<Response_Weather>() {
            @Override
            public void onResponse(Call<Response_Weather> call, Response<Response_Weather> response) {
                // Retrofit returns a null body for non-2xx replies, so the null check covers HTTP
                // errors as well; only a body whose status equals 1000 reaches the listener, and
                // any other outcome produces no callback at all.
                if (null != response.body() && 1000 == response.body().getStatus()) {
                    Response_Weather weatherInfo = response.body();
                    listener.onResult(weatherInfo);
                }
            }

            // A failed call produces no callback, so a caller waiting on this listener hears
            // nothing.
            @Override
            public void onFailure(Call<Response_Weather> call, Throwable t) {
            }
        });
    }

    /**
     * Receives the city name resolved from a device location; onError is not called by
     * requestLocationData.
     */
    public interface GetCityInfoListener {
        public void onResult(String city);

        public void onError(int errorCode);
    }

    public static void requestLocationData(Location mLocation, Context mContext,final GetCityInfoListener listener) {
        // Like getWeatherByCity, this creates its own client and Retrofit instance per call
        // against a separate fixed base address.
        new Retrofit.Builder().client(new OkHttpClient())
                .baseUrl(ServerAddress.of("http://api.map.baidu.com/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RequestService.class)
                .getLocationData(mLocation.getLatitude() + "," + mLocation.getLongitude()).enqueue(new Callback<Response_Location>() {
            @Override
            public void onResponse(Call<Response_Location> call, Response<Response_Location> response) {
                // Only a body whose status string equals "OK" is used; the chain below then
                // assumes result and addressComponent are both present.
                if (null != response.body() && "OK".equals(response.body().getStatus())) {
                    String city = response.body().getResult().getAddressComponent().getCity();
                    listener.onResult(city);
                }
            }

            // As with the weather lookup, a failed call produces no callback.
            @Override
            public void onFailure(Call<Response_Location> call, Throwable t) {
            }
        });
    }

    /**
     * onResult receives the string from the reply's data field; both pension web-info methods
     * report only code 0 on error.
     */
    public interface GetPensionWebInfoListener {
        public void onResult(String webInfoUrl);

        public void onError(int errorCode);
    }

    /**
     * 获取养老模块老人
     */
    public static void getPensionWebInfo(String type, final GetPensionWebInfoListener listener) {
        // The type string selects which page is requested; any 2xx reply passes data straight
        // through without checking a success flag.
        Call<Response_GetWebInfo> call = RequestServerCreator.getInstance().getPensionRequest().getPensionWebInfo(type);
        call.enqueue(new Callback<Response_GetWebInfo>() {
            @Override
            public void onResponse(Call<Response_GetWebInfo> call, Response<Response_GetWebInfo> response) {
                if (null != response && response.isSuccessful()) {
                    String webInfoUrl = response.body().getData();
                    listener.onResult(webInfoUrl);

                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetWebInfo> call, Throwable t) {
                listener.onError(0);
            }
        });

    }

    /**
     * 获取养老模块介绍
     */
    public static void getPensionIntroduction(String type, final GetPensionWebInfoListener listener) {
        // Same handling as getPensionWebInfo, against the introduction endpoint.
        Call<Response_GetWebInfo> call = RequestServerCreator.getInstance().getPensionRequest().getPensionIntroduction(type);
        call.enqueue(new Callback<Response_GetWebInfo>() {
            @Override
            public void onResponse(Call<Response_GetWebInfo> call, Response<Response_GetWebInfo> response) {
                if (null != response && response.isSuccessful()) {
                    String webInfoUrl = response.body().getData();
                    listener.onResult(webInfoUrl);

                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetWebInfo> call, Throwable t) {
                listener.onError(0);
            }
        });

    }


    /**
     * Banner list for the pension section, typed as BannerPensionInfo, separate from the shop
     * banners of GetBannerInfoListener.
     */
    public interface GetBannerPensionInfoListener {
        public void onResult(List<BannerPensionInfo> bannerInfoList);

        public void onError(int errorCode);

    }

    /**
     * 获取广告Banner Pension Banner
     */
    public static void getPensionBanner(final String type, final GetBannerPensionInfoListener listener) {
        // The type is forwarded unchanged; a 2xx reply delivers data, possibly null or empty.
        Call<Response_GetPensionBanner> call = RequestServerCreator.getInstance().getPensionRequest().getPensionBanner(type);
        call.enqueue(new Callback<Response_GetPensionBanner>() {
            @Override
            public void onResponse(Call<Response_GetPensionBanner> call, Response<Response_GetPensionBanner> response) {
                if (null != response && response.isSuccessful()) {
                    List<BannerPensionInfo> bannerInfoList = response.body().getData();
                    listener.onResult(bannerInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetPensionBanner> call, Throwable t) {
                listener.onError(0);
            }
        });

    }

    /**
     * Receives one page of pension news; only code 0 is used for errors.
     */
    public interface GetNewsListListener {
        public void onResult(List<PensionNewsInfo> infoList);

        public void onError(int errorCode);

    }

    /**
     * 获取新闻列表 Pension New List
     */
    public static void getNewsList(final int type, final int pageNumber, int pageSize, final GetNewsListListener listener) {
        // type, pageNumber and pageSize are forwarded as-is; nothing here rejects zero or negative
        // page values or checks a success flag before passing data on.
        Call<Response_GetPensionNews> call = RequestServerCreator.getInstance().getPensionRequest().getNewsList(type, pageNumber, pageSize);
        call.enqueue(new Callback<Response_GetPensionNews>() {
            @Override
            public void onResponse(Call<Response_GetPensionNews> call, Response<Response_GetPensionNews> response) {
                if (null != response && response.isSuccessful()) {
                    List<PensionNewsInfo> newsInfoList = response.body().getData();
                    listener.onResult(newsInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetPensionNews> call, Throwable t) {
                listener.onError(0);
            }
        });

    }

    /**
     * Banner list for the shop requester, distinct from the pension banners.
     */
    public interface GetBannerInfoListener {
        public void onResult(List<BannerInfo> bannerInfoList);

        public void onError(int errorCode);

    }

    /**
     * 获取广告Banner
     */
    public static void getBanner(final String purpose, final GetBannerInfoListener listener) {
        // The purpose string is forwarded to the shop banner endpoint; any 2xx reply hands data to
        // onResult.
        Call<Response_GetBanner> call = RequestServerCreator.getInstance().getShopRequester().getBanner(purpose);
        call.enqueue(new Callback<Response_GetBanner>() {
            @Override
            public void onResponse(Call<Response_GetBanner> call, Response<Response_GetBanner> response) {
                if (null != response && response.isSuccessful()) {
                    List<BannerInfo> bannerInfoList = response.body().getData();
                    listener.onResult(bannerInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetBanner> call, Throwable t) {
                listener.onError(0);
            }
        });

    }


    /**
     * Receives the advertisement list; only code 0 is reported on error.
     */
    public interface GetADSInfoListener {
        public void onResult(List<Advertisement> advertisementInfoList);

        public void onError(int errorCode);

    }

    /**
     * 获取广告信息 advertisement
     */
    public static void getAdsInfo(final String purpose, final GetADSInfoListener listener) {
        // Same pattern as getBanner, against the advertisement endpoint of the shop requester.
        Call<Response_GetAdvertisement> call = RequestServerCreator.getInstance().getShopRequester().getAdvertisement(purpose);
        call.enqueue(new Callback<Response_GetAdvertisement>() {
            @Override
            public void onResponse(Call<Response_GetAdvertisement> call, Response<Response_GetAdvertisement> response) {
                if (null != response && response.isSuccessful()) {
                    List<Advertisement> advertisementList = response.body().getData();
                    listener.onResult(advertisementList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetAdvertisement> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * Receives the rooms bound to a phone number within a company; only code 0 is reported on
     * error.
     */
    public interface GetRoomInfoListener {

        public void onResult(List<RoomInfo> roomInfo);

        public void onError(int errorCode);

    }

    /**
     * 获取房间信息
     */
    public static void getBindRoomInfo(String companyId, String phone, final GetRoomInfoListener listener) {
        // Both companyId and phone are forwarded to the server requester; a 2xx reply delivers
        // data without a success-flag check.
        Call<Response_GetRoomInfo> call = RequestServerCreator.getInstance().getServerRequester().getBindRoom(companyId, phone);
        call.enqueue(new Callback<Response_GetRoomInfo>() {
            @Override
            public void onResponse(Call<Response_GetRoomInfo> call, Response<Response_GetRoomInfo> response) {
                if (null != response && response.isSuccessful()) {
                    List<RoomInfo> roomInfoList = response.body().getData();
                    listener.onResult(roomInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_GetRoomInfo> call, Throwable t) {
                listener.onError(0);
            }
        });


    }

    /**
     * Receives the repair categories; only code 0 is reported on error.
     */
    public interface GetWorkOrderTypeListener {

        public void onResult(List<WorkOrderType> workOrderTypeList);

        public void onError(int errorCode);
    }

    /**
     * 获取报修类型
     */
    public static void getWorkOrderType(String companyId, String type, final GetWorkOrderTypeListener listener) {
        // companyId and type are forwarded; the returned list's typeId values are what
        // commitWorkOrder expects as its typeId argument.
        Call<Response_WorkOrderType> call = RequestServerCreator.getInstance().getServerRequester().getWorkOrderType(companyId, type);
        call.enqueue(new Callback<Response_WorkOrderType>() {
            @Override
            public void onResponse(Call<Response_WorkOrderType> call, Response<Response_WorkOrderType> response) {
                if (null != response && response.isSuccessful()) {
                    List<WorkOrderType> workOrderTypeList = response.body().getData();
                    listener.onResult(workOrderTypeList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_WorkOrderType> call, Throwable t) {
                listener.onError(0);
            }
        });


    }

    /**
     * 提交工单
     */
    public static void commitWorkOrder(String companyId, String roomId, String kind, String phone, String reporter, String typeId, String title, String description, final CommitWorkOrderListener listener) {
        // Eight strings are passed positionally, so their order must match commitWorkOrder on the
        // server requester; a swap compiles but sends values under the wrong fields.
        Call<Response_CommintWorkOrder> call = RequestServerCreator.getInstance().getServerRequester().commitWorkOrder(companyId, roomId, kind, phone, reporter, typeId, title, description);
        call.enqueue(new Callback<Response_CommintWorkOrder>() {
            @Override
            public void onResponse(Call<Response_CommintWorkOrder> call, Response<Response_CommintWorkOrder> response) {
                if (null != response && response.isSuccessful()) {
                    // Unlike the pension commits, a server refusal here keeps its message and is
                    // reported as code 1.
                    if (response.body().isSuccess()) {
                        listener.onResult(response.body().getMessage());
                    } else {
                        listener.onError(1, response.body().getMessage());
                    }
                } else {
                    // Transport and HTTP failures carry an empty message, so a caller showing
                    // errorMsg must supply its own text for code 0.
                    listener.onError(0, "");
                }
            }

            @Override
            public void onFailure(Call<Response_CommintWorkOrder> call, Throwable t) {
                listener.onError(0, "");
            }
        });

    }

    /**
     * One boolean covers every outcome: a missing file, a network failure, an HTTP error and a
     * server refusal all give false.
     */
    public interface UploadFileListener {
        public void onResult(boolean isSuccess);
    }

    /**
     * 上传 工单图片
     */
    public static void uploadWorkOrderPic(String companyId, String cprId, String filePath, final UploadFileListener listener) {
        // The two ids are sent as plain-text parts; these bodies are built before the file check,
        // even when no request follows.
        RequestBody cprIdBody = RequestBody.create(MediaType.parse("text/plain"), cprId);
        RequestBody companyIdBody = RequestBody.create(MediaType.parse("text/plain"), companyId);
        File file = new File(filePath);
        // A missing file never reaches the network: the listener gets false synchronously, before
        // this method returns.
        if (file.exists()) {
            // The file part is always labelled image/jpg, whatever the file's real extension or
            // format.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // A HashMap sets the part order by its own iteration order, not by the order of the
            // put calls.
            Map<String, RequestBody> fileRequestBodyMap = new HashMap<>();
            fileRequestBodyMap.put("cprId", cprIdBody);
            fileRequestBodyMap.put("companyId", companyIdBody);
            // When the map is sent as multipart parts, each key becomes the part name inside
            // quotes; embedding a quote and a filename attribute makes a file "a.jpg" produce
            // name="upload"; filename="a.jpg", so the server sees a file upload named after the
            // local file.
            fileRequestBodyMap.put("upload\"; filename=\"" + file.getName(), fileBody);
            Call<Response_Base> call = RequestServerCreator.getInstance().getServerRequester().uploadWorkOrderPic(fileRequestBodyMap);
            call.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    if (null != response && response.isSuccessful()) {
                        // The body's success flag decides true or false; a 2xx reply that reports
                        // failure still gives false.
                        if (response.body().isSuccess()) {
                            listener.onResult(true);
                        } else {
                            listener.onResult(false);
                        }
                    } else {
                        listener.onResult(false);
                    }
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    listener.onResult(false);
                }
            });
        } else {
            // Reached only when the file is absent; no request is enqueued.
            listener.onResult(false);
        }

    }


    /**
     * Shared by getProvinceList and getCityList, so cities arrive typed as ProvinceInfo as well.
     */
    public interface GetProvinceListener {
        public void onResult(List<ProvinceInfo> provinceInfoList);

        public void onError(int errorCode);
    }

    /**
     * 获取省份列表
     */
    public static void getProvinceList(final GetProvinceListener listener) {
        // Takes no arguments; any 2xx reply passes data to onResult without a success-flag check.
        Call<Response_ProvinceList> call = RequestServerCreator.getInstance().getShopRequester().getProvinceList();
        call.enqueue(new Callback<Response_ProvinceList>() {
            @Override
            public void onResponse(Call<Response_ProvinceList> call, Response<Response_ProvinceList> response) {
                if (null != response && response.isSuccessful()) {
                    List<ProvinceInfo> provinceInfoList = response.body().getData();
                    listener.onResult(provinceInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_ProvinceList> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * 根据省份获取 城市列表
     */
    public static void getCityList(String areaId, final GetProvinceListener listener) {
        // The areaId, presumably an id from a ProvinceInfo returned by getProvinceList, is
        // forwarded to the city endpoint.
        Call<Response_ProvinceList> call = RequestServerCreator.getInstance().getShopRequester().getCityList(areaId);
        call.enqueue(new Callback<Response_ProvinceList>() {
            @Override
            public void onResponse(Call<Response_ProvinceList> call, Response<Response_ProvinceList> response) {
                if (null != response && response.isSuccessful()) {
                    List<ProvinceInfo> provinceInfoList = response.body().getData();
                    listener.onResult(provinceInfoList);
                } else {
                    listener.onError(0);
                }
            }

            @Override
            public void onFailure(Call<Response_ProvinceList> call, Throwable t) {
                listener.onError(0);
            }
        });
    }

    /**
     * onError gets code 1 with the server's message on a refusal, or code 0 with the fixed text
     * "NoNetWork" for any transport or HTTP failure.
     */
    public interface GetValidateCodeListener {

        public void onResult();

        public void onError(int errorCode, String errorMsg);
    }

    /**
     * 获取验证码
     */
    public static void getValidateCode(String phone, int sendType, final GetValidateCodeListener listener) {
        // The phone number and the integer sendType are forwarded unchanged; nothing here checks
        // the phone format.
        Call<Response_Base_NoData> call = RequestServerCreator.getInstance().getShopRequester().getValidateCode(phone, sendType);
        call.enqueue(new Callback<Response_Base_NoData>() {
            @Override
            public void onResponse(Call<Response_Base_NoData> call, Response<Response_Base_NoData> response) {
                if (null != response && response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onResult();
                    } else {
                        // The server's message is passed through so the caller can show why no
                        // code was sent.
                        listener.onError(1, response.body().getMessage());
                    }
                } else {
                    // A non-2xx reply is also labelled "NoNetWork", even though the server was
                    // reached.
                    listener.onError(0, "NoNetWork");
                }
            }

            @Override
            public void onFailure(Call<Response_Base_NoData> call, Throwable t) {
                listener.onError(0, "NoNetWork");
            }
        });
    }

    /**
     * Same contract as GetValidateCodeListener: code 1 with the server's message, or code 0 with
     * "NoNetWork".
     */
    public interface VerifyValidateCodeListener {
        public void onResult();

        public void onError(int errorCode, String errorMsg);
    }

    /**
     * 校验验证码
     */
    public static void verifyValidateCode(String phone, String validateCode, final VerifyValidateCodeListener listener) {
        // Checks a code received after getValidateCode; the phone and code are forwarded as given,
        // and the comparison happens on the server.
        Call<Response_Base_NoData> call = RequestServerCreator.getInstance().getShopRequester().verifyValidateCode(phone, validateCode);
        call.enqueue(new Callback<Response_Base_NoData>() {
            @Override
            public void onResponse(Call<Response_Base_NoData> call, Response<Response_Base_NoData> response) {
                if (null != response && response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onResult();
                    } else {
                        // A wrong or expired code comes back here as code 1 with the server's
                        // message, separate from network failures.
                        listener.onError(1, response.body().getMessage());
                    }
                } else {
                    listener.onError(0, "NoNetWork");
                }
            }

            @Override
            public void onFailure(Call<Response_Base_NoData> call, Throwable t) {
                // Any thrown failure during the call maps to code 0 with "NoNetWork", matching the
                // non-2xx branch above.
                listener.onError(0, "NoNetWork");
            }
        });
    }

}
