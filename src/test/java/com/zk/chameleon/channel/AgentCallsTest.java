package com.zk.chameleon.channel;

import com.sun.net.httpserver.HttpServer;
import com.syvotix.base.GYActivity;
import com.zk.chameleon.TestSupport;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The agent server's login and order calls answer their callback when the call fails. */
@RunWith(RobolectricTestRunner.class)
public class AgentCallsTest {

    /**
     * Callbacks may arrive on HTTP threads while the test thread reads the list.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    private void callAll(String server) throws Exception {
        // Every call below goes to this address.
        System.setProperty("zk.server", server);
        ZKEventAnalysisCenter.Login("1001", "2001", "3001", new HashMap<>(), (code, json) -> got.add("login " + code));
        ZKEventAnalysisCenter.loginWithoutCode("1001", "2001", "3001", new JSONObject(), (code, json) -> got.add("custom " + code));
        ZKEventAnalysisCenter.Buy("1001", "2001", "3001", new ZKAgentPayInfo(), (code, json) -> got.add("order " + code));
        TestSupport.settle();
    }

    @Test
    public void loginAndOrderAnswerNetworkErrorsServerErrorsAndBadBodies() throws Exception {
        // The game start needs the stub server, so zk.server points there first.
        TestSupport.server();
        Robolectric.buildActivity(GYActivity.class).setup();
        TestSupport.settle();
        // An array lets the handler read the status that each step sets later.
        int[] status = new int[1];
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(status[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        broken.start();
        int closed;
        // The port is released again, so nothing listens on it and the call gets a refused
        // connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String brokenUrl = "http://127.0.0.1:" + broken.getAddress().getPort();
        try {
            // Three failures in turn: refused connection, 502, and 200 with an HTML body. Each
            // must answer -1.
            callAll("http://127.0.0.1:" + closed);
            status[0] = 502;
            callAll(brokenUrl);
            status[0] = 200;
            callAll(brokenUrl);
        } finally {
            // Points zk.server back at the stub server for later tests.
            TestSupport.server();
            broken.stop(0);
        }
        // Callbacks arrive in any order; sorting makes the comparison stable.
        got.sort(null);
        assertEquals(Arrays.asList("custom -1", "custom -1", "custom -1", "login -1", "login -1", "login -1",
                "order -1", "order -1", "order -1"), got);
    }
}
