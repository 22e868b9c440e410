// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: the callback of RongIM.sendMessage.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
