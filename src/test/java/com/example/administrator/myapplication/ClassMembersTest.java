/*
 * Drives the circle member screens through the app, with a scripted server, and checks both the
 * requests they send and what they show. openClassMembers sets the class member answer and opens
 * the 成员 tab of the class circle; the later tests continue from that screen. A test sets each
 * server answer before the tap that triggers the request, then checks the request's parameters and
 * the toast that follows. Which record screen a tapped member opens depends on the type of that
 * member and on the viewer's identity.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.DirectMessageListActivity;
import com.example.administrator.myapplication.ui.circle.ClassMemberActivity;
import com.example.administrator.myapplication.ui.circle.GuardianListActivity;
import com.example.administrator.myapplication.ui.circle.MemberActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;
import com.example.administrator.myapplication.ui.circle.SearchCircleUserActivity;
import com.example.administrator.myapplication.ui.circle.StudentRecordActivity;
import com.example.administrator.myapplication.ui.circle.TeacherRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Circle members (remove, nickname, search and invite) and the class records. */
public class ClassMembersTest extends CircleSteps {

    /**
     * Holds three groups with one member each: teacher 21, child 22 and guardian 23. Tapping 王老师
     * later sends user_id 21, and tapping 小明 sends 22.
     */
    private static final String CLASS = "{\"teacher\":[{\"member_id\":\"21\",\"member_nickname\":\"王老师\",\"user_identity\":\"teacher\"}],"
            + "\"children\":[{\"member_id\":\"22\",\"member_nickname\":\"小明\",\"user_identity\":\"children\"}],"
            + "\"guardian\":[{\"member_id\":\"23\",\"member_nickname\":\"小明妈妈\",\"user_identity\":\"guardian\"}]}";

    /** Opens the class circle "9" (mine) and its 成员 tab, listing CLASS. */
    private ClassMemberActivity openClassMembers() throws Exception {
        // Set before the screen opens so that its first member request already gets this answer.
        Server.answer("Circle/Member/index", CLASS);
        MineClassActivity circle = openCircle("class", true);
        tab(circle, "成员");
        ClassMemberActivity members = open(circle, ClassMemberActivity.class);
        // The guardian is in the last group, so once its name shows, all three groups have been
        // drawn.
        waitUntil(() -> find(members.mRecyclerView, "小明妈妈") != null);
        return members;
    }

    @Test
    public void ownerRemovesAMemberOfANormalCircle() throws Exception {
        // A normal circle lists a flat member_list rather than the teacher/children/guardian
        // groups.
        Server.answer("Circle/Member/index", "{\"member_list\":[{\"member_id\":\"5\",\"member_nickname\":\"小红\",\"community_sort\":\"1\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        tab(circle, "成员");
        MemberActivity members = open(circle, MemberActivity.class);
        assertEquals("9", waitForRequest("Circle/Member/index").params.get("circle_id"));
        View row = row(members.mRecyclerView, 0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        // Removal goes through a confirm dialog; the request is sent only after txt_ok is tapped.
        row.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Server.Request del = waitForRequest("Circle/Member/del_member");
        assertEquals("5", del.params.get("user_id"));
        // Removal sends del_type "all" together with the member's id as user_id.
        assertEquals("all", del.params.get("del_type"));
        waitForToast("删除小红成员成功");
    }

    @Test
    public void classMembersNicknameSearchAndInvite() throws Exception {
        ClassMemberActivity members = openClassMembers();
        tap(members, "备注");
        // The nickname typed into the input dialog is sent as nickname, with the circle id 9.
        inputDialog("明明");
        Server.Request mark = waitForRequest("Circle/Member/mark_member");
        assertEquals("明明", mark.params.get("nickname"));
        assertEquals("9", mark.params.get("circle_id"));

        row(members.mRecyclerView, 0).performClick();
        SearchCircleUserActivity search = open(members, SearchCircleUserActivity.class);
        // An empty search is refused with a toast before any search request goes out.
        click(search, R.id.img_search);
        waitForToast("搜索内容不能为空");
        Server.answer("Circle/Member/search_member", "{\"search_list\":[{\"id\":\"30\",\"nickname\":\"李老师\",\"is_join\":0}]}");
        type(search, R.id.ed_search, "李");
        click(search, R.id.img_search);
        Server.Request sent = waitForRequest("Circle/Member/search_member");
        assertEquals("李", sent.params.get("search"));
        // The search from this list sends search_type "teacher".
        assertEquals("teacher", sent.params.get("search_type"));
        Server.answer("Circle/Member/invitation_member", "{\"msg\":\"邀请已发送\"}");
        // Counts the member-list requests sent so far, so that a new one can be detected after the
        // invite.
        long lists = lists();
        row(search.mRecyclerView, 0).findViewById(R.id.tv_add).performClick();
        assertEquals("30", waitForRequest("Circle/Member/invitation_member").params.get("user_id"));
        waitForToast("邀请已发送");
        // the member list is told to reload
        waitUntil(() -> lists() > lists);
    }

    /**
     * Returns the number of Circle/Member/index requests the server has received.
     */
    private static long lists() {
        return count("Circle/Member/index");
    }

    @Test
    public void teacherRecordGivesFlowersMessagesAndCalls() throws Exception {
        ClassMemberActivity members = openClassMembers();
        // flower "3" is what the record shows as 玫瑰(3).
        Server.answer("Circle/Member/member_info", "{\"teacher\":{\"id\":\"21\",\"nickname\":\"王老师\",\"mobile\":\"13900002222\","
                + "\"score\":\"8\",\"flower\":\"3\"}}");
        tap(members, "王老师");
        TeacherRecordActivity record = open(members, TeacherRecordActivity.class);
        assertEquals("21", waitForRequest("Circle/Member/member_info").params.get("user_id"));
        waitUntil(() -> "玫瑰(3)".equals(((TextView) record.findViewById(R.id.tv_mg_num)).getText().toString()));
        click(record, R.id.tv_confirm);
        assertEquals("21", waitForRequest("Circle/Member/give_flowers").params.get("teacher_id"));
        waitForToast("献花成功");
        click(record, R.id.ll_send_message);
        assertEquals("21", open(record, DirectMessageListActivity.class).getIntent().getStringExtra("id"));
        // Tapping the mobile number opens the dialer with a tel: URI, without starting the call.
        click(record, R.id.tv_bu_moble);
        Intent dial = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002222", dial.getData().toString());
    }

    @Test
    public void aTeacherSeesTheStudentRecord() throws Exception {
        // With a teacher identity, tapping a child opens the full StudentRecordActivity.
        MeSteps.answerWith("User/Account/userinfo", "{\"user_identity\":\"teacher\"}");
        ClassMemberActivity members = openClassMembers();
        Server.answer("Circle/Member/member_info", "{\"children\":{\"nickname\":\"小明\",\"blood_type\":\"A\","
                + "\"graduate_school\":\"实验小学\",\"address\":\"幸福路1号\"},"
                + "\"guardian\":[{\"nickname\":\"小明妈妈\",\"work_unit\":\"医院\",\"mobile\":\"13700003333\"}]}");
        tap(members, "小明");
        StudentRecordActivity record = open(members, StudentRecordActivity.class);
        waitUntil(() -> "A".equals(((TextView) record.findViewById(R.id.tv_blood_type)).getText().toString()));
        assertEquals("幸福路1号", ((TextView) record.findViewById(R.id.tv_address)).getText().toString());
        // The guardians are listed in their own RecyclerView, one row for each guardian.
        android.support.v7.widget.RecyclerView guardians = record.findViewById(R.id.recyclerView);
        assertEquals("医院", ((TextView) row(guardians, 0).findViewById(R.id.tv_work_unit)).getText().toString());
    }

    @Test
    public void othersSeeTheStudentsGuardians() throws Exception {
        // The viewer's identity is not set to teacher here, so tapping the child opens only the
        // guardian list.
        ClassMemberActivity members = openClassMembers();
        Server.answer("Circle/Member/member_info", "{\"guardian\":[{\"id\":\"23\",\"nickname\":\"小明妈妈\"}]}");
        tap(members, "小明");
        GuardianListActivity guardians = open(members, GuardianListActivity.class);
        // 22 is the child's member_id in CLASS.
        assertEquals("22", waitForRequest("Circle/Member/member_info").params.get("user_id"));
        waitUntil(() -> find(guardians.mRecyclerView, "小明妈妈") != null);
    }
}
