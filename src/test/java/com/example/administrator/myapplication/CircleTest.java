package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import com.example.administrator.myapplication.ui.circle.MineClassActivity;

import org.junit.Test;

import server.Server;

/** Jobs 61-66: my circles, circle home, dynamics, discussions, files, notices, votes. */
public class CircleTest extends CircleSteps {

    @Test
    public void myCirclesOpenACircle() throws Exception {
        MineClassActivity circle = openCircle("normal", true);
        assertEquals("9", waitForRequest("Circle/Index/add_view").params.get("circle_id"));
    }
}
