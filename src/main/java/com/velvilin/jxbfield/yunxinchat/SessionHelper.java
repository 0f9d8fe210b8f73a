/*
 * Configures the NIM chat UI kit for this app. init installs, in order, the session event
 * listener, a forward filter and a revoke filter that both accept every message, and an observer
 * for revoked messages. getMyP2pCustomization builds the one-to-one session setup lazily and keeps
 * it in a static field. Every caller after the first gets that same object, with its photo, camera
 * and location actions and its handling of returned activity results.
 */
package com.velvilin.jxbfield.yunxinchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvilin.jxbfield.yunxinchat.actions.CameraAction;
import com.velvilin.jxbfield.yunxinchat.actions.LocationAction;
import com.velvilin.jxbfield.yunxinchat.actions.PhotoAction;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;

public class SessionHelper {

    /**
     * Null until the first getMyP2pCustomization call, which creates it; later calls reuse it.
     */
    private static SessionCustomization myP2pCustomization;

    public static void init() {
        // 设置会话中点击事件响应处理
        setSessionListener();

        registerMsgForwardFilter();
        registerMsgRevokeFilter();
        registerMsgRevokeObserver();
    }


    // 获取 P2P 会话菜单配置
    public static SessionCustomization getMyP2pCustomization() {
        if (myP2pCustomization == null) {
            myP2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                             Intent data) {
                    // Only results for request code 0x04 that came back with RESULT_OK are
                    // handled; any other result, including a cancelled one, is ignored.
                    if (requestCode == 0x04 && resultCode == Activity.RESULT_OK) {
                        String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                        if (reason == null) {
                            return;
                        }
                        // For example, reason RESULT_EXTRA_REASON_CREATE with RESULET_EXTRA_DATA
                        // set to a non-empty string closes the chat screen; a null or empty extra,
                        // or any other reason, leaves it open.
                        if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                            String type = data.getStringExtra("RESULET_EXTRA_DATA");
                            if (!TextUtils.isEmpty(type)) {
                                activity.finish();
                            }
                        }
                    }
                }
            };

            // 定制+号点开后可以包含的操作
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new PhotoAction());
            actions.add(new CameraAction());
            actions.add(new LocationAction());
            // The actions are attached only on the first build, together with the customization,
            // so later calls return the same list.
            myP2pCustomization.actions = actions;
        }
        return myP2pCustomization;
    }


    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Returning false means the UI kit exempts no message from revocation.
                return false;
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        // The true argument registers the observer; the kit's NimMessageRevokeObserver then
        // receives each revoke notification.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // False for every message, so no message is excluded from forwarding.
                return false;
            }
        });
    }

    // 设置会话相关事件监听器
    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Only incoming robot messages have their attachment cast to RobotAttachment; all
                // other messages skip the cast.
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In) {
                    RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                    if (!attachment.isRobotSend()) {
                    } else {
                    }
                } else {
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        };
        // Passing the listener to NimUIKit routes avatar clicks, avatar long clicks and ack clicks
        // from session screens to these methods.
        NimUIKit.setSessionListener(listener);
    }

}
