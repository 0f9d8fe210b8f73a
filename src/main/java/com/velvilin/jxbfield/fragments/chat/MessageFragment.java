/*
 * Shows one NIM chat session. onCreateView reads the session id and type from the arguments,
 * builds the adapter and the "+" action buttons, registers mIncomingObserver and loads the
 * messages. The list is refreshed in two ways. loadMessages re-queries the session at start, after
 * a successful send and after any activity result, while the observer appends live incoming
 * messages of this session one by one. Both paths clear the session's unread count and scroll to
 * the newest row, and the registration made in onCreateView is undone in onDestroyView.
 */
package com.velvilin.jxbfield.fragments.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.yunxinchat.NimDemoLocationProvider;
import com.velvilin.jxbfield.yunxinchat.SessionHelper;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息界面（ChatActivity 里）：会话的消息列表、输入框和“+”面板。参数 "account" 是会话 id，"type" 是会话类型
 */
public class MessageFragment extends BaseFragment {

    /** How many of the newest messages a session shows. */
    private static final int MESSAGE_LIMIT = 100;

    private RecyclerView mMessageRV;
    private EditText mInputET;
    private LinearLayout mActionsLLayout;

    /**
     * Session id and type together identify the conversation; both are compared when filtering
     * live messages and passed to every SDK call here.
     */
    private String mSessionId;
    private SessionTypeEnum mSessionType;
    /**
     * Taken from SessionHelper in onCreateView; its action list supplies the "+" buttons and
     * receives every onActivityResult.
     */
    private SessionCustomization mCustomization;
    private MessageAdapter mAdapter;

    /**
     * Gets every incoming batch, not only this session's, so each message is checked by both
     * session id and type. A batch for other sessions changes nothing, and the unread count is
     * cleared once per batch however many messages match.
     */
    private final Observer<List<IMMessage>> mIncomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean mine = false;
            for (IMMessage message : messages) {
                if (message.getSessionId().equals(mSessionId) && message.getSessionType() == mSessionType) {
                    mAdapter.addItem(message);
                    mine = true;
                }
            }
            if (mine) {
                NIMClient.getService(MsgService.class).clearUnreadCount(mSessionId, mSessionType);
                scrollToLast();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message, container, false);
        mMessageRV = view.findViewById(R.id.message_list_rv);
        mInputET = view.findViewById(R.id.message_input_et);
        mActionsLLayout = view.findViewById(R.id.message_actions_ll);
        // One listener for the send and "+" buttons forwards to the private onClick, which
        // switches on the view id.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageFragment.this.onClick(v);
            }
        };
        view.findViewById(R.id.message_send_btn).setOnClickListener(clicks);
        view.findViewById(R.id.message_more_ib).setOnClickListener(clicks);

        // The fragment must be created with arguments "account" (a String) and "type" (a
        // serialized SessionTypeEnum).
        mSessionId = getArguments().getString("account");
        mSessionType = (SessionTypeEnum) getArguments().getSerializable("type");

        // The adapter starts empty; loadMessages below fills it asynchronously.
        mAdapter = new MessageAdapter(getActivity(), new ArrayList<IMMessage>());
        mAdapter.setOnItemClickListener(this);
        mMessageRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageRV.setAdapter(mAdapter);

        // The app sets up one "+" panel (photo, camera, location); team sessions get the same one.
        mCustomization = SessionHelper.getMyP2pCustomization();
        for (final BaseAction action : mCustomization.actions) {
            // Binds each action to the host activity and this session before its button can be
            // pressed.
            action.setContainer(getActivity(), mSessionId, mSessionType);
            TextView actionTV = (TextView) inflater.inflate(R.layout.item_chat_action, mActionsLLayout, false);
            actionTV.setText(action.getTitleId());
            // The icon goes in the top drawable slot, above the title.
            actionTV.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            actionTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the panel first, so it is closed whatever screen the action opens.
                    mActionsLLayout.setVisibility(View.GONE);
                    action.onClick();
                }
            });
            mActionsLLayout.addView(actionTV);
        }

        // Registered with true here and removed with false in onDestroyView. The two calls must
        // stay paired, or the SDK keeps calling an observer whose views are gone.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, true);
        loadMessages();
        return view;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, false);
        super.onDestroyView();
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_send_btn:
                sendText();
                break;
            case R.id.message_more_ib:
                // Visible becomes gone, and anything else (gone or invisible) becomes visible.
                mActionsLLayout.setVisibility(mActionsLLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Results of the "+" panel's screens (and of the settings screen) come here from ChatActivity:
     * each action takes its own, then the list shows what was sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseAction action : mCustomization.actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
        mCustomization.onActivityResult(getActivity(), requestCode, resultCode, data);
        // Reloads after every result, including ones no action handled, so a photo or location
        // just sent appears.
        loadMessages();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        IMMessage message = mAdapter.getDatas().get(position);
        // Only location messages react to a tap. The attachment's longitude, latitude and address
        // go to openMap in that order, and other types do nothing.
        if (message.getMsgType() == MsgTypeEnum.location) {
            LocationAttachment location = (LocationAttachment) message.getAttachment();
            new NimDemoLocationProvider().openMap(getActivity(), location.getLongitude(), location.getLatitude(),
                    location.getAddress());
        }
    }

    private void sendText() {
        String text = mInputET.getText().toString().trim();
        // Nothing is sent for an empty or blank input.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(mSessionId, mSessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The callback can arrive after the fragment has left its activity; isAdded()
                // stops it from touching the input or calling getString then.
                if (isAdded()) {
                    // The input is cleared only on success, so the text of a failed send stays for
                    // another try.
                    mInputET.setText("");
                    loadMessages();
                }
            }

            @Override
            public void onFailed(int code) {
                if (isAdded()) {
                    ToastHelper.showToast(getActivity(), getString(R.string.chat_send_message_failed, code));
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions reuse the failure path with code -1, so the toast shows -1 as the
                // code.
                onFailed(-1);
            }
        });
    }

    private void loadMessages() {
        // Asks for at most MESSAGE_LIMIT messages of this session, with 0 as the third argument.
        // Failures and exceptions are ignored, which leaves the list as it was.
        NIMClient.getService(MsgService.class).queryMessageList(mSessionId, mSessionType, 0, MESSAGE_LIMIT)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (isAdded()) {
                            // Passes the whole queried list to the adapter's updata, then marks
                            // the session read and jumps to the last row.
                            mAdapter.updata(messages);
                            NIMClient.getService(MsgService.class).clearUnreadCount(mSessionId, mSessionType);
                            scrollToLast();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void scrollToLast() {
        // The guard avoids scrolling to position -1 on an empty list; with 5 rows it scrolls to
        // index 4.
        if (mAdapter.getItemCount() > 0) {
            mMessageRV.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Binds item_chat_message rows; one layout serves incoming and outgoing messages, which are
     * told apart only by gravity.
     */
    class MessageAdapter extends BaseRecyclerViewAdapter<IMMessage> {

        MessageAdapter(android.content.Context context, List<IMMessage> datas) {
            super(context, R.layout.item_chat_message, datas);
        }

        @Override
        protected void convert(ViewHolder holder, IMMessage message, int position) {
            LinearLayout rowLL = holder.getView(R.id.item_message_ll);
            TextView nameTV = holder.getView(R.id.item_name_tv);
            TextView msgTV = holder.getView(R.id.item_msg_tv);
            ImageView imageIV = holder.getView(R.id.item_msg_iv);

            boolean out = message.getDirect() == MsgDirectionEnum.Out;
            // Own messages stand on the right, the others' on the left.
            rowLL.setGravity(out ? android.view.Gravity.END : android.view.Gravity.START);
            // The header is the sender's display name (looked up with SessionTypeEnum.P2P), two
            // spaces, then the message time as TimeUtil formats it.
            nameTV.setText(UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P)
                    + "  " + TimeUtil.getTimeShowString(message.getTime(), false));

            // Rows are recycled, so both branches set the visibility of both the image view and
            // the text view. Leaving one out would let an earlier row's state show through.
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment image = (ImageAttachment) message.getAttachment();
                imageIV.setVisibility(View.VISIBLE);
                msgTV.setVisibility(View.GONE);
                // Takes the first non-empty of the local path, the thumbnail path and the remote
                // URL; if all three are empty, GlideUtil receives that empty or null value.
                String imagePath = image.getPath();
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = image.getThumbPath();
                }
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = image.getUrl();
                }
                GlideUtil.displayTakePhoto(imagePath, imageIV);
            } else {
                imageIV.setVisibility(View.GONE);
                msgTV.setVisibility(View.VISIBLE);
                // Location messages show their address as text; every other non-image type shows
                // getContent().
                if (message.getMsgType() == MsgTypeEnum.location) {
                    msgTV.setText(((LocationAttachment) message.getAttachment()).getAddress());
                } else {
                    msgTV.setText(message.getContent());
                }
            }
        }
    }
}
