// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: conversations and messages are kept
// in memory in this process, shared by every user who connects in it; callbacks come on the main thread.
// What the cloud would learn from the app's server it asks the backend stand-in over HTTP, at the app's own setting
// api.base.url: a group message goes to every member the server lists for the group (GET im/group_members), and a
// picture is stored there (POST im/upload) before its message goes out with the picture's URL.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    /** user id -> "type/targetId" -> that user's conversation */
    private static final Map<String, Map<String, Box>> conversations = new HashMap<>();
    /** "userId/type/targetId" -> notification status */
    private static final Map<String, Conversation.ConversationNotificationStatus> statuses = new HashMap<>();
    private static final OkHttpClient http = new OkHttpClient();
    /** messages received by a user who was not connected, delivered to the listener when they connect */
    private static final Map<String, List<Message>> pending = new HashMap<>();
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static int lastMessageId;
    private static String currentUserId;
    private static UserInfo currentUserInfo;
    private static boolean messageAttachedUserInfo;
    private static UserInfoProvider userInfoProvider;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;

    /** The cloud cannot be had: the store lives in this process, so there is nothing to set up. */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Tokens are "userId:random"; the part before ':' becomes the current user. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon <= 0 || colon == token.length() - 1) {
            post(callback::onTokenIncorrect);
            return;
        }
        final String userId = token.substring(0, colon);
        currentUserId = userId;
        post(() -> {
            callback.onSuccess(userId);
            List<Message> waiting = pending.remove(userId);
            for (int i = 0; waiting != null && i < waiting.size(); i++) {
                notifyReceived(waiting.get(i), waiting.size() - 1 - i);
            }
        });
    }

    /**
     * isCacheUserInfo is ignored here. The real SDK uses it to decide whether the provider's
     * answers are cached. This stub asks the provider again each time userInfo finds no cached
     * entry with a name.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider registered for a content class, or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    /** Empties the store and forgets the user, listener and user infos; registered types and templates stay. */
    public static void reset() {
        conversations.clear();
        statuses.clear();
        pending.clear();
        userInfoCache.clear();
        lastMessageId = 0;
        currentUserId = null;
        currentUserInfo = null;
        messageAttachedUserInfo = false;
        userInfoProvider = null;
        receiveMessageListener = null;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    /** When true, sending a message makes the current user info known to the receivers. */
    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        open(context, type, targetId, title, "");
    }

    /** Opens the conversation positioned at the first message sent at or after fixedMsgSentTime. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  long fixedMsgSentTime) {
        open(context, type, targetId, title, "&time=" + fixedMsgSentTime);
    }

    /**
     * info is dropped here, unlike the real SDK, which hands it to the customer-service session.
     * The chat opens like any other conversation of type CUSTOMER_SERVICE.
     */
    public void startCustomerServiceChat(Context context, String customServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customServiceId, title);
    }

    private void open(Context context, Conversation.ConversationType type, String targetId, String title, String time) {
        if (currentUserId != null) {
            Box box = conversationsOf(currentUserId).get(key(type, targetId));
            if (box != null) {
                box.unread = 0;
            }
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getApplicationInfo().packageName
                + "/conversation/" + type.getName().toLowerCase() + "?targetId=" + targetId + "&title=" + title + time)));
    }

    /** The current user's conversations, most recently active first. */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback) {
        if (!connected(callback)) {
            return;
        }
        List<Box> boxes = new ArrayList<>(conversationsOf(currentUserId).values());
        Collections.sort(boxes, (a, b) -> b.order - a.order);
        final List<Conversation> list = new ArrayList<>();
        for (Box box : boxes) {
            Message latest = box.messages.isEmpty() ? null : box.messages.get(box.messages.size() - 1);
            UserInfo info = box.type == Conversation.ConversationType.PRIVATE ? userInfo(box.targetId) : null;
            list.add(new Conversation(box.type, box.targetId, info == null || info.getName() == null ? box.targetId : info.getName(),
                    info == null || info.getPortraitUri() == null ? null : info.getPortraitUri().toString(),
                    latest == null ? null : latest.getContent(), latest == null ? 0 : latest.getSentTime(),
                    latest == null ? 0 : latest.getReceivedTime(), box.unread, status(box.type, box.targetId)));
        }
        post(() -> callback.onSuccess(list));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            final Conversation.ConversationNotificationStatus status = status(type, targetId);
            post(() -> callback.onSuccess(status));
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            statuses.put(currentUserId + "/" + key(type, targetId), status);
            post(() -> callback.onSuccess(status));
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        if (!connected(callback)) {
            return;
        }
        Box box = conversationsOf(currentUserId).get(key(type, targetId));
        if (box != null) {
            box.messages.clear();
            box.unread = 0;
        }
        post(() -> callback.onSuccess(true));
    }

    /** Stores a message in the current user's conversation only, as received from senderUserId. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      final RongIMClient.ResultCallback<Message> callback) {
        if (!connected(callback)) {
            return;
        }
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        Box box = store(currentUserId, message);
        if (!receivedStatus.isRead()) {
            box.unread++;
        }
        if (callback != null) {
            post(() -> callback.onSuccess(message));
        }
    }

    /** Newest first; objectName (a @MessageTag value) or null for all; oldestMessageId -1 starts from the newest. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, final RongIMClient.ResultCallback<List<Message>> callback) {
        if (!connected(callback)) {
            return;
        }
        final List<Message> result = new ArrayList<>();
        Box box = conversationsOf(currentUserId).get(key(type, targetId));
        for (int i = box == null ? -1 : box.messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message message = box.messages.get(i);
            if ((oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) && (objectName == null
                    || objectName.equals(message.getContent().getClass().getAnnotation(MessageTag.class).value()))) {
                result.add(message);
            }
        }
        post(() -> callback.onSuccess(result));
    }

    /** The user info a sender attached, else the one the app's UserInfoProvider gives (null when neither names the user). */
    private static UserInfo userInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        return (info == null || info.getName() == null) && userInfoProvider != null ? userInfoProvider.getUserInfo(userId) : info;
    }

    /**
     * Stores the message in the sender's conversation (a picture first goes to the server) and a received copy in the
     * target user's (private) or in every other member's that the server lists (group). Customer service gets no copy.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here. The real SDK uses them for the push
        // notification shown to receivers who are offline.
        if (currentUserId == null) {
            post(() -> callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED));
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        store(currentUserId, message);
        post(() -> callback.onAttached(message));
        // The real SDK attaches the current user info to the sent message's content. Here it goes
        // only into the process-wide userInfoCache, so the contents that receivers get carry none
        // of it.
        if (messageAttachedUserInfo && currentUserInfo != null) {
            userInfoCache.put(currentUserInfo.getUserId(), currentUserInfo);
        }
        final String sender = currentUserId;
        final boolean group = message.getConversationType() == Conversation.ConversationType.GROUP;
        new Thread(() -> {
            final List<String> receivers = new ArrayList<>();
            try {
                if (message.getContent() instanceof ImageMessage) {
                    upload((ImageMessage) message.getContent());
                }
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    receivers.add(message.getTargetId());
                } else if (group) {
                    JSONArray members = (JSONArray) server("im/group_members?talk_group_id=" + message.getTargetId(), null);
                    for (int i = 0; i < members.length(); i++) {
                        if (!members.getString(i).equals(sender)) {
                            receivers.add(members.getString(i));
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                post(() -> callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED));
                return;
            }
            post(() -> {
                for (String receiver : receivers) {
                    receive(receiver, group ? message.getTargetId() : sender, message);
                }
                callback.onSuccess(message);
            });
        }).start();
    }

    /** Stores the picture on the server; the message then carries its URL. */
    private static void upload(ImageMessage image) throws IOException, JSONException {
        File file = new File(image.getLocalUri().getPath());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)).build();
        image.setRemoteUri(Uri.parse((String) server("im/upload", body)));
    }

    /** The "data" of the app's server's answer to a GET (body null) or POST of the path; a failed answer throws. */
    private static Object server(String path, RequestBody body) throws IOException, JSONException {
        String base = System.getProperty("api.base.url");
        if (base == null) {
            throw new IOException("no server set");
        }
        Request.Builder request = new Request.Builder().url(base + path);
        try (Response response = http.newCall(body == null ? request.build() : request.post(body).build()).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            if (answer.optInt("status") != 1) {
                throw new IOException(answer.optString("msg"));
            }
            return answer.get("data");
        }
    }

    private static void receive(String userId, String targetId, Message sent) {
        MessageContent content = sent.getContent();
        // Only registered types are rebuilt, through their byte[] constructor from encode(). Any
        // other content object reaches the receivers as the same instance, whereas the real SDK
        // gives each receiver a decoded copy.
        if (messageTypes.contains(content.getClass())) {
            try {
                content = content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Message message = Message.obtain(targetId, sent.getConversationType(), content);
        message.setSenderUserId(sent.getSenderUserId());
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(sent.getSentTime());
        message.setReceivedTime(System.currentTimeMillis());
        store(userId, message).unread++;
        if (userId.equals(currentUserId)) {
            post(() -> notifyReceived(message, 0));
        } else {
            pending.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
        }
    }

    private static void notifyReceived(Message message, int left) {
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, left);
        }
    }

    private static Box store(String userId, Message message) {
        Box box = conversationsOf(userId).computeIfAbsent(key(message.getConversationType(), message.getTargetId()),
                k -> new Box(message.getConversationType(), message.getTargetId()));
        message.setMessageId(++lastMessageId);
        box.messages.add(message);
        box.order = lastMessageId;
        return box;
    }

    private static Map<String, Box> conversationsOf(String userId) {
        return conversations.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private static Conversation.ConversationNotificationStatus status(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus status = statuses.get(currentUserId + "/" + key(type, targetId));
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static boolean connected(final RongIMClient.ResultCallback<?> callback) {
        if (currentUserId == null && callback != null) {
            post(() -> callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED));
        }
        return currentUserId != null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Box {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        int order;

        Box(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
