// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: a conversation as listed by RongIM.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;
    private final String portraitUrl;
    private final MessageContent latestMessage;
    private final long sentTime;
    private final long receivedTime;
    private final int unreadMessageCount;
    private final ConversationNotificationStatus notificationStatus;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle, String portraitUrl,
                        MessageContent latestMessage, long sentTime, long receivedTime, int unreadMessageCount,
                        ConversationNotificationStatus notificationStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
        this.portraitUrl = portraitUrl;
        this.latestMessage = latestMessage;
        this.sentTime = sentTime;
        this.receivedTime = receivedTime;
        this.unreadMessageCount = unreadMessageCount;
        this.notificationStatus = notificationStatus;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public enum ConversationType {
        /**
         * Only these three types exist in this stub, so valueOf on any other name, such as a chat
         * room, throws; the SDK's enum has more values.
         */
        PRIVATE, GROUP, CUSTOMER_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
