/*
 * Gives every subclass test a fresh MainScreen that is started and bound before each test, and
 * shuts its Phone down after each test.
 */
package com.lanvilin.t2up.activity;

import org.junit.After;
import org.junit.Before;

/** Tests that start on the main screen with the band stand-in bound. */
abstract class BoundScreenTest {

    MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen().bound();
    }

    @After
    public void tearDown() {
        screen.close();
    }
}
