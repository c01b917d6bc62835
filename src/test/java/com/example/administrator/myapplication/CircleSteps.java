package com.example.administrator.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;

import server.Server;

/** Steps shared by the circle and class tests: the way from the app's start into a circle. */
public abstract class CircleSteps extends AppTestBase {

    protected static String me() {
        return AppContext.getInstance().getAppPref().getUserId();
    }

    /** A circle of this type ("normal" or "class") owned by owner, as Circle/Index/info answers it. */
    protected static void answerCircle(String type, String owner, String identity) {
        Server.answer("Circle/Index/info", "{\"community_info\":{\"member_id\":\"" + owner + "\",\"type\":\"" + type
                + "\",\"title\":\"三年二班\",\"intro\":\"简介\",\"cover\":\"\",\"is_public\":\"1\",\"views\":\"7\","
                + "\"member_num\":\"2\",\"circleUserIdentity\":\"" + identity + "\"},"
                + "\"active_member\":[{\"id\":\"5\",\"member_avatar\":\"\"}]}");
    }

    /** Logs in, opens Me > 我的圈子. */
    protected MineCircleActivity openMyCircles() throws Exception {
        logIn();
        Server.answer("User/Homepage/get_circle", "{\"create_community\":[{\"id\":\"9\",\"title\":\"三年二班\","
                + "\"intro\":\"简介\",\"cover\":\"\",\"add_time\":\"2024-01-01\"}],\"join_community\":[]}");
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        main.findViewById(R.id.ll_my_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineCircleActivity circles = next(main, MineCircleActivity.class);
        waitForRequest("User/Homepage/get_circle");
        return circles;
    }

    /** Logs in and opens the circle "9" from my circle list; the circle is of this type and owner. */
    protected MineClassActivity openCircle(String type, boolean mine) throws Exception {
        MineCircleActivity circles = openMyCircles();
        answerCircle(type, mine ? me() : "777", mine ? "owner" : "member");
        clickRow(circles.mRecyclerView, 0);
        MineClassActivity circle = next(circles, MineClassActivity.class);
        waitUntil(() -> "三年二班".equals(((android.widget.TextView) circle.findViewById(R.id.tv_title)).getText().toString()));
        return circle;
    }

    /** Taps row i of a list once it is shown. */
    protected static void clickRow(RecyclerView list, int i) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View row(RecyclerView list, int i) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
