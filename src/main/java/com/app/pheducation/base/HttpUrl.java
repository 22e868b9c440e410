/*
 * Collects server endpoint strings as constants, grouped by feature in nested interfaces. The
 * entries in UserModule, DiscoverModule, OrganModule and SysModule are full URLs made by prefixing
 * HOST_URL. IndexModule and MsgModule hold bare relative paths with no host, so whoever uses them
 * must resolve them against a base URL. Each prefixed value is fixed when its interface is
 * initialised, so changing the base URL afterwards does not alter it. Some paths appear in both
 * forms, for example order/payment, coupon/index and upload/add.
 */
package com.app.pheducation.base;

import com.caltezo.http.HttpConstant;

public interface HttpUrl {

    /**
     * Read once from HttpConstant. The plain concatenation below inserts no separator, so this
     * value needs a trailing slash: a base ending in /api/ makes GET_CODE end in /api/code/scode.
     */
    String HOST_URL = HttpConstant.INSTANCE.getApiBaseUrl();

    /**
     * Fields here are implicitly public static final. Because their initialisers are not
     * compile-time constants, they are computed when the interface is first used rather than
     * inlined into callers.
     */
    interface UserModule {


        //获取验证码
        String GET_CODE = HOST_URL + "code/scode";
        //注册
        String REGISTER = HOST_URL + "user/reg";
        //手机号码登录
        String LOGIN_BY_MOBILE = HOST_URL + "user/mlogin";
        //账号密码登录
        String LOGIN_BY_ACCOUNT = HOST_URL + "user/alogin";
        //忘记密码
        String FORGET_PASS = HOST_URL + "user/forgetpwd";
        //修改密码
        String CHANGE_PASS = HOST_URL + "user/changpwd";
        //获取用户信息
        String GET_USER_INFO = HOST_URL + "user/uinfo";
        //修改用户信息
        String UPDATE_USER_INFO = HOST_URL + "user/put_info";
        //修改手机号码
        String CHANGE_MOBILE = HOST_URL + "user/changemobile";
        //意见反馈
        String FEEDBACK = HOST_URL + "about_us/feedBack";
        //绑定邮箱
        String BIND_EMAIL = HOST_URL + "user/bindEmail";
        //第三方登录
        String OAUTH_USET_LOGIN = HOST_URL + "ThirdLogin/oauthUserLogin";
        /**
         * Path segment spellings differ between entries, for example ThirdLogin here and
         * third_login just below. They are sent exactly as written, so keep each one's case and
         * separator.
         */
        String OAUTH_BIND_ACCOUNT = HOST_URL + "ThirdLogin/bindAccount";

        // 新的绑定
        String OAUTH_BIND_NEW_ACCOUNT = HOST_URL + "third_login/bindNewAccount";
        //上传文件
        String UPLOAD_ADD = HOST_URL + "upload/add";


        String ORGAN_COMMIT = HOST_URL + "organ/commit";
        /**
         * Full-URL form of the same coupon/index path that IndexModule.COUPON holds as a relative
         * path.
         */
        String COUPON_INDEX = HOST_URL + "coupon/index";
        String RECHARGE_CHARGE = HOST_URL + "recharge/charge";

        String USER_ALIPAY = HOST_URL + "user/alipay";


        //订单列表
        String ORDER = HOST_URL + "order";
        /**
         * Extends the ORDER path with a fan segment. It is a separate constant, so changing ORDER
         * does not change this one.
         */
        String ORDER_FAN = HOST_URL + "order/fan";

        //详情
        String ORDER_VIEW = HOST_URL + "order/view";
        //退单
        String ORDERREFUND_ADD = HOST_URL + "orderRefund/add";

        //支付
        String ORDER_PAYMENT = HOST_URL + "order/payment";
        String ORDER_CANCEL = HOST_URL + "order/cancel";
        String ORDER_REASON = HOST_URL + "order/reason";
        String ORDERREFUND_REASON = HOST_URL + "orderRefund/reason";

        String WITHDRAW_ADD = HOST_URL + "withdraw/add";
        String USERSTATISTICS_FINANCEINDEX = HOST_URL + "UserStatistics/financeIndex";

        String SHARE_FANLIST = HOST_URL + "share/fanList";

        /**
         * SHARE_INDEX and SHARE_CREATE sit under share/ alongside SHARE_FANLIST above. TALK_INDEX
         * is the only talk/ URL in this group, while the talk/ paths in MsgModule are relative.
         */
        String SHARE_INDEX = HOST_URL + "share/index";
        String SHARE_CREATE = HOST_URL + "share/create";
        String TALK_INDEX = HOST_URL + "talk/index";
        /**
         * REMOVEOAUTH shares the ThirdLogin prefix with the login entries above, whereas
         * BINDALIPAYAUTH sits under index/ and the account entries below sit under user/.
         */
        String REMOVEOAUTH = HOST_URL + "ThirdLogin/removeOauth";
        String BINDALIPAYAUTH = HOST_URL + "index/bindalipayauth";
        String BINDALIPAYACCOUNT = HOST_URL + "user/bindAlipayAccount";

        String REMOVEALIPAYACCOUNT = HOST_URL + "user/removeAlipayAccount";

    }


    //首页接口(banner,热门项目，推荐机构，八大导航，动态)
    interface IndexModule {
        //轮播图
        String ADVERT = "advert";
        //课程分类
        String CATEGORY = "category";
        //课程分类下子分类
        String CATEGORYCHILD = "category/child";
        //机构
        String ORGAN = "organ";
        //热门项目
        String COURSE = "course";
        //热门机构
        String ORGANHOT = "organ/hot";
        //搜索接口
        String ORGANSEARCH = "organ/search";
        //订单结算
        String CONFIRM = "order/confirm";
        //地点接口
        String PLACE = "order/place";
        //下单接口
        String PAYMENT = "order/payment";
        //优惠券列表
        String COUPON = "coupon/index";

        //消息列表
        String INDEX = "message/index";

        //好友列表
        String FRIENDLIST = "message/friendlist";

    }

    //发现模块
    interface DiscoverModule {
        //文章分类
        String ARTCATEGORY = HOST_URL + "artCategory";
        //文章列表
        String ARTICLE = HOST_URL + "article";
        //机构列表
        String ORGAN = HOST_URL + "organ";
    }

    //课程模块
    interface OrganModule {

        //机构详情
        String ORGAN_INFO = HOST_URL + "organ/info";
        //课程详情
        String COURSE = HOST_URL + "course";
        //课程价目表
        String PRICE_INDEX = HOST_URL + "price/index";
        //支付方式接口
        String VIP_SETTLEMENT = HOST_URL + "recharge/vip_settlement";
        //我的课程
        String COURSE_MYCOURSE = HOST_URL + "course/mycourse";
        //课程学员
        String COURSE_STUDENT = HOST_URL + "course/student";
        /**
         * Sits under adapply/ like ADAPPLY_INDEX further down; both are full URLs, unlike the
         * relative paths in IndexModule.
         */
        String ADAPPLY_CREATE = HOST_URL + "adapply/create";
        //钱包管理 正在收益 Url
        String USERSTATISTICS_INDEX = HOST_URL + "UserStatistics/index";
        //可退收益
        String BONDREFUND_ADD = HOST_URL + "bondRefund/add";
        //编辑机构页面接口
        String ORGAN_EDIT = HOST_URL + "organ/edit";

        String ADAPPLY_INDEX = HOST_URL + "adapply/index";


        ///报名协议
        String CONFIG_AGREEDOWN = HOST_URL + "config/agreedown";

        /**
         * 我购买的列表地址
         */
        String ORDER_STUDENTORDER = HOST_URL + "order/studentorder";
        /**
         * 订单详情
         */
        String ORDER_STUDENTVIEW = HOST_URL + "order/studentView";
        /**
         * 检查是否可以退单
         */
        String ORDERREFUND_CHECK = HOST_URL + "orderRefund/check";

        /**
         * 立即退单
         */
        String ORDERREFUND_S_ADD = HOST_URL + "orderRefund/s_add";


    }

    //关于模块
    interface SysModule {

        //版本更新
        String GET_VERSION = HOST_URL + "config/versionInfo";
        //用户注册协议
        String GET_AGREMENT = HOST_URL + "config/client";
        //关于我们
        String ABOUT_US = HOST_URL + "config/aboutUs";
        //服务器时间
        String GETSERVICETIME = HOST_URL + "index/getTime";

    }

    //信息模块
    interface MsgModule {

        // 1.好友列表
        String FRIEND = "friend";
        // 2.删好友
        String DEL = "friend/del";
        // 3.查好友
        String CHECK = "friend/check";
        // 4.加好友
        String ADDFRIEND = "friend/add";
        // 5.搜索好友
        String SEARCHFRIEND = "friend/searchfriend";
        // 6.创建群
        String ADD_GROUP = "talk/add_group";
        // 7.加群
        String ADD_TALK = "talk/add_talk";
        //  8.群信息
        String GROUP_VIEW = "talk/group_view";
        //  9.退群
        String QUIT_GROUP = "talk/quit_group";
        //  10.解散群
        String DISMISS_GROUP = "talk/dismiss_group";
        //   11.更新群消息
        String UP_GROUP = "talk/up_group";
        // 12.编辑群消息
        String EDIT_GROUP = "talk/edit_group";
        //  13.改管理员
        String ADD_ADMIN = "talk/edit_admin";
        //  14.删成员
        String DEL_MEMBER = "talk/del_member";
        //  15.按照条件
        String LIKE_SEARCH = "talk/like_search";
        //  16.群列表
        String GROUP_LIST = "talk/group_list";
        //  17.群二维码
        String GET_GROUP_QRCODE = "talk/get_group_qrcode";
        //  18.加群
        String GET_GROUP_JOIN = "talk/get_group_join";
        //  19.管理员加群
        String GET_GROUPADMIN_JOIN = "talk/get_groupadmin_join";
        //  20.我的群列表
        String MYGROUP_LIST = "talk/mygroup_list";
        // 21.上传图片
        String UPLOAD = "upload/add";


    }
}
