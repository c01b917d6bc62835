package com.example.administrator.myapplication;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.example.administrator.myapplication.ui.HomeFragment;
import com.example.administrator.myapplication.ui.MainActivity;
import org.junit.Test;

public class ProbeTest extends AppTestBase {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    @Test
    public void probe() throws Exception {
        MainActivity main = startApp();
        try { waitUntil(() -> false); } catch (AssertionError e) {}
        dump(FeedSteps.find(main.getSupportFragmentManager(), HomeFragment.class).getView(), "");
    }
}
