/*
 * Walks the circle features end to end from my circle list: creating a circle, then in circle "9"
 * posting, viewing, commenting on and praising a dynamic, creating and replying to a discussion,
 * uploading and deleting a file, publishing, reading and deleting a notice, and starting a vote
 * and voting. Each test scripts the list answers before openCircle, acts through the screens, then
 * checks the parameters of the request the app sent and the toast it showed. openCircle's second
 * argument decides whether the user owns the circle; the file test opens it as a member.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.fragment.circle.CircleDynamicFragment;
import com.example.administrator.myapplication.ui.ReleaseCircleDynamicActivity;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.ReleaseSeatsDynamicActivity;
import com.example.administrator.myapplication.ui.circle.CircleDiscussionDetailsActivity;
import com.example.administrator.myapplication.ui.circle.CircleSettingActivity;
import com.example.administrator.myapplication.ui.circle.NoticeDetailsActivity;
import com.example.administrator.myapplication.ui.circle.PublishNoticeActivity;
import com.example.administrator.myapplication.ui.circle.VotingActivity;
import com.example.administrator.myapplication.ui.circle.VotingDetailsActivity;
import com.example.administrator.myapplication.fragment.circle.CircleDiscussionFragment;
import com.example.administrator.myapplication.fragment.circle.CircleFileFragment;
import com.example.administrator.myapplication.fragment.circle.CircleNoticeFragment;
import com.example.administrator.myapplication.fragment.circle.CircleVoteFragment;
import com.leon.lfilepickerlibrary.FilePickerActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;

import server.Server;

/** My circles, circle home, dynamics, discussions, files, notices, votes. */
public class CircleTest extends CircleSteps {

    @Test
    public void createACircleFromMyCircles() throws Exception {
        MineCircleActivity circles = openMyCircles();
        // Row 0 carries the created-circles label, because the scripted list has one created
        // circle.
        assertEquals("我创建的圈子", ((TextView) row(circles.mRecyclerView, 0).findViewById(R.id.tv_type)).getText().toString());
        tap(circles, "创建");
        CircleSettingActivity create = open(circles, CircleSettingActivity.class);
        // Confirming before a name is set checks the name rule: only the toast appears.
        click(create, R.id.tv_confirm);
        waitForToast("请输入圈子名称");
        click(create, R.id.ll_name);
        inputDialog("读书会");
        click(create, R.id.ll_image);
        // The cover is answered as the picker's result, passing the path under
        // PictureConfig.EXTRA_PATH.
        pick(create, PictureConfig.EXTRA_PATH, file("cover.jpg"));
        type(create, R.id.tv_content, "每周读一本书");
        click(create, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Index/edit");
        assertEquals("读书会", sent.params.get("title"));
        assertEquals("normal", sent.params.get("community_type"));
        // The one file sent is the picked cover.
        assertEquals(1, sent.files.size());
        waitForToast("圈子创建成功");
        // The count is two because openMyCircles made the first call and creating the circle
        // reloads the list.
        waitUntil(() -> count("User/Homepage/get_circle") == 2);
    }

    @Test
    public void circleDynamicsPostViewCommentPraise() throws Exception {
        // Scripted before openCircle, so the dynamics page's first load shows dynamic 31.
        Server.answer("Circle/Dynamic/index", "{\"dynamic_list\":[{\"id\":\"31\",\"member_id\":\"5\",\"member_nickname\":\"小明\","
                + "\"content\":\"今天春游\",\"praises\":\"2\",\"shares\":\"0\",\"add_time\":\"1小时前\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        // Opening the circle sends add_view with the circle id.
        assertEquals("9", waitForRequest("Circle/Index/add_view").params.get("circle_id"));
        RecyclerView list = page(circle, CircleDynamicFragment.class).mRecyclerView;
        View row = row(list, 0);
        assertEquals("今天春游", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // tv_confirm is the circle screen's action button; on the default dynamics page it starts
        // the release screen.
        click(circle, R.id.tv_confirm);
        ReleaseCircleDynamicActivity release = open(circle, ReleaseCircleDynamicActivity.class);
        type(release, R.id.et_content, "春游照片");
        click(release, R.id.tv_confirm);
        Server.Request post = waitForRequest("Circle/Dynamic/create_dynamic");
        assertEquals("春游照片", post.params.get("content"));
        assertEquals("9", post.params.get("circle_id"));
        waitForToast("发布动态成功!");

        // Scripted before the reply tap, so the details screen's first request gets it.
        Server.answer("Circle/Discuss/dynamic_info", "{\"dynamic_info\":{\"member_nickname\":\"小明\",\"content\":\"今天春游\",\"praises\":\"2\"}}");
        row.findViewById(R.id.ll_reply).performClick();
        // The row belongs to the circle screen, so the details start is read from circle's queue.
        CircleDynamicDetailsReplyActivity details = open(circle, CircleDynamicDetailsReplyActivity.class);
        waitUntil(() -> "今天春游".equals(((TextView) details.findViewById(R.id.tv_content)).getText().toString()));
        click(details, R.id.tv_confirm);
        comment("真好");
        assertEquals("真好", waitForRequest("Circle/Discuss/create_comment").params.get("content"));
        click(details, R.id.tv_praises);
        // Praise goes to a Dynamic/Index path with dynamic_id 31, the id from the listed row.
        assertEquals("31", waitForRequest("Dynamic/Index/dynamic_praise").params.get("dynamic_id"));
    }

    @Test
    public void discussionsCreateAndReply() throws Exception {
        // The discussion row with id 41, read back below as circle_discuss_id.
        Server.answer("Circle/Discuss/index", "{\"discuss_list\":[{\"id\":\"41\",\"title\":\"周末去哪\",\"memberId\":\"5\","
                + "\"member_nickname\":\"小明\",\"member_num\":\"3\",\"discuss_num\":\"4\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        tab(circle, "讨论");
        // On the discussion tab the same action button opens an input dialog for the title.
        click(circle, R.id.tv_confirm);
        inputDialog("春游地点");
        assertEquals("春游地点", waitForRequest("Circle/Discuss/create_discuss").params.get("title"));
        waitForToast("创建讨论成功");

        // Taken after the tab switch, so page() finds the live discussion page.
        RecyclerView list = page(circle, CircleDiscussionFragment.class).mRecyclerView;
        assertEquals("周末去哪", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        clickRow(list, 0);
        CircleDiscussionDetailsActivity details = open(circle, CircleDiscussionDetailsActivity.class);
        // tv_name in the discussion details starts the reply screen.
        click(details, R.id.tv_name);
        ReleaseSeatsDynamicActivity reply = open(details, ReleaseSeatsDynamicActivity.class);
        type(reply, R.id.et_content, "去公园");
        click(reply, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Discuss/create_dynamic");
        assertEquals("去公园", sent.params.get("content"));
        assertEquals("41", sent.params.get("circle_discuss_id"));
        waitForToast("发言成功");
    }

    @Test
    public void filesUploadAndDelete() throws Exception {
        Server.answer("Circle/File/index", "{\"data\":[{\"id\":\"51\",\"file_name\":\"课表.pdf\",\"save_path\":\"http://127.0.0.1:1/课表.pdf\","
                + "\"member_nickname\":\"小明\",\"can_del\":\"1\"}]}");
        // Opened as a member, with owner "777", so the upload goes through as a member's file.
        MineClassActivity circle = openCircle("normal", false);
        tab(circle, "文件");
        click(circle, R.id.tv_confirm);
        FilePickerActivity picker = open(circle, FilePickerActivity.class);
        // The picker starts its own request; the test answers it with a file Uri as if one were
        // chosen.
        android.content.Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent().setData(Uri.fromFile(file("作业.txt"))));
        // The picker's result intent is then handed to the circle screen as the answer to its
        // FilePickerActivity start, since the picker is never really finished here.
        shadowOf(circle).receiveResult(new android.content.Intent(circle, FilePickerActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Server.Request sent = waitForRequest("Circle/File/create_file");
        assertEquals("9", sent.params.get("circle_id"));
        assertEquals(1, sent.files.size());
        // This toast follows the create_file answer.
        waitForToast("文件上传成功，请等待审核通过");

        RecyclerView list = page(circle, CircleFileFragment.class).mRecyclerView;
        // show_dialog opens the row's menu popup, which holds the delete entry.
        row(list, 0).findViewById(R.id.show_dialog).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // 51 is the file id from the list answer.
        assertEquals("51", waitForRequest("Circle/File/del_file").params.get("file_id"));
    }

    @Test
    public void noticesPublishReadDelete() throws Exception {
        Server.answer("Circle/Notice/index", "{\"data\":[{\"id\":\"61\",\"title\":\"家长会\",\"add_time\":\"周五\",\"views\":\"1\",\"total_member\":\"2\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        tab(circle, "公告");
        click(circle, R.id.tv_confirm);
        PublishNoticeActivity publish = open(circle, PublishNoticeActivity.class);
        type(publish, R.id.et_title, "开学通知");
        // A title alone is refused with the content toast, and no create_notice is sent.
        click(publish, R.id.tv_confirm);
        waitForToast("请输入通知内容");
        type(publish, R.id.et_content, "九月一日开学");
        click(publish, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Notice/create_notice");
        assertEquals("开学通知", sent.params.get("title"));
        assertEquals("9", sent.params.get("circle_id"));
        waitForToast("通知发布成功");

        RecyclerView list = page(circle, CircleNoticeFragment.class).mRecyclerView;
        row(list, 0).findViewById(R.id.ll_view).performClick();
        // Scripted after the tap but before open() builds the details screen, which sends the
        // request when it is set up.
        Server.answer("Circle/Notice/notice_info", "{\"data\":{\"title\":\"家长会\",\"content\":\"周五下午三点\"}}");
        NoticeDetailsActivity details = open(circle, NoticeDetailsActivity.class);
        assertEquals("61", waitForRequest("Circle/Notice/notice_info").params.get("notice_id"));
        waitUntil(() -> "周五下午三点".equals(((TextView) details.findViewById(R.id.tv_content)).getText().toString()));
        // The delete tap is on the list row again, after the details screen has loaded.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("61", waitForRequest("Circle/Notice/del_notice").params.get("notice_id"));
    }

    @Test
    public void votesStartAndVote() throws Exception {
        Server.answer("Circle/Vote/index", "{\"data\":[{\"id\":\"71\",\"title\":\"春游地点\",\"vote_num\":\"1\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        tab(circle, "投票");
        click(circle, R.id.tv_confirm);
        VotingActivity start = open(circle, VotingActivity.class);
        click(start, R.id.tv_name);
        inputDialog("春游地点");
        type(start, R.id.edt_content, "选一个");
        // Confirming with no option yet is refused with the toast below.
        click(start, R.id.tv_confirm);
        waitForToast("请添加投票项");
        // tv_vote adds an option through the input dialog.
        click(start, R.id.tv_vote);
        inputDialog("公园");
        click(start, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Vote/create_vote");
        assertEquals("春游地点", sent.params.get("title"));
        waitForToast("发起投票成功");

        // Scripted before the row tap, with two options and can_vote 1, so the details screen lets
        // the user vote.
        Server.answer("Circle/Vote/vote_info", "{\"communityId\":\"9\",\"title\":\"春游地点\",\"can_vote\":1,"
                + "\"vote_option\":[{\"title\":\"公园\",\"num\":\"0\"},{\"title\":\"动物园\",\"num\":\"1\"}]}");
        clickRow(page(circle, CircleVoteFragment.class).mRecyclerView, 0);
        VotingDetailsActivity vote = open(circle, VotingDetailsActivity.class);
        RecyclerView options = vote.findViewById(R.id.rl_voting);
        // Taps option row 0, 公园, so vote_option carries its title.
        row(options, 0).findViewById(R.id.ll_vote).performClick();
        click(vote, R.id.tv_confirm);
        Server.Request voted = waitForRequest("Circle/Vote/vote_option");
        // 71 is the vote id from the list answer.
        assertEquals("71", voted.params.get("vote_id"));
        assertEquals("公园", voted.params.get("vote_option"));
        waitForToast("投票成功");
    }
}
