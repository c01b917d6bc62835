/*
 * Drives a topic's seat screens against canned server answers and checks both the requests the app
 * sends and what it then shows. Most tests begin with openSeat, which logs in, registers the topic
 * and seat payloads, and walks from the square to topic 7 and then to seat 31. Each later step
 * registers its own answer with Server.answer before the tap that triggers the request, because
 * the screen reads that answer when it loads or posts. The shared state is Server's list of
 * recorded requests and its canned replies, which waitForRequest and count read back.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.CommentsDeatilsListActivity;
import com.example.administrator.myapplication.ui.EditSeatsActivity;
import com.example.administrator.myapplication.ui.MyCreateTopicListActivity;
import com.example.administrator.myapplication.ui.MyTopicSeatActivity;
import com.example.administrator.myapplication.ui.ReleaseSeatsDynamicActivity;
import com.example.administrator.myapplication.ui.SeatsDetailsReplyActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.SeatsDetailsActivity;
import com.example.administrator.myapplication.ui.SelectFriendActivity;
import com.example.administrator.myapplication.ui.TopicDetailsActivity;

import org.junit.Test;

import server.Server;

/** Seat details, speaking in a seat, speech details and comments, my topics and seats. */
public class SeatTest extends G4Steps {

    /**
     * Builds a seat payload holding one speech, id 51, posted by owner. Its status is "0" here,
     * and closedSeatTakesNoPraiseOrSpeech swaps that text to "1".
     */
    static String seat(String owner) {
        return "{\"top_seat_info\":{\"title\":\"一号席\",\"intro\":\"聊聊书\",\"cover\":\"\",\"status\":\"0\"},"
                + "\"topic_seat_dynamic\":[{\"id\":\"51\",\"member_id\":\"" + owner + "\",\"member_nickname\":\"我\","
                + "\"add_time\":\"今天\",\"content\":\"第一句\",\"praises\":\"2\",\"steps\":\"1\",\"comments\":\"0\","
                + "\"is_praise\":0,\"is_steps\":0,\"is_reset\":0}]}";
    }

    /** Logs in, opens topic 7 from the square and its seat 31 (owned by owner, or by me if null). */
    SeatsDetailsActivity openSeat(String owner) throws Exception {
        logIn();
        // A null owner becomes me(), so the logged-in user owns both the topic and the seat and
        // sees the owner's menu items.
        String o = owner == null ? me() : owner;
        Server.answer("Topic/Index/hot_topic", SquareTest.topics("7", "热门读书会"));
        // Works by plain text replacement. It only takes effect if SquareTest.TOPIC contains
        // exactly "member_id":"0".
        Server.answer("Topic/Index/topic_info", SquareTest.TOPIC.replace("\"member_id\":\"0\"", "\"member_id\":\"" + o + "\""));
        Server.answer("Topic/Index/topic_seat_info", seat(o));
        MainActivity main = startApp();
        click(main, R.id.three_fragment);
        tapText(main, "热门读书会");
        TopicDetailsActivity topic = next(main, TopicDetailsActivity.class);
        tapText(topic, "[1]一号席");
        SeatsDetailsActivity seat = next(topic, SeatsDetailsActivity.class);
        // The id 31 is not in seat()'s payload, so this checks the seat id the topic screen passes
        // on when the "[1]一号席" row is tapped.
        assertEquals("31", waitForRequest("Topic/Index/topic_seat_info").params.get("topic_seat_id"));
        // Waiting for the intro text means the seat payload has been drawn, so later row lookups
        // for "第一句" find the speech.
        waitForText(seat, "聊聊书");
        return seat;
    }

    @Test
    public void seatSpeechesArePraisedDispraisedCommentedAndDeleted() throws Exception {
        SeatsDetailsActivity seat = openSeat(null);
        // The toast text comes from the answer's msg, so each answer must be registered before the
        // click that posts.
        Server.answer("Topic/Index/dynamic_praise", "{\"msg\":\"已顶\"}");
        click(row(seat, "第一句"), R.id.tv_praises);
        assertEquals("51", waitForRequest("Topic/Index/dynamic_praise").params.get("dynamic_id"));
        waitForToast("已顶");
        Server.answer("Topic/Index/dynamic_disincline", "{\"msg\":\"已踩\"}");
        click(row(seat, "第一句"), R.id.tv_steps);
        assertEquals("51", waitForRequest("Topic/Index/dynamic_disincline").params.get("dynamic_id"));
        waitForToast("已踩");
        click(row(seat, "第一句"), R.id.tv_comments);
        // Submitting the empty comment box first must give the empty-content toast. After the text
        // is typed, a second submit then sends create_comment.
        View input = popup();
        input.findViewById(R.id.tv_comment_fb).performClick();
        waitForToast("评论内容不能为空");
        ((TextView) input.findViewById(R.id.et_comments)).setText("说得好");
        click(input, R.id.tv_comment_fb);
        // The request is filtered by its content, so this finds the comment post even if other
        // create_comment requests were recorded.
        assertEquals("51", waitForRequest("Topic/Index/create_comment", "content", "说得好").params.get("dynamic_id"));
        click(row(seat, "第一句"), R.id.tv_jb);
        // Delete needs two steps, the row menu and then the confirm dialog. del_dynamic is sent
        // only after confirming.
        click(popup(), R.id.tv_delete);
        confirmDialog();
        assertEquals("51", waitForRequest("Topic/Index/del_dynamic").params.get("dynamic_id"));
    }

    @Test
    public void ownerEditsInvitesAndClosesTheSeat() throws Exception {
        SeatsDetailsActivity seat = openSeat(null);
        // The title-bar right button opens the owner's menu, and its tv_editor item leads to the
        // edit screen.
        tapRight(seat);
        click(popup(), R.id.tv_editor);
        EditSeatsActivity edit = next(seat, EditSeatsActivity.class);
        // Waits until the edit screen has filled its title from the seat info. Typing earlier
        // could be overwritten when the load lands.
        waitUntil(() -> "一号席".equals(((TextView) edit.findViewById(R.id.et_title)).getText().toString()));
        type(edit, R.id.et_content, "改成聊电影");
        click(edit, R.id.create_topic);
        Server.Request r = waitForRequest("Topic/Index/create_topic_seat");
        assertEquals("31", r.params.get("topic_seat_id"));
        assertEquals("改成聊电影", r.params.get("intro"));
        // A successful save closes the edit screen.
        waitUntil(edit::isFinishing);

        // The friend list must be answered before SelectFriendActivity opens and asks for it.
        Server.answer("User/Homepage/get_friend", "{\"data\":[{\"follow_id\":\"88\",\"nickname\":\"老王\"},"
                + "{\"follow_id\":\"89\",\"nickname\":\"老李\"}]}");
        tapText(seat, "创建");
        SelectFriendActivity friends = next(seat, SelectFriendActivity.class);
        tapText(friends, "老李");
        tapRight(friends);
        // Only the tapped friend, 老李 with follow_id 89, is sent in user_ids[]. 老王 (88) stays
        // unselected.
        assertEquals("89", waitForRequest("Topic/Index/invitation_friend", "topic_seat_id", "31").params.get("user_ids[]"));
        waitUntil(friends::isFinishing);

        // Leaving the seat also needs a confirm. set_topic_seat is sent for seat 31, and the seat
        // screen then closes.
        tapText(seat, "退出");
        confirmDialog();
        waitForRequest("Topic/Index/set_topic_seat", "topic_seat_id", "31");
        waitUntil(seat::isFinishing);
    }

    @Test
    public void speakingAndEditingASpeech() throws Exception {
        SeatsDetailsActivity seat = openSeat(null);
        tapText(seat, "说点什么吧");
        ReleaseSeatsDynamicActivity speak = next(seat, ReleaseSeatsDynamicActivity.class);
        type(speak, R.id.et_content, "我来说两句");
        long loads = count("Topic/Index/topic_seat_info");
        click(speak, R.id.tv_confirm);
        Server.Request r = waitForRequest("Topic/Index/create_dynamic");
        assertEquals("我来说两句", r.params.get("content"));
        assertEquals("7", r.params.get("topic_id"));
        assertEquals("31", r.params.get("topic_seat_id"));
        waitForToast("发言成功");
        waitUntil(() -> speak.isFinishing() && count("Topic/Index/topic_seat_info") > loads);

        // REPLIES answers the speech lookup the edit screen makes for dynamic 51, so it can fill
        // in the existing speech.
        Server.answer("Topic/Index/topic_seat_dynamic", REPLIES);
        click(row(seat, "第一句"), R.id.tv_jb);
        click(popup(), R.id.tv_editor);
        ReleaseSeatsDynamicActivity edit = next(seat, ReleaseSeatsDynamicActivity.class);
        waitForRequest("Topic/Index/topic_seat_dynamic", "dynamic_id", "51");
        type(edit, R.id.et_content, "改一下");
        click(edit, R.id.tv_confirm);
        // An edit reuses create_dynamic, and the dynamic_id parameter marks it as an edit of
        // speech 51 rather than a new speech.
        assertEquals("51", waitForRequest("Topic/Index/create_dynamic", "content", "改一下").params.get("dynamic_id"));
    }

    /**
     * The speech detail payload: speech 51 by member 5 with one comment, id 61, which itself has
     * one nested reply from 小红. MINE is a marker that a test replaces with a real member id.
     */
    static final String REPLIES = "{\"dynamic_info\":{\"member_id\":\"5\",\"member_nickname\":\"老张\",\"content\":\"第一句\","
            + "\"praises\":\"2\",\"steps\":\"1\",\"comments\":\"1\",\"media\":[]},"
            + "\"dynamic_comment\":[{\"id\":\"61\",\"member_id\":\"MINE\",\"member_nickname\":\"我\",\"content\":\"好评论\","
            + "\"praises\":\"0\",\"replys\":\"1\",\"is_reset\":0,\"comment_list\":[{\"member_nickname\":\"小红\",\"content\":\"同意\"}]}]}";

    @Test
    public void speechDetailsCommentsAndReplies() throws Exception {
        // Owner "5" makes the seat someone else's. Replacing MINE with me() makes comment 61 the
        // user's own, so its tv_select offers delete.
        SeatsDetailsActivity seat = openSeat("5");
        Server.answer("Topic/Index/topic_seat_dynamic", REPLIES.replace("MINE", me()));
        click(row(seat, "第一句"), R.id.ll_reply);
        SeatsDetailsReplyActivity speech = next(seat, SeatsDetailsReplyActivity.class);
        waitForRequest("Topic/Index/topic_seat_dynamic", "dynamic_id", "51");
        // Both the top-level comment and its nested reply ("同意") must be listed on the speech
        // screen.
        waitForText(speech, "好评论");
        waitForText(speech, "同意");
        click(speech, R.id.tv_confirm);
        ((TextView) popup().findViewById(R.id.et_comments)).setText("我也说");
        click(popup(), R.id.tv_comment_fb);
        assertEquals("51", waitForRequest("Topic/Index/create_comment", "content", "我也说").params.get("dynamic_id"));
        click(row(speech, "好评论"), R.id.tv_select);
        confirmDialog();
        waitForRequest("Topic/Index/del_comment", "comment_id", "61");

        // The thread payload for comment 61 holds one reply, id 62, from 小红 to 老张. The screen
        // joins these two nicknames as "小红 > 老张".
        Server.answer("Topic/Index/dynamic_comment_info", "{\"comment_info\":{\"id\":\"61\",\"member_id\":\"5\","
                + "\"member_nickname\":\"老张\",\"content\":\"好评论\",\"replys\":\"1\"},\"comment_list\":[{\"id\":\"62\","
                + "\"member_id\":\"6\",\"member_nickname\":\"小红\",\"to_member_nickname\":\"老张\",\"content\":\"同意\"}]}");
        click(row(speech, "好评论"), R.id.tv_comments);
        CommentsDeatilsListActivity thread = next(speech, CommentsDeatilsListActivity.class);
        waitForRequest("Topic/Index/dynamic_comment_info", "comment_id", "61");
        waitForText(thread, "小红 > 老张");
        waitForText(thread, "1条回复");
        click(thread, R.id.tv_confirm);
        ((TextView) popup().findViewById(R.id.et_comments)).setText("回复你");
        click(popup(), R.id.tv_comment_fb);
        // A reply inside the thread carries both the speech id 51 and the parent comment id 61.
        Server.Request r = waitForRequest("Topic/Index/create_comment", "content", "回复你");
        assertEquals("51", r.params.get("dynamic_id"));
        assertEquals("61", r.params.get("comment_id"));
    }

    @Test
    public void myTopicsUnfollowAndMySeats() throws Exception {
        // Topic 7 is answered as the user's only topic. Unfollowing it must trigger a reload of
        // my_topic, which is checked through the growing request count.
        Server.answer("Topic/Index/my_topic", SquareTest.topics("7", "我的读书会"));
        MainActivity main = openDrawerItem(R.id.tv_my_topic);
        MyCreateTopicListActivity mine = next(main, MyCreateTopicListActivity.class);
        long loads = count("Topic/Index/my_topic");
        click(row(mine, "我的读书会"), R.id.img_select);
        click(popup(), R.id.tv_delete);
        assertEquals("7", waitForRequest("Topic/Index/unfollow_topic").params.get("topic_id"));
        waitUntil(() -> count("Topic/Index/my_topic") > loads);

        // One seat of the user's, id 31 in topic 7. It is answered together with its seat info so
        // that opening it from the list shows "聊聊书".
        Server.answer("Topic/Index/my_topic_seat", "{\"data\":[{\"id\":\"31\",\"topic_id\":\"7\",\"member_id\":\""
                + me() + "\",\"member_nickname\":\"我\",\"title\":\"一号席\",\"seat_no\":\"1\",\"follows\":\"3\",\"status\":\"0\"}]}");
        Server.answer("Topic/Index/topic_seat_info", seat(me()));
        tapRight(mine);
        MyTopicSeatActivity seats = next(mine, MyTopicSeatActivity.class);
        // The seat list is requested with status "0".
        waitForRequest("Topic/Index/my_topic_seat", "status", "0");
        tapText(seats, "[1]一号席");
        SeatsDetailsActivity seat = next(seats, SeatsDetailsActivity.class);
        waitForText(seat, "聊聊书");
        tapText(seat, "说点什么吧");
        // The seat opened from "my seats" must still pass topic_id 7 on to the speak screen.
        assertEquals("7", next(seat, ReleaseSeatsDynamicActivity.class).getIntent().getStringExtra("topic_id"));
    }

    @Test
    public void closedSeatTakesNoPraiseOrSpeech() throws Exception {
        // Builds the seat screen straight from an intent carrying id 31 and topic 7, skipping
        // navigation. The seat info answer has its status set to "1".
        logIn();
        Server.answer("Topic/Index/topic_info", SquareTest.TOPIC);
        Server.answer("Topic/Index/topic_seat_info", seat(me()).replace("\"status\":\"0\"", "\"status\":\"1\""));
        SeatsDetailsActivity seat = org.robolectric.Robolectric.buildActivity(SeatsDetailsActivity.class,
                new android.content.Intent().putExtra("id", "31").putExtra("topic_id", "7")).setup().get();
        click(row(seat, "第一句"), R.id.tv_praises);
        // Clears earlier started activities, so the check at the end sees only what the tap on
        // "说点什么吧" starts.
        shadowOf(seat).clearNextStartedActivities();
        waitForText(seat, "说点什么吧").performClick();
        // Runs pending main-thread work, so any request or activity start from the taps would
        // already be recorded before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, count("Topic/Index/dynamic_praise"));
        assertEquals(null, shadowOf(seat).getNextStartedActivity());
    }
}
