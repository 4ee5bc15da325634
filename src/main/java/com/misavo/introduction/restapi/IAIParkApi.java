/*
 * Declares the park service's HTTP endpoints through Retrofit annotations, each method returning
 * an RxJava Observable that emits the parsed reply once subscribed. Most methods are GET requests
 * whose parameters come from a map added to the query string; PublishSence and UploadPic instead
 * send a form-encoded POST body from a field map. Replies are wrapped in BaseData, mostly with a
 * raw JsonElement payload that callers parse themselves, while search and GetHomeParkInfos map
 * straight to bean lists and GetQuestion uses BaseData1, whose RowGuid DataObserver2 hands on to
 * its subclass.
 */
package com.misavo.introduction.restapi;

import com.google.gson.JsonElement;
import com.misavo.introduction.business.bean.ParkInfoBean;
import com.misavo.introduction.business.bean.SearchResultBean;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.BaseData1;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every path here has no leading slash, so Retrofit resolves it against the base URL the Retrofit
 * instance is given. Query map entries are URL-encoded and appended to the request; ChangeUserPic
 * and PublishSence take Object values, which Retrofit turns into strings, and ChangeUserPic sends
 * them as a GET query rather than a form body. When status is -1, a JsonArray payload is where
 * DataObserver looks for the server's Msg text. uploadActiveData and GetPhoneNumber take no
 * parameters at all, and checkupdate is the one method named differently from its endpoint,
 * GetAppVersionInfo.
 */
public interface IAIParkApi {

    /**
     * 全局搜索
     */
    @GET("SearchAll")
    Observable<BaseData<List<SearchResultBean>>> search(@QueryMap Map<String, String> getParams);

    /**
     * 上传活动数据
     */
    @GET("UploadActiveData")
    Observable<BaseData<JsonElement>> uploadActiveData();
    /**
     * 获取应用设置
     */
    @GET("getAppSetting")
    Observable<BaseData<JsonElement>> getAppSetting(@QueryMap Map<String, String> getParams);
    /**
     * 获取用户信息
     */
    @GET("getUserInfo")
    Observable<BaseData<JsonElement>> getUserInfo(@QueryMap Map<String, String> getParams);

    /**
     * 获取公园系列分类
     */
    @GET("GetParkInfo")
    Observable<BaseData<JsonElement>> GetParkInfo(@QueryMap Map<String, String> getParams);

    /**
     * 系列内容分类
     */
    @GET("GetInfoList")
    Observable<BaseData<JsonElement>> GetInfoList(@QueryMap Map<String, String> getParams);
    /**
     * 获取内容信息
     */
    @GET("GetInfoContent")
    Observable<BaseData<JsonElement>> GetInfoContent(@QueryMap Map<String, String> getParams);
    /**
     * 获取游客评论
     */
    @GET("GetTouristComment")
    Observable<BaseData<JsonElement>> GetTouristComment(@QueryMap Map<String, String> getParams);
    /**
     * 获取游客评论列表
     */
    @GET("GetTouristCommentList")
    Observable<BaseData<JsonElement>> GetTouristCommentList(@QueryMap Map<String, String> getParams);
    /**
     * 获取游客信息
     */
    @GET("GetTouristInfo")
    Observable<BaseData<JsonElement>> GetTouristInfo(@QueryMap Map<String, String> getParams);
    /**
     * 获取历史文化信息
     */
    @GET("GetHistoricalCulture")
    Observable<BaseData<JsonElement>> GetHistoricalCulture(@QueryMap Map<String, String> getParams);
    /**
     * 判定游客所处位置是否出园门
     */
    @GET("JudgeOutMenJin")
    Observable<BaseData<JsonElement>> JudgeOutMenJin(@QueryMap Map<String, String> getParams);
    /**
     * 提交游客点赞
     */
    @GET("SubmitFabulous")
    Observable<BaseData<JsonElement>> SubmitFabulous(@QueryMap Map<String, String> getParams);
    /**
     * 获取掌阅首页数据
     */
    @GET("GetHomeParkInfos")
    Observable<BaseData<List<ParkInfoBean>>> GetHomeParkInfos(@QueryMap Map<String, String> getParams);

    /**
     * 更改昵称
     */
    @GET("ChangeNickName")
    Observable<BaseData<JsonElement>> ChangeNickName(@QueryMap Map<String, String> getParams);

    /**
     *修改头像
     */
    @GET("ChangeUserPic")
    Observable<BaseData<JsonElement>> ChangeUserPic(@QueryMap Map<String, Object> getParams);
    /**
     *手机号码
     */
    @GET("ChangePhoneNumber")
    Observable<BaseData<JsonElement>> ChangePhoneNumber(@QueryMap Map<String, String> getParams);
    /**
     *手机号码
     */
    @GET("GetPhoneNumber")
    Observable<BaseData<JsonElement>> GetPhoneNumber();

    /**
     *用户配置
     */
    @GET("GetUserSettings")
    Observable<BaseData<JsonElement>> GetUserSettings(@QueryMap Map<String, String> getParams);
    /**
     *退出登录
     */
    @GET("ExitLogin")
    Observable<BaseData<JsonElement>> ExitLogin(@QueryMap Map<String, String> getParams);
    /**
     *获取首页广告滚动信息
     */
    @GET("GetHomeRollInfos")
    Observable<BaseData<JsonElement>> GetHomeRollInfos(@QueryMap Map<String, String> getParams);
    /**
     *获取二维码扫描或者点击维码查询列表信息
     */
    @GET("GetTwoCodeCount")
    Observable<BaseData<JsonElement>> GetTwoCodeCount(@QueryMap Map<String, String> getParams);
    /**
     *清空二维码扫描或者点击维码查询列表信息
     */
    @GET("ClearTwoCode")
    Observable<BaseData<JsonElement>> ClearTwoCode(@QueryMap Map<String, String> getParams);
    /**
     *二维码查询详情
     */
    @GET("GetTwoCodeDetail")
    Observable<BaseData<JsonElement>> GetTwoCodeDetail(@QueryMap Map<String, String> getParams);
    /**
     *首页大图信息
     */
    @GET("GetHomeTopNews")
    Observable<BaseData<JsonElement>> GetHomeTopNews(@QueryMap Map<String, String> getParams);
    /**
     *首页最新活动
     */
    @GET("GetHomeNewestActivity")
    Observable<BaseData<JsonElement>> GetHomeNewestActivity(@QueryMap Map<String, String> getParams);
    /**
     *首页推荐景点
     */
    @GET("GetHomeTopScenicspot")
    Observable<BaseData<JsonElement>> GetHomeTopScenicspot(@QueryMap Map<String, String> getParams);
    /**
     *景点列表
     */
    @GET("GetScenicSpotList")
    Observable<BaseData<JsonElement>> GetScenicSpotList(@QueryMap Map<String, String> getParams);
    /**
     *景点详情
     */
    @GET("GetScenicspotInfo")
    Observable<BaseData<JsonElement>> GetScenicspotInfo(@QueryMap Map<String, String> getParams);
    /**
     *发掘发现内容列表
     */
    @GET("GetFindList")
    Observable<BaseData<JsonElement>> GetFindList(@QueryMap Map<String, String> getParams);
    /**
     *发掘内容详情
     */
    @GET("GetFindDetail")
    Observable<BaseData<JsonElement>> GetFindDetail(@QueryMap Map<String, String> getParams);
    /**
     *获取园内洗手间列表
     */
    @GET("GetToilet")
    Observable<BaseData<JsonElement>> GetToilet(@QueryMap Map<String, String> getParams);
    /**
     *快捷查询获取园内洗手间列表
     */
    @GET("GetToiletInfo")
    Observable<BaseData<JsonElement>> GetToiletInfo(@QueryMap Map<String, String> getParams);
    /**
     *广播  列表
     */
    @GET("GetAudioList")
    Observable<BaseData<JsonElement>> GetAudioList(@QueryMap Map<String, String> getParams);

    /**
     *获取公园介绍内容
     */
    @GET("GetParkIntroduce")
    Observable<BaseData<JsonElement>> GetParkIntroduce(@QueryMap Map<String, String> getParams);
    /**
     *获取生态文化内容
     */
    @GET("GetEcologicalCulture")
    Observable<BaseData<JsonElement>> GetEcologicalCulture(@QueryMap Map<String, String> getParams);
    /**
     *获取生态文化详情
     */
    @GET("GetEcologicalCultureDetail")
    Observable<BaseData<JsonElement>> GetEcologicalCultureDetail(@QueryMap Map<String, String> getParams);
    /**
     *获取注册验证码
     */
    @GET("GetRegisterCode")
    Observable<BaseData<JsonElement>> GetRegisterCode(@QueryMap Map<String, String> getParams);
    /**
     *测试注册手机验证码
     */
    @GET("TestRegisterCode")
    Observable<BaseData<JsonElement>> TestRegisterCode(@QueryMap Map<String, String> getParams);
    /**
     *注册接口 注册信息提交
     */
    @GET("SendRegisterInfo")
    Observable<BaseData<JsonElement>> SendRegisterInfo(@QueryMap Map<String, String> getParams);
    /**
     *渲染园区首页信息 知识详情展示信息
     */
    @GET("GetKnowInfo")
    Observable<BaseData<JsonElement>> GetKnowInfo(@QueryMap Map<String, String> getParams);
    /**
     *获取问卷信息接口
     */
    @GET("GetQuestion")
    Observable<BaseData1<JsonElement>> GetQuestion(@QueryMap Map<String, String> getParams);
    /**
     *提交问卷信息接口
     */
    @GET("SubmitQuestion")
    Observable<BaseData<JsonElement>> SubmitQuestion(@QueryMap Map<String, String> getParams);
    /**
     *获取科学普及详情
     */
    @GET("GetPopularScienceDetail")
    Observable<BaseData<JsonElement>> GetPopularScienceDetail(@QueryMap Map<String, String> getParams);

    /**
     *提交问题反馈信息
     */
    @GET("SubmitFeedback")
    Observable<BaseData<JsonElement>> SubmitFeedback(@QueryMap Map<String, String> getParams);
    /**
     *分享
     */
    @GET("Share")
    Observable<BaseData<JsonElement>> Share(@QueryMap Map<String, String> getParams);

    /**
     *发布信息
     */
    @FormUrlEncoded
    @POST("PublishSence")
    Observable<BaseData<JsonElement>> PublishSence(@FieldMap Map<String, Object> getParams);
    /**
     *获取活动列表
     */
    @GET("GetActivityList")
    Observable<BaseData<JsonElement>> GetActivityList(@QueryMap Map<String, String> getParams);
    /**
     *获取我的发布数据
     */
    @GET("GetMyPublish")
    Observable<BaseData<JsonElement>> GetMyPublish(@QueryMap Map<String, String> getParams);
    /**
     *获取呼叫电话号码
     */
    @GET("GetPhonecallNumber")
    Observable<BaseData<JsonElement>> GetPhonecallNumber(@QueryMap Map<String, String> getParams);
    /**
     *获取科学普及列表
     */
    @GET("GetPopularScience")
    Observable<BaseData<JsonElement>> GetPopularScience(@QueryMap Map<String, String> getParams);
    /**
     *获取扫码信息
     */
    @GET("GetScancodeInfo")
    Observable<BaseData<JsonElement>> GetScancodeInfo(@QueryMap Map<String, String> getParams);
    /**
     *上传图片接口
     */
    @FormUrlEncoded
    @POST("UploadPic")
    Observable<BaseData<JsonElement>> UploadPic(@FieldMap Map<String, String> getParams);
    /**
     *科学教育-名人堂
     */
    @GET("GetScienceEducation")
    Observable<BaseData<JsonElement>> GetScienceEducation(@QueryMap Map<String, String> getParams);
    /**
     *版本检测
     */
    @GET("GetAppVersionInfo")
    Observable<BaseData<JsonElement>> checkupdate(@QueryMap Map<String, String> getParams);
}
