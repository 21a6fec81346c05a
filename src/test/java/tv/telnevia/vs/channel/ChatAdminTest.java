/*
 * Drives the room-administration screens against the in-process apiserver fake. Fixtures are
 * written straight into the ChatRoutes tables (rooms, roles, members, applies, categories,
 * channels), and screens are reached as an owner reaches them, mostly through the room home's more
 * sheet. Assertions read the same tables once the UI has saved. Because server replies arrive
 * asynchronously, outcomes are polled with TestSupport.await, and toasts are read through
 * ChatRooms.toast. Some tests switch user with TestSupport.login partway through, or hand the room
 * to another owner, to see how a refused request is shown.
 */
package tv.telnevia.vs.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.ChatRoutes;
import apiserver.Store;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.vshome.ChatRooms;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** The chat-room admin screens, reached from the room page's more sheet. */
@RunWith(RobolectricTestRunner.class)
public class ChatAdminTest {

    /**
     * Creates a room owned by owner with one category, 闲聊区, and one text channel, 大厅 of type 1,
     * and returns only the chat_id. ownerCreatesCategoryThenChannelWhichNeedsOne calls newRoom
     * directly instead, so its room starts with no category.
     */
    static int ownRoom(int owner, String name) {
        Map<String, Object> room = ChatRoutes.newRoom(name, owner, 1, 0);
        int chatId = (Integer) room.get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "闲聊区").get("cat_id");
        ChatRoutes.newChannel(chatId, catId, "大厅", 1);
        return chatId;
    }

    /** Opens the room's admin screen as its owner does: room page, more sheet, manage. */
    static ChatManagerActivity openManager(int chatId) {
        MainFragment page = ChatRooms.openHome(chatId);
        Dialog more = ChatRooms.dialogAfter(() -> ChatRooms.click(page.getView().findViewById(R.id.btn_room_more)));
        // The manage entry is hidden from plain members, as plainMemberHasNoManageEntry checks, so
        // it is awaited to be shown before it is clicked.
        TestSupport.await(() -> more.findViewById(R.id.lyt_entry_manage).isShown());
        ChatRooms.click(more.findViewById(R.id.lyt_entry_manage));
        return ChatRooms.next(page.getActivity(), ChatManagerActivity.class);
    }

    @Test
    public void ownerRenamesRoomAndCreatesRole() {
        int uid = 3631;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "管理测试室");
        ChatManagerActivity manager = openManager(chatId);
        EditText name = manager.findViewById(R.id.et_name);
        // The form is filled from the server, so the stored name is awaited before any field is
        // edited.
        TestSupport.await(() -> "管理测试室".equals(name.getText().toString()));
        ((EditText) manager.findViewById(R.id.et_introduction)).setText("周末开黑");
        name.setText("周末战队");
        // The toolbar's right title acts as the save button and reads 保存 while the form is valid.
        TextView save = manager.getToolbar().getRightTitle();
        assertEquals("保存", save.getText().toString());
        ChatRooms.click(save);
        TestSupport.await(() -> "周末战队".equals(ChatRoutes.rooms.get(chatId).get("name")));
        // The introduction typed into et_introduction is stored under the room's production key.
        assertEquals("周末开黑", ChatRoutes.rooms.get(chatId).get("production"));

        ChatRooms.click(manager.findViewById(R.id.cl_role));
        ChatRoleListActivity roles = ChatRooms.next(manager, ChatRoleListActivity.class);
        ChatRooms.click(roles.findViewById(R.id.btn_create));
        CreateChatRoleActivity create = ChatRooms.next(roles, CreateChatRoleActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("指挥");
        ChatRooms.click(create.findViewById(R.id.btn_create));
        // A role created from the role list must appear in the room's role list under the typed
        // name.
        TestSupport.await(() -> ChatRoutes.roles.get(chatId).stream().anyMatch(r -> "指挥".equals(r.get("name"))));
    }

    @Test
    public void emptiedNameHidesSaveAndOverlongNameIsRefused() {
        int uid = 3632;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "规则测试室");
        ChatManagerActivity manager = openManager(chatId);
        EditText name = manager.findViewById(R.id.et_name);
        TestSupport.await(() -> "规则测试室".equals(name.getText().toString()));
        ((EditText) manager.findViewById(R.id.et_introduction)).setText("简介");
        TextView save = manager.getToolbar().getRightTitle();
        // Emptying the name clears the save title to an empty string and disables it.
        name.setText("");
        assertEquals("", save.getText().toString());
        assertFalse(save.isEnabled());

        // This name has 16 characters. Save stays enabled, so the 12-character limit is enforced
        // only on click, by a toast, and the stored name stays 规则测试室.
        name.setText("这是一个超过十二个字的聊天室名称");
        assertTrue(save.isEnabled());
        ChatRooms.click(save);
        TestSupport.await(() -> "聊天室名称不能超过12个字".equals(ChatRooms.toast()));
        assertEquals("规则测试室", ChatRoutes.rooms.get(chatId).get("name"));
    }

    @Test
    public void roleNameAlreadyTakenIsRefused() {
        int uid = 3633;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "身份组测试室");
        ChatManagerActivity manager = openManager(chatId);
        ChatRooms.click(manager.findViewById(R.id.cl_role));
        ChatRoleListActivity roles = ChatRooms.next(manager, ChatRoleListActivity.class);
        ChatRooms.click(roles.findViewById(R.id.btn_create));
        CreateChatRoleActivity create = ChatRooms.next(roles, CreateChatRoleActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("管理员");
        ChatRooms.click(create.findViewById(R.id.btn_create));
        TestSupport.await(() -> "身份组名称已存在".equals(ChatRooms.toast()));
        assertEquals(1, ChatRoutes.roles.get(chatId).stream().filter(r -> "管理员".equals(r.get("name"))).count());
    }

    @Test
    public void membersSaveAnsweredAfterTheWizardClosedStillToasts() {
        int uid = 3649;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "成员保存室");
        ChatRoutes.addMember(chatId, 2002);
        // The controller is kept, not just the activity, so the wizard can be driven through
        // pause, stop and destroy later. It is started with only a chat_id extra.
        org.robolectric.android.controller.ActivityController<CreateChatRoleActivity> wizard =
                Robolectric.buildActivity(CreateChatRoleActivity.class, new Intent().putExtra("chat_id", chatId)).setup();
        CreateChatRoleActivity create = wizard.get();
        ((EditText) create.findViewById(R.id.et_name)).setText("指挥");
        ChatRooms.click(create.findViewById(R.id.btn_create));
        // After the role is created the wizard shows btn, then tv_skip moves on, and its
        // btn_complete opens a member-search dialog where member 2002 is selected.
        TestSupport.await(() -> create.findViewById(R.id.btn) != null);
        ChatRooms.click(create.findViewById(R.id.tv_skip));
        Dialog search = ChatRooms.dialogAfter(() -> ChatRooms.click(create.findViewById(R.id.btn_complete)));
        TestSupport.await(() -> search.findViewById(R.id.iv_select) != null);
        ChatRooms.click(search.findViewById(R.id.iv_select));
        ChatRooms.click(search.findViewById(R.id.btn_complete));
        create.findViewById(R.id.btn_complete).performClick();
        // the reply arrives once the user has closed the wizard
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 seconds until some member's role list is non-empty, which shows the
        // save reached the server. The next pause and the lifecycle calls then close the wizard
        // before the toast is awaited.
        while (ChatRoutes.members.get(chatId).values().stream().allMatch(m -> ((List<?>) m.get("roles")).isEmpty())
                && System.currentTimeMillis() < end) TestSupport.pause();
        TestSupport.pause();
        wizard.pause().stop().destroy();
        TestSupport.await(() -> "保存成功".equals(ChatRooms.toast()));
    }

    @Test
    public void ownerAgreesToApplicationAndApplicantBecomesMember() {
        int uid = 3634;
        int applicant = 3635;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "审核测试室");
        // in_type 2 is the value the question threshold saves, as
        // questionSetByOwnerIsAnsweredInWordsOnTheApplyList shows. The pending application, status
        // 0, carries an answer, and create_time is in seconds.
        ChatRoutes.rooms.get(chatId).put("in_type", 2);
        ChatRoutes.applies.add(ApiServer.obj("apply_id", Store.nextId(), "chat_id", chatId, "uid", applicant, "question", "为什么加入？",
                "answer", "想找队友", "answer_way", 1, "in_type", 2, "status", 0, "create_time", System.currentTimeMillis() / 1000));
        ChatManagerActivity manager = openManager(chatId);
        // One pending application shows as 1条 on the manager, and its answer text identifies its
        // row on the apply list.
        TestSupport.await(() -> "1条".equals(((TextView) manager.findViewById(R.id.tv_apply_count)).getText().toString()));
        ChatRooms.click(manager.findViewById(R.id.cl_apply));
        ChatApplyListActivity applies = ChatRooms.next(manager, ChatApplyListActivity.class);
        View list = applies.findViewById(R.id.rv);
        TestSupport.await(() -> ChatRooms.texts(list).contains("想找队友"));
        // Agreeing must add the applicant to the room's members and remove the row from the list.
        ChatRooms.click(applies.findViewById(R.id.iv_agree));
        TestSupport.await(() -> ChatRoutes.members.get(chatId).containsKey(applicant));
        TestSupport.await(() -> !ChatRooms.texts(list).contains("想找队友"));
    }

    @Test
    public void questionSetByOwnerIsAnsweredInWordsOnTheApplyList() {
        int uid = 3638;
        TestSupport.login(uid);
        int chatId = (Integer) ChatRoutes.newRoom("问答门槛室", uid, 1, 1).get("chat_id"); // official: a visitor finds it on the home
        ChatManagerActivity manager = openManager(chatId);
        ChatRooms.click(manager.findViewById(R.id.cl_join_threshold));
        JoinThresholdListActivity threshold = ChatRooms.next(manager, JoinThresholdListActivity.class);
        android.view.ViewGroup list = threshold.findViewById(R.id.rv);
        // Choosing 回答问题 makes row 1 of the threshold list hold the question and answer fields.
        // Saving must turn the room's in_type into 2.
        ChatRooms.tap(list, "回答问题");
        ((EditText) list.getChildAt(1).findViewById(R.id.et_question)).setText("最喜欢的英雄");
        ((EditText) list.getChildAt(1).findViewById(R.id.et_answer)).setText("李白");
        ChatRooms.click(threshold.findViewById(R.id.btn_complete));
        TestSupport.await(() -> Integer.valueOf(2).equals(ChatRoutes.rooms.get(chatId).get("in_type")));

        // The test switches to visitor 3639, who applies with the answer through the join dialog,
        // then switches back to the owner to read the apply list.
        TestSupport.login(3639);
        TextView join = ChatRooms.openHome(chatId).getView().findViewById(R.id.btn_join_room);
        TestSupport.await(join::isShown);
        Dialog apply = ChatRooms.dialogAfter(() -> ChatRooms.click(join));
        ((EditText) apply.findViewById(R.id.tv_answer)).setText("李白");
        ChatRooms.click(apply.findViewById(R.id.btn_apply));
        TestSupport.await(() -> !apply.isShowing());

        TestSupport.login(uid);
        ChatManagerActivity again = openManager(chatId);
        ChatRooms.click(again.findViewById(R.id.cl_apply));
        View applies = ChatRooms.next(again, ChatApplyListActivity.class).findViewById(R.id.rv);
        // The question and the applicant's answer must appear as consecutive entries in the
        // ChatRooms.texts output of the list.
        TestSupport.await(() -> ChatRooms.texts(applies).contains("最喜欢的英雄|李白|"));
    }

    @Test
    public void managerOpenedWithTheRoomBeanShowsThatRoom() {
        int uid = 3646;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "房间资料室");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean carries only chatId, so the name shown must come from the server's record of
        // that room.
        MainChatRoomBean bean = new MainChatRoomBean();
        bean.setChatId(chatId);
        ChatManagerActivity.startWithBean(caller, bean);
        ChatManagerActivity manager = ChatRooms.next(caller, ChatManagerActivity.class);
        EditText name = manager.findViewById(R.id.et_name);
        TestSupport.await(() -> "房间资料室".equals(name.getText().toString()));
    }

    @Test
    public void pictureAnswerWayIsKeptWhenThresholdIsSavedUnchanged() {
        int uid = 3647;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "图文门槛室");
        Map<String, Object> room = ChatRoutes.rooms.get(chatId);
        // The room uses in_type 3 with answer_way 2, and the threshold list must show 图文回答 for it.
        // Saving without a change must leave both values as they were.
        room.put("in_type", 3);
        room.put("question", "发一张段位截图");
        room.put("answer_way", 2);
        Activity manager = Robolectric.buildActivity(Activity.class).setup().get();
        JoinThresholdListActivity.launch(manager, chatId);
        JoinThresholdListActivity threshold = ChatRooms.next(manager, JoinThresholdListActivity.class);
        TestSupport.await(() -> ChatRooms.texts(threshold.findViewById(R.id.rv)).contains("图文回答"));
        ChatRooms.click(threshold.findViewById(R.id.btn_complete));
        TestSupport.await(threshold::isFinishing);
        assertEquals(3, room.get("in_type"));
        assertEquals(2, room.get("answer_way"));
    }

    @Test
    public void quickEntriesWhoseSaveFailedStillAskBeforeTheSheetCloses() {
        int uid = 3648;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "入口保存室");
        ((List<Map<String, Object>>) ChatRoutes.rooms.get(chatId).get("entry_list")).add(ApiServer.obj("entry_id", 1, "name", "官网",
                "icon", System.getProperty("api.base", "http://127.0.0.1/") + "pic/entry/1.png", "jump_id", "http://a.example.com"));
        Dialog quick = ChatRooms.dialogAfter(() -> ChatRooms.click(openManager(chatId).findViewById(R.id.cl_quick_entry)));
        View save = quick.findViewById(R.id.tv_save);
        TestSupport.await(save::isShown);
        ChatRooms.click(save);
        // et_name only appears after the first tap on tv_save, so that tap puts the sheet into
        // editing.
        TestSupport.await(() -> quick.findViewById(R.id.et_name) != null);
        ((EditText) quick.findViewById(R.id.et_name)).setText("赛程");
        ChatRoutes.rooms.get(chatId).put("owner_id", 2002); // no longer the room's admin: the save is refused
        ChatRooms.click(save);
        TestSupport.await(() -> "没有管理权限".equals(ChatRooms.toast()));
        // Cancelling the sheet after a refused save must raise a dialog asking 是否保存修改的内容？ rather
        // than closing silently.
        Dialog ask = ChatRooms.dialogAfter(quick::cancel);
        assertTrue(ChatRooms.texts(ask.getWindow().getDecorView()).contains("是否保存修改的内容？"));
    }

    @Test
    public void renamingFirstQuickEntryLeavesTheSecondAsItWas() {
        int uid = 3640;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "入口测试室");
        String icon = System.getProperty("api.base", "http://127.0.0.1/") + "pic/entry/1.png";
        List<Map<String, Object>> entries = (List<Map<String, Object>>) ChatRoutes.rooms.get(chatId).get("entry_list");
        entries.add(ApiServer.obj("entry_id", 1, "name", "官网", "icon", icon, "jump_id", "http://a.example.com"));
        entries.add(ApiServer.obj("entry_id", 2, "name", "商城", "icon", icon, "jump_id", "http://b.example.com"));
        ChatManagerActivity manager = openManager(chatId);
        Dialog quick = ChatRooms.dialogAfter(() -> ChatRooms.click(manager.findViewById(R.id.cl_quick_entry)));
        // Both entries must be listed before editing begins. The first tap on tv_save enters
        // editing, and the second saves.
        android.view.ViewGroup list = quick.findViewById(R.id.rv_member);
        TestSupport.await(() -> list.getChildCount() == 2);
        ChatRooms.click(quick.findViewById(R.id.tv_save));
        ((EditText) list.getChildAt(0).findViewById(R.id.et_name)).setText("赛程");
        ChatRooms.click(quick.findViewById(R.id.tv_save));
        // Compares by reference: the save is taken as done once the room's entry_list is a
        // different list object from the one seeded. Only entry 0 may be renamed, and entry 1 must
        // keep 商城.
        TestSupport.await(() -> ChatRoutes.rooms.get(chatId).get("entry_list") != entries);
        List<Map<String, Object>> saved = (List<Map<String, Object>>) ChatRoutes.rooms.get(chatId).get("entry_list");
        assertEquals("赛程", saved.get(0).get("name"));
        assertEquals("商城", saved.get(1).get("name"));
    }

    @Test
    public void pushTypePickedThenClosedIsNotSentByTheNextConfirm() {
        int uid = 3630;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "通知测试室");
        ChatManagerActivity manager = openManager(chatId);
        TextView notify = manager.findViewById(R.id.tv_notify);
        // push_type 1 shows as 所有消息都通知, the starting state.
        TestSupport.await(() -> "所有消息都通知".equals(notify.getText().toString()));
        View row = manager.findViewById(R.id.cl_notify);
        // the picker opens once the push types have loaded
        Dialog pick = ChatRooms.dialogAfter(() -> TestSupport.await(() -> {
            // The row is clicked again on each poll until the BottomSelectDialog fragment exists,
            // and dialogAfter then returns the dialog that appeared.
            ChatRooms.click(row);
            return manager.getSupportFragmentManager().findFragmentByTag("BottomSelectDialog") != null;
        }));
        // 不通知 is picked but the dialog is dismissed with back, so the choice must not count as the
        // selection.
        ChatRooms.tap(pick.getWindow().getDecorView(), "不通知");
        pick.onBackPressed();

        Dialog again = ChatRooms.dialogAfter(() -> ChatRooms.click(row));
        ChatRooms.tap(again.getWindow().getDecorView(), "确认");
        // The dialog shown right after confirming is taken as the loading indicator. Its
        // disappearance marks the request as finished, after which push_type must still be 1 and
        // the label unchanged.
        Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestSupport.await(() -> !loading.isShowing());
        assertEquals(1, ChatRoutes.rooms.get(chatId).get("push_type"));
        assertEquals("所有消息都通知", notify.getText().toString());
    }

    @Test
    public void plainMemberHasNoManageEntry() {
        int uid = 3636;
        TestSupport.login(uid);
        // The room is owned by 2002 and the logged-in user joins as a member, so the more sheet
        // counts 成员：2人.
        int chatId = ownRoom(2002, "成员视角室");
        ChatRoutes.addMember(chatId, uid);
        MainFragment page = ChatRooms.openHome(chatId);
        Dialog more = ChatRooms.dialogAfter(() -> ChatRooms.click(page.getView().findViewById(R.id.btn_room_more)));
        TestSupport.await(() -> ChatRooms.texts(more.getWindow().getDecorView()).contains("成员：2人"));
        assertFalse(more.findViewById(R.id.lyt_entry_manage).isShown());
        assertFalse(more.findViewById(R.id.lyt_create_channel).isShown());
        // A plain member sees the message-settings entry but neither the manage entry nor the
        // create-channel entry.
        assertTrue(more.findViewById(R.id.lyt_entry_msg).isShown());
    }

    @Test
    public void ownerCreatesCategoryThenChannelWhichNeedsOne() {
        int uid = 3637;
        TestSupport.login(uid);
        int chatId = (Integer) ChatRoutes.newRoom("新建频道室", uid, 1, 0).get("chat_id");
        MainFragment page = ChatRooms.openHome(chatId);
        Dialog more = ChatRooms.dialogAfter(() -> ChatRooms.click(page.getView().findViewById(R.id.btn_room_more)));
        TestSupport.await(() -> more.findViewById(R.id.lyt_create_category).isShown());
        ChatRooms.click(more.findViewById(R.id.lyt_create_category));
        CreateCategoryActivity category = ChatRooms.next(page.getActivity(), CreateCategoryActivity.class);
        ((EditText) category.findViewById(R.id.et_name)).setText("赛事区");
        ChatRooms.click(category.findViewById(R.id.btn_commit));
        // The created category must appear in the room's categories before the home page is
        // revisited.
        TestSupport.await(() -> ChatRoutes.categories.get(chatId).stream().anyMatch(c -> "赛事区".equals(c.get("name"))));

        // back on the home, the 更多 sheet is still up and now offers a channel
        ChatRooms.backTo(page.getActivity());
        TestSupport.await(() -> more.isShowing() && more.findViewById(R.id.lyt_create_channel).isShown());
        ChatRooms.click(more.findViewById(R.id.lyt_create_channel));
        CreateChannelActivity create = ChatRooms.next(page.getActivity(), CreateChannelActivity.class);
        View commit = create.findViewById(R.id.btn_commit);
        ((EditText) create.findViewById(R.id.et_name)).setText("赛事语音");
        // A name alone does not enable commit. A channel type must also be picked from the three
        // offered, and type index 1 is saved as chan_type 2.
        assertFalse(commit.isEnabled());
        View types = create.findViewById(R.id.rv_channel_type);
        TestSupport.await(() -> ((android.view.ViewGroup) types).getChildCount() == 3);
        ChatRooms.click(((android.view.ViewGroup) types).getChildAt(1).findViewById(R.id.iv_select));
        assertTrue(commit.isEnabled());
        ChatRooms.click(commit);
        // Without a category, commit stays enabled and the refusal comes as the 请选择频道分类 toast.
        TestSupport.await(() -> "请选择频道分类".equals(ChatRooms.toast()));
        assertTrue(commit.isEnabled());

        Dialog pick = ChatRooms.dialogAfter(() -> ChatRooms.click(create.findViewById(R.id.tv_category)));
        ChatRooms.tap(pick.getWindow().getDecorView(), "赛事区");
        ChatRooms.tap(pick.getWindow().getDecorView(), "确认");
        ChatRooms.click(commit);
        // The new channel must be stored with the typed name, chan_type 2 and this room's chat_id,
        // and then be listed on the room home.
        TestSupport.await(() -> ChatRoutes.channels.values().stream().anyMatch(c -> "赛事语音".equals(c.get("name"))
                && Integer.valueOf(2).equals(c.get("chan_type")) && Integer.valueOf(chatId).equals(c.get("chat_id"))));
        ChatRooms.backTo(page.getActivity());
        TestSupport.await(() -> ChatRooms.texts(page.getView()).contains("赛事语音"));
    }

    /** The cropped avatar of a room is uploaded before the start-up service set up the upload client: the user is told it failed. */
    @Test
    public void avatarUploadWithNoUploadClientYetSaysItFailed() throws Exception {
        int uid = 3661;
        TestSupport.login(uid);
        ChatManagerActivity manager = openManager(ownRoom(uid, "头像测试室"));
        // The file is left empty; only its uri is passed back as the cropper's result.
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        // the cropper's result (request 123) hands back the cropped file
        shadowOf(manager).callOnActivityResult(123, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        TestSupport.await(() -> "上传图片失败".equals(ChatRooms.toast()));
    }
}
