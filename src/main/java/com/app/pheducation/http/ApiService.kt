/*
 * Declares the HTTP endpoints that the rest of the app calls through Retrofit, each returning an
 * RxJava Single that emits one ResponseBean or one error. The endpoints cover course ordering,
 * coupons, organization search and detail, file upload, and messages. They also cover friend and
 * group-chat management, which mostly post a FriendReq body, plus course lists and categories.
 * List results are mostly wrapped in TotalEntity. friend, group_list and like_search return lists
 * grouped under String keys, and categorychild returns a bare list. Paths are relative, so every
 * request goes to the base URL that the Retrofit builder for this interface is given.
 */
package com.app.pheducation.http

import com.app.pheducation.entity.CategoriesEntity
import com.app.pheducation.entity.ConfirmEntity
import com.app.pheducation.entity.CouponEntity
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.entity.MessageEntity
import com.app.pheducation.entity.PayEntity
import com.app.pheducation.entity.SearchEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.entity.req.NewFriendReq
import com.app.pheducation.entity.req.OrderReq
import com.caltezo.http.bean.ResponseBean

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {


    // 下单
    @POST("order/place")
    fun place(@Body req: OrderReq): Single<ResponseBean<ConfirmEntity>>

    // 获取优惠
    @GET("coupon/index")
    fun coupon(@Query("cid") req: String): Single<ResponseBean<TotalEntity<MutableList<CouponEntity>>>>


    // 搜索机构
    @POST("organ/search")
    fun organsearch(@Query("keyword") keyword: String): Single<ResponseBean<SearchEntity>>

    // 热门机构
    @GET("organ/hot")
    fun organhot(): Single<ResponseBean<TotalEntity<MutableList<SearchEntity>>>>

    // 发起订单
    @POST("order/confirm")
    fun confirm(@Body req: OrderReq): Single<ResponseBean<ConfirmEntity>>

    // 创建订单
    @POST("order/payment")
    fun payment(@Body req: OrderReq): Single<ResponseBean<PayEntity>>


    // 上传
    @Multipart
    @POST("upload/add")
    fun upload(@Part req: FriendReq, @Part group: MultipartBody.Part): Single<ResponseBean<String>>


    // 好友列表
    @POST("message/friendlist")
    fun friendlist(@Body req: FriendReq): Single<ResponseBean<TotalEntity<MutableList<FriendEntity>>>>


    // 检查好友
    @POST("friend/check")
    fun check(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 查好友
    @POST("friend/searchfriend")
    fun searchfriend(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


// 加好友
    @POST("friend/add")
    fun addfriend(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 删除好友
    @POST("friend/del")
    fun del(@Body req: FriendReq): Single<ResponseBean<String>>

    // 机构详情
    @GET("organ/{id}")
    fun organ(@Path("id") id: String): Single<ResponseBean<IndexSubEntity>>


    // 设置管理员
    @POST("talk/edit_admin")
    fun add_admin(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>

    // 修改群名称、公告、头像
    @POST("talk/edit_group")
    fun edit_group(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>

    // 邀请人加群接口
    @POST("talk/add_group")
    fun add_group(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 删除群成员接口
    @POST("talk/del_member")
    fun del_member(@Body req: NewFriendReq): Single<ResponseBean<FriendEntity>>


    // 解散群
    @POST("talk/dismiss_group")
    fun dismiss_group(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 群成员列表接口
    @GET("talk/get_group_join")
    fun get_group_join(@Query("talk_group_id") id: String): Single<ResponseBean<TotalEntity<List<FriendEntity>>>>

    // 群二维码接口
    @POST("talk/get_group_qrcode")
    fun get_group_qrcode(@Body req: FriendReq): Single<ResponseBean<String>>


    // 群管理员列表接口
    @POST("talk/get_groupadmin_join")
    fun get_groupadmin_join(@Body req: FriendReq): Single<ResponseBean<TotalEntity<MutableList<FriendEntity>>>>


    // 群列表
    @GET("talk/group_list")
    fun group_list(@Query("page") page: String, @Query("page_size") page_size: String): Single<ResponseBean<TotalEntity<Map<String, List<FriendEntity>>>>>


    // 群列表详情
    @GET("talk/group_view")
    fun group_view(@Query("talk_group_id") id: String): Single<ResponseBean<FriendEntity>>


    // 加入群聊接口
    @POST("talk/join_group")
    fun join_group(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 模糊搜索好友列表
    @POST("talk/like_search")
    fun like_search(@Body req: FriendReq): Single<ResponseBean<Map<String, TotalEntity<MutableList<FriendEntity>>>>>

    // 搜索群列表接口
    @POST("talk/mygroup_list")
    fun mygroup_list(@Body req: FriendReq): Single<ResponseBean<TotalEntity<List<FriendEntity>>>>


    // 退群
    @POST("talk/quit_group")
    fun quit_group(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 设置群公告，昵称，群主头像
    @POST("talk/up_group")
    fun up_group(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>


    // 添加群聊
    @POST("talk/add_talk")
    fun add_talk(@Body req: FriendReq): Single<ResponseBean<FriendEntity>>

    // 好友列表
    @GET("friend")
    fun friend(): Single<ResponseBean<TotalEntity<Map<String, List<FriendEntity>>>>>

    // 消息列表
    @GET("message/index")
    fun index(@Query("page") page: String, @Query("page_size") page_size: String): Single<ResponseBean<TotalEntity<List<MessageEntity>>>>

    // 好友详情
    @GET("friend/{id}")
    fun friendDetail(@Path("id") id: String): Single<ResponseBean<FriendEntity>>

    // 课程列表详情
    @GET("course/{id}")
    fun course(@Path("id") id: String): Single<ResponseBean<CourseEntity>>


    // 分类
    @GET("category")
    fun category(): Single<ResponseBean<TotalEntity<List<CategoriesEntity>>>>


    // 分类二级分类
    @GET("category/child")
    fun categorychild(@Query("parent_id") req: String): Single<ResponseBean<MutableList<CourseEntity>>>



    // 课程列表
    @GET("course")
    fun courseList(@Query("category_id") category_id: String,
                   @Query("organ_id") organ_id: String,
                   @Query("page") page: String,
                   @Query("page_size") page_size: String,
                   @Query("priceorder") priceorder: String,
                   @Query("couponstatus") couponstatus: String,
                   @Query("minprice") minprice: String  ,
                   @Query("maxprice") maxprice: String,
                   @Query("cateType") cateType: String
    ): Single<ResponseBean<TotalEntity<MutableList<CourseEntity>>>>


}
