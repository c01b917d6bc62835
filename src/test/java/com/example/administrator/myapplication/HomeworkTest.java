/*
 * Robolectric tests of a class circle's homework flow on a tall screen. Teachers publish, view,
 * grade and delete tasks; students submit images, a recorded audio take or a video; and a circle
 * owner works through the pending review queue. The private helpers chain in order: openTasks
 * answers the subject and task list and opens the 作业 tab, openTask answers task_info with a given
 * post type and reply list and opens the task, and openSubmit goes on to the submit screen as a
 * student with recording, camera and storage permissions granted. Media durations are faked
 * through ShadowMediaPlayer so lists can show a length, and every check reads the parameters or
 * file count of a request recorded by Server.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.common.RecordingService;
import com.example.administrator.myapplication.fragment.circle.CircleDshFileFragment;
import com.example.administrator.myapplication.ui.PlayerVideoActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;
import com.example.administrator.myapplication.ui.circle.PublishTaskActivity;
import com.example.administrator.myapplication.ui.circle.SubmitTaskActivity;
import com.example.administrator.myapplication.ui.circle.TaskDetailsActivity;
import com.example.administrator.myapplication.ui.circle.TaskGradingActivity;
import com.example.administrator.myapplication.ui.circle.TaskListActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioRecorderActivity;
import com.example.administrator.myapplication.ui.myrelease.VideoRecorderActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import foundation.notification.NotificationCenter;
import server.Server;

/**
 * The tall screen lets the task, reply and review lists lay out every row, so later rows such as
 * row(list, 1) exist.
 */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
/** Class homework (list, publish, details, submit as image/video/audio, grade) and the review queue. */
public class HomeworkTest extends CircleSteps {

    /** Opens class circle "9" with this circle identity, and its 作业 tab listing one task. */
    private TaskListActivity openTasks(boolean mine, String identity) throws Exception {
        // Answered before the circle opens. teacherPublishesHomework checks that the list is
        // requested with subject_id 1, the id given here.
        Server.answer("Circle/Study/subject", "{\"data\":[{\"id\":\"1\",\"title\":\"语文\"}]}");
        Server.answer("Circle/Study/index", "{\"data\":[{\"id\":\"41\",\"title\":\"背诵古诗\"}]}");
        MineClassActivity circle = openCircle("class", mine);
        // When mine is true the owner is the current user, otherwise another id; identity is the
        // role passed on to answerCircle.
        answerCircle("class", mine ? me() : "777", identity);
        tab(circle, "作业");
        TaskListActivity tasks = open(circle, TaskListActivity.class);
        // The task row "背诵古诗" must be listed before a test taps it.
        waitUntil(() -> find(tasks.findViewById(R.id.recyclerView), "背诵古诗") != null);
        return tasks;
    }

    /** Opens the task of openTasks(): post type, replies given. */
    private TaskDetailsActivity openTask(TaskListActivity tasks, String postType, String replies) {
        // stop_time and canPostStudy are fixed; only post_type and the raw JSON reply list vary
        // per test.
        Server.answer("Circle/Study/task_info", "{\"task_info\":{\"title\":\"背诵古诗\",\"content\":\"静夜思\",\"stop_time\":\"2100-01-01\","
                + "\"post_type\":\"" + postType + "\",\"canPostStudy\":\"1\"},\"study_task_reply\":" + replies + "}");
        tap(tasks, "背诵古诗");
        TaskDetailsActivity task = open(tasks, TaskDetailsActivity.class);
        // The task id 41 comes from the list answered in openTasks.
        assertEquals("41", waitForRequest("Circle/Study/task_info").params.get("task_id"));
        return task;
    }

    /** As a student, opens the submit screen of a task of this post type. */
    private SubmitTaskActivity openSubmit(String postType) throws Exception {
        // A student, not the owner, with one reply that has is_post 0, like the unsubmitted reply
        // that teacherGradesAVideoReplyAndDeletesTheTask taps.
        TaskDetailsActivity task = openTask(openTasks(false, "children"), postType,
                "[{\"nickname\":\"小明\",\"is_post\":0}]");
        View submit = task.findViewById(R.id.tv_confirm);
        // The submit button is polled until it becomes visible, and only then clicked.
        waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Granted before any recording or picking on the submit screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return open(task, SubmitTaskActivity.class);
    }

    private static void media(String path) {
        // Registers a 65000 ms duration with no preparation delay for this path;
        // studentRecordsAndSubmitsVideo expects its row to show 65'.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    @Test
    public void teacherPublishesHomework() throws Exception {
        TaskListActivity tasks = openTasks(true, "teacher");
        Server.Request listed = waitForRequest("Circle/Study/index");
        // The list is requested for the first answered subject, id 1.
        assertEquals("1", listed.params.get("subject_id"));
        waitUntil(() -> tasks.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE);
        click(tasks, R.id.tv_confirm);
        PublishTaskActivity publish = open(tasks, PublishTaskActivity.class);
        waitUntil(() -> "语文".equals(((TextView) publish.findViewById(R.id.tv_subject)).getText().toString()));
        click(publish, R.id.tv_confirm);
        // Submitting with no title is refused with this toast.
        waitForToast("请输入作业主题");
        click(publish, R.id.ll_title);
        // The title is typed into the dialog that ll_title opens.
        inputDialog("背诵古诗");
        type(publish, R.id.edt_content, "静夜思");
        click(publish, R.id.ll_post_type);
        // The post-type popup is confirmed unchanged, and the request below must then carry
        // post_type image.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        click(publish, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Study/create_task");
        assertEquals("背诵古诗", sent.params.get("title"));
        assertEquals("静夜思", sent.params.get("content"));
        assertEquals("image", sent.params.get("post_type"));
        assertEquals("1", sent.params.get("subject_id"));
        waitForToast("作业发布成功");
        // Publishing finishes the screen and reloads the list, making two index requests in all.
        waitUntil(() -> publish.isFinishing()
                && count("Circle/Study/index") == 2);
    }

    @Test
    public void teacherGradesAVideoReplyAndDeletesTheTask() throws Exception {
        // 小明 has posted, with reply id 51; 小红 has not.
        TaskDetailsActivity task = openTask(openTasks(true, "teacher"), "video",
                "[{\"task_reply_id\":\"51\",\"community_id\":\"9\",\"nickname\":\"小明\",\"is_post\":1},{\"nickname\":\"小红\",\"is_post\":0}]");
        // 已提交(1) counts the one reply with is_post 1.
        waitUntil(() -> "已提交(1)".equals(((TextView) task.findViewById(R.id.tv_wdu)).getText().toString()));
        tap(task, "小红");
        waitForToast("该学生暂未提交作业");
        // Answered before the tap, so the grading screen gets the video URL and the reply text.
        Server.answer("Circle/Study/get_task_reply", "{\"medias\":[\"http://x/v.mp4\"],\"star\":\"0\",\"can_comment\":1,\"reply_content\":\"背完了\"}");
        tap(task, "小明");
        TaskGradingActivity grading = open(task, TaskGradingActivity.class);
        assertEquals("51", waitForRequest("Circle/Study/get_task_reply").params.get("task_reply_id"));
        RecyclerView videos = grading.findViewById(R.id.recyclerView);
        // The first video row's play control opens PlayerVideoActivity with the media URL as
        // "url".
        row(videos, 0).findViewById(R.id.ll_play_audio).performClick();
        assertEquals("http://x/v.mp4", open(grading, PlayerVideoActivity.class).getIntent().getStringExtra("url"));
        ((ScaleRatingBar) grading.findViewById(R.id.simpleRatingBar)).setRating(4);
        assertEquals("还算不错", ((TextView) grading.findViewById(R.id.star_txt)).getText().toString());
        type(grading, R.id.ed_grading, "很好");
        click(grading, R.id.tv_confirm);
        Server.Request graded = waitForRequest("Circle/Study/task_reply");
        assertEquals("4", graded.params.get("star"));
        assertEquals("很好", graded.params.get("content"));
        waitUntil(grading::isFinishing);

        // Back on the details screen, 删除 deletes task 41 and closes the screen.
        tap(task, "删除");
        assertEquals("41", waitForRequest("Circle/Study/del_task").params.get("task_id"));
        waitUntil(task::isFinishing);
    }

    @Test
    public void studentSubmitsImages() throws Exception {
        SubmitTaskActivity submit = openSubmit("image");
        // Checks run in order: text first, giving 请输入文字说明, then images, giving 请上传图片.
        click(submit, R.id.tv_confirm);
        waitForToast("请输入文字说明");
        type(submit, R.id.ed_content, "我背完了");
        click(submit, R.id.tv_confirm);
        waitForToast("请上传图片");
        RecyclerView images = submit.findViewById(R.id.recyclerView);
        // Row 0 of the image list is the upload slot.
        row(images, 0).findViewById(R.id.lin_upload).performClick();
        pick(submit, PictureConfig.EXTRA_PATH, file("page.jpg"));
        click(submit, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Study/post_task_reply");
        assertEquals("41", sent.params.get("task_id"));
        assertEquals("我背完了", sent.params.get("content"));
        // Exactly the one picked image is uploaded.
        assertEquals(1, sent.files.size());
        waitForToast("提交作业成功");
    }

    @Test
    public void studentRecordsAndSubmitsAudio() throws Exception {
        SubmitTaskActivity submit = openSubmit("audio");
        click(submit, R.id.ll_audio);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        AudioRecorderActivity recorder = open(submit, AudioRecorderActivity.class);
        click(recorder, R.id.btnRecord);
        // Robolectric only records the start of the service, so it is built and started by hand
        // below.
        assertEquals(RecordingService.class.getName(), nextStartedService().getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        // the microphone's take: the file the service names
        foundation.notification.NotificationListener take = n -> {
            // n.object is the take's path; it gets a fake duration and three bytes, so the file
            // exists when it is sent.
            media((String) n.object);
            try {
                Files.write(new File((String) n.object).toPath(), new byte[]{1, 2, 3});
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return false;
        };
        // Registered just before the second btnRecord tap, which ends recording and finishes the
        // recorder.
        NotificationCenter.defaultCenter.addListener(SubmitTaskActivity.AUDIO_RECORDER, take);
        click(recorder, R.id.btnRecord);
        assertTrue(recorder.isFinishing());
        // The service is destroyed and the listener removed from the shared defaultCenter, so no
        // listener is left for later tests.
        service.destroy();
        NotificationCenter.defaultCenter.removeListener(take);
        RecyclerView sounds = submit.findViewById(R.id.audio_recyclerView);
        // The take is sent only once it is ticked with img_check.
        row(sounds, 0).findViewById(R.id.img_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(submit, R.id.ed_content, "朗读");
        click(submit, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Study/post_task_reply");
        assertEquals("朗读", sent.params.get("content"));
        assertEquals(1, sent.files.size());
    }

    @Test
    public void studentRecordsAndSubmitsVideo() throws Exception {
        SubmitTaskActivity submit = openSubmit("video");
        click(submit, R.id.ll_video);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        // peek leaves the start recorded, so pick can still answer it.
        assertEquals(VideoRecorderActivity.class.getName(), shadowOf(submit).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        File video = file("take.mp4");
        media(video.getAbsolutePath());
        pick(submit, "path", video);
        RecyclerView videos = submit.findViewById(R.id.video_recyclerView);
        View row = row(videos, 0);
        // The 65000 ms registered by media() shows as 65'.
        assertEquals("65'", ((TextView) row.findViewById(R.id.tv_audio_time)).getText().toString());
        row.findViewById(R.id.ll_play_audio).performClick();
        assertEquals(video.getAbsolutePath(), open(submit, PlayerVideoActivity.class).getIntent().getStringExtra("url"));
        row.findViewById(R.id.img_check).performClick();
        type(submit, R.id.ed_content, "表演");
        click(submit, R.id.tv_confirm);
        assertEquals(1, waitForRequest("Circle/Study/post_task_reply").files.size());
        waitForToast("提交作业成功");
    }

    @Test
    public void ownerReviewsJoinRequestsAndFiles() throws Exception {
        // One join request from member 5 and one file with id 8; the member is row 0 and the file
        // row 1.
        Server.answer("Circle/File/wait_audit", "{\"member_list\":[{\"member_id\":\"5\",\"member_nickname\":\"小红\",\"add_time\":\"昨天\"}],"
                + "\"file_list\":[{\"id\":\"8\",\"member_id\":\"6\",\"member_nickname\":\"小刚\",\"file_name\":\"课表.pdf\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        tab(circle, "待审核");
        CircleDshFileFragment queue = page(circle, CircleDshFileFragment.class);
        RecyclerView list = queue.getView().findViewById(R.id.recyclerview);
        waitUntil(() -> find(list, "课表.pdf") != null);
        // The add_time "昨天" is shown with a suffix as 昨天申请加入圈子.
        assertEquals("昨天申请加入圈子", ((TextView) row(list, 0).findViewById(R.id.add_time)).getText().toString());
        row(list, 0).findViewById(R.id.show_dialog).performClick();
        // tv_editor in the row's popup approves the member: member_audit goes out with status 1.
        popup().findViewById(R.id.tv_editor).performClick();
        Server.Request member = waitForRequest("Circle/Member/member_audit");
        assertEquals("9", member.params.get("community_id"));
        assertEquals("5", member.params.get("user_id"));
        assertEquals("1", member.params.get("status"));
        // the circle screen rebuilds its pages and shows the queue anew
        waitUntil(() -> !queue.isAdded());
        // Looked up again, since the first fragment is no longer added; row 1 of the new list is
        // the file.
        RecyclerView again = page(circle, CircleDshFileFragment.class).getView().findViewById(R.id.recyclerview);
        row(again, 1).findViewById(R.id.show_dialog).performClick();
        popup().findViewById(R.id.tv_delete).performClick();
        // tv_delete deletes the file, sending file_id 8.
        assertEquals("8", waitForRequest("Circle/File/del_file").params.get("file_id"));
    }

    private static View popup() {
        // Content of the newest popup window; call it right after the tap that opened one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void studentCanSubmitATaskThatHasNoRepliesYet() throws Exception {
        // An empty reply list "[]" must still show the submit button to a student.
        TaskDetailsActivity task = openTask(openTasks(false, "children"), "image", "[]");
        View submit = task.findViewById(R.id.tv_confirm);
        waitUntil(() -> submit.getVisibility() == View.VISIBLE);
    }
}
