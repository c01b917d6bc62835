/*
 * Drives the family screens through the app against a scripted server: the family home with its
 * folder tabs and message board, folder contents for pictures, video, audio and files, family
 * settings, space purchase and member management. openFamily sets the answers the home needs and
 * opens it from the Me tab; openFolder and openSettings build on it. The folder contents are
 * opened as the first folder 11 of family 7. Each step sets the server answer before the tap that
 * triggers the request, then checks the request's parameters, the files sent and the toast.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.CapacityListActivity;
import com.example.administrator.myapplication.ui.FamilyPhotoSettingActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.VideoPlayFamilyActivity;
import com.example.administrator.myapplication.ui.family.AddFamilyUserActivity;
import com.example.administrator.myapplication.ui.family.AddFamilyUserDetailsActivity;
import com.example.administrator.myapplication.ui.family.FamilyPhotoDetailsListActivity;
import com.example.administrator.myapplication.ui.family.FamilyReleaseAudioActivity;
import com.example.administrator.myapplication.ui.family.FamilySettingsActivity;
import com.example.administrator.myapplication.ui.family.FamilyUserManagementActivity;
import com.example.administrator.myapplication.ui.family.MyFamilyActivity;
import com.example.administrator.myapplication.ui.family.SeePersonalAudioDetailsActivity;
import com.leon.lfilepickerlibrary.FilePickerActivity;

import foundation.widget.layout.NavigationBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.Server;

/** My family home, folder contents, message board, settings and members. */
public class FamilyTest extends FamilySteps {

    /**
     * Sets the family (id 7, three members), the user's details naming family 7 and one folder 11
     * titled 春游 of type image, then waits until the family name has been drawn.
     */
    private MyFamilyActivity openFamily() throws Exception {
        answer("Family/Set/family", "{'id':'7','title':'张家','member_num':'3'}");
        answer("User/Homepage/userinfo_detail", "{'familyId':'7'}");
        answer("Family/Index/folder", "{'data':[{'id':'11','title':'春游','type':'image','num':'5'}]}");
        MyFamilyActivity family = fromMeTab(R.id.ll_my_family, MyFamilyActivity.class);
        waitUntil(() -> "张家".equals(text(family, R.id.tv_family_name)));
        return family;
    }

    /** Opens the first folder of the tab with this title. */
    private FamilyPhotoDetailsListActivity openFolder(String tab, String items) throws Exception {
        // Set before the family opens so that this answer is waiting when the folder is tapped.
        answer("Family/Index/folder_info", "{'data':[" + items + "]}");
        MyFamilyActivity family = openFamily();
        tap(family.findViewById(R.id.magic_indicator), tab);
        // The page tag is the tab's position in TABS, so 相册 gives page "1" and 文件 gives "4".
        View folders = page(family, String.valueOf(TABS.indexOf(tab))).getView();
        // the row knows the family is mine once the user's details have come (its buttons then work)
        waitUntil(() -> list(folders, 1).getChildAt(0).findViewById(R.id.img_select).hasOnClickListeners());
        list(folders, 1).getChildAt(0).performClick();
        FamilyPhotoDetailsListActivity folder = next(family, FamilyPhotoDetailsListActivity.class);
        list(folder.findViewById(R.id.recyclerview), 1);
        return folder;
    }

    /**
     * Gives the page order of the family home's tabs; the message board 留言 is not part of it and
     * is page "5".
     */
    private static final java.util.List<String> TABS = java.util.Arrays.asList("全部", "相册", "视频", "音频", "文件");

    /**
     * %d fills the second digit of file_id, so String.format(PIC, 1) gives file 21 and
     * String.format(PIC, 2) gives file 22.
     */
    private static final String PIC = "{'file_id':'2%d','family_id':'7','type':'image','cover':'a.jpg'}";

    /** Long-presses the album's first picture and ticks it. */
    private static void selectFirst(FamilyPhotoDetailsListActivity album, int rows) {
        // A long press first puts the album into selection mode; only then does tapping the check
        // mark tick the picture.
        firstRow(album, rows).findViewById(R.id.image_item).performLongClick();
        firstRow(album, rows).findViewById(R.id.image_check).performClick();
    }

    @Test
    public void albumUploadsMovesAndDeletesPictures() throws Exception {
        FamilyPhotoDetailsListActivity album = openFolder("相册", String.format(PIC, 1));
        // After the upload, the folder reloads and now holds pictures 21 and 22.
        answer("Family/Index/folder_info", "{'data':[" + String.format(PIC, 1) + "," + String.format(PIC, 2) + "]}");
        click(album, R.id.lin_upload);
        pick(album, tempFile("p.jpg"));
        Server.Request up = waitForRequest("Family/Index/upload_image");
        assertEquals("11", up.params.get("folder_id"));
        assertEquals(1, up.files.size());
        waitForToast("上传图片成功");

        // Ticks picture 21, the first of the two rows.
        selectFirst(album, 2);
        // After the move the folder reloads with only picture 22 left.
        answer("Family/Index/folder_info", "{'data':[" + String.format(PIC, 2) + "]}");
        // 移动 shows the folders the previous tap loaded (its own request answers later)
        waitUntil(() -> {
            click(album, R.id.tv_editor);
            return shadowOf(album.getApplication()).getLatestPopupWindow() != null;
        });
        popup().findViewById(R.id.tv_confirm).performClick();
        Server.Request move = waitForRequest("Family/Index/change_folder");
        assertEquals("11", move.params.get("folder_id"));
        // Picture 21, the one ticked, is moved to folder 11.
        assertEquals("21", move.params.get("file_id[]"));

        // Waits for the reload that leaves only picture 22, so that the next tick lands on it.
        waitUntil(() -> list(album.findViewById(R.id.recyclerview), 1).getChildCount() == 1);
        selectFirst(album, 1);
        answer("Family/Index/del_family_file", "{'msg':'删除成功'}");
        click(album, R.id.tv_delete);
        // A null answer confirms the delete dialog without entering text.
        answerDialog(null);
        // 22 is the only picture left after the move.
        assertEquals("22", waitForRequest("Family/Index/del_family_file").params.get("file_id[]"));
        waitForToast("删除成功");
    }

    @Test
    public void videoFolderPlaysUploadsAndSavesItsSettings() throws Exception {
        FamilyPhotoDetailsListActivity folder = openFolder("视频", "{'file_id':'41','family_id':'7',"
                + "'type':'video','media':'http://v/1.mp4','cover':'c.jpg'}");
        firstRow(folder, 1).findViewById(R.id.image_item).performClick();
        VideoPlayFamilyActivity player = next(folder, VideoPlayFamilyActivity.class);
        // The video's media address reaches the player as the url extra.
        assertEquals("http://v/1.mp4", player.getIntent().getStringExtra("url"));
        click(folder, R.id.lin_upload);
        pick(folder, tempFile("clip.mp4"));
        Server.Request up = waitForRequest("Family/Index/upload_video");
        assertEquals("11", up.params.get("folder_id"));
        waitForToast("上传视频成功");

        // Serves both the settings screen's load (folder_info, with group 5 selected) and the save
        // that follows.
        answer("Family/Index/edit_folder", "{'msg':'保存成功','folder_info':{'title':'旅行','remark':'夏天'},"
                + "'family_group':[{'id':'5','is_select':1}]}");
        answer("Family/Relation/get_family_group", "{'data':[{'id':'5','title':'父母'}]}");
        tap(folder.getWindow().getDecorView(), "设置");
        FamilyPhotoSettingActivity settings = next(folder, FamilyPhotoSettingActivity.class);
        TextView name = settings.findViewById(R.id.et_photo_name);
        waitUntil(() -> "旅行".equals(name.getText().toString()));
        list(settings.findViewById(R.id.recyclerview), 3);
        // Renaming the folder changes what the save sends as folder_title.
        name.setText("旅行二");
        tap(settings.getWindow().getDecorView(), "保存");
        waitForToast("保存成功");
        // The screen's load also calls edit_folder, so the save is taken as the latest such
        // request.
        Server.Request save = last("Family/Index/edit_folder");
        assertEquals("旅行二", save.params.get("folder_title"));
        assertEquals("video", save.params.get("type"));
        // Group 5, marked is_select 1 in the load, is sent back as the selected group.
        assertEquals("5", save.params.get("family_groups_ids[]"));
    }

    @Test
    public void fileFolderUploadsTheFilesPicked() throws Exception {
        FamilyPhotoDetailsListActivity folder = openFolder("文件", "{'file_id':'51','family_id':'7',"
                + "'type':'file','fileTitle':'账本.xls','media':'http://f/1.xls'}");
        assertEquals("账本.xls", text(firstRow(folder, 1)
                , R.id.tv_title));
        click(folder, R.id.lin_upload);
        // The file picker is started for a result. The test runs it itself and passes its result
        // back to the folder by hand.
        ShadowActivity.IntentForResult started = shadowOf(folder).getNextStartedActivityForResult();
        FilePickerActivity picker = open(FilePickerActivity.class, started.intent);
        pick(picker, tempFile("账本2.xls"));
        shadowOf(folder).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Server.Request up = waitForRequest("Family/Index/upload_file");
        assertEquals("11", up.params.get("folder_id"));
        assertEquals(1, up.files.size());
        waitForToast("上传文件成功");
    }

    @Test
    public void messageBoardRepliesToAndDeletesMessages() throws Exception {
        // One comment by 爸爸 on an image. The row's title is built from the nickname and the file
        // type.
        answer("Family/Index/feedback", "{'data':[{'id':'61','member_nickname':'爸爸',"
                + "'content':'好看','file_type':'image','file_id':'21'}]}");
        MyFamilyActivity family = openFamily();
        tap(family.findViewById(R.id.magic_indicator), "留言");
        View board = page(family, "5").getView();
        View row = list(board, 1).getChildAt(0);
        assertEquals("爸爸 对照片进行了评论", text(row, R.id.tv_title));
        // A comment with no reply shows 暂无回复.
        assertEquals("暂无回复", text(row, R.id.tv_remark));

        row.findViewById(R.id.img_select).performClick();
        popup().findViewById(R.id.tv_editor).performClick();
        // The reply typed into the dialog is sent as remark for comment 61.
        answerDialog("谢谢");
        Server.Request reply = waitForRequest("Family/Index/reply_feedback");
        assertEquals("61", reply.params.get("feedback_id"));
        assertEquals("谢谢", reply.params.get("remark"));
        waitForToast("回复成功");

        list(board, 1).getChildAt(0).findViewById(R.id.img_select).performClick();
        popup().findViewById(R.id.tv_delete).performClick();
        assertEquals("61", waitForRequest("Family/Index/del_feedback").params.get("feedback_id"));
        waitForToast("删除成功");
    }

    @Test
    public void pictureCommentsShowAndGoToTheFamily() throws Exception {
        FamilyPhotoDetailsListActivity album = openFolder("相册", String.format(PIC, 1));
        // Set before the picture is opened so that its comments dialog has one comment to list.
        answer("Family/Index/feedback", "{'data':[{'id':'62','member_nickname':'奶奶','content':'真美'}]}");
        firstRow(album, 1).findViewById(R.id.image_item).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.ll_comments).performClick();
        idle();
        // The comments are shown in a dialog fragment tagged "show", looked up after the main
        // looper has run.
        View comments = ((android.support.v4.app.DialogFragment) album.getSupportFragmentManager().findFragmentByTag("show")).getView();
        assertEquals("真美", text(list(comments, 1).getChildAt(0), R.id.tv_content));
        photo.findViewById(R.id.tv_comments).performClick();
        answerDialog("真好");
        Server.Request comment = waitForRequest("Family/Index/create_feedback");
        // File 21 and family 7 come from PIC and from openFamily.
        assertEquals("21", comment.params.get("file_id"));
        assertEquals("7", comment.params.get("family_id"));
        assertEquals("真好", comment.params.get("content"));
        waitForToast("评论成功");
    }

    @Test
    public void audioFolderUploadsWithACoverAndTakesComments() throws Exception {
        FamilyPhotoDetailsListActivity folder = openFolder("音频", "{'file_id':'71','family_id':'7',"
                + "'type':'audio','media':'http://a/1.mp3','time_str':'03:20'}");
        click(folder, R.id.lin_upload);
        FamilyReleaseAudioActivity release = next(folder, FamilyReleaseAudioActivity.class);
        click(release, R.id.tv_confirm);
        // Confirming before a cover picture is chosen is refused.
        waitForToast("请选择图片");
        layout((View) release.findViewById(R.id.recyclerView)).findViewById(R.id.lin_upload).performClick();
        pick(release, tempFile("cover.jpg"));
        // The permissions are granted first so that 录制 can open the source dialog.
        shadowOf(release.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(release.getWindow().getDecorView(), "录制");
        View album = ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album);
        assertTrue(album.isShown());
        assertEquals("从手机选择", text(album, R.id.take_photo_album));
        album.performClick();
        java.io.File song = tempFile("song.mp3");
        // Gives the picked song a duration of 200000 ms, so that the player can prepare it; 200 s
        // is 03:20, the time asserted below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        pick(release, song);
        assertEquals("03:20", text(release, R.id.tv_audio_time));
        click(release, R.id.tv_confirm);
        Server.Request up = waitForRequest("Family/Index/upload_audio");
        assertEquals("11", up.params.get("folder_id"));
        // Two files are sent: the cover picture and the audio.
        assertEquals(2, up.files.size());
        waitForToast("上传音频成功");

        firstRow(folder, 1).findViewById(R.id.image_item).performClick();
        SeePersonalAudioDetailsActivity audio = next(folder, SeePersonalAudioDetailsActivity.class);
        assertNotNull(withText(audio.getWindow().getDecorView(), "03:20"));
        answer("Family/Index/create_feedback", "{'msg':'留言成功'}");
        click(audio, R.id.tv_comment);
        ((TextView) popup().findViewById(R.id.et_comments)).setText("好听");
        popup().findViewById(R.id.tv_comment_fb).performClick();
        Server.Request comment = waitForRequest("Family/Index/create_feedback");
        assertEquals("71", comment.params.get("file_id"));
        assertEquals("好听", comment.params.get("content"));
        waitForToast("留言成功");
    }

    @Test
    public void emptyFolderNameIsRefused() throws Exception {
        MyFamilyActivity family = openFamily();
        tap(family.findViewById(R.id.magic_indicator), "视频");
        click(family, R.id.tv_confirm);
        // Input of spaces only is refused, and no edit_folder request is sent.
        answerDialog("  ");
        waitForToast("输入不能为空");
        assertEquals(0, count("Family/Index/edit_folder"));
    }

    private FamilySettingsActivity openSettings() throws Exception {
        MyFamilyActivity family = openFamily();
        // Replaces the first family answer after the home has loaded, adding the used and total
        // space for the settings screen.
        answer("Family/Set/family", "{'id':'7','title':'张家','use_space_size':'1G','space_size':'2G'}");
        click(family, R.id.img_setting);
        FamilySettingsActivity settings = next(family, FamilySettingsActivity.class);
        // use_space_size 1G and space_size 2G make 已用1G / 总共2G.
        waitUntil(() -> "已用1G / 总共2G".equals(text(settings, R.id.tv_use_space_size)));
        return settings;
    }

    @Test
    public void familySettingsRenameBuySpaceUnpaidAndQuit() throws Exception {
        FamilySettingsActivity settings = openSettings();
        assertEquals("张家", text(settings, R.id.tv_family_name));
        click(settings, R.id.tv_my_homepage);
        answerDialog("李家");
        assertEquals("李家", waitForRequest("Family/Set/post_family_data").params.get("title"));

        answer("Family/Set/space_list", "{'data':[{'space_id':'3','title':'10G','size':'10G','price':'30'}]}");
        click(settings, R.id.tv_use_kr);
        CapacityListActivity space = next(settings, CapacityListActivity.class);
        assertNotNull(withText(list(space.findViewById(R.id.recyclerview), 3), "10G"));
        tap(space.getWindow().getDecorView(), "确定");
        Dialog pay = ShadowDialog.getLatestDialog();
        ((TextView) pay.findViewById(R.id.et_time)).setText("123456");
        pay.findViewById(R.id.tv_open).performClick();
        assertEquals("3", waitForRequest("Family/Set/buy_space").params.get("space_id"));
        // The server's purchase answer ends in the toast for payment that is not available.
        waitForToast("支付未开通，购买失败");

        click(settings, R.id.tv_exit_family);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitForRequest("Family/Member/quit_family");
        waitForToast("退出家庭成功");
        // After quitting, the app goes back to MainActivity.
        next(settings, MainActivity.class);
    }

    @Test
    public void membersInviteAddChildAndDisable() throws Exception {
        FamilySettingsActivity settings = openSettings();
        // Member 81 is a child with is_hid "0", that is, not disabled.
        answer("Family/Member/index", "{'data':[{'id':'81','nickname':'小明','user_identity':'children','is_hid':'0'}]}");
        click(settings, R.id.tv_my_family_management);
        FamilyUserManagementActivity members = next(settings, FamilyUserManagementActivity.class);
        View row = firstRow(members, 1);
        assertEquals("小明", text(row, R.id.tv_name));
        row.findViewById(R.id.tv_mobile).performClick();
        Server.Request disable = waitForRequest("Family/Member/change_member");
        assertEquals("81", disable.params.get("user_id"));
        // Disabling a member who is shown sends status "1".
        assertEquals("1", disable.params.get("status"));

        click(members, R.id.add_user);
        AddFamilyUserDetailsActivity child = next(members, AddFamilyUserDetailsActivity.class);
        click(child, R.id.layout_name);
        answerDialog("小红");
        click(child, R.id.tv_woman);
        click(child, R.id.ll_head_img);
        pick(child, tempFile("a.jpg"));
        answer("Family/Member/edit", "{'msg':'添加成功'}");
        click(child, R.id.tv_confirm);
        Server.Request add = waitForRequest("Family/Member/edit");
        assertEquals("小红", add.params.get("nickname"));
        // Choosing tv_woman sends gender "2".
        assertEquals("2", add.params.get("gender"));
        // The head picture picked above goes up as the single file of the request.
        assertEquals(1, add.files.size());
        waitForToast("添加成功");

        ((View) ((NavigationBar) find(members.getWindow().getDecorView(), NavigationBar.class::isInstance)).getRightImage().getParent()).performClick();
        AddFamilyUserActivity search = next(members, AddFamilyUserActivity.class);
        answer("Family/Member/search_member", "{'data':[{'id':'82','nickname':'王五'}]}");
        type(search, R.id.ed_search, "王五");
        click(search, R.id.img_search);
        assertEquals("王五", waitForRequest("Family/Member/search_member").params.get("search"));
        firstRow(search, 1).findViewById(R.id.tv_add).performClick();
        assertEquals("82", waitForRequest("Family/Member/invitation_member").params.get("user_id"));
    }

    @Test
    public void familyHomeCreatesRenamesAndDeletesFolders() throws Exception {
        MyFamilyActivity family = openFamily();
        // member_num 3 from the family answer gives 家庭成员：3人.
        assertEquals("家庭成员：3人", text(family, R.id.member_num));
        tap(family.findViewById(R.id.magic_indicator), "相册");
        View albums = page(family, "1").getView();
        RecyclerView rv = list(albums, 1);
        assertEquals("春游", text(rv.getChildAt(0), R.id.tv_title));
        click(family, R.id.tv_confirm);
        answerDialog("夏令营");
        Server.Request add = waitForRequest("Family/Index/edit_folder");
        assertEquals("夏令营", add.params.get("folder_title"));
        // A folder made on the 相册 tab is sent with type image.
        assertEquals("image", add.params.get("type"));
        waitForToast("添加成功");

        waitForRequest("User/Homepage/userinfo_detail");
        waitUntil(() -> list(albums, 1).getChildAt(0).findViewById(R.id.img_select_2).hasOnClickListeners());
        rv.getChildAt(0).findViewById(R.id.img_select_2).performClick();
        popup().findViewById(R.id.tv_editor).performClick();
        answerDialog("秋游");
        waitForToast("相册编辑成功");
        // Both the add and the rename call edit_folder, so the rename is read as the latest one.
        Server.Request edit = last("Family/Index/edit_folder");
        // The rename sends the existing folder's id 11 along with the new title.
        assertEquals("11", edit.params.get("folder_id"));
        assertEquals("秋游", edit.params.get("folder_title"));

        list(albums, 1).getChildAt(0).findViewById(R.id.img_select_2).performClick();
        popup().findViewById(R.id.tv_delete).performClick();
        answerDialog(null);
        assertEquals("11", waitForRequest("Family/Index/del_folder").params.get("folder_id"));
        waitForToast("相册删除成功");
    }

    @Test
    public void movingSelectedPicturesShowsTheFoldersAtTheFirstTap() throws Exception {
        FamilyPhotoDetailsListActivity album = openFolder("相册", String.format(PIC, 1));
        selectFirst(album, 1);
        // Lets the pending loads finish first, so the first tap on 移动 already shows the folders
        // and no retry loop is needed.
        settle();
        click(album, R.id.tv_editor);
        popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("11", waitForRequest("Family/Index/change_folder").params.get("folder_id"));
    }
}
