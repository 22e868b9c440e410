/*
 * Holds path strings as const String values, each made of /app/ followed by a screen-style name.
 * All of them live in the companion of the nested User class, so callers write
 * RouterParams.User.PATH_LOGIN and similar. Because they are const, their values are inlined into
 * the calling code at compile time, so an edited path only reaches code that is recompiled.
 */
package com.caltezo.utils

/**
 * RouterParams has no members of its own; it only scopes the User class under one name.
 */
object RouterParams {

    /**
     * User has no instance state; it exists to hold the companion below.
     */
    class User {
        /**
         * A const val in a companion is also readable from Java as a static field, for example
         * RouterParams.User.PATH_CHAT, and it can be used as an annotation argument. Every value
         * starts with /app/, so all of them share the same first path segment. SPLASHACTIVITY is
         * the one name without the PATH_ prefix. PATH_PHOTORECORDACTIVITY holds
         * /app/PhotoActivity, so when tracing a route, search by the string value rather than by
         * the constant name.
         */
        companion object {
            //注册登录
            const val PATH_LOGIN = "/app/LoginActivity"
            //课程列表
            const val PATH_COURSELIST = "/app/CourseListActivity"
            //机构详情
            const val PATH_ORGANIZATIONDETAILS = "/app/OrganizationDetailsActivity"
            //课程详情
            const val PATH_COURSEDETAIL = "/app/CourseDetailActivity"
            //更多机构或课程
            const val PATH_MORECOURSEORORGAN = "/app/MoreCourseOrOrganActivity"
            //全部分类
            const val PATH_CATEGORIES = "/app/CategoriesActivity"
            //搜索界面
            const val PATH_SEARCH="/app/SearchActivity"
            //确认订单界面
            const val PATH_CONFIRMORDER="/app/ConfirmOrderActivity"
            //更多好友或群岛
            const val PATH_MOREFRIENDORGROUPACTIVITY="/app/MoreFriendOrGroupActivity"
            //我的好友或群岛
            const val PATH_MYFRIENDORGROUPACTIVITY="/app/MyFriendOrGroupActivity"
            //群岛邀请
            const val PATH_GROUPINVITATIONACTIVITY="/app/GroupInvitationActivity"
            //我创建的群岛
            const val PATH_MYCREATEGROUPACTIVITY="/app/MyCreateGroupActivity"
            //发起群聊
            const val PATH_INITIATEGROUPCHAT="/app/InitiateGroupChatActivity"
            //搜索地址
            const val PATH_SEARCHADDRESS="/app/SearchAddressActivity"
            //选择地址
            const val PATH_CHOOSEADDRESS="/app/ChooseAddressActivity"
            //搜索好友
            const val PATH_SEARCHFRIEND="/app/SearchFriendActivity"
            //添加好友
            const val PATH_ADDFRIENDACTIVITY="/app/AddFriendActivity"
            //搜索好友和群岛
            const val PATH_SEARCHFRIENDANDGROUPACTIVITY="/app/SearchFriendAndGroupActivity"
             //好友或族群二维码
            const val PATH_QRCODEACTIVITY="/app/QRCodeActivity"
            //消息详情
            const val PATH_MESSAGEDETAILACTIVITY="/app/MessageDetailActivity"
            //聊天
            const val PATH_CHAT="/app/ChatActivity"
            //群管理
            const val PATH_GROUPADMINACTIVITY="/app/GroupAdminActivity"
            //群成员
            const val PATH_GROUPMEMBERSACTIVITY="/app/GroupMembersActivity"
            //群设置
            const val PATH_GROUPSETTINGSACTIVITY="/app/GroupSettingsActivity"
            //删除群成员
            const val PATH_DELETEMEMBERSACTIVITY="/app/DeleteMembersActivity"
            //添加群成员
            const val PATH_ADDGROUPMEMBERACTIVITY="/app/AddGroupMemberActivity"
            //群岛命名编辑
            const val PATH_GROUPNAMEEDITACTIVITY="/app/GroupNameEditActivity"
            //群公告
            const val PATH_GROUPANNOUNCEMENTACTIVITY="/app/GroupAnnouncementActivity"
            //聊天记录
            const val PATH_CHATRECORDACTIVITY="/app/ChatRecordActivity"
            //图片
            const val PATH_PHOTORECORDACTIVITY="/app/PhotoActivity"
            //图片预览
            const val PATH_PHOTODETAILACTIVITY="/app/PhotoDetailActivity"
            //新的朋友
            const val PATH_NEWFRIENDACTIVITY="/app/NewFriendActivity"
            //选择时间
            const val PATH_DATESELECTIONACTIVITY="/app/DateSelectionActivity"
            //聊天对象列表
            const val PATH_CHATMESSAGEACTIVITY="/app/ChatMessageActivity"
            //新朋友详情
            const val PATH_NEWFRIENDDETAILACTIVITY="/app/NewFriendDetailActivity"
            //验证申请
            const val PATH_VERIFICATIONAPPLICATIONACTIVITY="/app/VerificationApplicationActivity"
            //消息中心
            const val PATH_MESSAGECENTER="/app/MessageCenterActivity"
            //优惠券列表
            const val PATH_COUPONLIST="/app/CouponListActivity"
            //闪屏
            const val SPLASHACTIVITY="/app/SplashActivity"
        }
    }

}
