/*
 * Robolectric tests drive the app's messaging screens end to end against an in-process server
 * whose Store holds users, friendships, friend requests and messages, while the RongIM client
 * holds conversations and their messages. Each test starts the app as a chosen user, walks from
 * screen to screen by clicking and waiting for text, then checks both what is shown and the
 * resulting Store or IM state. Tests that change Store data undo it in finally blocks, so later
 * tests again find 1001 and 1002 as friends with no leftover requests. The helpers at the end seed
 * incoming IM messages, read back the newest message of a conversation and search view trees
 * depth-first.
 */
package com.app.pheducation.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.index.MessageCenterActivity;
import com.app.pheducation.ui.index.MessageDetailActivity;
import com.app.pheducation.ui.index.NewFriendActivity;
import com.app.pheducation.ui.index.NewFriendDetailActivity;
import com.luck.picture.lib.PictureSelector;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** Friend requests, conversation list, chat, chat settings, history, adding friends. */
@Config(qualifiers = "w360dp-h1600dp")
public class MessagingJobsTest extends AppTestCase {

    /**
     * Shorthands for the conversation types passed to arrive, lastText and notificationStatus.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    /** Search by mobile (empty and unknown first), the profile (no unset text printed), delete a friend, then ask to be friends again. */
    @Test
    public void searchProfileDeleteAndRequestFriend() throws Exception {
        // The Store is fetched before the try so the finally block can restore it even when an
        // assertion fails partway through.
        Store st = server.store();
        try {
            MainActivity main = home(1001);
            SearchFriendActivity search = menu(main, R.id.addFriend, SearchFriendActivity.class);
            click(search, R.id.searchText);
            // An empty query must be refused with a toast before any lookup; the unknown mobile
            // that follows must show the empty-result view instead.
            search(search, "");
            assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
            search(search, "13899999999");
            pumpUntil(() -> search.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
            assertTrue(texts(search).contains("暂无结果"));
            // Neither failed search may have created a friend request as a side effect.
            assertNull(request(1001, 1002));

            search(search, "13800000002");
            AddFriendActivity profile = next(AddFriendActivity.class);
            waitForText(profile, "李华");
            assertTrue(texts(profile).contains("账号:13800000002"));
            assertTrue(texts(profile).contains("个性签名:"));
            assertEquals("发消息", text(profile, R.id.tv_send));
            // Deleting the friend must flip the profile button from 发消息 to 添加好友, which the request
            // step below depends on.
            tapWhenShown(profile, "删除好友");
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
            pumpUntil(() -> "添加好友".equals(text(profile, R.id.tv_send)));
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertFalse(st.areFriends(1001, 1002));

            click(profile, R.id.tv_send);
            VerificationApplicationActivity verify = next(VerificationApplicationActivity.class);
            type(verify, R.id.et_content, "我是小明");
            click(verify, R.id.tv_send);
            pumpUntil(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
            Store.FriendRequest request = request(1001, 1002);
            assertEquals("我是小明", request.content);
            // A freshly sent request is stored with status 0; the acceptance test expects 1 once
            // it is accepted.
            assertEquals(0, request.status);
        } finally {
            // Removes the request and restores the 1001–1002 friendship, checking first so no
            // second pair is added when the deletion never happened.
            st.friendRequests.removeIf(f -> f.fromUid == 1001 && f.toUid == 1002);
            if (!st.areFriends(1001, 1002)) {
                st.friendships.add(new int[]{1001, 1002});
            }
        }
    }

    /** A new account asks 1001 to be friends; 1001 sees it in the message centre (one left 8 days is 过期, not counted), accepts, and both are friends. */
    @Test
    public void friendRequestIsAcceptedInMessageCentre() throws Exception {
        Store st = server.store();
        Store.User newcomer = st.register("13700000035", "123456", 1);
        newcomer.nickname = "王五";
        st.message(1001, "系统通知", "欢迎使用消息中心", "System", 0);
        Store.FriendRequest stale = new Store.FriendRequest();
        stale.fromUid = st.register("13700000036", "123456", 1).uid;
        stale.toUid = 1001;
        stale.content = "八天前的申请";
        // createTime is in seconds: with a clock of 1,000,000 seconds, subtracting 8 × 86400 =
        // 691,200 gives 308,800, eight days back, which the list must mark 过期 and leave out of the
        // new-friend count.
        stale.createTime = System.currentTimeMillis() / 1000 - 8 * 86400;
        st.friendRequests.add(stale);
        try {
            MainActivity main = home(newcomer.uid);
            AddFriendActivity profile = profile(main, "13800000001");
            pumpUntil(() -> "添加好友".equals(text(profile, R.id.tv_send)));
            click(profile, R.id.tv_send);
            VerificationApplicationActivity verify = next(VerificationApplicationActivity.class);
            type(verify, R.id.et_content, "我是王五");
            click(verify, R.id.tv_send);
            pumpUntil(() -> request(newcomer.uid, 1001) != null);

            MainActivity other = home(1001);
            MessageCenterActivity centre = menu(other, R.id.tv_mymessage, MessageCenterActivity.class);
            waitForText(centre, "欢迎使用消息中心");
            // Two requests to 1001 now exist, but only the newcomer's fresh one counts, so the
            // badge must read 1.
            assertEquals("1", text(centre, R.id.tv_newfcount));
            tapRow(centre, "系统通知");
            MessageDetailActivity detail = next(MessageDetailActivity.class);
            assertTrue(texts(detail).contains("欢迎使用消息中心"));

            // The centre activity is still alive after the detail screen opened, so its arrow can
            // still be clicked.
            click(centre, R.id.iv_next);
            NewFriendActivity requests = next(NewFriendActivity.class);
            waitForText(requests, "我是王五");
            // row narrows the texts to the list row holding the stale request, so 过期 is checked on
            // that request alone.
            assertTrue(texts(row(requests.findViewById(R.id.rv_list), "八天前的申请")).contains("过期"));
            assertTrue(texts(requests).contains("王五"));
            tapWhenShown(requests, "接受");
            waitForText(requests, "已接受");
            assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
            assertTrue(st.areFriends(newcomer.uid, 1001));
            // Accepting must both create the friendship and set the request's status to 1.
            assertEquals(1, request(newcomer.uid, 1001).status);

            tapRow(requests, "王五");
            NewFriendDetailActivity friend = next(NewFriendDetailActivity.class);
            waitForText(friend, "账号:13700000035");
            // For an accepted friend the detail shows tv_send_friend and hides tv_send.
            assertEquals(View.VISIBLE, friend.findViewById(R.id.tv_send_friend).getVisibility());
            assertEquals(View.GONE, friend.findViewById(R.id.tv_send).getVisibility());
        } finally {
            // Undoes the friendship, both requests and the seeded notice; the stale request is
            // matched by identity because its sender is a different account.
            st.unfriend(newcomer.uid, 1001);
            st.friendRequests.removeIf(f -> f.fromUid == newcomer.uid || f == stale);
            st.messages.removeIf(m -> m.uid == 1001 && "欢迎使用消息中心".equals(m.content));
        }
    }

    /** Conversations that arrived for 1001 are listed with names from the server, unread counts and the tab's red dot; "+" opens each screen. */
    @Test
    public void conversationListShowsUnreadAndMenuOpensScreens() throws Exception {
        // One unread private message and one unread group message, so the chat tab's dot must read
        // 2, one for each conversation.
        arrive(1001, PRIVATE, "1002", "1002", TextMessage.obtain("周末有空吗"));
        arrive(1001, GROUP, "2", "1002", TextMessage.obtain("大家好"));
        MainActivity main = home(1001);
        waitForText(main, "李华");
        waitForText(main, "启航艺术交流群");
        // The [1条] prefix carries each conversation's unread count ahead of its last message.
        assertTrue(texts(main).contains("[1条]周末有空吗"));
        assertTrue(texts(main).contains("[1条]大家好"));
        TextView dot = main.findViewById(R.id.nav_item_circle).findViewById(R.id.nav_tv_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("2", dot.getText().toString());

        // Each "+" menu entry must open its own screen; the two MyFriendOrGroupActivity entries
        // are told apart only by their titles.
        menu(main, R.id.StartGroupChat, InitiateGroupChatActivity.class);
        menu(main, R.id.addFriend, SearchFriendActivity.class);
        menu(main, R.id.search, SearchFriendAndGroupActivity.class);
        assertEquals("我的好友", menu(main, R.id.myFriend, MyFriendOrGroupActivity.class).getTitleTxt());
        assertEquals("我的群聊", menu(main, R.id.myGroup, MyFriendOrGroupActivity.class).getTitleTxt());
        menu(main, R.id.tv_mymessage, MessageCenterActivity.class);
    }

    /** A new user with a nickname and no real name writes to 1001, who finds the conversation listed under the nickname. */
    @Test
    public void messageFromUserWithoutRealNameIsListedByNickname() throws Exception {
        Store st = server.store();
        // The account gets only a nickname, so no real name is available for the conversation list
        // to show.
        Store.User newcomer = newUser("13700000037", "123456");
        newcomer.nickname = "赵六";
        // The friendship is added directly so the profile offers 发消息 rather than 添加好友.
        st.friendships.add(new int[]{newcomer.uid, 1001});
        try {
            MainActivity main = home(newcomer.uid);
            AddFriendActivity profile = profile(main, "13800000001");
            pumpUntil(() -> "发消息".equals(text(profile, R.id.tv_send)));
            click(profile, R.id.tv_send);
            send(chat(), "你好，我是赵六");

            MainActivity other = home(1001);
            // 1001's list must name the conversation by the sender's nickname.
            waitForText(other, "赵六");
            assertTrue(texts(other).contains("[1条]你好，我是赵六"));
        } finally {
            st.unfriend(newcomer.uid, 1001);
        }
    }

    /**
     * 1001 writes to 1002 from the profile and to a group from "my groups"; 1002, who never opened the group,
     * finds both conversations and the group's message.
     */
    @Test
    public void chatPrivatelyAndInGroup() throws Exception {
        MainActivity main = home(1001);
        AddFriendActivity profile = profile(main, "13800000002");
        pumpUntil(() -> "发消息".equals(text(profile, R.id.tv_send)));
        click(profile, R.id.tv_send);
        ChatActivity chat = chat();
        // The chat title is the friend's name as the server returns it.
        assertEquals("李华", text(chat, R.id.tv_title));
        send(chat, "明天上课吗");
        assertEquals("明天上课吗", lastText(PRIVATE, "1002"));

        MyFriendOrGroupActivity groups = menu(main, R.id.myGroup, MyFriendOrGroupActivity.class);
        tapRow(groups, "启航艺术交流群");
        ChatActivity group = chat();
        // The group title includes the member count, 3 here, which loads asynchronously, hence the
        // wait.
        pumpUntil(() -> "启航艺术交流群(3)".equals(text(group, R.id.tv_title)));
        // tv_right is the entry to the chat settings screen used by the next two tests.
        assertEquals(View.VISIBLE, group.findViewById(R.id.tv_right).getVisibility());
        send(group, "大家好");
        assertEquals("大家好", lastText(GROUP, "2"));

        // 1002 starts only after both sends, so each conversation must show one unread message.
        MainActivity other = home(1002);
        waitForText(other, "[1条]大家好");
        assertTrue(texts(other).contains("[1条]明天上课吗"));
        tapRow(other, "启航艺术交流群");
        // Opening the group from the list must load its history even though 1002 never opened it
        // before.
        waitForText(chat(), "大家好");
    }

    /** From a chat's settings 1001 mutes it, clears its messages, and opens the history search. */
    @Test
    public void chatSettingsMuteClearAndFindHistory() throws Exception {
        arrive(1001, PRIVATE, "1002", "1002", TextMessage.obtain("周末有空吗"));
        ChatActivity chat = chatWithLiHua();
        waitForText(chat, "周末有空吗");
        click(chat, R.id.tv_right);
        ChatMessageActivity settings = next(ChatMessageActivity.class);
        assertTrue(texts(settings).contains("李华"));
        // The avatar loads asynchronously, so the test waits for it before toggling anything.
        pumpUntil(() -> ((ImageView) settings.findViewById(R.id.iv_avatar)).getDrawable() != null);

        ((CheckBox) settings.findViewById(R.id.cb_message)).performClick();
        pumpUntil(() -> "设置消息免打扰成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, notificationStatus(PRIVATE, "1002"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_notification).getVisibility());

        click(settings, R.id.delete_message);
        // The clear action is confirmed through the dialog; afterwards lastText must find no
        // message left.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        pumpUntil(() -> "清除聊天记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastText(PRIVATE, "1002"));

        click(settings, R.id.history_message);
        ChatRecordActivity record = next(ChatRecordActivity.class);
        // The history screen must receive the same target id and the friend's name as its title.
        assertEquals("1002", record.mTargetId);
        assertEquals("李华", record.title);
    }

    /** 1001 sends a picture in a chat, finds a message by keyword (an empty keyword first), opens the chat at a chosen date, and views the picture. */
    @Test
    public void chatHistoryByKeywordDateAndImages() throws Exception {
        // Two messages, so the keyword search can be shown to return one and leave out the other.
        arrive(1001, PRIVATE, "1002", "1002", TextMessage.obtain("周末去游泳"));
        arrive(1001, PRIVATE, "1002", "1002", TextMessage.obtain("明天上课"));
        ChatActivity chat = chatWithLiHua();
        // The 图片 entry appears in the chat's input area only after it is built, so the test waits
        // for it.
        pumpUntil(() -> textView(chat.findViewById(R.id.rong_content), "图片") != null);
        textView(chat.findViewById(R.id.rong_content), "图片").performClick();
        // The image picker is started for a result; answering with resultIntent for the file acts
        // as choosing that picture.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Eight bytes are written; the final check expects the downloaded copy to have the
            // same length of 8.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PictureSelector.resultIntent(picture.getPath()));
        // One-element array so the callback inside the lambda can hand its result back.
        String[] image = {""};
        pumpUntil(() -> {
            // Each pump round asks for the newest image message, and the wait ends once its URI
            // points at the server's upload path, that is, once the upload has finished.
            RongIM.getInstance().getHistoryMessages(PRIVATE, "1002", "RC:ImgMsg", -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    image[0] = messages.isEmpty() ? "" : ((ImageMessage) messages.get(0).getContent()).getImageUri().toString();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            // image[0] stays empty until then, so startsWith fails and pumping continues.
            return image[0].startsWith(server.store().url("/static/uploads/"));
        });
        click(chat, R.id.tv_right);
        ChatMessageActivity settings = next(ChatMessageActivity.class);
        click(settings, R.id.history_message);
        ChatRecordActivity record = next(ChatRecordActivity.class);

        EditText keyword = record.findViewById(R.id.et_search);
        keyword.requestFocus();
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // idle lets the empty-keyword toast appear before it is checked.
        idle();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        keyword.setText("游泳");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(record, "周末去游泳");
        assertFalse(texts(record).contains("明天上课"));

        keyword.clearFocus();
        click(record, R.id.date);
        DateSelectionActivity dates = next(DateSelectionActivity.class);
        CalendarCellView today = today(dates.getWindow().getDecorView());
        // The cell is clicked twice, and the test expects this to end with a chat opened with a
        // time query parameter.
        today.performClick();
        today.performClick();
        ChatActivity atDate = chat();
        assertTrue(atDate.getIntent().getData().getQueryParameter("time") != null);

        click(record, R.id.iv_photo);
        PhotoActivity photos = next(PhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.rv_list);
        // The grid is expected to hold two children, with the uploaded picture at position 1.
        pumpUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.re_image).performClick();
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        // The detail screen must carry the same URI the upload produced.
        assertEquals(image[0], detail.Img);

        // Mounted storage and the write permission are set up before the download is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail, R.id.xiazai);
        pumpUntil(() -> "已保存至SD卡：sampleapp/image".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is named after the URI's last path segment and must match the 8 bytes
        // written earlier.
        assertEquals(8, new File(Environment.getExternalStorageDirectory(), "sampleapp/image/" + Uri.parse(image[0]).getLastPathSegment()).length());
    }

    // ---- helpers ----

    /** Stores the user's session as a login would, starts the app, skips the splash and opens the chat tab. */
    private MainActivity home(int uid) throws Exception {
        return startOnTab(server.store().user(uid), R.id.nav_item_circle);
    }

    /** Searches the mobile through the "+" menu's add-friend screen and opens the profile found. */
    private AddFriendActivity profile(MainActivity main, String mobile) throws Exception {
        SearchFriendActivity search = menu(main, R.id.addFriend, SearchFriendActivity.class);
        click(search, R.id.searchText);
        search(search, mobile);
        return next(AddFriendActivity.class);
    }

    /** A message that reached the user from another device, kept by the IM stand-in as unread. */
    private void arrive(int uid, Conversation.ConversationType type, String target, String from, MessageContent content) {
        // Logs the user in and connects with their IM token so the inserted message lands in that
        // user's conversations; the connect result is not checked.
        Store.User u = server.store().user(uid);
        server.store().login(u);
        RongIM.connect(u.imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // The message is stamped with the current time, and idle lets the insert settle before the
        // caller starts the app.
        RongIM.getInstance().insertIncomingMessage(type, target, from, new Message.ReceivedStatus(0), content,
                System.currentTimeMillis(), null);
        idle();
    }

    /**
     * Opens 1001's conversation with 李华 from the chat tab; the row exists only once a message has
     * arrived or been sent, so callers seed one first.
     */
    private ChatActivity chatWithLiHua() throws Exception {
        MainActivity main = home(1001);
        waitForText(main, "李华");
        tapRow(main, "李华");
        return chat();
    }

    private static void send(ChatActivity chat, String text) throws InterruptedException {
        // The input EditText inside rong_content is built later, so the helper waits for it and
        // finds it by type.
        pumpUntil(() -> find(chat.findViewById(R.id.rong_content), EditText.class) != null);
        ViewGroup content = chat.findViewById(R.id.rong_content);
        find(content, EditText.class).setText(text);
        textView(content, "发送").performClick();
        // Returns only once the sent text shows in the chat.
        waitForText(chat, text);
    }

    /**
     * Linear scan returning the first request from one user to the other, or null; callers use it
     * both to assert absence and as a wait condition.
     */
    private static Store.FriendRequest request(int from, int to) {
        for (Store.FriendRequest f : server.store().friendRequests) {
            if (f.fromUid == from && f.toUid == to) {
                return f;
            }
        }
        return null;
    }

    /** Text of the newest message the IM stand-in keeps for the current user in that conversation, or null. */
    private static String lastText(Conversation.ConversationType type, String target) throws InterruptedException {
        // The callback fills final containers, and pumpUntil waits for either callback, so an
        // error yields null just as no message does.
        List<Message> got = new ArrayList<>();
        boolean[] done = new boolean[1];
        RongIMClient.getInstance().getHistoryMessages(type, target, -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                got.addAll(messages);
                done[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                done[0] = true;
            }
        });
        pumpUntil(() -> done[0]);
        // At most one message is asked for, and its content is cast to TextMessage, so this suits
        // text conversations only.
        return got.isEmpty() ? null : ((TextMessage) got.get(0).getContent()).getContent();
    }

    /**
     * Depth-first, pre-order search that checks the view itself first and returns the first match,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first search, for the calendar cell that reports itself as today.
     */
    private static CalendarCellView today(View view) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isToday()) {
            return (CalendarCellView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = today(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
