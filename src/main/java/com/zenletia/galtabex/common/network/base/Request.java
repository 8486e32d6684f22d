/*
 * Declares the HTTP endpoints the app calls, as Retrofit service interfaces whose implementations
 * Retrofit builds at run time from the annotations. Each method maps to one request: the
 * annotation gives the verb and path, and the @Query, @QueryMap, @Field, @Body and @Url parameters
 * say where each argument goes. Most endpoints wrap their payload in ForegroundResponse and return
 * an RxJava Single or Observable, so no request is sent until the caller subscribes. downloadFile
 * and checkAddressDbVersion return a Call instead, which the caller runs itself. The nested
 * interfaces group the login, home, payment and booking calls, and each one needs its own service
 * instance.
 */
package com.zenletia.galtabex.common.network.base;

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity;
import com.zenletia.galtabex.account.adress.ExpressGroupEntity;
import com.zenletia.galtabex.account.adress.manager.GoodsAddressListEntity;
import com.zenletia.galtabex.account.coupon.CouponEntity;
import com.zenletia.galtabex.account.model.bean.Message;
import com.zenletia.galtabex.account.model.bean.Upgrade;
import com.zenletia.galtabex.account.model.bean.User;
import com.zenletia.galtabex.account.model.bean.UserAllInfo;
import com.zenletia.galtabex.account.notice.NoticeEntity;
import com.zenletia.galtabex.account.notice.UnreadCountEntity;
import com.zenletia.galtabex.accountSetting.AccountSettingResultData;
import com.zenletia.galtabex.assembleOrder.bean.AssembleOrder;
import com.zenletia.galtabex.common.model.bean.AddressEntity;
import com.zenletia.galtabex.common.model.bean.ShareSloganMapping;
import com.zenletia.galtabex.common.network.response.ForegroundResponse;
import com.zenletia.galtabex.income.home.model.Income;
import com.zenletia.galtabex.income.home.model.IncomeDetail;
import com.zenletia.galtabex.income.home.model.IncomeRecord;
import com.zenletia.galtabex.income.withdraw.model.WithdrawConfig;
import com.zenletia.galtabex.income.withdraw.model.WithdrawRecord;
import com.zenletia.galtabex.lesson.evaluate.CommentListEntity;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.SubscribeMessage;
import com.zenletia.galtabex.lesson.order.ConfirmOrderExtra;
import com.zenletia.galtabex.lesson.order.CreateOrder;
import com.zenletia.galtabex.lesson.order.CreateOrderResults;
import com.zenletia.galtabex.lesson.order.OrderInfo;
import com.zenletia.galtabex.main.home.HomeMainEntity;
import com.zenletia.galtabex.main.model.HomeTab;
import com.zenletia.galtabex.main.model.HomeTabListEntity;
import com.zenletia.galtabex.main.model.InstallTip;
import com.zenletia.galtabex.main.model.TabHeader;
import com.zenletia.galtabex.mall.model.Course;
import com.zenletia.galtabex.mall.model.HomeCourseListEntity;
import com.zenletia.galtabex.medal.MedalDetailEntity;
import com.zenletia.galtabex.medal.MedalListEntity;
import com.zenletia.galtabex.medal.MedalRepository;
import com.zenletia.galtabex.order.bean.OrderItem;
import com.zenletia.galtabex.order.bean.RefundData;
import com.zenletia.galtabex.order.bean.SwitchOrderStatus;
import com.zenletia.galtabex.payment.model.Instalment;
import com.zenletia.galtabex.payment.model.OrderExtra;
import com.zenletia.galtabex.payment.model.PayRequestParams;
import com.zenletia.galtabex.payment.model.PaymentParams;
import com.zenletia.galtabex.payment.model.PaymentResult;
import com.zenletia.galtabex.play.onlineplay.model.bean.LivePlayUrl;
import com.zenletia.galtabex.profile.bean.HeadInfo;
import com.zenletia.galtabex.profile.model.UserEntity;
import com.zenletia.galtabex.usercenter.bean.UserCenterEntity;
import com.zenletia.galtabex.usercenter.bean.UserExtendEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths that start with a slash resolve from the root of the base URL's host and drop any path the
 * base URL carries. The few paths without a leading slash resolve against the base URL's own path
 * instead.
 */
public interface Request {

  /**
   * A Single delivers exactly one response or one error, while most other methods here use
   * Observable.
   */
  @GET("/kc-main-user/api/income/r/get")
  Single<ForegroundResponse<Income>> getIncome();

  /**
   * Paging goes out as two plain query parameters. For example, pageNum 2 and pageSize 20 produce
   * ?pageNum=2&pageSize=20 on the path.
   */
  @GET("/kc-main-user/api/income/r/records")
  Single<ForegroundResponse<CommonListEntity<IncomeRecord>>> getIncomeRecord(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize);

  /**
   * The Java argument incomeId is sent under the query key id.
   */
  @GET("/kc-main-user/api/income/r/detail")
  Single<ForegroundResponse<IncomeDetail>> getIncomeDetail(@Query("id") int incomeId);

  /**
   * The argument named start goes out as pageNum, and id goes out as groupId. The server sees the
   * query keys, not the Java names.
   */
  @GET("/api/mcore/course/r/listByGroup")
  Observable<ForegroundResponse<CommonListEntity<Course>>> getCourseGroup(@Query("groupId") int id,
                                                                          @Query("pageNum") int start,
                                                                          @Query("pageSize") int pageSize);

  /**
   * With Retrofit's RxJava adapter, an Observable still emits one response and then completes,
   * just as a Single would.
   */
  @GET("/kc-main-user/api/withdraw/r/config")
  Observable<ForegroundResponse<WithdrawConfig>> getWithdrawConfig();

  /**
   * Response<ResponseBody> skips the ForegroundResponse wrapper and the body converter. The caller
   * gets the raw status, headers and unparsed body, and a non-2xx status arrives as a value rather
   * than as an error.
   */
  @GET("/kc-main-user/api/account/w/withdraw")
  Single<Response<ResponseBody>> withdraw(@Query("withdrawMoney") String amount);

  /**
   * Unlike getIncomeRecord, this call sends no paging parameters.
   */
  @GET("/kc-main-user/api/withdraw/r/records")
  Observable<ForegroundResponse<CommonListEntity<WithdrawRecord>>> getWithdrawRecord();


  @GET("/kc-main-user/api/account/w/bindwechat")
  Observable<ForegroundResponse<AccountSettingResultData>> bindWechat(@Query("verifyCode") String verifyCode,
                                                                      @Query("code") String code);

  @GET("/kc-main-user/api/account/w/unbindwechat")
  Observable<ForegroundResponse<AccountSettingResultData>> unbindWechat();

  /**
   * The push state is a bare Integer, and setWechatPushStatus sends the same kind of numeric code
   * back.
   */
  @GET("/kc-main-user/api/account/weixin/push/state")
  Observable<ForegroundResponse<Integer>> getWechatPushStatus();

  /**
   * The new state travels as a query parameter on a GET, even though this call changes a setting
   * on the server.
   */
  @GET("/kc-main-user/api/account/weixin/change/state")
  Observable<ForegroundResponse<Integer>> setWechatPushStatus(@Query("state") int state);

  @GET("/kc-main-common/api/upgrade/newCheck")
  Observable<ForegroundResponse<Upgrade>> getVersion();


  //用户信息
  @GET("/kc-main-user/api/user/get")
  Observable<ForegroundResponse<UserEntity>> getUserInfo();

  //用户信息
  @GET("/kc-main-user/api/user/getAllInfo")
  Observable<ForegroundResponse<UserAllInfo>> getAllUserInfo();

  /**
   * Nested interfaces inside an interface are implicitly public and static, so this one needs its
   * own Retrofit.create call. getSmsCode sends every map entry as a query parameter, and Retrofit
   * throws if that map holds a null key or value.
   */
  interface AccountApiService {

    //获取验证码
    @GET("/kc-main-common/api/sms/getVerifyCode")
    Observable<ForegroundResponse<Message>> getSmsCode(@QueryMap Map<String, String> params);

    //登录
    @FormUrlEncoded
    @POST("/kc-main-user/api/account/login?")
    Observable<ForegroundResponse<User>> loginByPassword(
        @Field("loginName") String E164Mobile, @Field("passwordMd5") String password,
        @Field("loginFrom") String mobileId);

    /**
     * This differs from loginByPassword only in the fixed type=1 query in the path and in sending
     * verifyCode instead of passwordMd5. All three fields go form-encoded in the request body, not
     * in the URL.
     */
    @FormUrlEncoded
    @POST("/kc-main-user/api/account/login?type=1")
    Observable<ForegroundResponse<User>> loginBySmsCode(@Field("loginName") String E164Mobile,
                                                        @Field("verifyCode") String smsCode,
                                                        @Field("loginFrom") String mobileId);

    /**
     * The two passwords are sent exactly as given under password and repeatPassword. This
     * interface neither hashes nor compares them.
     */
    @FormUrlEncoded
    @POST("/kc-main-user/api/account/resetPassword")
    Observable<ForegroundResponse<User>> resetPassword(@Field("phone") String phone,
                                                       @Field("code") String code,
                                                       @Field("password") String passwordMd5,
                                                       @Field("repeatPassword") String confirmPasswordMd5);

  }




  /**
   * getCommodities and getCommodityGroup return the same type and pass their whole map as query
   * parameters, so the caller chooses every filter.
   */
  interface Home {

    /**
     * The single string argument is sent under the query key objectives.
     */
    @GET("/kc-main-commodity/api/homepage/info")
    Observable<ForegroundResponse<CommonListEntity<HomeMainEntity>>> getHomeInfo(@Query("objectives") String s);

    @GET("/kc-main-commodity/api/homepage/menu")
    Observable<ForegroundResponse<CommonListEntity<HomeTab>>> getHomeTabs();

    @GET("/kc-main-commodity/api/homepage/ad/getAdInfo")
    Observable<ForegroundResponse<TabHeader>> getAdInfo();

    @GET("/kc-main-commodity/api/commodity/list")
    Observable<ForegroundResponse<HomeCourseListEntity>> getCommodities(@QueryMap Map<String, String> map);

    @GET("/kc-main-commodity/api/commodity/listWithGroup")
    Observable<ForegroundResponse<HomeCourseListEntity>> getCommodityGroup(@QueryMap Map<String, String> map);

    @GET("/kc-main-user/api/other/installTip")
    Observable<ForegroundResponse<InstallTip>> installTip();

    /**
     * This returns the same TabHeader type as getAdInfo, but the result is selected by the integer
     * wsType query.
     */
    @GET("/kc-main-commodity/api/homepage/businessResource/getByTab")
    Observable<ForegroundResponse<TabHeader>> getTabHeader(@Query("wsType") int wsType);
  }

  /**
   * pay sends its argument as the request body through the converter configured on Retrofit. The
   * other calls here look up data by an orderId string or a query map.
   */
  interface Payment {

    //调用后端的下单方法
    @POST("/kc-main-sale/api/sale/pay")
    Observable<ForegroundResponse<PaymentParams>> pay(@Body PayRequestParams orderInfoEntity);

    //获取订单的状态
    @GET("/kc-main-sale/api/sale/pay/getState")
    Observable<ForegroundResponse<PaymentResult>> getOrderState(
        @Query("orderId") String orderId);

    /**
     * The only input is the orderId, and the result comes back as OrderExtra.
     */
    @GET("/kc-main-sale/api/sale/pay/center")
    Observable<ForegroundResponse<OrderExtra>> getPayType(@Query("orderId") String orderId);

    //获取分期类型
    @GET("/kc-main-sale/api/sale/pay/getPayFqBills")
    Observable<ForegroundResponse<CommonListEntity<Instalment>>> getInstalmentType(
        @QueryMap Map<String, String> params);

  }

  /**
   * The path has no leading slash, so it resolves against the base URL's path. The parameters go
   * in the query string even though this is a POST with no body.
   */
  interface FreeSubscribeApiService {

    //预约试听
    @POST("api/course/booking")
    Observable<ForegroundResponse<SubscribeMessage>> getSubscribe(@QueryMap Map<String, String> params);
  }


  @GET
  Call<ResponseBody> downloadFile(@Url String url);


  /**
   * The CreateOrder object becomes the request body through the converter configured on Retrofit.
   */
  @POST("/kc-main-sale/api/order/w/create")
  Observable<ForegroundResponse<CreateOrderResults>> createOrder(@Body CreateOrder createOrder);

  /**
   * This posts to the same path as uploadUserIcon but sends every map entry as a query parameter,
   * leaving the body empty.
   */
  @POST("/kc-main-user/api/user/info/addNew")
  Observable<ForegroundResponse<String>> uploadUserInfo(@QueryMap Map<String, String> map);


  /**
   * This hits the same endpoint as uploadUserInfo, with only the avatarUrl key in the query
   * string.
   */
  @POST("/kc-main-user/api/user/info/addNew")
  Observable<ForegroundResponse<String>> uploadUserIcon(@Query("avatarUrl") String url);




  @GET("/kc-main-user/api/user/r/new/getExtend")
  Observable<ForegroundResponse<UserExtendEntity>> refreshTrendsData();

  //用户中心
  @GET("/kc-main-common/api/ucenter/menu")
  Observable<ForegroundResponse<UserCenterEntity>> userCenter(@Query("version") Integer versionCode);



  //退款信息
  @GET("/kc-main-sale/api/order/apply/refund")
  Observable<ForegroundResponse<RefundData>> getRefundData(@Query("orderId") String orderId);

  //申请退款
  @POST("/kc-main-sale/api/order/w/refund")
  Observable<ForegroundResponse<SwitchOrderStatus>> userRefundMoney(
      @Query("orderId") String orderId, @Query("description") String description);

  //取消订单
  @POST("/kc-main-sale/api/order/w/cancel")
  Observable<ForegroundResponse<SwitchOrderStatus>> userCancelOrder(
      @Query("orderId") String orderId);

  //通知列表
  @GET("/kc-main-user/api/remind/r/list")
  Observable<ForegroundResponse<CommentListEntity<NoticeEntity>>> getNotice(@QueryMap Map<String, String> params);

  //未读通知信息数
  @GET("/kc-main-user/api/remind/r/unreadCount")
  Observable<ForegroundResponse<UnreadCountEntity>> getUnreadCount(@Query("msgType") String msgType);

  //优惠券列表
  @GET("/kc-main-sale/api/coupon/regCouponList")
  Observable<ForegroundResponse<CouponEntity>> getCouponList();

  //订单详情
  @GET("/kc-main-sale/api/order/r/detail")
  Observable<ForegroundResponse<OrderItem>> getOrderDetail(
      @QueryMap Map<String, String> params);

  //地址列表
  @GET("/kc-main-user/api/address/list")
  Observable<ForegroundResponse<GoodsAddressListEntity>> getAddressList();

  //添加 编辑/新增/更改地址
  @POST("/kc-main-user/api/address/save")
  Observable<ForegroundResponse<Message>> changeDefaultAddress(@QueryMap Map<String, String> params);

  //删除地址
  @FormUrlEncoded
  @POST("/kc-main-user/api/address/delete")
  Observable<ForegroundResponse<Message>> deleteAddressById(@Field("id") String id);

  //查询订单物流地址
  @GET("api/order/listMyAddress")
  Observable<ForegroundResponse<ExpressGroupEntity>> getUserExpressListByCourseId(@Query("courseId") String courseId);

  //查询全部物流地址
  @GET("api/express/listAllMyAddress")
  Observable<ForegroundResponse<ExpressGroupEntity>> getUserExpressList();

  //按订单查询物流地址
  @GET("/kc-main-sale/api/order/r/expressList")
  Observable<ForegroundResponse<ExpressGroupEntity>> getUserExpressListByOrderId(@Query("orderId") String id, @Query("goodsId") String goodsId);

  //保存 物流
  @POST("/kc-main-sale/api/order/w/modifyExpressInfo")
  Observable<ForegroundResponse<Message>> getNewOrderModifyAddress(@QueryMap Map<String, String> params);


  //获取订单信息
  @POST("/kc-main-sale/api/order/r/getInfo")
  Observable<ForegroundResponse<OrderInfo>> getOrderInfo(@Body ConfirmOrderExtra orderExtra);

  /**
   * The argument is sent under orderNo, whereas getRefundData and userRefundMoney send orderId.
   */
  @GET("/api/order/userRefund")
  Observable<ForegroundResponse<Message>> getUserRefund(@Query("orderNo") String id);

  //试听直播地址
  @GET("/api/course/lesson/audition/getLiveUrl")
  Observable<ForegroundResponse<LivePlayUrl>> getLiveUrlAudition(@Query("auditionId") int id);



  //拼团订单列表
  @GET("/kc-main-sale/api/assemble/r/orderList")
  Observable<ForegroundResponse<CommonListEntity<AssembleOrder>>> getAssembleOrderList(@QueryMap Map<String, String> params);



  //加载二级Tab
  @GET("/kc-main-commodity/api/commodity/column/menu")
  Observable<ForegroundResponse<HomeTabListEntity<HomeTab>>> getColumnTabs(@Query("id") String tabId);

  //加载栏目课程列表数据
  @GET("/kc-main-commodity/api/commodity/column/list")
  Observable<ForegroundResponse<HomeCourseListEntity>> getColumnList(@QueryMap Map<String, String> params);


  /**
   * Both values are query parameters on a GET. A null shareChannel is left out of the URL rather
   * than sent as empty.
   */
  @GET("/api/msupport/course/r/upSAForShare")
  Observable<ForegroundResponse<Message>> upSAForShare(@Query("courseId") String courseId, @Query("shareChannel") String shareChannel);

  @GET("/kc-main-user/api/medal/r/list")
  Observable<ForegroundResponse<MedalListEntity>> getMyMedalList();

  /**
   * The medal id is passed as a String query here, while changeWearMedalStatus sends its
   * parameters as a WearMedalParams body.
   */
  @GET("/kc-main-user/api/medal/r/get")
  Observable<ForegroundResponse<MedalDetailEntity>> getMedalDetail(@Query("medalId") String id);

  //获取头像库
  @GET("/kc-main-user/api/user/headImageList")
  Observable<ForegroundResponse<HeadInfo>> getHeadImageList();

  //勋章戴上摘下
  @POST("/kc-main-user/api/medal/w/wearing")
  Observable<ForegroundResponse<String>> changeWearMedalStatus(@Body MedalRepository.WearMedalParams wearMedalParams);

  //直播
  @GET("/api/mycourse/getLiveUrl")
  Observable<ForegroundResponse<LivePlayUrl>> getLiveUrl(@Query("lessonId") String lessonId);

  //分享文案
  @GET("/kc-main-common/api/conf/getShareSlogan")
  Observable<ForegroundResponse<CommonListEntity<ShareSloganMapping>>> getShareSloganMapping();

  /**
   * Returning a Call lets the caller run this with execute() on a thread of its choice, or with
   * enqueue(). The int argument is sent as the version query.
   */
  @GET("/kc-main-common/api/address/version/check")
  Call<ForegroundResponse<AddressEntity>> checkAddressDbVersion(@Query("version") int version);
}
