/*
 * Drives the chat screens through Robolectric: it logs in through the launcher before each test,
 * then builds each next activity from the intent the previous screen started, so a test follows a
 * user's path screen by screen. The backend starts once for the class, and it is reset along with
 * the chat server's state before every test, so each test sees the seeded groups 6001 and 6002
 * again. Effects on the server are checked by reading team state from NimServer, or by switching
 * the chat client to another account with asAccount and querying its messages. Asynchronous work
 * is driven by waitFor, which idles the main looper and polls a condition for up to 15 seconds.
 */
package com.velvilin.jxbfield.chat;

import static com.velvilin.jxbfield.testing.Screens.confirmDialog;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AddressBookActivity;
import com.velvilin.jxbfield.activities.ClientLocationActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.chat.ChatActivity;
import com.velvilin.jxbfield.activities.chat.ChatGroupSettingActivity;
import com.velvilin.jxbfield.activities.chat.ChatPersonSettingActivity;
import com.velvilin.jxbfield.activities.chat.GroupMemberActivity;
import com.velvilin.jxbfield.activities.chat.GroupNoticeActivity;
import com.velvilin.jxbfield.activities.chat.MemberDetailActivity;
import com.velvilin.jxbfield.activities.chat.ModifyGroupNameActivity;
import com.velvilin.jxbfield.activities.chat.MyGroupListActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The chat (area 16) from the login: a logged-in user's groups, a team chat, member detail to a one-to-one chat,
 * the group settings (rename, leave, dissolve) and the "+" panel, against the backend and chat server stand-ins.
 * The user is 周敏 (1201): a member of 华东销售群 (6001, owner 王明 1001) and owner of 上海促销群 (6002).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class; between tests the backend is only reset, in login.
        Backend.start();
    }

    @Before
    public void login() throws Exception {
        // Both resets come before the launch, so renames, leaves and dissolves made by an earlier
        // test never carry over into the next one.
        Backend.reset();
        NimServer.get().clear();
        // the database helper outlives a test's application: forget the previous test's login, as logging out does
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        // With no stored user left after deleteAll, the launcher opens the login screen; the cast
        // fails if it opens anything else.
        WXEntryActivity login = (WXEntryActivity) Screens.launchLauncher().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("13800000021");
        ((EditText) login.findViewById(R.id.login_password_et)).setText(Backend.PASSWORD);
        // The click starts an asynchronous login; waitForStart polls until a MainActivity intent
        // appears and drops any other intents started on the way.
        login.findViewById(R.id.login_btn).performClick();
        Intent main = waitForStart(login, MainActivity.class);
        assertNotNull(main);
        // Login must also sign the chat client in as 1201; asAccount switches back to this same
        // account after acting as someone else.
        assertEquals("1201", NimServer.get().currentAccount());
    }

    @After
    public void settle() {
        // Drains tasks that the test's last clicks queued, so they cannot run during the next
        // test's login.
        idle();
    }

    @Test
    public void groupListOpensTheTeamChatAndMessagesGoBothWays() {
        MyGroupListActivity list = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
        RecyclerView rows = ((CustomRecyclerView) list.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // The adapter fills asynchronously; the expected two rows are the two groups that account
        // 1201 belongs to.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("华东销售群", rowText(rows, 0, R.id.item_name_tv));
        assertEquals("上海促销群", rowText(rows, 1, R.id.item_name_tv));

        // Clicking only records the started intent on the shadow; the chat below is built from
        // that intent, so it gets exactly the extras the list put in.
        click(rows, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // The title is the group name followed by its member count in full-width parentheses;
        // group 6001 has three members.
        assertEquals("华东销售群（3）", ((TextView) chat.findViewById(R.id.toolbar_title_tv)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.message_list_rv);
        // before counts any history already shown, so new messages are found at before and before
        // + 1 rather than at fixed positions.
        int before = messages.getAdapter().getItemCount();

        send(chat, "明天上午拜访三家门店");
        waitFor(() -> messages.getAdapter().getItemCount() == before + 1);
        assertEquals("明天上午拜访三家门店", rowText(messages, before, R.id.item_msg_tv));

        // 王明 (1001) answers in the team: the open chat shows it
        asAccount("1001", () -> NIMClient.getService(MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage("6001", SessionTypeEnum.Team, "收到"), false));
        // asAccount has logged 1201 back in by now; the team message from 1001 still reaches the
        // open chat as the next row.
        waitFor(() -> messages.getAdapter().getItemCount() == before + 2);
        assertEquals("收到", rowText(messages, before + 1, R.id.item_msg_tv));
    }

    @Test
    public void memberDetailStartsAOneToOneChatThatTheOtherAccountReceives() {
        // RuntimeEnvironment() is the helper below that returns the application context. Group
        // 6001 is one where the user is a plain member.
        Intent settings = new Intent(RuntimeEnvironment(), ChatGroupSettingActivity.class).putExtra("contactId", "6001");
        ChatGroupSettingActivity setting = Robolectric.buildActivity(ChatGroupSettingActivity.class, settings).setup().get();
        waitFor(() -> "华东销售群".equals(text(setting, R.id.group_setting_name_tv)));
        // A plain member's settings hide the dissolve button; ownersSettings waits for the
        // opposite state on group 6002.
        assertEquals(View.GONE, setting.findViewById(R.id.group_setting_dissolve_btn).getVisibility());

        setting.findViewById(R.id.group_setting_member_ll).performClick();
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((CustomRecyclerView) members.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Row 0 must be account 1001, as the start-chat intent's account extra confirms further
        // down.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("群成员（3）", text(members, R.id.toolbar_title_tv));
        assertEquals("王明", rowText(rows, 0, R.id.item_name_tv));

        click(rows, 0);
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        // Either condition shows that the detail screen has loaded the profile before its button
        // is clicked.
        waitFor(() -> "业务代表".equals(text(detail, R.id.member_detail_position_tv)) || !text(detail, R.id.member_detail_name_tv).isEmpty());
        detail.findViewById(R.id.member_detail_start_chat_btn).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The one-to-one chat is keyed by the account extra, not by a group id.
        assertEquals("1001", open.getStringExtra("account"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        send(chat, "王经理，报表已提交");
        RecyclerView messages = chat.findViewById(R.id.message_list_rv);
        // Only at least one row is required, since a new one-to-one session may show nothing
        // except the message just sent.
        waitFor(() -> messages.getAdapter().getItemCount() >= 1);

        List<IMMessage> received = new ArrayList<>();
        // The history is read from 1001's side; callback appends the results and turns any failure
        // into an AssertionError.
        asAccount("1001", () -> NIMClient.getService(MsgService.class).queryMessageList("1201", SessionTypeEnum.P2P, 0, 10)
                .setCallback(callback(received)));
        waitFor(() -> !received.isEmpty());
        // The last element of the result is taken as the newest message, the one 1201 just sent.
        assertEquals("王经理，报表已提交", received.get(received.size() - 1).getContent());
        assertEquals("1201", received.get(received.size() - 1).getFromAccount());

        // a colleague whose profile gives no gender (赵丽 1101) is shown all the same
        MemberDetailActivity noGender = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent(RuntimeEnvironment(), MemberDetailActivity.class).putExtra("userId", "1101")).setup().get();
        // Reaching the name proves the screen renders a profile whose gender field is empty.
        waitFor(() -> "赵丽".equals(text(noGender, R.id.member_detail_name_tv)));
    }

    @Test
    public void theOwnerAddsAMemberFromTheAddressBook() {
        // Group 6002, whose owner is the logged-in user, so the member list allows adding.
        ChatGroupSettingActivity setting = ownersSettings();
        setting.findViewById(R.id.group_setting_member_ll).performClick();
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((CustomRecyclerView) members.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // 张伟 (1003) from the address book of the owner's office
        members.findViewById(R.id.toolbar_right_tv).performClick();
        // pick is kept so that the address book's result can be routed back to the member list by
        // hand.
        Intent pick = shadowOf(members).getNextStartedActivity();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, pick).setup().get();
        AtomicReference<View> zhang = new AtomicReference<>();
        // The address book loads asynchronously, and its list or adapter may not exist yet; each
        // poll creates a fresh row view per position with getView instead of relying on laid-out
        // children.
        waitFor(() -> {
            ListView people = book.findViewById(R.id.address_book_lv);
            for (int i = 0; people != null && people.getAdapter() != null && i < people.getAdapter().getCount(); i++) {
                View row = people.getAdapter().getView(i, null, people);
                if ("张伟".equals(((TextView) row.findViewById(R.id.item_name_tv)).getText().toString())) zhang.set(row);
            }
            return zhang.get() != null;
        });
        zhang.get().findViewById(R.id.select_person_cb).performClick();
        book.findViewById(R.id.address_book_confirm_btn).performClick();
        // Confirming finishes the address book with its result set.
        assertTrue(book.isFinishing());
        // Activities built separately by Robolectric do not pass results to each other, so the
        // book's result code and intent are handed to the member list by hand.
        shadowOf(members).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // The added member is appended after the three existing ones, at index 3.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("张伟", rowText(rows, 3, R.id.item_name_tv));
        // his member detail, though he has no login of his own
        click(rows, 3);
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        // The position line joins region, office and role with dashes, then adds the account
        // number after a run of spaces.
        waitFor(() -> "华东大区-上海办-促销员     1003".equals(text(detail, R.id.member_detail_position_tv)));
    }

    @Test
    public void theOwnerPicksTheNewOwnerFromASearch() {
        // group 6002's members, as its owner's "transfer the owner" row opens them
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, new Intent(RuntimeEnvironment(),
                GroupMemberActivity.class).putExtra("enterFlag", 2).putExtra("groupId", "6002").putExtra("owner", "1201")).setup().get();
        RecyclerView rows = ((CustomRecyclerView) members.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Group 6002 starts with three members. The enterFlag value 2 puts the list in picking
        // mode.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        EditText search = members.findViewById(R.id.search_input_et);
        search.setText("钱峰");
        // The search runs on the IME search action, not on typing, so the action is fired by hand.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After filtering, exactly one row must remain, and it must be the member being searched
        // for.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "钱峰".equals(rowText(rows, 0, R.id.item_name_tv)));
        // the one member found is no group owner, and tapping him picks him
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.item_group_boss_tv).getVisibility());
        click(rows, 0);
        // In picking mode a tap sets the activity result with the member id (1302) instead of
        // opening the member detail.
        assertEquals("1302", shadowOf(members).getResultIntent().getStringExtra(Constant.EXTRA_MEMBER_ID));
    }

    /** The settings of group 6002 as its owner sees them (the dissolve button shows). */
    private static ChatGroupSettingActivity ownersSettings() {
        ChatGroupSettingActivity setting = Robolectric.buildActivity(ChatGroupSettingActivity.class,
                new Intent(RuntimeEnvironment(), ChatGroupSettingActivity.class).putExtra("contactId", "6002")).setup().get();
        // The dissolve button becomes visible only once the group data shows that the user is the
        // owner, so waiting for it also waits for the load.
        waitFor(() -> setting.findViewById(R.id.group_setting_dissolve_btn).getVisibility() == View.VISIBLE);
        return setting;
    }

    @Test
    public void emptyInputSendsNothing() {
        ChatActivity chat = openChat("1301", SessionTypeEnum.P2P);
        RecyclerView messages = chat.findViewById(R.id.message_list_rv);
        int before = messages.getAdapter().getItemCount();
        // Only whitespace is entered; a single idle is enough because no message is expected, and
        // the row count must stay unchanged.
        send(chat, "   ");
        idle();
        assertEquals(before, messages.getAdapter().getItemCount());
    }

    @Test
    public void ownerRenamesTheGroupAndTheListShowsTheNewName() {
        ChatGroupSettingActivity setting = ownersSettings();

        setting.findViewById(R.id.group_setting_name_ll).performClick();
        ModifyGroupNameActivity modify = Robolectric.buildActivity(ModifyGroupNameActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        EditText name = modify.findViewById(R.id.modify_group_name_et);
        // For the owner the name field is editable; aMemberMayNotRenameTheGroup checks the
        // opposite.
        assertTrue(name.isEnabled());

        // a space is refused before anything is sent
        name.setText("促销 一组");
        modify.findViewById(R.id.toolbar_right_tv).performClick();
        // The space check runs locally: a toast appears and the screen stays open, with no server
        // call.
        assertEquals("不能包含空格", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        idle(); // clicks bound by ButterKnife take one click at a time
        name.setText("促销一组");
        modify.findViewById(R.id.toolbar_right_tv).performClick();
        // Finishing is what signals that the rename succeeded; the result code and the server's
        // team name are then checked.
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("促销一组", NimServer.get().team("6002").getName());

        MyGroupListActivity list = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
        RecyclerView rows = ((CustomRecyclerView) list.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The renamed group keeps its place as the second row in a freshly built list.
        assertEquals("促销一组", rowText(rows, 1, R.id.item_name_tv));
    }

    @Test
    public void aMemberMayNotRenameTheGroup() {
        // Only a group id and a name are passed; the screen itself must work out that 1201 is not
        // the owner of 6001.
        Intent intent = new Intent(RuntimeEnvironment(), ModifyGroupNameActivity.class)
                .putExtra("groupId", "6001").putExtra("groupName", "华东销售群");
        ModifyGroupNameActivity modify = Robolectric.buildActivity(ModifyGroupNameActivity.class, intent).setup().get();
        // For a plain member the field is disabled and the save action is hidden altogether.
        assertFalse(modify.findViewById(R.id.modify_group_name_et).isEnabled());
        assertEquals(View.GONE, modify.findViewById(R.id.toolbar_right_tv).getVisibility());
    }

    @Test
    public void leavingAGroupDropsItFromTheListAndTheChat() {
        openGroupList();
        ChatGroupSettingActivity setting = Robolectric.buildActivity(ChatGroupSettingActivity.class,
                new Intent(RuntimeEnvironment(), ChatGroupSettingActivity.class).putExtra("contactId", "6001")).setup().get();
        waitFor(() -> "华东销售群".equals(text(setting, R.id.group_setting_name_tv)));
        setting.findViewById(R.id.group_setting_logout_btn).performClick();
        confirmDialog();
        Intent main = waitForStart(setting, MainActivity.class);
        // Leaving returns to MainActivity with newIntentMainFlag 2; dissolving uses 3, which the
        // flag's default of 0 cannot match.
        assertEquals(2, main.getIntExtra("newIntentMainFlag", 0));

        RecyclerView rows = openGroupList();
        // Only group 6002 should remain in the list.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("上海促销群", rowText(rows, 0, R.id.item_name_tv));

        // the team chat no longer takes this user's messages
        ChatActivity chat = openChat("6001", SessionTypeEnum.Team);
        // Opening the chat of a group the user has left shows this toast at once, without waiting.
        assertEquals("你已不在该群，不能发送消息", ShadowToast.getTextOfLatestToast());
        send(chat, "还在吗");
        // Sending is still attempted and fails on the server. String.valueOf turns a missing toast
        // into the text "null", so startsWith cannot throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("消息发送失败"));
    }

    @Test
    public void theOwnerCannotLeaveButCanDissolve() {
        openGroupList();
        ChatGroupSettingActivity setting = ownersSettings();

        setting.findViewById(R.id.group_setting_logout_btn).performClick();
        confirmDialog();
        // The owner's attempt to leave is refused with a toast, and no screen is started.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("群主不能退群"));
        assertNull(shadowOf(setting).peekNextStartedActivity());
        // Lets the refused request settle before the next click, so the dissolve click is not
        // swallowed.
        idle();

        setting.findViewById(R.id.group_setting_dissolve_btn).performClick();
        confirmDialog();
        Intent main = waitForStart(setting, MainActivity.class);
        assertEquals(3, main.getIntExtra("newIntentMainFlag", 0));
        // Dissolving removes the team from the server, so looking it up returns null.
        assertNull(NimServer.get().team("6002"));
        RecyclerView rows = openGroupList();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("华东销售群", rowText(rows, 0, R.id.item_name_tv));
    }

    @Test
    public void theOwnerPostsAnAnnouncementThatTheSettingsShow() {
        ChatActivity chat = openChat("6002", SessionTypeEnum.Team);
        // In a team chat the toolbar's right icon opens the group settings.
        chat.findViewById(R.id.toolbar_right_ib).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatGroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        ChatGroupSettingActivity setting = Robolectric.buildActivity(ChatGroupSettingActivity.class, settings).setup().get();
        waitFor(() -> setting.findViewById(R.id.group_setting_dissolve_btn).getVisibility() == View.VISIBLE);

        setting.findViewById(R.id.group_setting_notice_ll).performClick();
        Intent noticeIntent = shadowOf(setting).getNextStartedActivity();
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, noticeIntent).setup().get();
        TextView post = notice.findViewById(R.id.toolbar_right_tv);
        assertEquals("发布", post.getText().toString());
        // Two clicks with the field still empty, each followed by an idle, must both leave the
        // notice screen open.
        post.performClick();
        idle();
        // nothing is posted while the text is empty
        post.performClick();
        idle();
        assertFalse(notice.isFinishing());

        ((EditText) notice.findViewById(R.id.group_notice_et)).setText("周三前把促销物料送到门店");
        post.performClick();
        waitFor(notice::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        // The notice result is delivered to the settings by hand, just as the address book's
        // result is in the add-member test.
        shadowOf(setting).receiveResult(noticeIntent, Activity.RESULT_OK, shadowOf(notice).getResultIntent());
        waitFor(() -> "周三前把促销物料送到门店".equals(text(setting, R.id.group_setting_notice_tv)));
        // contains is used rather than equals, so the stored announcement may hold more than the
        // typed text.
        assertTrue(NimServer.get().team("6002").getAnnouncement().contains("周三前把促销物料送到门店"));
    }

    @Test
    public void personSettingsPinTheChatAndMuteTheContact() {
        ChatActivity chat = openChat("1301", SessionTypeEnum.P2P);
        chat.findViewById(R.id.toolbar_right_ib).performClick();
        ChatPersonSettingActivity setting = Robolectric.buildActivity(ChatPersonSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The position appears only after the profile has loaded, so the checkbox states are read
        // only after that.
        waitFor(() -> "华东大区-上海办-市场专员".equals(text(setting, R.id.person_setting_position_tv)));
        CheckBox top = setting.findViewById(R.id.person_setting_msg_top_cb);
        CheckBox alert = setting.findViewById(R.id.person_setting_msg_alert_cb);
        // Defaults: the chat is not pinned and message alerts are on.
        assertFalse(top.isChecked());
        assertTrue(alert.isChecked());

        top.performClick();
        // The pin takes effect synchronously, so the toast and the recent contact's tag are
        // checked without waiting.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact("1301", SessionTypeEnum.P2P);
        // Pinning sets bit 0 of the recent contact's tag; masking with 1 ignores any other bits
        // the tag holds.
        assertEquals(1L, recent.getTag() & 1L);
        idle();

        alert.performClick();
        // Muting completes asynchronously, so the test waits for the toast before checking the
        // friend service.
        waitFor(() -> "关闭消息提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("1301"));
    }

    @Test
    public void thePlusPanelSendsAPlaceAndAPhoto() throws Exception {
        ChatActivity chat = openChat("1301", SessionTypeEnum.P2P);
        RecyclerView messages = chat.findViewById(R.id.message_list_rv);
        LinearLayout actions = chat.findViewById(R.id.message_actions_ll);
        chat.findViewById(R.id.message_more_ib).performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());
        // The panel holds three actions: index 2 is the location action and index 0 opens the
        // photo picker.
        assertEquals(3, actions.getChildCount());
        assertEquals("位置", ((TextView) actions.getChildAt(2)).getText().toString());

        int before = messages.getAdapter().getItemCount();
        actions.getChildAt(2).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(ClientLocationActivity.class.getName(), pick.getComponent().getClassName());
        // The location screen is opened in picking mode, with enterFlag 2.
        assertEquals(2, pick.getIntExtra("enterFlag", 0));
        // The intent returned to the chat carries the coordinates plus address parts that stand in
        // for the picker's result.
        Intent place = new Intent().putExtra("lat", 31.23).putExtra("lng", 121.47)
                .putExtra("province", "上海市").putExtra("city", "上海市").putExtra("district", "黄浦区").putExtra("street", "南京东路1号");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, place);
        waitFor(() -> messages.getAdapter().getItemCount() == before + 1);
        // The message text is province, city, district and street joined with no separator, so the
        // two identical city values appear twice in a row.
        assertEquals("上海市上海市黄浦区南京东路1号", rowText(messages, before, R.id.item_msg_tv));

        // Three bytes are enough to give the picker result a real file path to send.
        File photo = File.createTempFile("shelf", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        chat.findViewById(R.id.message_more_ib).performClick();
        actions.getChildAt(0).performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        assertEquals(XBPhotoPickerActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // The chat reads the chosen file paths from the extra named EXTRA_SELECTED_PHOTOS.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        waitFor(() -> messages.getAdapter().getItemCount() == before + 2);

        List<IMMessage> received = new ArrayList<>();
        asAccount("1301", () -> NIMClient.getService(MsgService.class).queryMessageList("1201", SessionTypeEnum.P2P, 0, 10)
                .setCallback(callback(received)));
        waitFor(() -> received.size() >= 2);
        // On 1301's side the last two messages must be the location and then the image, in the
        // order they were sent.
        assertEquals(MsgTypeEnum.location, received.get(received.size() - 2).getMsgType());
        assertEquals(MsgTypeEnum.image, received.get(received.size() - 1).getMsgType());
    }

    // ---- helpers ----

    private static android.content.Context RuntimeEnvironment() {
        // Fully qualified so the helper's name does not clash with Robolectric's own class; tests
        // build their intents from this application context.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private RecyclerView openGroupList() {
        MyGroupListActivity list = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
        RecyclerView rows = ((CustomRecyclerView) list.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Waits only until at least one row has loaded; callers then wait for the exact count they
        // expect.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** Opens a chat the way the group list and member detail do. */
    private ChatActivity openChat(String sessionId, SessionTypeEnum type) {
        // A plain activity acts as the caller so that the intent started by startChatActivity is
        // captured on its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startChatActivity(from, sessionId, type);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input_et)).setText(text);
        chat.findViewById(R.id.message_send_btn).performClick();
    }

    /** Runs the action with the chat server logged in as another account, then logs 1201 back in. */
    private static void asAccount(String account, Runnable action) {
        // Each account's chat password is "nim-" followed by the account; 1201 is logged back in
        // the same way afterwards.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "nim-" + account));
        action.run();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1201", "nim-1201"));
        // Lets the re-login callbacks run before the test goes on with 1201 as the current
        // account.
        idle();
    }

    private static <T> RequestCallback<List<T>> callback(List<T> into) {
        return new RequestCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> param) {
                // Results are appended, so a test polls the list's size; onFailed and onException
                // instead throw AssertionError on the thread that runs the callback.
                into.addAll(param);
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        };
    }

    private static View row(RecyclerView rv, int position) {
        // Rows are not bound until the RecyclerView is measured and laid out. Forcing 1080 by 4000
        // pixels binds every row that fits, and a row below that height has no holder, so
        // assertNotNull fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static void click(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    /**
     * Polls the intents started by from until one targets the given class, and returns that
     * intent, taken off the queue.
     */
    private static Intent waitForStart(Activity from, Class<?> target) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                found.set(shadowOf(from).getNextStartedActivity());
                return true;
            }
            // A non-matching intent is taken off the queue; otherwise peek would return the same
            // one on every poll and the wait could never succeed.
            if (next != null) shadowOf(from).getNextStartedActivity();
            return false;
        });
        return found.get();
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, including delayed ones that are due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // 15 seconds of real time, since work on background threads does not advance with the
        // paused looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The latest toast and the chat account are included because a failed request or a
            // wrong login usually shows up in one of them.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + "; chat account " + NimServer.get().currentAccount());
            idle();
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
