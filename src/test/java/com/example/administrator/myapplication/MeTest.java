/*
 * Exercises the logged-in Me tab and the screens opened from it: profile counters, balance and
 * posts, the children's variant, top-up by WeChat and Alipay, fund records, fans with
 * blacklisting, and follow groups. Each test first scripts the server replies it depends on
 * through Server.answer or answerWith. It then navigates with openMe and the MeSteps helpers. It
 * finishes by checking either the text on screen or the parameters of the request the screen sent.
 * Fragment views are looked up by class through tab, so the assertions follow whichever home
 * fragment the account's identity selected.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ExpandableListView;

import com.example.administrator.myapplication.ui.ChildrenPersonalHomeFragment;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.family.AssociatedWithFamilyActivity;
import com.example.administrator.myapplication.ui.MoneyRecordListActivity;
import com.example.administrator.myapplication.ui.MyFansActivity;
import com.example.administrator.myapplication.ui.PersonalHomeFragment;
import com.example.administrator.myapplication.ui.TopUpListActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** My home page, wallet, fans, follows. */
public class MeTest extends MeSteps {

    @Test
    public void meTabShowsProfileCountersBalanceAndPosts() throws Exception {
        // Counters and identity go in the Homepage entry and the balance goes in the Account
        // entry, because the two reach the tab through separate requests.
        answerWith("User/Homepage/userinfo", "{\"fans_num\":\"7\",\"follows_num\":\"3\",\"dynamic_num\":\"2\","
                + "\"level\":\"Lv5\",\"signature\":\"hello there\",\"user_identity\":\"1\"}");
        answerWith("User/Account/userinfo", "{\"balance\":\"12.50\"}");
        Server.answer("User/Index/index", "{\"dynamic_list\":[{\"id\":\"9\",\"type\":\"image\",\"content\":\"my first post\","
                + "\"views\":\"4\",\"praises\":\"1\",\"comments\":\"0\",\"shares\":\"0\",\"is_forward\":\"0\"}]}");
        MainActivity main = openMe();
        // The counters fill in after the reply, so the first one is polled. The remaining fields
        // come from the same reply and are read directly.
        waitUntil(() -> "7".equals(text(main, R.id.fans_num)));
        assertEquals("3", text(main, R.id.follows_num));
        assertEquals("Lv5", text(main, R.id.tv_level));
        assertEquals("hello there", text(main, R.id.tv_content));
        // The balance comes from its own request and is therefore polled separately.
        waitUntil(() -> "账户余额：12.50".equals(text(main, R.id.tv_user_money)));
        View me = tab(main, PersonalHomeFragment.class);
        waitForText(me, "my first post");
    }

    @Test
    public void childrenGetTheChildrensPage() throws Exception {
        // Both profile entries mark the user as children, and the Me tab then holds
        // ChildrenPersonalHomeFragment, which tab finds by its class.
        answerWith("User/Account/userinfo", "{\"user_identity\":\"children\"}");
        answerWith("User/Homepage/userinfo", "{\"fans_num\":\"5\",\"user_identity\":\"children\",\"medal\":\"http://x/m.png\"}");
        View me = tab(openMe(), ChildrenPersonalHomeFragment.class);
        waitUntil(() -> "5".equals(text(me, R.id.fans_num)));
        // The children's page shows img_hua and has no tv_user_cz view at all, so findViewById
        // returns null rather than a hidden view.
        assertEquals(View.VISIBLE, me.findViewById(R.id.img_hua).getVisibility());
        assertNull(me.findViewById(R.id.tv_user_cz));
    }

    /**
     * Two products in this order: p1 priced 6 and p2 priced 30. The screen shows each as price
     * followed by unit, for example 30 with 元 becomes 30元, and the tests find a product by that
     * text.
     */
    private static final String PRODUCTS = "{\"data\":[{\"product_id\":\"p1\",\"price\":\"6\",\"unit\":\"元\"},"
            + "{\"product_id\":\"p2\",\"price\":\"30\",\"unit\":\"元\"}]}";

    private TopUpListActivity openTopUp() throws Exception {
        MainActivity main = openMe();
        tab(main, PersonalHomeFragment.class).findViewById(R.id.tv_user_cz).performClick();
        return next(main, TopUpListActivity.class);
    }

    @Test
    public void topUpByWeChatSendsTheChosenProductAndStaysUnpaid() throws Exception {
        Server.answer("User/Recharge/index", PRODUCTS);
        Server.answer("User/Recharge/weixin", "{\"appid\":\"wx1\",\"partnerid\":\"pa\",\"prepayid\":\"pre1\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\"}");
        TopUpListActivity top = openTopUp();
        ((View) waitForText(top, "30元").getParent()).performClick();
        click(top, R.id.ll_wechat);
        click(top, R.id.tv_confirm);
        assertEquals("p2", waitForRequest("User/Recharge/weixin").params.get("product_id"));
        // The prepared WeChat order produces no payment result in the test, so the latest toast
        // must not report success.
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpByAlipayHandsTheOrderOnAndStaysUnpaid() throws Exception {
        Server.answer("User/Recharge/index", PRODUCTS);
        Server.answer("User/Recharge/alipay", "{\"data\":\"app_id=1&biz_content=order\"}");
        TopUpListActivity top = openTopUp();
        // Nothing is chosen before confirming, so the first product p1 is sent, and without the
        // WeChat option the order goes to the Alipay path.
        waitForText(top, "6元");
        click(top, R.id.tv_confirm);
        assertEquals("p1", waitForRequest("User/Recharge/alipay").params.get("product_id"));
        // The returned order string does not complete a payment here, and the screen shows its
        // failure toast.
        waitForToast("支付失败");
    }

    @Test
    public void topUpBeforeTheProductsArriveIsRefused() throws Exception {
        MainActivity main = openMe();
        // settle is called before Server.delay so that the tab's start-up requests are not the
        // ones held back.
        settle();
        // The delay keeps the product list reply pending while confirm is clicked, so the screen
        // has no product to pay for.
        Server.delay(3000);
        tab(main, PersonalHomeFragment.class).findViewById(R.id.tv_user_cz).performClick();
        TopUpListActivity top = next(main, TopUpListActivity.class);
        // This waits only for the layout, not for the list, so the click lands while the product
        // list is still empty.
        waitUntil(() -> top.findViewById(R.id.tv_confirm) != null);
        click(top, R.id.tv_confirm);
        waitForToast("数据加载失败，请重新加载支付列表..");
    }

    @Test
    public void fundRecordsListTheServersRows() throws Exception {
        // A single record row. Its title and its date are found as separate texts.
        Server.answer("User/Recharge/capital_record", "{\"data\":[{\"title\":\"充值6元\",\"add_time\":\"2024-01-02\"}]}");
        MainActivity main = openMe();
        tab(main, PersonalHomeFragment.class).findViewById(R.id.tv_user_jl).performClick();
        MoneyRecordListActivity records = next(main, MoneyRecordListActivity.class);
        waitForText(records, "充值6元");
        waitForText(records, "2024-01-02");
    }

    @Test
    public void fansAreListedByGroupAndCanBeBlacklistedAndLetBackIn() throws Exception {
        // One group, g1, holding one followed fan, 21. This gives the header with count 1 that
        // openMyFans waits for.
        Server.answer("User/Fans/get_fans", "{\"data\":[{\"id\":\"g1\",\"title\":\"亲友\",\"fans_list\":"
                + "[{\"fans_id\":\"21\",\"nickname\":\"小明\",\"avatar\":\"\",\"is_follow\":1}]}]}");
        Server.answer("User/Fans/get_black_fans", "{\"data\":[{\"fans_id\":\"21\",\"nickname\":\"黑名单小明\",\"avatar\":\"\"}]}");
        MyFansActivity fans = openMyFans();
        View groups = fans.findViewById(R.id.expandable_list);
        // is_follow 1 shows the followed label in the fan's row.
        waitForText(groups, "已关注TA");
        // Exact text matching picks this fan's row and not the blacklisted 黑名单小明 entry, so
        // tv_delete here blacklists fan 21.
        inRow(waitForText(groups, "小明"), R.id.tv_delete).performClick();
        assertEquals("21", waitForRequest("User/Fans/black_fans").params.get("fans_id"));
        // The blacklist lists the same id, 21, under its own nickname. Its create_topic button
        // lets the fan back in.
        inRow(waitForText(fans, "黑名单小明"), R.id.create_topic).performClick();
        assertEquals("21", waitForRequest("User/Fans/remove_black_fans").params.get("fans_id"));
    }

    @Test
    public void followGroupsAreListedRenamedAndUnfollowed() throws Exception {
        Server.answer("User/Follow/get_follow", "{\"data\":[{\"id\":\"g7\",\"title\":\"家人\",\"follow_list\":"
                + "[{\"follow_id\":\"31\",\"nickname\":\"小红\",\"avatar\":\"\"}]}]}");
        MainActivity main = openMe();
        tab(main, PersonalHomeFragment.class).findViewById(R.id.ll_my_focus_on).performClick();
        AssociatedWithFamilyActivity follows = next(main, AssociatedWithFamilyActivity.class);
        ExpandableListView groups = follows.findViewById(R.id.expandable_list);
        // The header text joins the title and the count. img_editor in that header row opens the
        // group's edit dialog.
        inRow(waitForText(groups, "家人 （1）"), R.id.img_editor).performClick();
        // txt_item1 in the first dialog leads to the dialog with the text input that the next
        // steps fill in.
        inDialog(R.id.txt_item1, null);
        // A lone space counts as empty input and produces the warning toast.
        inDialog(R.id.txt_ok, " ");
        waitForToast("输入不能为空");
        inDialog(R.id.txt_ok, "好友");
        Server.Request rename = waitForRequest("User/Follow/edit_group");
        assertEquals("g7", rename.params.get("group_id"));
        assertEquals("好友", rename.params.get("title"));
        // Groups start collapsed, so the member row can be found only after expanding the group.
        groups.expandGroup(0);
        inRow(waitForText(groups, "小红"), R.id.tv_delete).performClick();
        assertEquals("31", waitForRequest("User/Follow/remove_follow").params.get("follow_id"));
    }

    @Test
    public void childrensPageReloadsForAChildWithoutAvatar() throws Exception {
        // The null avatar is the case under test: the children's page must still render and later
        // reload.
        answerWith("User/Account/userinfo", "{\"user_identity\":\"children\"}");
        answerWith("User/Homepage/userinfo", "{\"fans_num\":\"5\",\"user_identity\":\"children\",\"avatar\":null}");
        logIn();
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        click(app.get(), R.id.four_fragment);
        View me = tab(app.get(), ChildrenPersonalHomeFragment.class);
        waitUntil(() -> "5".equals(text(me, R.id.fans_num)));
        // Switching the reply to 6 and then cycling pause and resume shows that the page fetches
        // again on resume, because the counter changes.
        answerWith("User/Homepage/userinfo", "{\"fans_num\":\"6\",\"user_identity\":\"children\",\"avatar\":null}");
        app.pause().resume();
        waitUntil(() -> "6".equals(text(me, R.id.fans_num)));
    }
}
