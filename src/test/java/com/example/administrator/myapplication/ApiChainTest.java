/*
 * Drives whole screens against Server to check three answer rules that every request shares. A
 * sign the server no longer knows logs the user out and opens the password login. A server that
 * does not answer shows the time-out toast and leaves the user logged out. A list keeps paging
 * until a page comes back empty or fails. Each test first brings the app to a known state through
 * AppTestBase (register, logIn, startApp), scripts the next answer with Server.answer before the
 * screen asks for it, then polls the main looper for the outcome.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.myapplication.ui.MyOrderListActivity;
import com.example.administrator.myapplication.ui.TopicSeatListFragment;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import server.Server;

/** The answer rules every job rests on: forced logout, no answer, and list paging. */
public class ApiChainTest extends AppTestBase {

    @Test
    public void unknownSignLogsOutAndOpensLogin() throws Exception {
        logIn();
        Server.reset(); // the server forgets the sign
        startApp(); // refreshes the profile with the stored sign
        // The logout happens in an HTTP callback, so the test polls for it instead of asserting
        // right after startApp.
        waitUntil(() -> !AppContext.getInstance().isLogin());
        // Read from the application rather than from a screen, since the test holds no activity
        // that started the login screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassWordLoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void serverThatDoesNotAnswerGivesTheTimeOutMessage() throws Exception {
        register();
        PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PASSWORD);
        // Stopping the server before the tap makes the login call fail. The finally restarts it
        // because the server is shared by the whole class from @BeforeClass, so later tests still
        // have one even if the toast wait fails.
        Server.stop();
        try {
            click(login, R.id.bt_login);
            waitForToast("网络连接超时，请稍后重试");
        } finally {
            Server.start();
        }
        // The failed call must not leave the app logged in.
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void listPagesUntilAPageComesBackEmpty() throws Exception {
        logIn();
        StringBuilder rows = new StringBuilder();
        // Builds exactly ten rows, e.g. {"album_id":"0","title":"专辑0"} up to id 9, comma-joined.
        // Ten is the full first page that the load-more assertion below relies on.
        for (int i = 0; i < 10; i++) rows.append(i == 0 ? "" : ",").append("{\"album_id\":\"").append(i).append("\",\"title\":\"专辑").append(i).append("\"}");
        // Scripted before the activity is built, so its first page request already gets these
        // rows.
        Server.answer("User/Theatre/index", "{\"data\":[" + rows + "]}");
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = orders.findViewById(R.id.refresh_layout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.isEnableLoadMore()); // a full first page asks for more

        // Replaced before autoLoadMore, so the page-2 request gets an empty list. The empty list
        // turns load-more off and leaves the ten rows in place.
        Server.answer("User/Theatre/index", "{\"data\":[]}");
        refresh.autoLoadMore();
        waitUntil(() -> !refresh.isEnableLoadMore());
        // The newest request overall is the load-more one, and its p is "2": paging starts at 1
        // and adds one per page.
        assertEquals("2", Server.requests().get(Server.requests().size() - 1).params.get("p"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void fragmentListKeepsItsRowsWhenAPageFails() throws Exception {
        logIn();
        StringBuilder rows = new StringBuilder();
        // Ten rows of the same shape with id and title, e.g. {"id":"0","title":"席位0"}.
        for (int i = 0; i < 10; i++) rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"title\":\"席位").append(i).append("\"}");
        Server.answer("Topic/Index/my_topic_seat", "{\"data\":[" + rows + "]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosted in a bare FragmentActivity, so only this fragment's requests reach the server
        // here.
        TopicSeatListFragment seats = TopicSeatListFragment.getCourseDetail("0");
        // commitNow attaches the fragment before returning, so its view and first request exist
        // when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, seats).commitNow();
        waitUntil(() -> seats.mRecyclerView.getAdapter().getItemCount() >= 10);
        int shown = seats.mRecyclerView.getAdapter().getItemCount();
        assertTrue(seats.refreshLayout.isEnableLoadMore());

        // An answer with status 0 and a msg is a failed page; the wait below expects its msg as a
        // toast.
        Server.answer("Topic/Index/my_topic_seat", "{\"status\":0,\"msg\":\"加载失败\"}");
        seats.refreshLayout.autoLoadMore();
        waitForToast("加载失败");
        waitUntil(() -> !seats.refreshLayout.isEnableLoadMore());
        assertEquals("2", last("Topic/Index/my_topic_seat").params.get("p"));
        // After the failed page 2, kPage holds 1, the last page that loaded.
        assertEquals(1, seats.kPage); // the failed page is asked for again next time
        // The rows shown before the failure stay: the count is unchanged.
        assertEquals(shown, seats.mRecyclerView.getAdapter().getItemCount());
    }
}
