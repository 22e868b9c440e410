/*
 * Registers the screens of the "app" route group: loadInto fills a caller-supplied map from route
 * path to RouteMeta, one entry per activity class imported above. Each entry pairs the lookup key
 * with the target class, the route type, a lowercase copy of the path, the group name and an
 * optional map from extra name to an integer type code. The class holds no state, so loadInto can
 * run more than once, and each run overwrites the same keys with RouteMeta objects built from the
 * same arguments. The map stays with the caller, which keeps every entry this method adds.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.pheducation.ui.index.CategoriesActivity;
import com.app.pheducation.ui.index.ConfirmOrderActivity;
import com.app.pheducation.ui.index.CouponListActivity;
import com.app.pheducation.ui.index.CourseDetailActivity;
import com.app.pheducation.ui.index.CourseListActivity;
import com.app.pheducation.ui.index.MessageCenterActivity;
import com.app.pheducation.ui.index.MessageDetailActivity;
import com.app.pheducation.ui.index.MoreCourseOrOrganActivity;
import com.app.pheducation.ui.index.NewFriendActivity;
import com.app.pheducation.ui.index.NewFriendDetailActivity;
import com.app.pheducation.ui.index.OrganizationDetailsActivity;
import com.app.pheducation.ui.index.SearchActivity;
import com.app.pheducation.ui.msg.AddFriendActivity;
import com.app.pheducation.ui.msg.AddGroupMemberActivity;
import com.app.pheducation.ui.msg.ChatMessageActivity;
import com.app.pheducation.ui.msg.ChatRecordActivity;
import com.app.pheducation.ui.msg.ChooseAddressActivity;
import com.app.pheducation.ui.msg.DateSelectionActivity;
import com.app.pheducation.ui.msg.DeleteMembersActivity;
import com.app.pheducation.ui.msg.GroupAdminActivity;
import com.app.pheducation.ui.msg.GroupAnnouncementActivity;
import com.app.pheducation.ui.msg.GroupInvitationActivity;
import com.app.pheducation.ui.msg.GroupMembersActivity;
import com.app.pheducation.ui.msg.GroupNameEditActivity;
import com.app.pheducation.ui.msg.GroupSettingsActivity;
import com.app.pheducation.ui.msg.InitiateGroupChatActivity;
import com.app.pheducation.ui.msg.MoreFriendOrGroupActivity;
import com.app.pheducation.ui.msg.MyCreateGroupActivity;
import com.app.pheducation.ui.msg.MyFriendOrGroupActivity;
import com.app.pheducation.ui.msg.PhotoActivity;
import com.app.pheducation.ui.msg.PhotoDetailActivity;
import com.app.pheducation.ui.msg.QRCodeActivity;
import com.app.pheducation.ui.msg.SearchAddressActivity;
import com.app.pheducation.ui.msg.SearchFriendActivity;
import com.app.pheducation.ui.msg.SearchFriendAndGroupActivity;
import com.app.pheducation.ui.msg.VerificationApplicationActivity;
import com.app.pheducation.ui.sys.SplashActivity;
import com.app.pheducation.ui.user.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and no constructor logic. All of its work sits in loadInto, which only writes into
 * the map it is given and never reads from it.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Finds and loads all routes in this group into the specified map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every call in this method has the same shape. The key keeps the class name's mixed case, but
    // the path stored in RouteMeta is all lowercase, so a lookup in atlas must use the exact key,
    // for example "/app/AddFriendActivity" rather than "/app/addfriendactivity". All entries use
    // RouteType.ACTIVITY, group "app", -1 as the sixth argument and -2147483648, which is
    // Integer.MIN_VALUE, as the seventh. Each extras map is its own anonymous HashMap subclass,
    // filled by its instance initializer.
    atlas.put("/app/AddFriendActivity", RouteMeta.build(RouteType.ACTIVITY, AddFriendActivity.class, "/app/addfriendactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Has the same single "id" extra with code 8 as AddFriendActivity, yet still builds a separate
    // map instead of sharing one.
    atlas.put("/app/AddGroupMemberActivity", RouteMeta.build(RouteType.ACTIVITY, AddGroupMemberActivity.class, "/app/addgroupmemberactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Passing null instead of an extras map gives a route with no typed extras. InitiateGroupChat,
    // Login, MessageCenter, MyCreateGroup, NewFriend, Search, SearchAddress, SearchFriend,
    // SearchFriendAndGroup and Splash do the same.
    atlas.put("/app/CategoriesActivity", RouteMeta.build(RouteType.ACTIVITY, CategoriesActivity.class, "/app/categoriesactivity", "app", null, -1, -2147483648));
    // Lists "id1" and "id", both with code 8. If one initializer repeated a name, only the last
    // put would survive, but no map in this method repeats one.
    atlas.put("/app/ChatMessageActivity", RouteMeta.build(RouteType.ACTIVITY, ChatMessageActivity.class, "/app/chatmessageactivity", "app", new HashMap<String, Integer>() {{put("id1", 8); put("id", 8); }}, -1, -2147483648));
    // The same extra name can carry different codes across routes. "id1" is 3 here, on
    // DateSelectionActivity, DeleteMembersActivity, GroupAdminActivity, GroupMembersActivity and PhotoActivity, but 8
    // on ChatMessageActivity, CouponListActivity and GroupInvitationActivity.
    atlas.put("/app/ChatRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRecordActivity.class, "/app/chatrecordactivity", "app", new HashMap<String, Integer>() {{put("id2", 8); put("id1", 3); put("id", 8); }}, -1, -2147483648));
    // The extra "id" has type code 3 on this route and
    // MyFriendOrGroupActivity, but 8 on every other route that lists it. A caller must send each
    // extra with the type its target route lists, not the type the same name has elsewhere.
    atlas.put("/app/ChooseAddressActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseAddressActivity.class, "/app/chooseaddressactivity", "app", new HashMap<String, Integer>() {{put("date", 9); put("id", 3); }}, -1, -2147483648));
    // "date" has code 9 here, which is its code on every route that lists it except
    // DateSelectionActivity.
    atlas.put("/app/ConfirmOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/app/confirmorderactivity", "app", new HashMap<String, Integer>() {{put("date", 9); put("id", 8); }}, -1, -2147483648));
    // Has the same extras and codes as ChatMessageActivity and GroupInvitationActivity.
    atlas.put("/app/CouponListActivity", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/app/couponlistactivity", "app", new HashMap<String, Integer>() {{put("id1", 8); put("id", 8); }}, -1, -2147483648));
    // "type" appears only on this route, with code 3, next to "id" with code 8.
    atlas.put("/app/CourseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/app/coursedetailactivity", "app", new HashMap<String, Integer>() {{put("id", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/app/CourseListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseListActivity.class, "/app/courselistactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // This is the only route where "date" has code 4 instead of 9, and at four extras it lists the
    // most of any route. A caller that sends the same "date" value to ConfirmOrderActivity and to
    // this screen must match code 9 there and code 4 here.
    atlas.put("/app/DateSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, DateSelectionActivity.class, "/app/dateselectionactivity", "app", new HashMap<String, Integer>() {{put("date", 4); put("id2", 8); put("id1", 3); put("id", 8); }}, -1, -2147483648));
    // Uses the "id1" 3 and "id" 8 pair, like GroupAdminActivity, GroupMembersActivity and
    // PhotoActivity.
    atlas.put("/app/DeleteMembersActivity", RouteMeta.build(RouteType.ACTIVITY, DeleteMembersActivity.class, "/app/deletemembersactivity", "app", new HashMap<String, Integer>() {{put("id1", 3); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/GroupAdminActivity", RouteMeta.build(RouteType.ACTIVITY, GroupAdminActivity.class, "/app/groupadminactivity", "app", new HashMap<String, Integer>() {{put("id1", 3); put("id", 8); }}, -1, -2147483648));
    // "name" with code 8 appears only here and on GroupNameEditActivity, each time paired with
    // "id" 8.
    atlas.put("/app/GroupAnnouncementActivity", RouteMeta.build(RouteType.ACTIVITY, GroupAnnouncementActivity.class, "/app/groupannouncementactivity", "app", new HashMap<String, Integer>() {{put("name", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/GroupInvitationActivity", RouteMeta.build(RouteType.ACTIVITY, GroupInvitationActivity.class, "/app/groupinvitationactivity", "app", new HashMap<String, Integer>() {{put("id1", 8); put("id", 8); }}, -1, -2147483648));
    // Adds "date" 9 to the "id1" 3 and "id" 8 pair that the other group-member screens use.
    atlas.put("/app/GroupMembersActivity", RouteMeta.build(RouteType.ACTIVITY, GroupMembersActivity.class, "/app/groupmembersactivity", "app", new HashMap<String, Integer>() {{put("date", 9); put("id1", 3); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/GroupNameEditActivity", RouteMeta.build(RouteType.ACTIVITY, GroupNameEditActivity.class, "/app/groupnameeditactivity", "app", new HashMap<String, Integer>() {{put("name", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/GroupSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, GroupSettingsActivity.class, "/app/groupsettingsactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/InitiateGroupChatActivity", RouteMeta.build(RouteType.ACTIVITY, InitiateGroupChatActivity.class, "/app/initiategroupchatactivity", "app", null, -1, -2147483648));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MessageCenterActivity", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/app/messagecenteractivity", "app", null, -1, -2147483648));
    // Lists only "date", so this route records no type for "id" or any other extra.
    atlas.put("/app/MessageDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/app/messagedetailactivity", "app", new HashMap<String, Integer>() {{put("date", 9); }}, -1, -2147483648));
    // "content" with code 8 appears only here and on MoreFriendOrGroupActivity, each time paired
    // with "id" 8.
    atlas.put("/app/MoreCourseOrOrganActivity", RouteMeta.build(RouteType.ACTIVITY, MoreCourseOrOrganActivity.class, "/app/morecourseororganactivity", "app", new HashMap<String, Integer>() {{put("id", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/app/MoreFriendOrGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MoreFriendOrGroupActivity.class, "/app/morefriendorgroupactivity", "app", new HashMap<String, Integer>() {{put("id", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/app/MyCreateGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MyCreateGroupActivity.class, "/app/mycreategroupactivity", "app", null, -1, -2147483648));
    // Its only extra is "id". MoreFriendOrGroupActivity, a similarly named route, lists "id" with
    // code 8 and also adds "content".
    atlas.put("/app/MyFriendOrGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MyFriendOrGroupActivity.class, "/app/myfriendorgroupactivity", "app", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    atlas.put("/app/NewFriendActivity", RouteMeta.build(RouteType.ACTIVITY, NewFriendActivity.class, "/app/newfriendactivity", "app", null, -1, -2147483648));
    // Has the same single "date" 9 extra as MessageDetailActivity.
    atlas.put("/app/NewFriendDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewFriendDetailActivity.class, "/app/newfrienddetailactivity", "app", new HashMap<String, Integer>() {{put("date", 9); }}, -1, -2147483648));
    atlas.put("/app/OrganizationDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OrganizationDetailsActivity.class, "/app/organizationdetailsactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/PhotoActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoActivity.class, "/app/photoactivity", "app", new HashMap<String, Integer>() {{put("id1", 3); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/PhotoDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoDetailActivity.class, "/app/photodetailactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Has the same extras and codes as ConfirmOrderActivity: "date" 9 and "id" 8.
    atlas.put("/app/QRCodeActivity", RouteMeta.build(RouteType.ACTIVITY, QRCodeActivity.class, "/app/qrcodeactivity", "app", new HashMap<String, Integer>() {{put("date", 9); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/searchactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SearchAddressActivity", RouteMeta.build(RouteType.ACTIVITY, SearchAddressActivity.class, "/app/searchaddressactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SearchFriendActivity", RouteMeta.build(RouteType.ACTIVITY, SearchFriendActivity.class, "/app/searchfriendactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SearchFriendAndGroupActivity", RouteMeta.build(RouteType.ACTIVITY, SearchFriendAndGroupActivity.class, "/app/searchfriendandgroupactivity", "app", null, -1, -2147483648));
    // As in every entry, the key and the stored path differ only in case, so "/app/SplashActivity"
    // is the string a caller must look up.
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, -2147483648));
    // Entries are put in alphabetical order of their keys, which does not change a lookup by key
    // in a Map. Adding a route with an existing key would replace that earlier entry.
    atlas.put("/app/VerificationApplicationActivity", RouteMeta.build(RouteType.ACTIVITY, VerificationApplicationActivity.class, "/app/verificationapplicationactivity", "app", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
  }
}
