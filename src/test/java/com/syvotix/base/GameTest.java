package com.syvotix.base;

import com.zk.chameleon.TestSupport;
import com.zk.chameleon.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The demo game on the demo channel, as GYActivity drives the SDK. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private StubServer server;
    private GYActivity game;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        game = Robolectric.buildActivity(GYActivity.class).setup().get();
        TestSupport.settle();
    }

    @Test
    public void appStartInitialisesTheSdk() throws Exception {
        assertNotNull(TestSupport.find(game.getWindow().getDecorView(), "支付"));
        assertTrue(game.isInitSuccess());
        assertTrue(server.requests("/activate/init").size() > 0);
    }
}
