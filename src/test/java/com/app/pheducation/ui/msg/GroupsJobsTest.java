/*
 * Robolectric UI tests that drive the friend, search and group screens against the server's
 * backend store, asserting both what the screens show and what the store holds afterwards. The
 * @Before method snapshots the parts of the store that tests change: group members, friendships
 * and organisation talk groups. The @After method puts them back, so each test can add groups,
 * friendships, members and VIP flags without affecting the next. Tests seed extra state straight
 * into the store through grantVip and groupOf1001, then reach a screen by navigating from a home
 * screen with helpers such as home, menu, settings and confirm.
 */
package com.app.pheducation.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.MainOrganActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Search, my friends and groups, creating a group with a place, group settings, members, admins, QR code. */
@Config(qualifiers = "w360dp-h1600dp")
public class GroupsJobsTest extends AppTestCase {

    /**
     * Group id to a private copy of its member list. A group whose id is absent here is treated as
     * created during the test and is removed at teardown.
     */
    private final Map<Integer, List<Store.Member>> seedMembers = new HashMap<>();
    /**
     * Only the list is copied here; the int[] pairs themselves are shared with the store.
     */
    private final List<int[]> seedFriendships = new ArrayList<>();
    /**
     * Organisation id to its talkGroupId, which organisationCreatesGroupDirectly changes when the
     * organisation creates a group.
     */
    private final Map<Integer, Integer> seedTalkGroups = new HashMap<>();

    /** The device's position: People's Square, Shanghai. */
    private static final double LATITUDE = 31.2304;
    private static final double LONGITUDE = 121.4737;

    /**
     * Shorthand for the backend store that the tests both seed and inspect.
     */
    private static Store store() {
        return server.store();
    }

    @Before
    public void remember() {
        // The device is placed before any screen opens, so the place list in createGroupWithPlace
        // is ordered around these coordinates.
        placeDevice(LATITUDE, LONGITUDE);
        for (Store.Group g : store().groups) {
            seedMembers.put(g.id, copy(g.members));
        }
        seedFriendships.addAll(store().friendships);
        for (Store.Organ o : store().organs) {
            seedTalkGroups.put(o.organId, o.talkGroupId);
        }
    }

    @After
    public void restore() {
        // Drops groups added by groupOf1001 (ids 900001 to 900003) and any group created through
        // the UI, since none of their ids were in the snapshot.
        store().groups.removeIf(g -> !seedMembers.containsKey(g.id));
        for (Store.Group g : store().groups) {
            // The store gets a fresh copy, so the snapshot lists are never handed to the store and
            // later edits cannot reach them.
            g.members = copy(seedMembers.get(g.id));
        }
        // Clearing and refilling keeps the store's own list object rather than replacing it.
        store().friendships.clear();
        store().friendships.addAll(seedFriendships);
        for (Store.Organ o : store().organs) {
            o.talkGroupId = seedTalkGroups.get(o.organId);
        }
        // Only the two users that grantVip is called with in these tests are reset, both to vip 0
        // and vendTime 0.
        for (int uid : new int[]{1001, 2003}) {
            store().user(uid).vip = 0;
            store().user(uid).vendTime = 0;
        }
    }

    /** Group creation and upgrades need VIP, which the seed gives nobody: the test grants it. */
    private void grantVip(int uid) {
        // Both fields are set here, and restore sets both back to zero.
        store().user(uid).vip = 1;
        store().user(uid).vendTime = 4102444800L;
    }

    /**
     * Builds new Member objects field by field, so the snapshot and the store never share a
     * Member. A type change made in the store, such as an admin promotion, therefore does not leak
     * into the snapshot.
     */
    private static List<Store.Member> copy(List<Store.Member> members) {
        List<Store.Member> out = new ArrayList<>();
        for (Store.Member m : members) {
            Store.Member c = new Store.Member();
            c.joinId = m.joinId;
            c.uid = m.uid;
            c.type = m.type;
            c.createTime = m.createTime;
            out.add(c);
        }
        return out;
    }

    /** A group 1001 created earlier, with 1001 as owner and the other users as members. */
    private static Store.Group groupOf1001(int id, int... members) {
        // Owner joinId is id*10 and each member's is id*10 + uid%10. For group 900001 with member
        // 1002 that gives 9000010 for the owner and 9000012 for the member. Type 1 marks the owner
        // and 3 a plain member; the admin test expects 2 after promotion.
        Store.Group g = new Store.Group();
        g.id = id;
        g.ownerUid = 1001;
        g.name = "周末学习群";
        g.notice = "";
        g.image = "/static/images/group1.png";
        g.locationDetail = "上海市黄浦区南京东路100号";
        g.members.add(member(id * 10, 1001, 1));
        for (int uid : members) {
            g.members.add(member(id * 10 + uid % 10, uid, 3));
        }
        // Adding the group to the store makes it visible to the app; restore removes it again
        // because its id is not in the snapshot.
        store().groups.add(g);
        return g;
    }

    private static Store.Member member(int joinId, int uid, int type) {
        Store.Member m = new Store.Member();
        m.joinId = joinId;
        m.uid = uid;
        m.type = type;
        return m;
    }

    /** Friends and groups found by keyword; a friend opens the profile, "more" lists all found for the keyword, a group opens its chat. */
    @Test
    public void searchFriendsAndGroups() throws Exception {
        MainActivity main = home(1001);
        SearchFriendAndGroupActivity search = menu(main, R.id.search, SearchFriendAndGroupActivity.class);
        // An empty keyword only raises a toast.
        search(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        search(search, "李");
        // Results load asynchronously, so the test waits for the row before reading the screen's
        // texts.
        waitForText(search, "李华");
        assertTrue(texts(search).contains("好友"));
        tapRow(search, "李华");
        next(AddFriendActivity.class);

        search(search, "群");
        waitForText(search, "启航艺术交流群");
        assertTrue(texts(search).containsAll(Arrays.asList("群聊", "更多群聊", "阳光教育家长群")));
        // With the keyword "群" the friend matched earlier must no longer appear.
        assertFalse(texts(search).contains("李华"));
        tapWhenShown(search, "更多群聊");
        MoreFriendOrGroupActivity more = next(MoreFriendOrGroupActivity.class);
        // The more screen's title carries the keyword, while its section header names the result
        // kind.
        assertEquals("群", more.getTitleTxt());
        assertEquals("群聊", text(more, R.id.tv_title));
        waitForText(more, "阳光教育家长群");
        assertTrue(texts(more).contains("启航艺术交流群"));
        tapRow(more, "阳光教育家长群");
        // The opened conversation URI carries the group id as targetId and the group name as
        // title.
        assertTrue(openedConversation().contains("/conversation/group?targetId=1&title=阳光教育家长群"));

        // The search screen still shows the "群" results, so its group row can be tapped directly.
        tapRow(search, "启航艺术交流群");
        assertTrue(openedConversation().contains("/conversation/group?targetId=2&title=启航艺术交流群"));
    }

    /** 1002's friends and groups by letter, and the group 1002 created; rows open the profile and the chat. */
    @Test
    public void myFriendsGroupsAndCreatedGroups() throws Exception {
        MainActivity main = home(1002);
        MyFriendOrGroupActivity friends = menu(main, R.id.myFriend, MyFriendOrGroupActivity.class);
        waitForText(friends, "小明");
        // The created-groups entry is hidden on the friends list; on the groups list it is shown
        // and clicked below.
        assertEquals(View.GONE, friends.findViewById(R.id.myCreateGroup).getVisibility());
        tapRow(friends, "小明");
        Activity profile = next(AddFriendActivity.class);
        // The profile screen receives the friend's uid as the string extra "id".
        assertEquals("1001", profile.getIntent().getStringExtra("id"));

        MyFriendOrGroupActivity groups = menu(main, R.id.myGroup, MyFriendOrGroupActivity.class);
        waitForText(groups, "上海编程爱好者");
        // Letter headers Q and S appear among the group rows.
        assertTrue(texts(groups).containsAll(Arrays.asList("启航艺术交流群", "Q", "S")));
        click(groups, R.id.myCreateGroup);
        MyCreateGroupActivity created = next(MyCreateGroupActivity.class);
        waitForText(created, "上海编程爱好者");
        // Only groups owned by 1002 are listed, so a group 1002 merely belongs to is absent.
        assertFalse(texts(created).contains("启航艺术交流群"));
        tapRow(created, "上海编程爱好者");
        assertTrue(openedConversation().contains("/conversation/group?targetId=3&title=上海编程爱好者"));
    }

    /** 1001 picks 李华 (博学编程 picked and dropped on the way), chooses the group's place and saves; the server stores the group and its chat opens. */
    @Test
    public void createGroupWithPlace() throws Exception {
        grantVip(1001);
        // This friendship makes user 2003 appear among 1001's pickable friends.
        store().friendships.add(new int[]{1001, 2003});
        MainActivity main = home(1001);
        InitiateGroupChatActivity initiate = menu(main, R.id.StartGroupChat, InitiateGroupChatActivity.class);
        waitForText(initiate, "李华");
        int before = store().groups.size();
        // Confirming with nobody picked neither opens the place screen nor creates a group.
        click(initiate, R.id.titlebar_right_txt);
        assertNotOpened(ChooseAddressActivity.class);
        assertEquals(before, store().groups.size());

        shownRow(initiate, "李华").findViewById(R.id.img_check).performClick();
        shownRow(initiate, "博学编程").findViewById(R.id.img_check).performClick();
        idle();
        click(initiate, R.id.titlebar_right_txt);
        // Leaving the place screen without confirming returns to the picker with its picks kept.
        // Unpicking 2003 then leaves exactly one pick, which the button label shows.
        next(ChooseAddressActivity.class).finish();
        shownRow(initiate, "博学编程").findViewById(R.id.img_check).performClick();
        idle();
        assertEquals("(确定1)", text(initiate, R.id.titlebar_right_txt));
        click(initiate, R.id.titlebar_right_txt);
        ChooseAddressActivity choose = next(ChooseAddressActivity.class);
        assertEquals("选择群聊地址", choose.getTitleTxt());
        // The places around the device are listed, nearest first; the first one names the group's place.
        View places = choose.findViewById(R.id.rv_list);
        pumpUntil(() -> rowTexts(places).contains("南京东路步行街"));
        assertEquals("人民广场", rowTexts(places).get(0));

        click(choose, R.id.titlebar_right_txt);
        String chat = openedConversation();
        // The new group is taken as the last one in the store list, so this step relies on
        // creation appending to it.
        Store.Group made = store().groups.get(store().groups.size() - 1);
        assertEquals(before + 1, store().groups.size());
        // The chat title joins the owner's and the member's names with "、".
        assertTrue(chat.contains("/conversation/group?targetId=" + made.id + "&title=小明、李华"));
        assertEquals(1001, made.ownerUid);
        // The owner and 1002 only; user 2003, picked and then dropped, is not a member.
        assertEquals(2, made.members.size());
        assertNotNull(store().member(made, 1002));
        assertEquals(LATITUDE, made.latitude, 1e-6);
        assertEquals(LONGITUDE, made.longitude, 1e-6);
        assertEquals("上海市上海市黄浦区", made.locationDetail);
        assertEquals("上海市", made.city);
    }

    /** An organisation (role 2) with a VIP entitlement creates the group as soon as it confirms the friends. */
    @Test
    public void organisationCreatesGroupDirectly() throws Exception {
        grantVip(2003);
        store().friendships.add(new int[]{2003, 1002});
        // Logging in as an organisation lands on MainOrganActivity, and here confirming the picks
        // opens the chat with no place screen in between.
        MainOrganActivity organ = organHome(2003);
        InitiateGroupChatActivity initiate = menu(organ, R.id.StartGroupChat, InitiateGroupChatActivity.class);
        waitForText(initiate, "李华");
        shownRow(initiate, "李华").findViewById(R.id.img_check).performClick();
        idle();
        click(initiate, R.id.titlebar_right_txt);
        String chat = openedConversation();
        Store.Group made = store().groups.get(store().groups.size() - 1);
        assertTrue(chat.contains("/conversation/group?targetId=" + made.id + "&title=博学编程、李华"));
        assertEquals(2003, made.ownerUid);
        assertNotNull(store().member(made, 1002));
        // The organisation's talkGroupId now points at the new group; restore resets it.
        assertEquals(made.id, store().organ(2003).talkGroupId);
    }

    /** The owner renames the group (an empty name is refused), posts a notice, changes the avatar, upgrades it to 1000 and dismisses it. */
    @Test
    public void ownerManagesGroupSettings() throws Exception {
        grantVip(1001);
        // The member label counts the owner, so one added member shows as 2 of 200.
        Store.Group g = groupOf1001(900001, 1002);
        GroupSettingsActivity settings = settings(1001, "周末学习群");
        pumpUntil(() -> "2/200".equals(text(settings, R.id.group_member)));
        // The owner sees the dismiss button tv_send. The member in groupOf1001's QR test uses the
        // other button, tv_send1, to leave.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_send1).getVisibility());

        click(settings, R.id.bianji);
        GroupNameEditActivity edit = next(GroupNameEditActivity.class);
        assertEquals("周末学习群", text(edit, R.id.et_name));
        // The empty name is refused with a toast, and the store keeps the old name.
        type(edit, R.id.et_name, "");
        click(edit, R.id.titlebar_right_txt);
        pumpUntil(() -> "请输入群名称".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("周末学习群", g.name);
        type(edit, R.id.et_name, "周末英语群");
        click(edit, R.id.titlebar_right_txt);
        // Saving finishes the editor, and the settings screen then shows the new name.
        pumpUntil(edit::isFinishing);
        assertEquals("周末英语群", g.name);
        pumpUntil(() -> "周末英语群".equals(text(settings, R.id.tv_name)));

        click(settings, R.id.tv_notic_detail);
        GroupAnnouncementActivity notice = next(GroupAnnouncementActivity.class);
        type(notice, R.id.et_content, "周六上午九点上课");
        click(notice, R.id.tv_send);
        pumpUntil(() -> "周六上午九点上课".equals(g.notice));
        pumpUntil(() -> "周六上午九点上课".equals(text(settings, R.id.tv_notice)));

        // The test grants these permissions and marks external storage as mounted before it taps
        // the avatar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(settings, R.id.img);
        // The option tv_img_quit in the latest dialog is the one this test uses to reach the
        // picker, whose started intent is read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_img_quit).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A short file in the cache directory serves as the picked picture; the result intent
        // carries its path.
        File picture = new File(settings.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, PictureSelector.resultIntent(picture.getPath()));
        // The upload is observed through the store: the group's image path ends with the file's
        // name.
        pumpUntil(() -> g.image.endsWith("group.png"));

        // The toggle sets the group conversation, keyed by the group id as a string, to
        // do-not-disturb.
        click(settings, R.id.cb_message);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                notificationStatus(Conversation.ConversationType.GROUP, "" + g.id));
        click(settings, R.id.delete_message);
        // The prompt contains the renamed group name, so this step depends on the rename above.
        confirm("确定清空和周末英语群的聊天记录?");
        assertEquals("清除聊天记录成功", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.tv_up_group);
        // The upgrade runs with the VIP granted at the start of this test, and the label's limit
        // rises from 200 to 1000.
        confirm("是否将群聊升级为1000人？");
        pumpUntil(() -> g.upgraded && "2/1000".equals(text(settings, R.id.group_member)));

        click(settings, R.id.tv_send);
        confirm("是否解散并删除群聊消息？");
        pumpUntil(settings::isFinishing);
        // Dismissal deletes the group from the store, so restore's removeIf finds nothing left to
        // drop.
        assertNull(store().group(g.id));
    }

    /** The owner adds 李华 (confirming with nobody picked does nothing), makes and unmakes him admin, then removes him. */
    @Test
    public void ownerManagesMembersAndAdmins() throws Exception {
        // The group holds only the owner, so the avatar list has two children: the owner and, at
        // index 1, the entry that opens AddGroupMemberActivity.
        Store.Group g = groupOf1001(900002);
        GroupSettingsActivity settings = settings(1001, "周末学习群");
        RecyclerView avatars = settings.findViewById(R.id.rv_list);
        pumpUntil(() -> avatars.getChildCount() == 2);
        avatars.getChildAt(1).performClick();
        AddGroupMemberActivity add = next(AddGroupMemberActivity.class);
        waitForText(add, "李华");
        // Confirming with nobody picked keeps the screen open and leaves the member list
        // unchanged.
        click(add, R.id.titlebar_right_txt);
        assertFalse(add.isFinishing());
        assertEquals(1, g.members.size());
        shownRow(add, "李华").findViewById(R.id.img_check).performClick();
        idle();
        click(add, R.id.titlebar_right_txt);
        pumpUntil(add::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // An invited user joins as a plain member, type 3, and the count becomes 2 of 200.
        assertEquals(3, store().member(g, 1002).type);
        pumpUntil(() -> "2/200".equals(text(settings, R.id.group_member)));

        click(settings, R.id.tv_admin);
        GroupAdminActivity admins = next(GroupAdminActivity.class);
        // The header shows current admins out of 5. Only the owner is listed, as a single name
        // view.
        waitForText(admins, "管理员(0/5)");
        assertEquals("小明", text(admins, R.id.name));
        click(admins, R.id.tv_add_admin);
        GroupMembersActivity pick = next(GroupMembersActivity.class);
        assertEquals("添加群管理员", pick.getTitleTxt());
        tapRow(pick, "李华");
        confirm("确定添加该成员为管理员吗？");
        // Promotion changes the member's type from 3 to 2.
        pumpUntil(() -> store().member(g, 1002).type == 2);

        click(settings, R.id.tv_admin);
        GroupAdminActivity again = next(GroupAdminActivity.class);
        waitForText(again, "管理员(1/5)");
        // The ll_menu view on an admin's row cancels the role; after confirming, the type is back
        // to 3.
        shownRow(again, "李华").findViewById(R.id.ll_menu).performClick();
        confirm("确定取消该成员的管理员权限吗？");
        pumpUntil(() -> "已取消管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, store().member(g, 1002).type);

        click(settings, R.id.group_member);
        GroupMembersActivity members = next(GroupMembersActivity.class);
        waitForText(members, "李华");
        // The owner's row is labelled "群主".
        assertTrue(texts(members).contains("群主"));
        click(members, R.id.titlebar_right_txt);
        DeleteMembersActivity delete = next(DeleteMembersActivity.class);
        waitForText(delete, "李华");
        shownRow(delete, "李华").findViewById(R.id.img_check).performClick();
        idle();
        // The delete button shows how many members are picked.
        assertEquals("(删除1)", text(delete, R.id.titlebar_right_txt));
        click(delete, R.id.titlebar_right_txt);
        confirm("确定删除选中成员吗");
        pumpUntil(delete::isFinishing);
        assertEquals("已移除1位成员", ShadowToast.getTextOfLatestToast());
        assertNull(store().member(g, 1002));
    }

    /** The owner shows the group's QR code and saves it to storage; 李华 scans it, sees the invitation and joins (and leaves again). */
    @Test
    public void groupQrCodeScannedAndInvitationAccepted() throws Exception {
        Store.Group g = groupOf1001(900003);
        GroupSettingsActivity settings = settings(1001, "周末学习群");
        click(settings, R.id.QR_code);
        QRCodeActivity qr = next(QRCodeActivity.class);
        assertEquals("周末学习群", text(qr, R.id.tv_qrcode_name));
        // decode reads the QR payload back from the bitmap shown in the ImageView.
        String code = decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.erweima)).getDrawable()).getBitmap());
        // The payload carries the group id and the owner's nickname.
        assertEquals("{\"talk_group_id\":900003,\"nickname\":小明}", code);
        click(qr, R.id.xiazai);
        // The toast is a fixed prefix followed by the saved path. Stripping the prefix gives the
        // file, which must lie under external storage and be non-empty.
        File saved = new File(ShadowToast.getTextOfLatestToast().replace("已保存至SD卡：", ""));
        assertTrue(saved.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()) && saved.length() > 0);

        MainActivity other = home(1002);
        click(other, R.id.nav_item_me);
        click(other, R.id.ll_sao);
        // The scan button starts CaptureActivity for a result. The test starts that requested
        // screen itself with the code as the codedContent extra, then passes the screen's result
        // code and intent back to the home screen.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        Activity scanner = start(new Intent(request).putExtra("codedContent", code));
        shadowOf(other).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        GroupInvitationActivity invitation = next(GroupInvitationActivity.class);
        waitForText(invitation, "周末学习群");
        // Before joining, the group has one person, the owner, who is named as the inviter.
        assertTrue(texts(invitation).containsAll(Arrays.asList("1人", "(小明)邀请你加入群聊")));
        click(invitation, R.id.tv_join_groupy);
        ChatActivity chat = chat();
        assertEquals("900003", chat.getIntent().getData().getQueryParameter("targetId"));
        // Joining adds 1002 as a plain member, and the chat opens on the group id.
        assertEquals(3, store().member(g, 1002).type);

        click(chat, R.id.tv_right);
        GroupSettingsActivity mine = next(GroupSettingsActivity.class);
        pumpUntil(() -> "周末学习群".equals(text(mine, R.id.tv_name)));
        // The rename control is hidden for a non-owner.
        assertEquals(View.GONE, mine.findViewById(R.id.bianji).getVisibility());
        click(mine, R.id.tv_send1);
        confirm("删除并退出后，将不再接收此群聊信息。");
        pumpUntil(mine::isFinishing);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        // Leaving removes the membership from the store.
        assertNull(store().member(g, 1002));
    }

    // ---- helpers ----

    private MainActivity home(int uid) throws Exception {
        // The home screen is opened on the circle tab, where the search, friend and group entries
        // are reached.
        return startOnTab(store().user(uid), R.id.nav_item_circle);
    }

    private MainOrganActivity organHome(int uid) throws Exception {
        startLoggedIn(store().user(uid));
        // After login an organisation user is expected on MainOrganActivity.
        return next(MainOrganActivity.class);
    }

    /** Group settings as the member reaches them: my groups, the group's chat, the chat's right button. */
    private GroupSettingsActivity settings(int uid, String group) throws Exception {
        MainActivity main = home(uid);
        MyFriendOrGroupActivity groups = menu(main, R.id.myGroup, MyFriendOrGroupActivity.class);
        tapRow(groups, group);
        ChatActivity chat = chat();
        click(chat, R.id.tv_right);
        GroupSettingsActivity settings = next(GroupSettingsActivity.class);
        // Waits until the group name is loaded, so callers start from a filled-in settings screen.
        pumpUntil(() -> group.equals(text(settings, R.id.tv_name)));
        return settings;
    }

    /**
     * Drains the queue of started intents and fails if any targets the given screen. Intents
     * started before the call are checked too, and none remain queued afterwards.
     */
    private static void assertNotOpened(Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()));
        }
    }

    /** Taps the positive button of the app's alert dialog showing the text. */
    private static void confirm(String text) throws InterruptedException {
        // Waiting for a showing dialog that contains the text keeps an earlier dialog from
        // matching. The idle() after the click lets the work the button triggers run.
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_dialog_positive).performClick();
        idle();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with a stride equal to the width. The ZXing reader
        // then binarises the pixels and throws if it finds no QR code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

}
