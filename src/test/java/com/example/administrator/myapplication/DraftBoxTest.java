/*
 * Tests the draft box against a stubbed server. The @Before method logs in, stubs a single image
 * draft, opens the box from the main screen and waits for that draft's row to appear. rowMenu then
 * opens the row's popup and picks an item, and each test goes on from there. One test continues
 * the draft into the release screen and publishes it; the other deletes the draft and expects the
 * list to reload.
 */
package com.example.administrator.myapplication;

import static com.example.administrator.myapplication.FeedSteps.tap;
import static com.example.administrator.myapplication.FeedSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.administrator.myapplication.ui.DraftBoxActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** The draft box — open it, continue a draft, delete one. */
public class DraftBoxTest extends AppTestBase {

    private DraftBoxActivity box;

    @Before
    public void openDraftBox() throws Exception {
        logIn();
        Server.answer("User/Homepage/drafts", "{\"dynamic_list\":[{\"id\":\"301\",\"type\":\"image\","
                + "\"content\":\"未完成的游记\",\"add_time\":\"2026-12-01\",\"media\":\"\"}]}");
        MainActivity main = startApp();
        click(main, R.id.tv_draft_box);
        box = next(main, DraftBoxActivity.class);
        // The draft box asks for the drafts with type "image".
        assertEquals("image", waitForRequest("User/Homepage/drafts").params.get("type"));
        waitUntil(() -> withText(box.getWindow().getDecorView(), "未完成的游记") != null);
    }

    /** The row's menu (its "more" icon), then this item of it. */
    private void rowMenu(int item) {
        View row = withText(box.getWindow().getDecorView(), "未完成的游记");
        while (row.findViewById(R.id.img_select) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.img_select));
        // The chosen item is looked up in the content of the most recent popup window, which is
        // the one the icon just opened.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void draftIsContinuedAndPublished() {
        // The detail answer is queued before the editor is chosen, so the release screen is filled
        // from the draft when it opens.
        Server.answer("Dynamic/Index/detail", "{\"dynamic_info\":{\"content\":\"未完成的游记\",\"topic_id\":\"2\","
                + "\"is_public\":\"1\",\"dynamic_image\":[\"http://img.example/a.jpg\"],\"media\":\"55\"}}");
        rowMenu(R.id.tv_editor);
        ReleaseDynamicActivity release = next(box, ReleaseDynamicActivity.class);
        assertEquals("301", waitForRequest("Dynamic/Index/detail").params.get("dynamic_id"));
        // topic_id 2 is shown as 学习; waiting for both the content and the category proves the
        // detail was applied.
        waitUntil(() -> "未完成的游记".equals(text(release, R.id.et_content)) && "学习".equals(text(release, R.id.tv_classify)));
        click(release, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Dynamic/Release/image");
        // Publishing reuses the draft's id, sends category 2, and passes the existing media id 55
        // as dynamic_image_ids[] with no uploaded files, because the image is already on the
        // server.
        assertEquals("301", sent.params.get("dynamic_id"));
        assertEquals("2", sent.params.get("category_id"));
        assertEquals("55", sent.params.get("dynamic_image_ids[]"));
        assertTrue(sent.files.isEmpty());
    }

    @Test
    public void draftIsDeletedAndTheListReloaded() {
        rowMenu(R.id.tv_delete);
        assertEquals("301", waitForRequest("Dynamic/Index/del_dynamic").params.get("dynamic_id"));
        // The count of 2 is the drafts load when the box opened plus the reload after the delete.
        waitUntil(() -> count("User/Homepage/drafts") == 2);
    }
}
