package com.example.administrator.myapplication;

import static com.example.administrator.myapplication.FeedSteps.file;
import static com.example.administrator.myapplication.FeedSteps.pick;
import static com.example.administrator.myapplication.FeedSteps.tap;
import static com.example.administrator.myapplication.FeedSteps.text;
import static com.example.administrator.myapplication.FeedSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicReleasePermissionsActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Jobs 11-14: publishing an image dynamic, a video, recorded audio and an article. */
public class ReleaseTest extends AppTestBase {

    @Test
    public void imageDynamicIsPublishedWithTagVisibilityAndPicture() throws Exception {
        logIn();
        Server.answer("User/Fans/get_fans_group", "{\"data\":[{\"id\":\"9\",\"title\":\"同学\"}]}");
        MainActivity main = startApp();
        FeedSteps.release(main, R.id.ll_release_dynamic);
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        waitUntil(() -> "亲子".equals(text(release, R.id.tv_classify)));
        type(release, R.id.et_content, "春天来了");
        click(release, R.id.ll_classify);
        FeedSteps.chooseInWheel(1);
        assertEquals("学习", text(release, R.id.tv_classify));

        click(release, R.id.ll_permissions);
        DynamicReleasePermissionsActivity who = next(release, DynamicReleasePermissionsActivity.class);
        View screen = who.getWindow().getDecorView();
        waitUntil(() -> withText(screen, "同学") != null);
        tap(screen, "同学");
        tap(screen, "确定");
        assertEquals("同学,", text(release, R.id.tv_permissions));

        tap(release.findViewById(R.id.lin_upload));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album));
        pick(release, file(release, "flower.jpg", 64));
        click(release, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Dynamic/Release/image");
        assertEquals("[flower.jpg]", sent.files.toString());
        assertEquals("春天来了", sent.params.get("content"));
        assertEquals("2", sent.params.get("category_id"));
        assertEquals("0", sent.params.get("is_public"));
        assertEquals("9", sent.params.get("fans_groups_ids[]"));
        assertEquals("1", sent.params.get("is_release"));
        waitUntil(release::isFinishing);
    }
}
