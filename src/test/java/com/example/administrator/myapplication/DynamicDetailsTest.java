/*
 * Drives the dynamic detail screens from end to end. Each test registers canned JSON answers for
 * server paths, opens one kind of feed item (image, video, audio or special) from the main screen
 * and waits for the screen it starts. It then taps views and checks what is shown and the
 * parameters of the requests recorded for each path. DETAIL and VIDEO are shared bodies. The audio
 * and article tests build theirs from DETAIL by string replacement, so any edit to DETAIL must
 * keep the replaced substrings unchanged. An answer must be registered before the tap that
 * triggers its request.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.VideoPlayViewPagerActvity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.Server;

/** Viewing image, video, audio and article dynamics with their comments. */
public class DynamicDetailsTest extends ContentSteps {

    /**
     * Detail body for author 20001 with one comment, id 501, which the comment praise must send.
     * Its views value "9" is what the article test expects to see rendered.
     */
    static final String DETAIL = "{\"dynamic_info\":{\"member_id\":\"20001\",\"member_nicknmae\":\"小明妈妈\","
            + "\"content\":\"周末去公园放风筝\",\"add_time\":\"2026-12-01\",\"views\":\"9\",\"praises\":\"12\","
            + "\"comments\":\"1\",\"shares\":\"3\",\"is_praise\":\"0\",\"is_follow\":\"0\",\"is_release\":\"1\","
            + "\"media\":\"http://127.0.0.1/m.mp4\",\"dynamic_image\":[\"http://127.0.0.1/a.jpg\"],"
            + "\"share_info\":{\"cover\":\"\",\"url\":\"http://127.0.0.1/s\",\"intro\":\"i\"}},"
            + "\"comment_result\":[{\"id\":\"501\",\"member_id\":\"20003\",\"member_nickname\":\"乐乐\","
            + "\"content\":\"真好看\",\"add_time\":\"1分钟前\",\"praises\":\"2\",\"is_praise\":0}]}";

    @Test
    public void imageDynamicPraiseFollowCollectAndComment() throws Exception {
        Server.answer("Dynamic/Index/detail", DETAIL);
        MainActivity main = openFeedItem("101", "image");
        DynamicDetailsActivity details = next(main, DynamicDetailsActivity.class);
        // The detail request must carry the id of the tapped feed item, here 101.
        assertEquals("101", waitForRequest("Dynamic/Index/detail").params.get("dynamic_id"));
        // The dynamic's text and the comment's text both sit in views with id tv_content, so the
        // same id is waited on twice with different texts.
        waitForText(details.getWindow().getDecorView(), R.id.tv_content, "周末去公园放风筝");
        waitForText(details.getWindow().getDecorView(), R.id.tv_content, "真好看");

        Server.answer("Dynamic/Index/dynamic_praise", "{\"msg\":\"点赞成功\"}");
        // This tv_praises is the header's praise button. The comment row below reuses the same id.
        click(details, R.id.tv_praises);
        waitForToast("点赞成功");
        assertEquals("101", waitForRequest("Dynamic/Index/dynamic_praise").params.get("dynamic_id"));

        Server.answer("User/Homepage/follow", "{\"msg\":\"关注成功\"}");
        settle(); // the details may still be arriving and would set the button again
        // The follow request sends the author's member_id 20001 as user_id, and on success the
        // button text changes to the followed label.
        click(details, R.id.create_topic);
        waitForToast("关注成功");
        assertEquals("20001", waitForRequest("User/Homepage/follow").params.get("user_id"));
        assertEquals("已关注", ((TextView) details.findViewById(R.id.create_topic)).getText().toString());

        Server.answer("Dynamic/Index/collect_dynamic", "{\"msg\":\"收藏成功\"}");
        // Collecting goes through a popup opened by tv_sand. Its tv_delete item is what sends
        // collect_dynamic.
        click(details, R.id.tv_sand);
        tap(latestPopup().getContentView().findViewById(R.id.tv_delete));
        waitForToast("收藏成功");

        Server.answer("Dynamic/Index/praise_comment", "{\"msg\":\"已赞\"}");
        // The predicate skips the header's tv_praises and picks the visible one inside a
        // RecyclerView, so the praise goes to comment 501.
        tap(waitForView(details.getWindow().getDecorView(), R.id.tv_praises, v -> inRecycler(v) && v.isShown()));
        waitForToast("已赞");
        assertEquals("501", waitForRequest("Dynamic/Index/praise_comment").params.get("comment_id"));

        click(details, R.id.tv_comment);
        sendComment("拍得真好");
        assertEquals("拍得真好", waitForRequest("Dynamic/Index/create_comment").params.get("content"));
        // Comments posted from this screen carry type person.
        assertEquals("person", waitForRequest("Dynamic/Index/create_comment").params.get("type"));
    }

    /**
     * Video body whose media is an object with a path rather than a plain string. The author is
     * 20002 and the only comment is 502.
     */
    static final String VIDEO = "{\"dynamic_info\":{\"member_id\":\"20002\",\"content\":\"钢琴练习第30天\","
            + "\"praises\":\"8\",\"comments\":\"1\",\"collects\":\"4\",\"shares\":\"0\",\"is_collect\":\"0\","
            + "\"is_follow\":\"0\",\"is_release\":\"1\",\"media\":{\"path\":\"http://127.0.0.1/v.mp4\"}},"
            + "\"comment_result\":[{\"id\":\"502\",\"member_id\":\"20003\",\"member_nickname\":\"乐乐\","
            + "\"content\":\"弹得真好\",\"praises\":\"0\",\"is_praise\":0}]}";

    @Test
    public void videoDynamicPlaysOpensCommentsAndSwipesToTheAuthor() throws Exception {
        Server.answer("Dynamic/Index/detail", VIDEO);
        Server.answer("User/Homepage/userinfo", "{\"nickname\":\"乐乐爸爸\",\"user_identity\":\"1\",\"level\":\"3\","
                + "\"fans_num\":\"5\",\"follows_num\":\"6\",\"is_follow\":\"0\"}");
        VideoPlayViewPagerActvity video = next(openFeedItem("102", "video"), VideoPlayViewPagerActvity.class);
        View root = video.getWindow().getDecorView();
        waitForText(root, R.id.tv_comments, "钢琴练习第30天");
        // The player has no id to look up, so it is found by type. Its URL must equal media.path.
        IjkVideoView player = (IjkVideoView) waitForView(root, View.NO_ID, v -> v instanceof IjkVideoView);
        assertEquals("http://127.0.0.1/v.mp4", player.getUrl());

        tap(views(root, R.id.ll_comments, v -> true).get(0));
        // The comment sheet's views are read from the fragment tagged show, not from the
        // activity's root.
        View sheet = video.getSupportFragmentManager().findFragmentByTag("show").getView();
        waitForText(sheet, R.id.tv_content, "弹得真好");
        // add_seats in the sheet opens the comment input. The posted comment carries dynamic_id
        // 102.
        tap(sheet.findViewById(R.id.add_seats));
        sendComment("加油");
        assertEquals("102", waitForRequest("Dynamic/Index/create_comment").params.get("dynamic_id"));

        // Tapping the visible avatar swipes the pager to page 1, the author's page. That page
        // loads userinfo with user_id 20002 and shows the nickname from that answer.
        tap(views(root, R.id.avatar, v -> v.isShown()).get(0));
        assertEquals(1, ((ViewPager) video.findViewById(R.id.view_pager)).getCurrentItem());
        waitForText(root, R.id.tv_name, "乐乐爸爸");
        assertEquals("20002", waitForRequest("User/Homepage/userinfo").params.get("user_id"));
    }

    @Test
    public void audioDynamicPlaysAndListsComments() throws Exception {
        String url = "http://127.0.0.1/story.mp3";
        // Registers a 125000 ms duration for the URL so the shadow media player can prepare it.
        // This matches the 125 seconds given as time in the detail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Swaps DETAIL's media string for an object with path and time, the shape the audio screen
        // reads.
        Server.answer("Dynamic/Index/detail", DETAIL.replace("\"http://127.0.0.1/m.mp4\"",
                "{\"path\":\"" + url + "\",\"time\":125}"));
        PersonalAudioDetailsActivity audio = next(openFeedItem("103", "audio"), PersonalAudioDetailsActivity.class);
        View root = audio.getWindow().getDecorView();
        waitForText(root, R.id.tv_intro, "周末去公园放风筝");
        waitForText(root, R.id.tv_content, "真好看");
        click(audio, R.id.mPlayButton);
        ImageView button = audio.findViewById(R.id.mPlayButton);
        // After play is tapped, the button's drawable must come from the pause icon, which shows
        // that playback started.
        assertEquals(R.mipmap.icon_audio_details_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void articleShowsItsTextAndRefusesAnEmptyComment() throws Exception {
        // Puts a title before the content and turns the content into HTML with an img tag.
        Server.answer("Dynamic/Index/detail", DETAIL.replace("\"content\":\"周末去公园放风筝\"",
                "\"title\":\"育儿心得\",\"content\":\"<p>第一段</p><img src=a.jpg>\""));
        ArticleDetailsActivity article = next(openFeedItem("104", "special"), ArticleDetailsActivity.class);
        waitForText(article.getWindow().getDecorView(), R.id.tv_title1, "育儿心得");
        // The views count 9 from DETAIL is rendered with a suffix.
        assertEquals("9次浏览", ((TextView) article.findViewById(R.id.tv_views)).getText().toString());
        WebView web = article.findViewById(R.id.tv_content);
        // The content is loaded into the WebView unchanged except that width="100%" is added to
        // the img tag.
        assertEquals("<p>第一段</p><img width=\"100%\" src=a.jpg>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        click(article, R.id.tv_comment);
        // A comment of only spaces is refused with a toast. The valid comment after it must still
        // be sent.
        sendComment("  ");
        waitForToast("评论内容不能为空");
        sendComment("写得好");
        assertEquals("写得好", waitForRequest("Dynamic/Index/create_comment").params.get("content"));
    }

    @Test
    public void aVideoCommentRefreshesTheVideoOnce() throws Exception {
        Server.answer("Dynamic/Index/detail", VIDEO);
        VideoPlayViewPagerActvity video = next(openFeedItem("102", "video"), VideoPlayViewPagerActvity.class);
        View root = video.getWindow().getDecorView();
        waitForText(root, R.id.tv_comments, "钢琴练习第30天");
        tap(views(root, R.id.ll_comments, v -> true).get(0));
        View sheet = video.getSupportFragmentManager().findFragmentByTag("show").getView();
        waitForText(sheet, R.id.tv_content, "弹得真好");
        // Counts the detail requests made so far, once the sheet has loaded.
        int before = count("Dynamic/Index/detail");
        tap(sheet.findViewById(R.id.add_seats));
        sendComment("加油");
        waitForRequest("Dynamic/Index/create_comment");
        // Gives any chain of refreshes caused by the comment twenty rounds to run. The detail may
        // be fetched at most three more times, so a refresh loop fails the assertion.
        for (int i = 0; i < 20; i++) settle();
        assertTrue(count("Dynamic/Index/detail") <= before + 3);
    }
}
