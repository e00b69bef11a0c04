/*
 * Declares the app's HTTP API as one Retrofit interface. Each method binds an HTTP verb and a
 * relative URL to arguments that become a request body, a path segment or query parameters, and
 * the reply is decoded into an HttpsResult whose type argument is the expected payload. Nothing is
 * sent until a Retrofit instance with an RxJava 1 call adapter builds an implementation and a
 * caller subscribes to the returned Observable; each subscription issues its own request. Routes
 * mostly carry a version prefix (v1.0.0, and some v2.0.0, v2.1.0 or v3.0.0), while login and
 * logout are resolved directly against the base URL. The methods share no state, and related steps
 * such as requesting a verification code and then submitting it are separate calls that the caller
 * must order.
 */
package com.daldevel.sthealth.network;

import com.daldevel.sthealth.model.dao.bean.CombosBean;
import com.daldevel.sthealth.model.net.HttpsResult;
import com.daldevel.sthealth.model.net.bean.BannerBean;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.model.net.bean.ComboCouponBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.ContactBean;
import com.daldevel.sthealth.model.net.bean.DataJudgeBean;
import com.daldevel.sthealth.model.net.bean.DetailBean;
import com.daldevel.sthealth.model.net.bean.ExpenseBean;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimes;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.HealthAdvice;
import com.daldevel.sthealth.model.net.bean.HealthKnowledgesBean;
import com.daldevel.sthealth.model.net.bean.HealthValueBean;
import com.daldevel.sthealth.model.net.bean.HealthyDataBean;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.model.net.bean.InvitedUserBean;
import com.daldevel.sthealth.model.net.bean.LifeDataBean;
import com.daldevel.sthealth.model.net.bean.MedicalHistoryBean;
import com.daldevel.sthealth.model.net.bean.MedicineDiseaseBean;
import com.daldevel.sthealth.model.net.bean.MessageBean;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;
import com.daldevel.sthealth.model.net.bean.MyCombos;
import com.daldevel.sthealth.model.net.bean.MyHonorBean;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.model.net.bean.MyLifeDataBean;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.model.net.bean.OrderDetailBean;
import com.daldevel.sthealth.model.net.bean.OrdersBean;
import com.daldevel.sthealth.model.net.bean.PayErrorBean;
import com.daldevel.sthealth.model.net.bean.PrescriptionOrderInfoBean;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.model.net.bean.RelationshipBean;
import com.daldevel.sthealth.model.net.bean.SeeDrDetailBean;
import com.daldevel.sthealth.model.net.bean.SharedScoreInfo;
import com.daldevel.sthealth.model.net.bean.SharedScoreUserBean;
import com.daldevel.sthealth.model.net.bean.SignInBean;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.model.net.bean.StatesInfoBean;
import com.daldevel.sthealth.model.net.bean.ThreeLevelBean;
import com.daldevel.sthealth.model.net.bean.UserBean;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.model.net.bean.VersionBean;
import com.daldevel.sthealth.model.net.bean.WesternDiseaseBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BaseApiService {
    //健康数据一级健康咨询列表服务（中西医---病史、程序）
    @GET("v1.0.0/personHealthData/westernMedicineDisease")
    Observable<HttpsResult<List<MedicineDiseaseBean>>> getDisease();

    /**
     * This returns LifeDataBean entries, a different payload from getSelfUserPast's MyLifeDataBean
     * list, although both read past-life data from the personHealthData group.
     */
    @GET("v1.0.0/personHealthData/getPastLifeType")
    Observable<HttpsResult<List<LifeDataBean>>> getPastLifeType();
    //健康数据一级健康信息列表服务（中西医---病史、程序）
    @GET("v1.0.0/personHealthData/getIllnessInfoDetail")
    Observable<HttpsResult<HealthyDataBean>>getIllnessInfoDetail();
    /**
     * This takes the same payload type as getDisease but reads the program (treatment) route, so
     * one MedicineDiseaseBean list parser serves both disease and treatment options.
     */
    @GET("v1.0.0/personHealthData/westernMedicineProgram")
    Observable<HttpsResult<List<MedicineDiseaseBean>>> getProgram();

    /**
     * This is the user's recorded disease history, typed as WesternDiseaseBean rather than the
     * option list returned by getDisease. saveDiseaseHistory further down writes it back.
     */
    @GET("v1.0.0/personHealthData/westernMedicineDiseaseHistory")
    Observable<HttpsResult<List<WesternDiseaseBean>>> getDiseaseHistory();

    /**
     * This is the history counterpart of getProgram, and saveProgramHistory writes it. Both
     * history reads share the WesternDiseaseBean type.
     */
    @GET("v1.0.0/personHealthData/westernMedicineProgramHistory")
    Observable<HttpsResult<List<WesternDiseaseBean>>> getProgramHistory();

    /**
     * This decodes into the same UserInfo type that login returns, so the current profile can be
     * refreshed without logging in again.
     */
    @GET("v1.0.0/personalCenter/getPersonalInfo")
    Observable<HttpsResult<UserInfo>>getuserinfo();

    //个人中心获取生命信息
    @POST("v1.0.0/myLife/getLifes")
    Observable<HttpsResult<MyLifeBean>>getLifes();

    //个人中心获取生命信息中的秘密
    @POST("v1.0.0/myLife/getSecrets")
    Observable<HttpsResult<MySecretBean>> getSecrets();


    //个人中心获取生命信息中的",改个名字",
    @POST("v1.0.0/myLife/getCates")
    Observable<HttpsResult<Object>> getCates();

    //个人中心获取生命信息中的旅途
    @POST("v1.0.0/myLife/getTravels")
    Observable<HttpsResult<Object>> getTravels();

    //个人中心获取生命信息中的荣誉
    @POST("v1.0.0/myLife/getHonors")
    Observable<HttpsResult<List<MyHonorBean>>> getHonors();

    //健康档案：荣誉、旅行、美食、标签、心灵足迹、教育、职场的添加与删除
    @POST("v1.0.0/myLife/addHonor")
    Observable<HttpsResult<String>> addHonor(@Body Map<String, Object> map);

    /**
     * Deletion here goes through GET with the id as a path segment. Retrofit percent-encodes the
     * id and rejects a null id with IllegalArgumentException before any request is made.
     */
    @GET("v1.0.0/myLife/deleteHonor/{id}")
    Observable<HttpsResult<String>> deleteHonor(@Path("id") String id);

    /**
     * The Map body is handed to the converter registered on Retrofit. Its keys become the field
     * names the server sees, and a null map is rejected by Retrofit.
     */
    @POST("v1.0.0/myLife/addTravel")
    Observable<HttpsResult<String>> addTravel(@Body Map<String, Object> map);

    /**
     * This is the removal pair of addTravel and follows the same GET-with-path-id pattern as
     * deleteHonor.
     */
    @GET("v1.0.0/myLife/deleteTravel/{id}")
    Observable<HttpsResult<String>> deleteTravel(@Path("id") String id);

    /**
     * This adds a food ("cate") entry; getCates reads the list back with an untyped Object
     * payload.
     */
    @POST("v1.0.0/myLife/addCate")
    Observable<HttpsResult<String>> addCate(@Body Map<String, Object> map);

    /**
     * This removes a food entry by id, using the same GET-with-path-id pattern as the other myLife
     * deletes.
     */
    @GET("v1.0.0/myLife/deleteCate/{id}")
    Observable<HttpsResult<String>> deleteCate(@Path("id") String id);

    /**
     * Tags have no separate delete call in this interface, so every tag change goes through this
     * single POST with a map body.
     */
    @POST("v1.0.0/myLife/editTags")
    Observable<HttpsResult<String>> editTags(@Body Map<String, Object> map);

    /**
     * This adds a footprint entry; deleteFootprints removes one by id.
     */
    @POST("v1.0.0/myLife/addFootprints")
    Observable<HttpsResult<String>> addFootprints(@Body Map<String, Object> map);

    /**
     * This removes a footprint entry by id; an id containing a slash is sent as %2F and stays one
     * segment.
     */
    @GET("v1.0.0/myLife/deleteFootprints/{id}")
    Observable<HttpsResult<String>> deleteFootprints(@Path("id") String id);

    /**
     * This adds an education entry; deleteEducation is its removal pair.
     */
    @POST("v1.0.0/myLife/addEducation")
    Observable<HttpsResult<String>> addEducation(@Body Map<String, Object> map);

    /**
     * This removes an education entry by its id path segment.
     */
    @GET("v1.0.0/myLife/deleteEducation/{id}")
    Observable<HttpsResult<String>> deleteEducation(@Path("id") String id);

    /**
     * This adds a workplace entry; deleteWorkplace removes one.
     */
    @POST("v1.0.0/myLife/addWorkplace")
    Observable<HttpsResult<String>> addWorkplace(@Body Map<String, Object> map);

    /**
     * This removes a workplace entry by id, the last of the myLife GET-based deletes.
     */
    @GET("v1.0.0/myLife/deleteWorkplace/{id}")
    Observable<HttpsResult<String>> deleteWorkplace(@Path("id") String id);

    //云端病历库：分页列表、详情、添加与删除
    @GET("v1.0.0/historyIllness/getSelfHistorIllnessList")
    Observable<HttpsResult<List<HistoryIllnesses>>> getSelfHistorIllnessList(@Query("page") int page);

    /**
     * The id is a String here, while getVisitInfoDetail and getMessageDetail take int ids. Either
     * way it becomes the text of the path segment.
     */
    @GET("v1.0.0/historyIllness/getHistoryIllness/{id}")
    Observable<HttpsResult<MedicalHistoryBean>> getHistoryIllness(@Path("id") String id);

    /**
     * This creates a case record from a map body; it returns only a String result, so the caller
     * must reload the paged list to see the new entry.
     */
    @POST("v1.0.0/historyIllness/addHistoryIllness")
    Observable<HttpsResult<String>> addHistoryIllness(@Body Map<String, Object> map);

    /**
     * This removes a case record by id with a GET, matching the myLife delete style.
     */
    @GET("v1.0.0/historyIllness/deleteHistoryIllness/{id}")
    Observable<HttpsResult<String>> deleteHistoryIllness(@Path("id") String id);

    //健康曲线的健康值
    @GET("v1.0.0/personHealthData/getHealthValue")
    Observable<HttpsResult<List<HealthValueBean>>> getHealthValue();

    //本人的生活习惯
    @GET("v1.0.0/personHealthData/getSelfUserPast")
    Observable<HttpsResult<List<MyLifeDataBean>>> getSelfUserPast();

    //登录
    @POST("login")
    Observable<HttpsResult<UserInfo>> login(@Body Map<String, String> map);

    @POST("logout")
    Observable<HttpsResult<String>> loginout();

    @POST("v1.0.0/{url}")
    Observable<HttpsResult<String>> executePost(@Path("url") String url, @Body Map<String, String> map);

    /**
     * This is a generic GET counterpart. Each map entry becomes a query parameter, and Retrofit
     * rejects a null key or value in the map. The same single-segment encoding rule applies to url
     * as in executePost.
     */
    @GET("v1.0.0/{url}")
    Observable<HttpsResult<String>> executeGet(@Path("url") String url, @QueryMap Map<String, Object> params);

    /**
     * This submits a salesman application. The salesman group below (status, shared values, trade
     * password, withdrawal) serves that role.
     */
    @POST("v1.0.0/salesman/apply")
    Observable<HttpsResult<String>> salesmanapply(@Body Map<String, Object> body);

    /**
     * This fetches the home-page banner list; it takes no paging argument, unlike
     * healthKnowledges.
     */
    @GET("v1.0.0/home/banners")
    Observable<HttpsResult<List<BannerBean>>> getBanner();


    //获取signup的状态码接口
    @GET("v1.0.0/signup/p/{phone}")
    Observable<HttpsResult<String>> checkphone(@Path("phone") String phone);

    /**
     * This is one of the few v2.0.0 routes; it submits real-name data as a map and returns only a
     * String result.
     */
    @POST("v2.0.0/personalCenter/saveRealNameAuthentication")
    Observable<HttpsResult<String>> approve(@Body Map<String, Object> body);


    //bing-email
    @PUT("v1.0.0/user/email/bind")
    Observable<HttpsResult<String>> bindEmail(@Body Map<String, String> body);

    //bind-phone
    @PUT("v1.0.0/user/phone/bind")
    Observable<HttpsResult<String>> bindPhone(@Body Map<String, String> body);

    //unbing-email
    @PUT("v1.0.0/user/email/unbind")
    Observable<HttpsResult<String>> unbindEmail(@Body Map<String, String> body);

    //unbind-phone
    @PUT("v1.0.0/user/phone/unbind")
    Observable<HttpsResult<String>> unbindPhone(@Body Map<String, String> body);


    //修改手机
    @PUT("v1.0.0/modification-phone")
    Observable<HttpsResult<String>> changephone(@Body Map<String, String> body);

    //修改密码
    @PUT("v1.0.0/modification-password")
    Observable<HttpsResult<String>> changepwd(@Body Map<String, String> body);

    //忘记密码
    @PUT("v1.0.0/signup/forget-password")
    Observable<HttpsResult<String>> forgetpwd(@Body Map<String, String> body);

    /**
     * This requests an SMS code for sign-up. The phone is a path segment, so characters such as
     * '+' are percent-encoded by Retrofit.
     */
    @GET("v1.0.0/signup/getSmsCode/{phone}")
    Observable<HttpsResult<String>> sendsmsCode(@Path("phone") String phone);

    //邮箱注册--获取验证码
    @GET("v1.0.0/signup/getEmailCode/{email}")
    Observable<HttpsResult<String>> sendemailCode(@Path("email") String email);

    //邮箱注册
    @POST("v1.0.0/signup/email")
    Observable<HttpsResult<String>> emailRegist(@Body Map<String, String> body);

    //modification-phone 验证--获取验证码
    @GET("v1.0.0/modification-phone/getSmsCode/{phone}")
    Observable<HttpsResult<String>> sendChangephonesmsCode(@Path("phone") String phone);

    /**
     * The payload type is Object, unlike the String used by the other code requests, so the
     * reply's shape is left to the converter's default mapping.
     */
    @GET("v1.0.0/signup/forget-password/getSmsCode/{phone}")
    Observable<HttpsResult<Object>> sendForgetpwdsmsCode(@Path("phone") String phone);

    /**
     * This requests a code before bindPhone; the phone travels in the path, not in a body.
     */
    @GET("v1.0.0/bind-phone/validate-code/{phone}")
    Observable<HttpsResult<String>> sendBindsmsCode(@Path("phone") String phone);

    /**
     * This requests a code before bindEmail; the '@' in the address is sent inside a path segment.
     */
    @GET("v1.0.0/bind-email/validate-code/{email}")
    Observable<HttpsResult<String>> sendBindemailCode(@Path("email") String email);

    //modification-phone 验证 判断原密码
    @POST("v1.0.0/modification-phone/check")
    Observable<HttpsResult<Object>> checkpwd(@Body Map<String, String> body);

    //疾病部位
    @GET("v1.0.0/visitInfo/illnessParts")
    Observable<HttpsResult<List<ThreeLevelBean>>> illnessParts();

    //根据字典类型获取字典列表
    @GET("v1.0.0/dictionary/getDictListByTypeId")
    Observable<HttpsResult<List<RelationshipBean>>> getDictList(@Query("dictTypeid") String dictTypeid);

    //四诊
    @GET("v1.0.0/visitInfo/fourDiagnostic")
    Observable<HttpsResult<List<ThreeLevelBean>>> fourDiagnostic();

    //检查图片
    @POST("v2.0.0/uploadImg")
    Observable<HttpsResult<ImagesBean>> uploadImg(@Body Map<String, String> body);

    //取药方式
    @GET("v1.0.0/visitInfo/medicine-process")
    Observable<HttpsResult<List<DetailBean>>> getProcess();


    //获取购买套餐的接口 getcombos
    @GET("v2.1.0/getCombos")
    Observable<HttpsResult<CombosBean>> getcombos();


    //获取我的套餐的接口
    @GET("v1.0.0/getComboSell")
    Observable<HttpsResult<MyCombos>> getmycombos();

    //购买套餐的接口
    @POST("v1.0.0/buyCombo")
    Observable<HttpsResult<OrderBean>> buyCombo(@Body Map<String, Object> map);

    //立即支付的接口
    @POST("v1.0.0/commitOrder")
    Observable<HttpsResult<Object>> commitOrder(@Body Map<String, Object> map);

    //余额支付的接口
    @POST("v1.0.0/commitOrder/balance")
    Observable<HttpsResult<String>> balancePay(@Body Map<String, Object> map);


    //删除消息的接口
    @POST("v1.0.0/message/deleteMessage")
    Observable<HttpsResult<String>> deleteMessage(@Body Map<String, Object> map);

    //获取消息页面的面板数据
    @POST("v1.0.0/message/getMessages")
    Observable<HttpsResult<List<MessageDetailBean>>> getMessages(@Query("page") int page, @Body Map<String, Object> map);

    //获取未读消息数
    @GET("v1.0.0/message/unReadCount")
    Observable<HttpsResult<String>> unReadCount();

    //获取未完成列表数据 /message/getUnFinishVisitMessages
    @GET("v1.0.0/message/getUnFinishVisitMessages")
    Observable<HttpsResult<List<MessageDetailBean>>> getUnFinish();

    //获取已完成列表数据 /message/getFinishVisitMessages
    @GET("v1.0.0/message/getFinishVisitMessages")
    Observable<HttpsResult<List<MessageDetailBean>>> getFinish(@Query("page") int page);

    //获取消息页面列表详细信息数据 getVisitInfoDetail
    @GET("v1.0.0/visitInfo/getVisitInfoDetail/{id}")
    Observable<HttpsResult<SeeDrDetailBean>> getVisitInfoDetail(@Path("id") int id);

    //保存问诊信息 saveVisitInfo
    @POST("v3.0.0/visitInfo/saveVisitInfo")
    Observable<HttpsResult<Integer>> saveVisitInfo(@Body Map<String, Object> map);

    //保存反馈 saveFeedback
    @POST("v1.0.0/message/saveFeedback")
    Observable<HttpsResult<String>> saveFeedback(@Body Map<String, Object> map);

    //获取检查列表详细信息数据 getVisithealthDatas
    @GET("v1.0.0/visitInfo/getVisithealthDatas/{id}")
    Observable<HttpsResult<List<MyLifeDataBean>>> getVisithealthDatas(@Path("id") int id);

    //获取首页签到情况
    @GET("v1.0.0/personalCenter/getSignDates/3")
    Observable<HttpsResult<List<String>>> getSignData();

    //签到
    @GET("v1.0.0/personalCenter/sign")
    Observable<HttpsResult<SignInBean>> signin();

    //版本更新
    @POST("v1.0.0/system/getAppVersion")
    Observable<HttpsResult<VersionBean>> getAppVersion(@Body Map<String, String> body);


    //提交反馈
    @POST("v1.0.0/suggestion/commitSuggestion")
    Observable<HttpsResult<String>> commitSuggestion(@Body Map<String, Object> body);

    //绑定DeviceToken
    @POST("v1.0.0/system/savePushInfo")
    Observable<HttpsResult<String>> savePushInfo(@Body Map<String, String> body);

    //获取问诊后的药物方案
    @POST("v1.0.0/prescriptionOrder/getPrescriptionOrderInfo/{id}")
    Observable<HttpsResult<PrescriptionOrderInfoBean>> getOrderInfo(@Path("id") int id);

    //获取处方订单详情
    @POST("v1.0.0/prescriptionOrder/getPrescriptionOrderDetails/{orderNum}")
    Observable<HttpsResult<OrderDetailBean>> getOrderDetails(@Path("orderNum") String orderNum);

    //提交开药方式
    @POST("v1.0.0/prescriptionOrder/submitPrescriptionOrder")
    Observable<HttpsResult<OrderBean>> submitOrder(@Body Map<String, Object> body);

    //获取物流地址
    @POST("v1.0.0/personalCenter/getLogisticsAddresses")
    Observable<HttpsResult<List<ReceiveAddress>>> getReceiveAddress();

    //保存物流地址
    @POST("v1.0.0/personalCenter/saveLogisticsAddress")
    Observable<HttpsResult<String>> editReceiveAddress(@Body Map<String, Object> map);

    //删除物流地址
    @POST("v1.0.0/personalCenter/deleteLogisticsAddress")
    Observable<HttpsResult<String>> deleteReceiveAddress(@Body Map<String, Object> body);

    //修改默认地址
    @POST("v1.0.0/personalCenter/setDefaultLogisticsAddress")
    Observable<HttpsResult<String>> defaultReceiveAddress(@Body Map<String, Object> body);

    //获取处方订单分页列表数据
    @POST("v1.0.0/prescriptionOrder/getPrescriptionOrders")
    Observable<HttpsResult<List<OrdersBean>>> getOrders(@Query("page") int page, @Body Map<String, Object> body);

    //获取健康知识分页列表数据
    @GET("v1.0.0/home/healthKnowledges")
    Observable<HttpsResult<List<HealthKnowledgesBean>>> healthKnowledges(@Query("page") int page);

    //确认收货
    @POST("v1.0.0/prescriptionOrder/confirmReceipt")
    Observable<HttpsResult<String>> confirmReceipt(@Body Map<String, Object> body);

    //健康数据提交当前疾病
    @POST("v1.0.0/personHealthData/editIllnessInfo")
    Observable<HttpsResult<String>> modifyFamilyMember(@Body Map<String, Object> map);

    //获取系统字典版本
    @POST("v1.0.0/system/getDictVersion")
    Observable<HttpsResult<String>> getDictVersion(@Body Map<String, String> body);

    //获取三级菜单（疾病）数据
    @POST("v1.0.0/dictionary/getSubDictListAll")
    Observable<HttpsResult<List<ThreeLevelBean>>> getThreeLevelData(@Body Map<String, String> body);

    //操作家庭成员
    @POST("v1.0.0/personHealthData/operUserPast")
    Observable<HttpsResult<String>> operUserPast(@Body Map<String, Object> map);

    //获取营销员状态
    @GET("v1.0.0/salesman/status")
    Observable<HttpsResult<SharedScoreInfo>> getBalance();

    //获取共享积分基本信息
    @GET("v1.0.0/salesman/sharedValuesBaseInfo")
    Observable<HttpsResult<SharedScoreInfo>> sharedValuesBaseInfo();

    //获取共享积分明细列表
    @POST("v1.0.0/personalCenter/getExpenseCalendars")
    Observable<HttpsResult<List<ExpenseBean>>> getExpense(@Query("page") int page, @Body Map<String, Object> map);

    //获取共享积分邀请用户列表
    @GET("v1.0.0/salesman/sharedValuesInvitedUserList")
    Observable<HttpsResult<List<SharedScoreUserBean>>> getInvitedUserList(@Query("page") int page);

    //忘记交易密码校验
    @POST("v1.0.0/salesman/forget-password/check")
    Observable<HttpsResult<Map<String,Object>>> forgetPwdCheck(@Body Map<String, Object> map);

    //忘记交易密码手机验证码
    @GET("v1.0.0/salesman/getSmsCode/forget-password")
    Observable<HttpsResult<String>> forgetPwdSmsCode();

    //重置密码
    @POST("v1.0.0/salesman/forget-password/reset")
    Observable<HttpsResult<String>> forgetPwdReset(@Body Map<String, Object> map);

    //营销员取现
    @POST("v1.0.0/salesman/withdraw-deposit")
    Observable<HttpsResult<String>> getMoney(@Body Map<String, Object> body);


    //取现手机验证码
    @GET("v1.0.0/salesman/getSmsCode/withdraw-deposit")
    Observable<HttpsResult<String>> getMoneySmsCode();

    //获取交易密码错误次数
    @GET("v1.0.0/salesman/pay-password-error-times")
    Observable<HttpsResult<PayErrorBean>> getPayError();

    //修改交易密码
    @POST("v1.0.0/salesman/modification-password")
    Observable<HttpsResult<String>> changePaypwd(@Body Map<String, Object> map);

    //解绑手机验证码
    @GET("v1.0.0/unbind-phone/validate-code")
    Observable<HttpsResult<String>> sendUnbindsmsCode();

    /**
     * No address argument is passed here, unlike sendBindemailCode, so the request itself carries
     * no target; the same holds for sendUnbindsmsCode.
     */
    @GET("v1.0.0/unbind-email/validate-code")
    Observable<HttpsResult<String>> sendUnbindindemailCode();

    //搜索被邀请用户信息
    @GET("v1.0.0/shareCombo/searchBeInviteUserInfo/{path}")
    Observable<HttpsResult<UserBean>> searchUser(@Path("path") String path);

    /**
     * This sends an invitation to the user found by searchUser. The id is a path segment, and the
     * result is only a String.
     */
    @GET("v1.0.0/shareCombo/sendInvitations/{id}")
    Observable<HttpsResult<String>> invitedUser(@Path("id") String id);

    /**
     * This lists the invitations as one InvitedUserBean rather than a List, and takes no page
     * parameter.
     */
    @GET("v1.0.0/shareCombo/invitation-list")
    Observable<HttpsResult<InvitedUserBean>> searchInvitedUser();

    /**
     * This reads combo visit counts. It has no version group under v1.0.0, unlike the shareCombo
     * routes around it.
     */
    @GET("v1.0.0/queryUserComboVisitTimes")
    Observable<HttpsResult<ComboVisitTimesBeans>> getVisitTimes();

    /**
     * This accepts or declines invitations; the choice and the target are carried in the map body.
     */
    @POST("v1.0.0/shareCombo/operaInvitations")
    Observable<HttpsResult<String>> operaInvitations(@Body Map<String, Object> map);


    /**
     * This is a v2.0.0 detail route. The int id is turned into text for the path, for example 42
     * becomes "v2.0.0/message/getMessageDetail/42".
     */
    @GET("v2.0.0/message/getMessageDetail/{id}")
    Observable<HttpsResult<MessageBean>> getMessageDetail(@Path("id") int id);

    //保存西医诊断病史
    @POST("v1.0.0/personHealthData/saveWesternMedicineDiseaseHistory")
    Observable<HttpsResult<String>> saveDiseaseHistory(@Body Map<String, Object> map);

    //保存西医治疗史
    @POST("v1.0.0/personHealthData/saveWesternMedicineProgramHistory")
    Observable<HttpsResult<String>> saveProgramHistory(@Body Map<String, Object> map);

    //可选医馆列表
    @GET("v1.0.0/visitInfo/drugstores")
    Observable<HttpsResult<List<ClinicBean>>> getDrugstoreList();

    //问道前资料完整度判断
    @GET("v1.0.0/visitInfo/visitBeforeJudge")
    Observable<HttpsResult<DataJudgeBean>> visitBeforeJudge();

    /**
     * The launcher's tabs: the clinics and drugstores of the Mall tab, and the health data tab's
     * completeness (a UserInfo with the integrity fields) and advice.
     */
    @GET("v1.0.0/home/subbranchDrugstores")
    Observable<HttpsResult<List<ClinicBean>>> getSubbranchDrugstores();

    /**
     * This reuses UserInfo as its payload rather than a dedicated type, so only the fields the
     * server fills in are meaningful here.
     */
    @GET("v1.0.0/personHealthData/getDataIntegrity")
    Observable<HttpsResult<UserInfo>> getDataIntegrity();

    /**
     * This is a single HealthAdvice object, not a list, and takes no parameters.
     */
    @GET("v1.0.0/personHealthData/getHealthAdvice")
    Observable<HttpsResult<HealthAdvice>> getHealthAdvice();
    //会员中心、套餐与次数购买
    @GET("v1.0.0/combo-coupon/{baseType}/{comboId}")
    Observable<HttpsResult<List<ComboCouponBean>>> queryComboCoupon(@Path("baseType") String baseType, @Path("comboId") int comboId);

    /**
     * Unlike buyCombo, which returns an OrderBean, paying with a coupon returns only a String
     * result, so no order goes on to payment.
     */
    @POST("v1.0.0/buyCombo/coupon")
    Observable<HttpsResult<String>> buyComboByCoupon(@Body Map<String, Object> map);

    /**
     * This reads the user's current extra visit times; queryTimesList gives the purchasable
     * templates.
     */
    @GET("v1.0.0/extraVisitTimes")
    Observable<HttpsResult<ExtraVisitTimes>> queryExtraTimes();

    /**
     * This returns the templates to choose from before calling buyVisitTimes.
     */
    @GET("v1.0.0/extraVisitTimes/templates")
    Observable<HttpsResult<List<ExtraVisitTimesBeans>>> queryTimesList();

    /**
     * Like buyCombo this yields an OrderBean, so the purchase is followed by a separate payment
     * call.
     */
    @POST("v1.0.0/buyVisitTimes")
    Observable<HttpsResult<OrderBean>> buyVisitTimes(@Body Map<String, Object> map);

    /**
     * The member agreement is decoded with the HealthKnowledgesBean list type, the same type as
     * the health-knowledge feed.
     */
    @GET("v1.0.0/memberDeal")
    Observable<HttpsResult<List<HealthKnowledgesBean>>> queryMemberDeal();
    // ---- personal centre: contact, profile, daily states, coupons ----

    /**
     * Saves the emergency contact: name, phone and relationship {id}.
     */
    @POST("v1.0.0/personalCenter/saveContact")
    Observable<HttpsResult<String>> editContact(@Body Map<String, Object> map);

    /**
     * This is the read counterpart of editContact and returns one ContactBean.
     */
    @GET("v1.0.0/personalCenter/getContact")
    Observable<HttpsResult<ContactBean>> getContact();

    /**
     * Updates headhot, nick, gender and birth; an empty value leaves the field as it is.
     */
    @POST("v1.0.0/personalCenter/updatePersonalInfo")
    Observable<HttpsResult<String>> updateuserinfo(@Body Map<String, String> body);

    /**
     * This lists the daily state types that saveStateInfos and getStateInfos refer to.
     */
    @GET("v1.0.0/personalCenter/getStateTypes")
    Observable<HttpsResult<List<StateTypesBean>>> getStateTypes();

    /**
     * The reply is an untyped Object, so only success or failure of the HttpsResult is used from
     * this call.
     */
    @POST("v1.0.0/personalCenter/saveStateInfos")
    Observable<HttpsResult<Object>> saveStateInfos(@Body Map<String, Object> map);

    /**
     * This is a read that uses POST, with its filter in a map body instead of query parameters.
     */
    @POST("v1.0.0/personalCenter/getStateInfos")
    Observable<HttpsResult<StatesInfoBean>> getStateInfos(@Body Map<String, Object> map);

    /**
     * The user's coupons of one kind: usable-coupon, disable-coupon-used or disable-coupon-expired.
     */
    @GET("v1.0.0/coupon/{type}")
    Observable<HttpsResult<List<ComboCouponBean>>> queryComboCoupon(@Path("type") String type);
}
