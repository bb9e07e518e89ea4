package com.zk.chameleon;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvotix.base.GYActivity;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The demo game started on one channel, calling ZKChannelInterface as a game does. */
public final class ChannelFlow {
    /** A callback's answer: data on success, the code on failure. */
    public static final class Answer<T> implements ZKChannelUnionCallBack<T> {
        /**
         * A success carrying null leaves data null, so answered() stays false and the wait runs
         * all its rounds.
         */
        public T data;
        public Integer failure;

        public void onSuccess(T value) {
            data = value;
        }

        public void onFailure(int code, String msg) {
            failure = code;
        }

        /**
         * True once either callback has run with something to record.
         */
        public boolean answered() {
            return data != null || failure != null;
        }
    }

    public final StubServer server;
    public final GYActivity game;
    private final int mark;

    /** Loads the channel as the application does and starts the game; the player agreed to the protocol before. */
    public ChannelFlow(String channelClass) throws Exception {
        server = TestSupport.server();
        server.setPurchase(true);
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the channel loads and the game activity is built, so the start finds the
        // agreement already given.
        PreferenceUtil.putBoolean(app, "isAgreexabc", true);
        TestSupport.useChannel(app, channelClass);
        // Taken after loading the channel and before the game starts, so sent() skips requests of
        // earlier tests on the shared server.
        mark = server.requests().size();
        game = Robolectric.buildActivity(GYActivity.class).setup().get();
        // The game start runs its calls in the background; setup() alone does not wait for them.
        await(game::isInitSuccess);
    }

    /** Settles until the condition holds (a call may start late on a busy machine), at most 20 rounds. */
    public static void await(BooleanSupplier done) throws Exception {
        int rounds = 0;
        // Settles at least once even if the condition already holds. After 20 rounds it returns
        // silently, so the caller's assertions report the failure.
        do {
            TestSupport.settle();
        } while (!done.getAsBoolean() && ++rounds < 20);
    }

    /** The parameters of the requests to this path since the game started. */
    public List<Map<String, Object>> sent(String path) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<StubServer.Received> all = server.requests();
        // The mark stays valid only while the server's request list only grows.
        for (StubServer.Received r : all.subList(mark, all.size())) {
            if (r.path.equals(path)) {
                list.add(r.params);
            }
        }
        return list;
    }

    /** The order of the latest /payments request. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> lastPayment() {
        List<Map<String, Object>> payments = sent("/payments");
        // Throws if no /payments request was sent since the game started.
        return (Map<String, Object>) payments.get(payments.size() - 1).get("order");
    }

    public Answer<JSONObject> login() throws Exception {
        Answer<JSONObject> answer = new Answer<>();
        ZKChannelInterface.login(game, answer, new ZKChannelAccountActionListener() {
            public void onAccountLogout() {
            }
        });
        // A channel may answer by showing its own dialog instead of calling back, so either one
        // ends the wait.
        await(() -> answer.answered() || TestSupport.topDialog() != null);
        return answer;
    }

    public Answer<Integer> buy() throws Exception {
        Answer<Integer> answer = new Answer<>();
        // nanoTime gives every call its own bill number. The amount 100 is shown as "1.00" in the
        // own-account pay dialog.
        ZKChannelInterface.buy(game, "bill" + System.nanoTime(), 100, "p60", "元宝", 60, "60元宝",
                "r1", "角色名", "10", 0, "1", "工会", "s1", "一区", "ext", answer);
        await(() -> answer.answered() || TestSupport.topDialog() != null);
        return answer;
    }

    public Answer<Integer> exitThenContinue() throws Exception {
        Answer<Integer> answer = new Answer<>();
        ZKChannelInterface.exit(game, answer);
        // The exit dialog must be showing before the tap. The answer is returned without waiting
        // for it.
        TestSupport.settle();
        TestSupport.tap(game, "继续游戏");
        return answer;
    }

    /** Types into the field of the top dialog showing this hint. */
    public static void type(String hint, String text) {
        find(TestSupport.topDialog().getWindow().getDecorView(), EditText.class, hint).setText(text);
    }

    /** The first view of this type in the tree (with this hint, for fields), or null. */
    public static <V extends View> V find(View view, Class<V> type, String hint) {
        // A non-null hint casts the view to EditText, so it is only for EditText types. A missing
        // hint compares as "null".
        if (type.isInstance(view) && (hint == null || hint.equals(String.valueOf(((EditText) view).getHint())))) {
            return type.cast(view);
        }
        // Depth first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type, hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
