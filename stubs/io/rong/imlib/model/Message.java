// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: a message kept by RongIM in this process.
package io.rong.imlib.model;

public class Message {
    /**
     * Target, type and content are set only when obtained in this stub; the SDK's Message also has
     * setters for them.
     */
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private int messageId;
    private String senderUserId;
    private MessageDirection messageDirection;
    private long sentTime;
    private long receivedTime;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public static class ReceivedStatus {
        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        /** Bit 1 of the flag marks the message as read. */
        public boolean isRead() {
            return (flag & 1) != 0;
        }
    }
}
