// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: one conversation's messages (through
// the registered providers, or as plain text and pictures), an input that sends text messages and a button that sends
// a picture chosen through PictureSelector; its views are built in code.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Shows one conversation by reading its whole history and rebuilding every row on resume and after
 * each own send, so in this stub a message received while the screen is open appears only on the
 * next resume, unlike IMKit, which pages history into a list and adds incoming messages as they
 * arrive.
 */
public class ConversationFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType type;
    private String targetId;
    private long fixedMsgSentTime;
    private ScrollView scroll;
    private LinearLayout list;

    public Uri getUri() {
        return uri;
    }

    /** rong://package/conversation/type?targetId=...; without it the hosting activity's intent data is read. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri data = uri != null ? uri : getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");
        Uri page = getActivity().getIntent().getData();
        String time = page == null ? null : page.getQueryParameter("time");
        fixedMsgSentTime = time == null ? 0 : Long.parseLong(time);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setHint("消息");
        Button picture = new Button(context);
        picture.setText("图片");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(picture);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        picture.setOnClickListener(v -> PictureSelector.create(this).openGallery(PictureConfig.TYPE_IMAGE).maxSelectNum(1)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.isEmpty()) {
                return;
            }
            input.setText("");
            send(TextMessage.obtain(text));
        });
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                Uri file = Uri.fromFile(new File(media.getPath()));
                send(ImageMessage.obtain(file, file));
            }
        }
    }

    private void send(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        load();
                    }

                    @Override
                    public void onSuccess(Message message) {
                        load();
                    }

                    // A failed send changes nothing on screen in this stub, whereas IMKit keeps
                    // the message in the list marked as failed.
                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (!isAdded()) {
                    return;
                }
                View fixed = null;
                list.removeAllViews();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    View row = row(messages.get(i), messages.size() - 1 - i);
                    list.addView(row);
                    if (fixed == null && fixedMsgSentTime > 0 && messages.get(i).getSentTime() >= fixedMsgSentTime) {
                        fixed = row;
                    }
                }
                fixedMsgSentTime = 0;
                final View shown = fixed;
                scroll.post(() -> scroll.scrollTo(0, shown == null ? list.getHeight() : shown.getTop()));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private View row(Message message, final int position) {
        final MessageContent content = message.getContent();
        final IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
        if (provider != null) {
            View view = provider.newView(getContext(), list);
            final UIMessage uiMessage = UIMessage.obtain(message);
            provider.bindView(view, position, content, uiMessage);
            view.setOnClickListener(v -> provider.onItemClick(v, position, content, uiMessage));
            return view;
        }
        if (content instanceof ImageMessage) {
            ImageView image = new ImageView(getContext());
            Glide.with(this).load(((ImageMessage) content).getImageUri()).into(image);
            return image;
        }
        TextView text = new TextView(getContext());
        if (content instanceof TextMessage) {
            text.setText(((TextMessage) content).getContent());
            text.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        } else if (content instanceof InformationNotificationMessage) {
            text.setText(((InformationNotificationMessage) content).getMessage());
            text.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return text;
    }
}
