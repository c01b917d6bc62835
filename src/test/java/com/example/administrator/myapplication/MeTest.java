package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.PersonalHomeFragment;

import org.junit.Test;

import server.Server;

/** Jobs 41-44: my home page, wallet, fans, follows. */
public class MeTest extends MeSteps {

    @Test
    public void meTabShowsProfileCountersBalanceAndPosts() throws Exception {
        answerWith("User/Homepage/userinfo", "{\"fans_num\":\"7\",\"follows_num\":\"3\",\"dynamic_num\":\"2\","
                + "\"level\":\"Lv5\",\"signature\":\"hello there\",\"user_identity\":\"1\"}");
        answerWith("User/Account/userinfo", "{\"balance\":\"12.50\"}");
        Server.answer("User/Index/index", "{\"dynamic_list\":[{\"id\":\"9\",\"type\":\"image\",\"content\":\"my first post\","
                + "\"views\":\"4\",\"praises\":\"1\",\"comments\":\"0\",\"shares\":\"0\",\"is_forward\":\"0\"}]}");
        MainActivity main = openMe();
        waitUntil(() -> "7".equals(text(main, R.id.fans_num)));
        assertEquals("3", text(main, R.id.follows_num));
        assertEquals("Lv5", text(main, R.id.tv_level));
        assertEquals("hello there", text(main, R.id.tv_content));
        waitUntil(() -> "账户余额：12.50".equals(text(main, R.id.tv_user_money)));
        View me = tab(main, PersonalHomeFragment.class);
        waitForText(me, "my first post");
    }
}
