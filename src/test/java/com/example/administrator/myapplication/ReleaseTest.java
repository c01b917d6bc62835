/*
 * Publishes each kind of post from the main screen's release menu and checks the multipart request
 * that reaches the server: field values, chosen fan groups and attached file names. FeedSteps
 * supplies the menu step, the wheel picker, tapping by text and picking a generated file. This
 * class adds permission grants and drives the audio recorder's service by hand. Each publish ends
 * by waiting for the release screen to finish, and the last test checks that a missing title stops
 * the article before any release request is sent.
 */
package com.example.administrator.myapplication;

import static com.example.administrator.myapplication.FeedSteps.file;
import static com.example.administrator.myapplication.FeedSteps.pick;
import static com.example.administrator.myapplication.FeedSteps.tap;
import static com.example.administrator.myapplication.FeedSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.example.administrator.myapplication.common.RecordingService;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioRecorderActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicReleasePermissionsActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseArticleActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseAudioActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseVideoActivity;
import com.example.administrator.myapplication.ui.myrelease.VideoRecorderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.Server;

/** Publishing an image dynamic, a video, recorded audio and an article (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h760dp")
public class ReleaseTest extends AppTestBase {

    @Test
    public void imageDynamicIsPublishedWithTagVisibilityAndPicture() throws Exception {
        logIn();
        Server.answer("User/Fans/get_fans_group", "{\"data\":[{\"id\":\"9\",\"title\":\"同学\"}]}");
        MainActivity main = startApp();
        FeedSteps.release(main, R.id.ll_release_dynamic);
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        // The category shows 亲子 once the categories have loaded. Waiting for it keeps the typing
        // from starting before the screen is ready.
        waitUntil(() -> "亲子".equals(text(release, R.id.tv_classify)));
        type(release, R.id.et_content, "春天来了");
        click(release, R.id.ll_classify);
        // Wheel position 1 shows 学习, which is sent as category_id 2.
        FeedSteps.chooseInWheel(1);
        assertEquals("学习", text(release, R.id.tv_classify));

        click(release, R.id.ll_permissions);
        DynamicReleasePermissionsActivity who = next(release, DynamicReleasePermissionsActivity.class);
        View screen = who.getWindow().getDecorView();
        // The fan groups arrive from get_fans_group, so the test waits for the row before tapping
        // it.
        waitUntil(() -> withText(screen, "同学") != null);
        tap(screen, "同学");
        tap(screen, "确定");
        // The chosen group's title is shown followed by a comma.
        assertEquals("同学,", text(release, R.id.tv_permissions));

        // lin_upload opens a dialog, and its album option leads to the picker that pick answers.
        tap(release.findViewById(R.id.lin_upload));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album));
        pick(release, file(release, "flower.jpg", 64));
        click(release, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Dynamic/Release/image");
        assertEquals("[flower.jpg]", sent.files.toString());
        assertEquals("春天来了", sent.params.get("content"));
        assertEquals("2", sent.params.get("category_id"));
        // Choosing fan group 9 makes the post non-public: is_public is 0 and the group id is sent
        // in fans_groups_ids[].
        assertEquals("0", sent.params.get("is_public"));
        assertEquals("9", sent.params.get("fans_groups_ids[]"));
        assertEquals("1", sent.params.get("is_release"));
        waitUntil(release::isFinishing);
    }

    @Test
    public void videoIsPublishedFromTheGallery() throws Exception {
        logIn();
        // Permissions are granted before the screen starts, because the screen opens the recorder
        // as soon as it appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        FeedSteps.release(main, R.id.ll_release_video);
        ReleaseVideoActivity release = next(main, ReleaseVideoActivity.class);
        // Opening the release screen starts VideoRecorderActivity immediately. The test reads that
        // intent and stays on the release screen.
        assertEquals(VideoRecorderActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> "亲子".equals(text(release, R.id.tv_classify)));
        type(release, R.id.et_content, "第一次骑车");
        // The re-record action offers the album, which this test uses instead of recording.
        tap(release.getWindow().getDecorView(), "重新录制");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album));
        pick(release, file(release, "bike.mp4", 256));
        click(release, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Dynamic/Release/video");
        assertTrue(sent.files.contains("bike.mp4"));
        assertEquals("第一次骑车", sent.params.get("content"));
        // No fan group was chosen here, so is_public is 1, unlike the 0 in the image test.
        assertEquals("1", sent.params.get("is_public"));
        waitUntil(release::isFinishing);
    }

    @Test
    public void recordedAudioIsPublishedWithItsCover() throws Exception {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        FeedSteps.release(main, R.id.ll_release_audio);
        ReleaseAudioActivity release = next(main, ReleaseAudioActivity.class);
        // The audio release screen opens the recorder at once.
        AudioRecorderActivity recorder = next(release, AudioRecorderActivity.class);
        click(recorder, R.id.btnRecord);
        // Robolectric does not run started services by itself. The service is therefore built from
        // the recorder's start intent, and its create and start steps are run by hand.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class,
                nextStartedService()).create().startCommand(0, 1);
        // mFilePath is private. Reading it through reflection gives the path the service records
        // to, so the test can put bytes there.
        Field out = RecordingService.class.getDeclaredField("mFilePath");
        out.setAccessible(true);
        Files.write(Paths.get((String) out.get(service.get())), new byte[512]); // what the microphone gave
        // The second click stops recording: the recorder finishes and asks for the service to be
        // stopped.
        click(recorder, R.id.btnRecord);
        assertTrue(recorder.isFinishing());
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The service is destroyed by hand to carry out the stop that the recorder requested.
        service.destroy();
        assertEquals(View.VISIBLE, release.findViewById(R.id.ll_play_audio).getVisibility());

        waitUntil(() -> "亲子".equals(text(release, R.id.tv_classify)));
        tap(release.findViewById(R.id.lin_upload));
        pick(release, file(release, "cover.jpg", 64));
        click(release, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Dynamic/Release/audio");
        // Two files are expected: the cover and the recording, which ends in .mp4. The test does
        // not depend on their order.
        assertEquals(2, sent.files.size());
        assertTrue(sent.files.contains("cover.jpg"));
        assertTrue(sent.files.get(0).endsWith(".mp4") || sent.files.get(1).endsWith(".mp4"));
        waitUntil(release::isFinishing);
    }

    @Test
    public void articleIsPublishedWithItsPicturesAndCover() throws Exception {
        logIn();
        // Uploading an inline picture returns id 77 and its URL, and the article must refer to
        // them later.
        Server.answer("Dynamic/Release/get_rich_text_img", "{\"file_id\":\"77\",\"file_path\":\"http://img.example/77.jpg\"}");
        MainActivity main = startApp();
        FeedSteps.release(main, R.id.ll_release_article);
        ReleaseArticleActivity release = next(main, ReleaseArticleActivity.class);
        waitUntil(() -> "亲子".equals(text(release, R.id.tv_classify)));
        type(release, R.id.tv_title, "我家的小猫");
        click(release, R.id.insert_image);
        pick(release, file(release, "cat.jpg", 64));
        // Inserting a picture uploads it straight away, before the article is published.
        assertEquals("[cat.jpg]", waitForRequest("Dynamic/Release/get_rich_text_img").files.toString());
        // The editor page reports what it now holds (its script does not run on this host).
        WebView editor = release.findViewById(R.id.editor);
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://"
                + URLEncoder.encode("<p>它叫咪咪</p><img src=\"http://img.example/77.jpg\" alt=\"77\">", "UTF-8").replace("+", "%20"));
        tap(release.findViewById(R.id.lin_upload));
        pick(release, file(release, "cover.jpg", 64));
        click(release, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Dynamic/Release/special");
        assertEquals("[cover.jpg]", sent.files.toString());
        assertEquals("我家的小猫", sent.params.get("title"));
        assertTrue(sent.params.get("content").contains("它叫咪咪"));
        // The alt value 77 of the inline image is sent as the article's picture id.
        assertEquals("77", sent.params.get("special_content_img_ids[]"));
        waitUntil(release::isFinishing);
    }

    @Test
    public void articleWithoutTitleIsRefusedBeforeSending() throws Exception {
        logIn();
        MainActivity main = startApp();
        FeedSteps.release(main, R.id.ll_release_article);
        ReleaseArticleActivity release = next(main, ReleaseArticleActivity.class);
        click(release, R.id.tv_confirm);
        waitForToast("请输入标题");
        // Start-up requests are allowed; the check is that none of them went under
        // Dynamic/Release/.
        for (Server.Request r : Server.requests()) assertFalse(r.path.startsWith("Dynamic/Release/"));
    }
}
