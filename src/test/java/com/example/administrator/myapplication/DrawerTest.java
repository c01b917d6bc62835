/*
 * Drives the drawer entries, each opened through openDrawerItem. Each test queues JSON answers
 * with Server.answer and walks the screens with the inherited row, popup, tapText, tapRight and
 * confirmDialog helpers. It then checks the requests, using waitForRequest with a key and value to
 * wait for a specific one, along with the toasts and which activity opens next. month() gives the
 * yyyy-MM value that the release list sends.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.DirectMessageListActivity;
import com.example.administrator.myapplication.ui.DirectMsgListActivity;
import com.example.administrator.myapplication.ui.FindAndFindActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.MsgIsAgreeActivity;
import com.example.administrator.myapplication.ui.MyCollectionActivity;
import com.example.administrator.myapplication.ui.MyHelpListActivity;
import com.example.administrator.myapplication.ui.MyMessageActivity;
import com.example.administrator.myapplication.ui.MyReleaseActivity;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.WebViewActivity;

import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.Server;

/** The drawer's my releases, direct messages, find people, help, collection, messages. */
public class DrawerTest extends G4Steps {

    /**
     * Returns the current month shifted back by the given number of months, formatted as yyyy-MM
     * in the default locale. Calendar.add rolls the year, so in January month(1) gives December of
     * the previous year.
     */
    static String month(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -ago);
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void myReleasesByMonthExportAndDelete() throws Exception {
        Server.answer("User/Homepage/special", "{\"dynamic_list\":[{\"id\":\"71\",\"type\":\"3\",\"title\":\"我的文章\","
                + "\"add_time\":\"5月1日\",\"views\":\"9\",\"praises\":\"1\",\"comments\":\"0\",\"shares\":\"0\",\"is_forward\":\"0\"}]}");
        Server.answer("User/Homepage/export", "{\"msg\":\"已导出\"}");
        MainActivity main = openDrawerItem(R.id.tv_my_release);
        MyReleaseActivity release = next(main, MyReleaseActivity.class);
        // The release screen's first page asks User/Homepage/dynamic for the current month.
        waitForRequest("User/Homepage/dynamic", "month", month(0));
        ((ViewPager) release.findViewById(R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        waitForText(release, "我的文章");
        // The previous-month button reloads the page with month(1).
        click(release, R.id.tv_last_month);
        waitForRequest("User/Homepage/special", "month", month(1));
        click(row(release, "我的文章"), R.id.img_select);
        // On this row's menu, tv_editor triggers an export rather than an edit, sending the
        // dynamic id 71.
        click(popup(), R.id.tv_editor);
        assertEquals("71", waitForRequest("User/Homepage/export").params.get("dynamic_id"));
        waitForToast("已导出");
        // The row menu is opened again before the delete item is chosen.
        click(row(release, "我的文章"), R.id.img_select);
        click(popup(), R.id.tv_delete);
        assertEquals("71", waitForRequest("Dynamic/Index/del_dynamic").params.get("dynamic_id"));
    }

    @Test
    public void directMessagesSendWithdrawAndDelete() throws Exception {
        Server.answer("Letter/Index/index", "{\"data\":[{\"member_id\":\"88\",\"nickname\":\"老王\",\"message\":\"在吗\",\"add_time\":\"昨天\"}]}");
        Server.answer("Letter/Index/info", "{\"data\":[{\"id\":\"301\",\"from_member_id\":\"88\",\"message\":\"在吗\",\"add_time\":\"昨天\"}]}");
        MainActivity main = openDrawerItem(R.id.ll_my_direct_msg);
        DirectMsgListActivity list = next(main, DirectMsgListActivity.class);
        waitForText(list, "在吗");
        tapText(list, "老王");
        DirectMessageListActivity talk = next(list, DirectMessageListActivity.class);
        waitForRequest("Letter/Index/info", "user_id", "88");
        // sendLetter opens a popup with a text box, and its send button posts the message to
        // member 88, the other party in the conversation.
        click(talk, R.id.sendLetter);
        ((TextView) popup().findViewById(R.id.et_comments)).setText("在的");
        click(popup(), R.id.tv_comment_fb);
        assertEquals("88", waitForRequest("Letter/Index/send_letter", "message", "在的").params.get("to_member_id"));
        // A long press on a message opens a menu whose withdraw item sends the letter's id 301.
        waitForText(talk, "在吗").performLongClick();
        tapText(popup(), "撤回");
        waitForRequest("Letter/Index/return_letter", "letter_id", "301");
        waitForText(talk, "在吗").performLongClick();
        // Multi-select mode refuses to delete with nothing selected and shows a toast. After the
        // row's icon is ticked, the letter id is sent as letter_ids[].
        tapText(popup(), "多选");
        click(talk, R.id.ll_delete);
        waitForToast("请选择需要删除的私信");
        click(row(talk, "在吗"), R.id.img_select);
        click(talk, R.id.ll_delete);
        waitForRequest("Letter/Index/del_letter", "letter_ids[]", "301");
    }

    @Test
    public void findPeopleByName() throws Exception {
        Server.answer("User/Homepage/userlist", "{\"data\":[{\"id\":\"88\",\"nickname\":\"老王\"}]}");
        MainActivity main = openDrawerItem(R.id.tv_find);
        FindAndFindActivity find = next(main, FindAndFindActivity.class);
        ((TextView) find.findViewById(R.id.et_content)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        waitForToast("搜索内容不能为空");
        type(find, R.id.et_content, "老王");
        click(find, R.id.search);
        waitForRequest("User/Homepage/userlist", "search_keywords", "老王");
        tapText(find, "老王");
        // Tapping a result opens that user's home page and passes the user id in the "id" extra.
        assertEquals("88", next(find, OtherHomePageActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void helpCenterOpensTheAnswerPage() throws Exception {
        Server.answer("User/Help/index", "{\"data\":[{\"id\":\"3\",\"title\":\"如何发布动态\"}]}");
        MainActivity main = openDrawerItem(R.id.tv_help);
        MyHelpListActivity help = next(main, MyHelpListActivity.class);
        tapText(help, "如何发布动态");
        WebViewActivity page = next(help, WebViewActivity.class);
        // Only the end of the URL is checked, so the test holds whatever base address the page URL
        // starts with.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("User/Help/detail?id=3"));
    }

    @Test
    public void myCollectionShowsAndDeletes() throws Exception {
        Server.answer("User/Collect/album", "{\"data\":[{\"id\":\"81\",\"type\":\"album\",\"title\":\"童话剧\",\"collect_time\":\"今天\"}]}");
        MainActivity main = openDrawerItem(R.id.ll_my_collection);
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        waitForText(collection, "收藏时间：今天");
        // The row's img_select icon deletes the item directly, sending the item's id and type from
        // the answer.
        click(row(collection, "童话剧"), R.id.img_select);
        Server.Request r = waitForRequest("User/Collect/delete_collect");
        assertEquals("81", r.params.get("collect_id"));
        assertEquals("album", r.params.get("type"));
        waitForToast("收藏删除成功");
    }

    @Test
    public void messageCenterAgreeAndClear() throws Exception {
        Server.answer("User/Message/system", "{\"data\":[{\"id\":\"91\",\"type\":\"circle_member\",\"member_id\":5,"
                + "\"nickname\":\"老王\",\"content\":\"来吧\",\"add_time\":\"今天\",\"is_agree\":0}]}");
        Server.answer("User/Message/set_status", "{\"msg\":\"已同意\"}");
        MainActivity main = openDrawerItem(R.id.ll_message);
        MyMessageActivity messages = next(main, MyMessageActivity.class);
        // A system message of type circle_member is shown as an invitation line built from the
        // sender's nickname.
        click(row(messages, "老王邀请您加入圈子"), R.id.ll_msg);
        MsgIsAgreeActivity invite = next(messages, MsgIsAgreeActivity.class);
        waitForText(invite, "来吧");
        // The message loads are counted before agreeing so the wait below can see the list reload
        // afterwards; agreeing sends status 2.
        long loads = count("User/Message/system");
        click(invite, R.id.tv_state);
        Server.Request r = waitForRequest("User/Message/set_status", "message_id", "91");
        assertEquals("2", r.params.get("status"));
        waitForToast("已同意");
        // Agreeing finishes the invitation screen and makes the message list load again.
        waitUntil(() -> invite.isFinishing() && count("User/Message/system") > loads);
        // The title bar's right action clears the system messages, but only after the dialog is
        // confirmed.
        tapRight(messages);
        confirmDialog();
        waitForRequest("User/Message/clear_msg", "message_type", "system");
    }

    @Test
    public void aForwardedArticleWithoutTextOpensTheOriginal() throws Exception {
        // A forwarded item carries its own id 73 and the forwarded item's id 72. Tapping it opens
        // ArticleDetailsActivity, which asks for the detail of 72, not 73.
        Server.answer("User/Homepage/special", "{\"dynamic_list\":[{\"id\":\"73\",\"type\":\"special\",\"content\":\"转发一下\","
                + "\"add_time\":\"5月2日\",\"views\":\"1\",\"is_forward\":\"1\",\"forward_id\":\"72\","
                + "\"forward\":{\"cover\":\"\",\"views\":\"3\",\"praises\":\"0\",\"comments\":\"0\",\"shares\":\"1\"}}]}");
        Server.answer("Dynamic/Index/detail", DynamicDetailsTest.DETAIL);
        MainActivity main = openDrawerItem(R.id.tv_my_release);
        MyReleaseActivity release = next(main, MyReleaseActivity.class);
        ((ViewPager) release.findViewById(R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        row(release, "转发一下").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(release, ArticleDetailsActivity.class);
        assertEquals("72", waitForRequest("Dynamic/Index/detail").params.get("dynamic_id"));
    }
}
