/*
 * Covers another user's pages, reached the way a user reaches them: from my fans list into user
 * 21's home page, then on to that user's fans, follows, "more" page, profile details, footprint
 * and impressions. openUser scripts user 21's profile and my fans list, taps the fan's row and
 * waits for the counters, so every test starts on a loaded page. The checks pair what the screen
 * shows with the user_id or to_member_id the screen put in its requests, which ties each screen to
 * the user that was tapped.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.example.administrator.myapplication.ui.AddImpressionActivity;
import com.example.administrator.myapplication.ui.DirectMessageListActivity;
import com.example.administrator.myapplication.ui.FootPrintActivity;
import com.example.administrator.myapplication.ui.ImpressionListActivity;
import com.example.administrator.myapplication.ui.MyFansActivity;
import com.example.administrator.myapplication.ui.OtherDataSettingActivity;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.OtherHomePageMoreAcyivity;
import com.example.administrator.myapplication.ui.OtherMyFansActivity;
import com.example.administrator.myapplication.ui.OtherMyFollowActivity;

import org.junit.Test;

import server.Server;

/** Another user's home page, fans and follows, "more" page, impressions. */
public class OtherUserTest extends MeSteps {

    /** Opens user 21 (小明) from my fans list, as a user taps a fan. */
    private OtherHomePageActivity openUser() throws Exception {
        // These fields feed the home page and, later, the more page, where unique_id and
        // virtual_family_address appear again.
        answerWith("User/Homepage/userinfo", "{\"nickname\":\"小明\",\"fans_num\":\"12\",\"follows_num\":\"4\","
                + "\"is_follow\":\"0\",\"level\":\"Lv2\",\"unique_id\":\"U21\",\"virtual_family_address\":\"幸福小区\"}");
        // The single fan 21 fills the group that openMyFans waits for and expands.
        Server.answer("User/Fans/get_fans", "{\"data\":[{\"id\":\"g1\",\"title\":\"亲友\",\"fans_list\":"
                + "[{\"fans_id\":\"21\",\"nickname\":\"小明\",\"avatar\":\"\",\"is_follow\":0}]}]}");
        MyFansActivity fans = openMyFans();
        // lay_container is the row's clickable container, and clicking it opens the fan's home
        // page.
        inRow(waitForText(fans.findViewById(R.id.expandable_list), "小明"), R.id.lay_container).performClick();
        OtherHomePageActivity user = next(fans, OtherHomePageActivity.class);
        // fans_num 12 comes from the scripted profile, so seeing it shows that the page has
        // loaded.
        waitUntil(() -> "12".equals(text(user, R.id.fans_num)));
        return user;
    }

    @Test
    public void userPageShowsProfilePostsAndFollows() throws Exception {
        Server.answer("User/Homepage/impress", "{\"data\":[{\"impress_title\":\"热情\",\"impress_scale\":60,\"color\":\"F25C62\"}]}");
        Server.answer("User/Homepage/dynamic", "{\"dynamic_list\":[{\"id\":\"5\",\"type\":\"image\",\"content\":\"TA的动态\","
                + "\"is_forward\":\"0\",\"views\":\"1\",\"praises\":\"0\",\"comments\":\"0\",\"shares\":\"0\"}]}");
        Server.answer("User/Homepage/follow", "{\"msg\":\"关注成功\"}");
        OtherHomePageActivity user = openUser();
        assertEquals("小明", text(user, R.id.tv_name));
        assertEquals("4", text(user, R.id.follows_num));
        waitForText(user, "热情");
        waitForText(user, "TA的动态");
        // The posts request carries 21, the id of the fan that was tapped.
        assertEquals("21", waitForRequest("User/Homepage/dynamic").params.get("user_id"));
        // The tab is found by its label. Tapping it makes the videos request for the same user.
        tap(user, "视频");
        assertEquals("21", waitForRequest("User/Homepage/video").params.get("user_id"));
        click(user, R.id.focus_on);
        assertEquals("21", waitForRequest("User/Homepage/follow").params.get("user_id"));
        waitForToast("关注成功");
        click(user, R.id.ll_send_message);
        // The message button starts the conversation list. The intent is read from Robolectric's
        // queue of started activities rather than by switching to the new screen.
        assertEquals(DirectMessageListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userFansAndFollowsAreListed() throws Exception {
        Server.answer("User/Homepage/get_fans", "{\"data\":[{\"fans_id\":\"41\",\"nickname\":\"粉丝甲\"}]}");
        Server.answer("User/Homepage/get_follow", "{\"data\":[{\"follow_id\":\"42\",\"nickname\":\"关注乙\"}]}");
        OtherHomePageActivity user = openUser();
        click(user, R.id.ll_fans);
        OtherMyFansActivity fans = next(user, OtherMyFansActivity.class);
        waitForText(fans, "粉丝甲");
        assertEquals("21", waitForRequest("User/Homepage/get_fans").params.get("user_id"));
        // The follows screen is opened from the home page as well, not from the fans screen.
        click(user, R.id.id_focus_on);
        OtherMyFollowActivity follows = next(user, OtherMyFollowActivity.class);
        waitForText(follows, "关注乙");
        assertEquals("21", waitForRequest("User/Homepage/get_follow").params.get("user_id"));
    }

    @Test
    public void morePageShowsProfileDataAndFootprint() throws Exception {
        // gender 1 is shown as 男 in txt_location on the data screen, as asserted below.
        Server.answer("User/Homepage/userinfo_detail", "{\"nickname\":\"小明\",\"occupation\":\"教师\",\"gender\":\"1\",\"user_identity\":\"1\"}");
        Server.answer("User/Homepage/get_track", "{\"data\":[{\"type\":\"image\",\"title\":\"看过一张图\",\"content\":\"春天\"}]}");
        OtherHomePageActivity user = openUser();
        tap(user, "更多");
        OtherHomePageMoreAcyivity more = next(user, OtherHomePageMoreAcyivity.class);
        // edt_name shows unique_id U21 from the home profile, not the nickname.
        waitUntil(() -> "U21".equals(text(more, R.id.edt_name)));
        assertEquals("幸福小区", text(more, R.id.txt_location));
        click(more, R.id.tv_ta_detail);
        OtherDataSettingActivity data = next(more, OtherDataSettingActivity.class);
        waitUntil(() -> "教师".equals(text(data, R.id.txt_professional)));
        assertEquals("男", text(data, R.id.txt_location));
        // The footprint screen is also opened from the more page, not from the data screen.
        click(more, R.id.tv_ta_footprint);
        FootPrintActivity footprint = next(more, FootPrintActivity.class);
        waitForText(footprint, "看过一张图");
    }

    @Test
    public void hiddenProfileDataShowsTheEmptyPage() throws Exception {
        OtherHomePageActivity user = openUser();
        // This reply is set after the home page has loaded, so the status 0 answer reaches the
        // more page's visibility check.
        Server.answer("User/Homepage/data_visible_range", "{\"status\":0,\"msg\":\"TA设置了隐私\"}");
        tap(user, "更多");
        OtherHomePageMoreAcyivity more = next(user, OtherHomePageMoreAcyivity.class);
        // The page has switched to its empty layout once tv_ta_detail can no longer be found.
        waitUntil(() -> more.findViewById(R.id.tv_ta_detail) == null);
    }

    @Test
    public void impressionsAreListedAndAddedAtMostTwo() throws Exception {
        // An impress_scale of 60 appears as 60% in the list.
        Server.answer("User/Homepage/impress", "{\"data\":[{\"impress_title\":\"热情\",\"impress_scale\":60,\"color\":\"F25C62\"}]}");
        // An empty myimpress means nothing starts selected, so every tap counts toward the limit.
        Server.answer("User/Homepage/myimpress", "{\"data\":[]}");
        Server.answer("User/Homepage/get_impress", "{\"data\":[{\"id\":\"1\",\"title\":\"幽默\"},{\"id\":\"2\",\"title\":\"可靠\"},"
                + "{\"id\":\"3\",\"title\":\"聪明\"}]}");
        Server.answer("User/Homepage/create_impress", "{\"msg\":\"添加成功\"}");
        OtherHomePageActivity user = openUser();
        click(user, R.id.tv_impression);
        ImpressionListActivity list = next(user, ImpressionListActivity.class);
        waitForText(list, "60%");
        click(list, R.id.add_impression);
        AddImpressionActivity add = next(list, AddImpressionActivity.class);
        waitForText(add, "幽默");
        // Submitting with nothing chosen is refused on the device, with a toast.
        click(add, R.id.create_topic);
        waitForToast("请选择印象");
        View choices = add.findViewById(R.id.select_tag_layout);
        tap(choices, "幽默");
        tap(choices, "可靠");
        // The third tap goes over the limit of two: ids 1 and 2 stay chosen and id 3 is turned
        // away.
        tap(choices, "聪明");
        waitForToast("最多只能添加2个印象");
        click(add, R.id.create_topic);
        Server.Request sent = waitForRequest("User/Homepage/create_impress");
        assertEquals("21", sent.params.get("to_member_id"));
        // Both chosen ids arrive under one key as 1,2, and id 3 is absent.
        assertEquals("1,2", sent.params.get("impress_ids[]"));
        waitForToast("添加成功");
    }
}
