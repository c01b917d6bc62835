/*
 * Drives the square tab through Robolectric against the local Server. Each test first registers
 * canned JSON answers with Server.answer, then starts the app, taps through screens, and checks
 * both the requests the app sent and the text or toasts it shows. topics builds a one-row topic
 * list and TOPIC a topic with one seat. openTopic is the shared path from the hot list into a
 * topic's details for a logged-in user, and other tests build on the screen it returns. Answers
 * are registered before startApp so they are already in place when the tab loads its lists.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.myapplication.ui.AddSeatsActivity;
import com.example.administrator.myapplication.ui.CreateTopicActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.MyCreateTopicListActivity;
import com.example.administrator.myapplication.ui.MySearchTopicDetailsListActivity;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;
import com.example.administrator.myapplication.ui.TopicDetailsActivity;
import com.example.administrator.myapplication.ui.TopicSearchActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import server.Server;

/** The square's topics, searching and creating topics, topic details. */
public class SquareTest extends G4Steps {

    /**
     * Builds a topic_list answer holding one topic whose id and title vary. The other fields are
     * fixed: follows "12" is what the tests later expect to see as "12人关注".
     */
    static String topics(String id, String title) {
        return "{\"topic_list\":[{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"intro\":\"每周一本\","
                + "\"follows\":\"12\",\"views\":\"30\",\"seat_uses\":\"2\",\"seats\":\"5\"}]}";
    }

    /**
     * The topic_info answer has one seat with seat_no "1" and title 一号席, which the details test
     * expects to see as "[1]一号席". is_follow is 0, so the topic starts unfollowed.
     */
    static final String TOPIC = "{\"topic_info\":{\"title\":\"读书会\",\"intro\":\"每周一本\",\"follows\":\"12\","
            + "\"views\":\"30\",\"seat_uses\":\"1\",\"seats\":\"5\",\"is_follow\":0},"
            + "\"topic_seat\":[{\"id\":\"31\",\"member_id\":\"0\",\"member_nickname\":\"小明\",\"title\":\"一号席\","
            + "\"seat_no\":\"1\",\"follows\":\"3\",\"status\":\"0\"}]}";

    /**
     * There is no logIn here, so tapping a topic in the newest list is expected to lead to
     * PassWordLoginActivity instead of the topic.
     */
    @Test
    public void squareShowsHotThenNewestTopicsAndGuestsMustLogIn() {
        Server.answer("Topic/Index/hot_topic", topics("7", "热门读书会"));
        Server.answer("Topic/Index/new_topic", topics("8", "新话题"));
        MainActivity main = startApp();
        click(main, R.id.three_fragment);
        waitForText(main, "热门读书会");
        waitForText(main, "12人关注");
        ((android.support.v4.view.ViewPager) square(main).findViewById(R.id.viewPager)).setCurrentItem(0);
        tapText(main, "新话题");
        next(main, PassWordLoginActivity.class);
    }

    /**
     * Logged in, so both the search and the creation reach the server.
     */
    @Test
    public void searchFindsTopicsAndCreatesOne() throws Exception {
        logIn();
        Server.answer("Topic/Index/new_topic", topics("9", "围棋"));
        MainActivity main = startApp();
        click(square(main), R.id.img_search);
        TopicSearchActivity search = next(main, TopicSearchActivity.class);
        // The query is typed with a space in it, and the new_topic request is expected to carry
        // search "围棋", so the app must drop the space.
        type(search, R.id.et_content, "围 棋");
        click(search, R.id.search);
        waitForRequest("Topic/Index/new_topic", "search", "围棋");
        waitForText(search, "围棋");
        tapText(search, "创建");
        CreateTopicActivity create = next(search, CreateTopicActivity.class);
        type(create, R.id.et_title, "棋友");
        type(create, R.id.et_content, "一起下棋");
        click(create, R.id.create_topic);
        // A create tap with title and intro but no icon is refused with a toast first.
        waitForToast("请上传话题图标");
        click(create, R.id.ll_head_img);
        // A small temporary file becomes the picked icon. The Activity started by tapping
        // ll_head_img is answered with RESULT_OK and the file path under PictureConfig.EXTRA_PATH.
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_PATH, cover.getPath()));
        click(create, R.id.create_topic);
        Server.Request r = waitForRequest("Topic/Index/create_topic");
        assertEquals("棋友", r.params.get("title"));
        assertEquals("一起下棋", r.params.get("intro"));
        // The icon travels as one uploaded file, separate from the title and intro params.
        assertEquals(1, r.files.size());
        // After a successful create, the screen finishes and the next started screen must be
        // MyCreateTopicListActivity.
        waitUntil(create::isFinishing);
        next(create, MyCreateTopicListActivity.class);
    }

    @Test
    public void emptySearchIsRefused() {
        MainActivity main = startApp();
        click(square(main), R.id.img_search);
        TopicSearchActivity search = next(main, TopicSearchActivity.class);
        click(search, R.id.search);
        waitForToast("搜索内容不能为空");
        // A new_topic request with an empty search (the plain list load) is allowed. Only a
        // request carrying a non-empty search would mean the empty query got through.
        assertTrue(Server.requests().stream().noneMatch(r -> r.path.equals("Topic/Index/new_topic")
                && !"".equals(r.params.get("search"))));
    }

    /** Opens the topic of the hot list's row as a logged-in user. */
    static TopicDetailsActivity openTopic(G4Steps t) throws Exception {
        logIn();
        Server.answer("Topic/Index/hot_topic", topics("7", "热门读书会"));
        Server.answer("Topic/Index/topic_info", TOPIC);
        MainActivity main = t.startApp();
        click(main, R.id.three_fragment);
        tapText(main, "热门读书会");
        TopicDetailsActivity topic = next(main, TopicDetailsActivity.class);
        // The details request must carry topic_id "7", the id that topics("7", ...) gave the
        // tapped row.
        assertEquals("7", waitForRequest("Topic/Index/topic_info").params.get("topic_id"));
        return topic;
    }

    /**
     * Covers following the topic, searching its seats, and adding a seat on the details screen
     * returned by openTopic.
     */
    @Test
    public void topicDetailsFollowSearchAndAddSeat() throws Exception {
        TopicDetailsActivity topic = openTopic(this);
        waitForText(topic, "[1]一号席");
        waitForText(topic, "12人关注");
        tapText(topic, "关注");
        assertEquals("7", waitForRequest("Topic/Index/follow").params.get("topic_id"));
        waitForToast("关注成功");
        // After the follow succeeds, the same button is expected to read 已关注.
        waitForText(topic, "已关注");
        // On this screen et_password is the seat search box. Searching opens
        // MySearchTopicDetailsListActivity, which asks topic_info again with search "一号".
        type(topic, R.id.et_password, "一号");
        click(topic, R.id.img_search);
        MySearchTopicDetailsListActivity found = next(topic, MySearchTopicDetailsListActivity.class);
        waitForRequest("Topic/Index/topic_info", "search", "一号");
        waitForText(found, "一号席");
        // The add_seats tap goes to the topic screen, not the search results, so AddSeatsActivity
        // is looked up as started from topic.
        click(topic, R.id.add_seats);
        AddSeatsActivity add = next(topic, AddSeatsActivity.class);
        type(add, R.id.et_title, "二号席");
        assertTrue(add.findViewById(R.id.create_topic).isShown());
        assertEquals("创建", text(add, R.id.create_topic));
        click(add, R.id.create_topic);
        // A seat with a title but no intro is refused with a toast.
        waitForToast("请输入席位简介");
        type(add, R.id.et_content, "第二桌");
        // Counts the topic_info loads so far, so the final wait can tell that a new load happened
        // after the seat was created.
        long loads = count("Topic/Index/topic_info");
        click(add, R.id.create_topic);
        // The seat request is matched by its title, and it must carry the parent topic's id "7".
        assertEquals("7", waitForRequest("Topic/Index/create_topic_seat", "title", "二号席").params.get("topic_id"));
        waitUntil(add::isFinishing);
        waitUntil(() -> count("Topic/Index/topic_info") > loads); // the topic reloads its seats
    }

    @Test
    public void topicThatFailsToLoadShowsWhy() throws Exception {
        logIn();
        Server.answer("Topic/Index/hot_topic", topics("7", "热门读书会"));
        // A status 0 answer: its msg is expected as a toast and the screen is expected to show
        // 话题不存在 in place of the topic.
        Server.answer("Topic/Index/topic_info", "{\"status\":0,\"msg\":\"话题已删除\"}");
        MainActivity main = startApp();
        click(main, R.id.three_fragment);
        tapText(main, "热门读书会");
        TopicDetailsActivity topic = next(main, TopicDetailsActivity.class);
        waitForToast("话题已删除");
        waitForText(topic, "话题不存在");
    }
}
