/*
 * Robolectric tests of the home screen's follow, recommend and nearby feeds, their search box and
 * the interest-tag editor. Each test sets canned answers with Server.answer before starting the
 * app, drives the UI through FeedSteps lookups and taps, and checks the parameters recorded for
 * the matching endpoint. The main field holds the current test's activity. home and view look
 * fragments up again on every call, so they stay valid after tabs swap fragments. Rows are polled
 * for with waitUntil rather than checked at once.
 */
package com.example.administrator.myapplication;

import static com.example.administrator.myapplication.FeedSteps.find;
import static com.example.administrator.myapplication.FeedSteps.tap;
import static com.example.administrator.myapplication.FeedSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.HomeFollowFragment;
import com.example.administrator.myapplication.ui.HomeFragment;
import com.example.administrator.myapplication.ui.InterestLabelActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.NewHomeFragment;
import com.example.administrator.myapplication.ui.homeFragment.HomeSearchNeighborActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Home feeds, searching them and interest tags. */
public class HomeFeedTest extends AppTestBase {

    /**
     * Template of one feed row: %s takes the intro text and the other fields are fixed, including
     * the distance "1.5km" that nearbyFeedShowsDistance looks for.
     */
    private static final String ROW = "{\"id\":\"201\",\"type\":\"image\",\"member_nickname\":\"外婆\",\"member_id\":\"3\","
            + "\"praises\":\"5\",\"distance\":\"1.5km\",\"intro\":\"%s\"}";

    /**
     * head is spliced in raw after "{", so it must be empty or end with a comma; e.g. feed("",
     * "x") gives {"dynamic_list":[row with intro x]}. The intro also goes in raw, so it must not
     * contain quotes.
     */
    private static String feed(String head, String intro) {
        return "{" + head + "\"dynamic_list\":[" + String.format(ROW, intro) + "]}";
    }

    /**
     * Set by each test from startApp before home or view is used.
     */
    private MainActivity main;

    private View home() {
        return find(main.getSupportFragmentManager(), NewHomeFragment.class).getView();
    }

    private View view(Class<? extends Fragment> type) {
        return find(main.getSupportFragmentManager(), type).getView();
    }

    @Test
    public void followFeedShowsRowsPerFollowGroup() throws Exception {
        logIn();
        // The group "家人" with id 7 comes in the same answer as the row, so tapping it must
        // re-request the feed with group_id 7.
        Server.answer("Dynamic/Index/follow", feed("\"follow_group\":[{\"id\":\"7\",\"title\":\"家人\"}],", "花开了"));
        main = startApp();
        tap(home(), "关注");
        // Waiting for the row first makes sure the answer, and with it the group tabs, has arrived
        // before the tap.
        waitUntil(() -> withText(view(HomeFollowFragment.class), "花开了") != null);
        tap(view(HomeFollowFragment.class), "家人");
        waitForRequest("Dynamic/Index/follow", "group_id", "7");
    }

    @Test
    public void recommendFeedFiltersByTagAndMediaType() {
        // The tag "绘画" has id 5, which the tap below must send as tag_id.
        Server.answer("Dynamic/Index/recommend", feed("\"tag_list\":[{\"id\":\"5\",\"title\":\"绘画\"}],", "画了一只猫"));
        main = startApp();
        waitUntil(() -> withText(view(HomeFragment.class), "画了一只猫") != null);
        tap(view(HomeFragment.class), "绘画");
        waitForRequest("Dynamic/Index/recommend", "tag_id", "5");
        click(main, R.id.tv_all);
        // The dialog's root view is reached through one of its buttons, tv_open.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).getRootView();
        // Unticking video leaves the other three media types, so the request lists type[] as
        // image,audio,special.
        tap(dialog.findViewById(R.id.img_select_video));
        tap(dialog.findViewById(R.id.tv_open));
        waitForRequest("Dynamic/Index/recommend", "type[]", "image,audio,special");
    }

    @Test
    public void nearbyFeedShowsDistance() {
        Server.answer("Dynamic/Index/nearby", feed("", "楼下的花园"));
        main = startApp();
        tap(home(), "附近");
        waitUntil(() -> withText(home(), "楼下的花园") != null);
        // The distance from ROW is shown on the row as text.
        waitUntil(() -> withText(home(), "1.5km") != null);
    }

    @Test
    public void searchOpensTheResultsOfTheCurrentTab() {
        Server.answer("Dynamic/Index/nearby", feed("", "楼下的花园"));
        main = startApp();
        tap(home(), "附近");
        EditText box = home().findViewById(R.id.et_password);
        box.setText("花园");
        // Sending the editor action IME_ACTION_SEND runs the search, as the keyboard's action key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        HomeSearchNeighborActivity search = next(main, HomeSearchNeighborActivity.class);
        // The search screen asks the endpoint of the tab that was current, here nearby, with the
        // typed keywords.
        assertEquals("花园", waitForRequest("Dynamic/Index/nearby", "keywords", "花园").params.get("keywords"));
        waitUntil(() -> withText(search.getWindow().getDecorView(), "楼下的花园") != null);
    }

    @Test
    public void searchOnTheAllTagsPageSearchesEveryTag() {
        main = startApp();
        // No answer is set here, so the tag "亲子" and the result row come from Server's default
        // recommend answer.
        waitUntil(() -> withText(view(HomeFragment.class), "亲子") != null);
        EditText box = view(HomeFragment.class).findViewById(R.id.et_password);
        box.setText("风筝");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        HomeSearchNeighborActivity search = next(main, HomeSearchNeighborActivity.class);
        // tag_id is sent but empty, the all-tags case.
        assertEquals("", waitForRequest("Dynamic/Index/recommend", "keywords", "风筝").params.get("tag_id"));
        waitUntil(() -> withText(search.getWindow().getDecorView(), "天气很好，孩子玩得很开心") != null);
    }

    @Test
    public void followFeedAsksNothingWhenLoggedOut() {
        // No logIn here, unlike followFeedShowsRowsPerFollowGroup.
        main = startApp();
        tap(home(), "关注");
        // "全部" appearing means the group list has arrived and the page is built.
        waitUntil(() -> withText(view(HomeFollowFragment.class), "全部") != null);
        // only the group list is asked for; the group's page asks nothing while logged out
        assertEquals(1, count("Dynamic/Index/follow"));
        // The intro of the follow feed's default row must not be shown.
        assertNull(withText(view(HomeFollowFragment.class), "周末去公园放风筝"));
    }

    @Test
    public void blankSearchOnATagPageIsRefused() {
        main = startApp();
        waitUntil(() -> withText(view(HomeFragment.class), "亲子") != null);
        EditText box = view(HomeFragment.class).findViewById(R.id.et_password);
        // Whitespace-only input counts as blank: a toast appears and no search screen starts.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("请输入搜索内容");
        // Drains every recorded start; an intent without a component compares as null, so only a
        // start of the search screen fails the test.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            assertNotEquals(HomeSearchNeighborActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
    }

    @Test
    public void interestTagsAreAddedAndRemoved() throws Exception {
        logIn();
        main = startApp();
        tap(view(HomeFragment.class).findViewById(R.id.iv_add));
        InterestLabelActivity labels = next(main, InterestLabelActivity.class);
        waitUntil(() -> withText(labels.findViewById(R.id.select_tag_layout), "音乐") != null);
        // tag_layout holds the user's tags and select_tag_layout those on offer; "亲子" starts among
        // the user's.
        View added = labels.findViewById(R.id.tag_layout);
        assertEquals("亲子", ((TextView) withText(added, "亲子")).getText().toString());
        // Answered again before the tap, so the list fetched after adding holds both tags with
        // is_use 1 and "音乐" can appear below.
        Server.answer("User/Interest/get_interest", "{\"data\":[{\"id\":\"1\",\"title\":\"亲子\",\"is_use\":1},"
                + "{\"id\":\"3\",\"title\":\"音乐\",\"is_use\":1}]}");
        tap(labels.findViewById(R.id.select_tag_layout), "音乐");
        Server.Request add = waitForRequest("User/Interest/create_interest", "interest_id", "3");
        // Adding sends is_interest 1; removing "亲子" below sends 0 for its id 1.
        assertEquals("1", add.params.get("is_interest"));
        waitUntil(() -> withText(added, "音乐") != null);
        tap(added, "亲子");
        assertEquals("0", waitForRequest("User/Interest/create_interest", "interest_id", "1").params.get("is_interest"));
    }

    @Test
    public void searchStillOpensWhenNoTagsCame() {
        // An empty tag list, so the page has no tag tabs at all.
        Server.answer("Dynamic/Index/recommend", "{\"tag_list\":[]}");
        main = startApp();
        // Waits until the recommend request is made, so the empty tag list is handled before
        // searching.
        waitForRequest("Dynamic/Index/recommend");
        EditText box = view(HomeFragment.class).findViewById(R.id.et_password);
        box.setText("风筝");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        next(main, HomeSearchNeighborActivity.class);
        // Without tags, the search still sends an empty tag_id.
        assertEquals("", waitForRequest("Dynamic/Index/recommend", "keywords", "风筝").params.get("tag_id"));
    }
}
