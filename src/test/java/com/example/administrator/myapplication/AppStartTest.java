package com.example.administrator.myapplication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.administrator.myapplication.ui.MainActivity;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsTheHomeTab() {
        MainActivity main = startApp();
        assertTrue(AppContext.getInstance() != null);
        assertNotNull(main.findViewById(R.id.drawerLayout));
    }
}
