// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: history and search read the
// in-process store kept by io.rong.imkit.RongIM; callbacks come on the main thread.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Newest first; oldestMessageId -1 starts from the newest message. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        RongIM.getInstance().getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** Text messages containing keyword, newest first, sent before beginTime (0: no bound). */
    public void searchMessages(Conversation.ConversationType type, String targetId, final String keyword, final int count,
                               final long beginTime, final ResultCallback<List<Message>> callback) {
        RongIM.getInstance().getHistoryMessages(type, targetId, "RC:TxtMsg", -1, Integer.MAX_VALUE, new ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<Message> found = new ArrayList<>();
                for (Message message : messages) {
                    if (found.size() < count && (beginTime <= 0 || message.getSentTime() < beginTime)
                            && ((TextMessage) message.getContent()).getContent().contains(keyword)) {
                        found.add(message);
                    }
                }
                callback.onSuccess(found);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to be delivered after this one. */
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        NOT_CONNECTED("not connected");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
