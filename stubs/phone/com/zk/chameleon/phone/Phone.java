package com.zk.chameleon.phone;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.syvotix.base.GYActivity;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.stub.StubServer;

import java.io.BufferedReader;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone and the host, not part of the SDK: boots the app under Robolectric as a phone
 * would (the manifest's application, then GYActivity), with the server stand-in in the same
 * process and the zk.server setting pointed at it, then reads one command a line from
 * standard input and prints what the screen shows after each.
 *
 * Commands: tap TEXT|ID, type FIELD TEXT, back, wait, js NAME.METHOD [ARG], plugin METHOD, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    private static final List<String> FRAMEWORK_TAGS = Arrays.asList(
            "LifecycleMonitor", "OverlayConfig", "WindowOnBackDispatcher", "Toast", "PhoneWindow");
    private static final Logger OKHTTP_LOG = Logger.getLogger(OkHttpClient.class.getName());
    private final List<String> pendingLines = new ArrayList<>();
    private int logIndex;
    private Toast lastToast;
    private GYActivity activity;
    private StubServer server;
    private int smsIndex;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Phone.class, "session"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        OKHTTP_LOG.setLevel(Level.OFF);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("== the process ended")));
        server = StubServer.start();
        server.setPurchase(!"off".equals(System.getProperty("purchase")));
        System.setProperty("zk.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ActivityController<GYActivity> controller = Robolectric.buildActivity(GYActivity.class).setup();
        activity = controller.get();
        PhoneHost.attach(activity, this::println);
        settle();
        print("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line);
            } catch (Exception e) {
                println("error: " + e);
            }
            settle();
            print(line);
        }
        server.stop();
    }

    private void run(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                tap(arg);
                break;
            case "type":
                String[] field = arg.split(" ", 2);
                type(field[0], field.length > 1 ? field[1] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                break;
            case "js":
                js(arg);
                break;
            case "plugin":
                Object result = PhoneHost.plugin(arg);
                if (result != null) {
                    println("plugin returned: " + result);
                }
                break;
            default:
                println("unknown command: " + parts[0]);
        }
    }

    private void tap(String target) {
        View top = roots().get(0);
        View view = find(top, target, View.class);
        if (view != null) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (!tapLink(top, target)) {
            println("nothing to tap: " + target);
        }
    }

    private boolean tapLink(View view, String target) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (target.equals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())) {
                    link.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapLink(((ViewGroup) view).getChildAt(i), target)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void type(String target, String text) {
        EditText field = find(roots().get(0), target, EditText.class);
        if (field != null) {
            field.setText(text);
        } else {
            println("no field: " + target);
        }
    }

    private void back() {
        List<Dialog> dialogs = showingDialogs();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (dialogs.isEmpty()) {
            activity.dispatchKeyEvent(down);
            activity.dispatchKeyEvent(up);
        } else {
            Dialog top = dialogs.get(dialogs.size() - 1);
            top.dispatchKeyEvent(down);
            top.dispatchKeyEvent(up);
        }
    }

    private void js(String call) throws Exception {
        String[] parts = call.split(" ", 2);
        String[] name = parts[0].split("\\.", 2);
        WebView webView = null;
        for (View root : roots()) {
            webView = find(root, null, WebView.class);
            if (webView != null) {
                break;
            }
        }
        if (webView == null) {
            println("no web page on screen");
            return;
        }
        Object bridge = shadowOf(webView).getJavascriptInterface(name[0]);
        if (bridge == null) {
            println("no bridge: " + name[0]);
            return;
        }
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name[1])) {
                Object[] args = parts.length > 1 ? parts[1].split(" ", method.getParameterCount()) : new Object[0];
                Object result = method.invoke(bridge, Arrays.copyOf(args, method.getParameterCount()));
                if (result != null) {
                    println("js returned: " + result);
                }
                return;
            }
        }
        println("no method: " + parts[0]);
    }

    /** Waits until no HTTP call is running and the main looper is idle, the clock moving a second a round. */
    public static void settle() throws Exception {
        for (int quiet = 0; quiet < 2; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            boolean busy = calls(HttpUtil.getInstance(), HttpUtil.class, "mClient") + calls(null, DcHttp.class, "CLIENT") > 0;
            quiet = busy ? 0 : quiet + 1;
            if (busy) {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int calls(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(owner)).dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    private List<Dialog> showingDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !dialogs.contains(dialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The windows on screen, top first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : showingDialogs()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        if (!activity.isFinishing()) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    /** The first visible view of the tree of this type showing the text, id name or hint (any, for null). */
    public static <T extends View> T find(View view, String target, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (target == null || target.equals(label(view)) || target.equals(idName(view))
                || view instanceof EditText && target.equals(String.valueOf(((EditText) view).getHint())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), target, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String label(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void print(String command) {
        StringBuilder out = new StringBuilder("== ").append(command).append('\n');
        if (activity.isFinishing()) {
            out.append("screen: game finished\n");
        } else {
            out.append("screen:");
            describe(activity.getWindow().getDecorView(), out, true);
            out.append('\n');
        }
        for (Dialog dialog : showingDialogs()) {
            out.append("dialog:");
            describe(dialog.getWindow().getDecorView(), out, false);
            out.append('\n');
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && toast.getView() != null) {
                StringBuilder view = new StringBuilder();
                describe(toast.getView(), view, false);
                text = view.toString().trim();
            }
            out.append("toast: ").append(text).append('\n');
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logIndex < logs.size(); logIndex++) {
            ShadowLog.LogItem item = logs.get(logIndex);
            if (item.tag != null && !FRAMEWORK_TAGS.contains(item.tag)) {
                out.append("log ").append(item.tag).append(": ").append(item.msg).append('\n');
            }
        }
        for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            out.append("started: ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
        }
        List<StubServer.Received> sms = server.requests("/phone/code");
        for (; smsIndex < sms.size(); smsIndex++) {
            String phone = String.valueOf(sms.get(smsIndex).params.get("phone"));
            out.append("sms to ").append(phone).append(": ").append(server.smsCode(phone)).append('\n');
        }
        for (String line : pendingLines) {
            out.append(line).append('\n');
        }
        pendingLines.clear();
        System.out.print(out);
        System.out.flush();
    }

    private void println(String line) {
        pendingLines.add(line);
    }

    private static void describe(View view, StringBuilder out, boolean buttonsOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            if (!buttonsOnly) {
                String name = idName(view) != null ? idName(view) : String.valueOf(((EditText) view).getHint());
                out.append(" field[").append(name).append("=").append(((EditText) view).getText()).append("]");
            }
        } else if (view instanceof Button) {
            out.append(" [").append(((Button) view).getText()).append("]");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!buttonsOnly && text.length() > 0) {
                out.append(" \"").append(text).append("\"");
                if (text instanceof Spanned) {
                    Spanned spanned = (Spanned) text;
                    for (ClickableSpan link : spanned.getSpans(0, text.length(), ClickableSpan.class)) {
                        out.append(" link[").append(text.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link))).append("]");
                    }
                }
            }
        } else if (view instanceof ImageView && view.isClickable() && idName(view) != null) {
            out.append(" [").append(idName(view)).append("]");
        } else if (view instanceof WebView) {
            out.append(" web(").append(shadowOf((WebView) view).getLastLoadedUrl()).append(")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, buttonsOnly);
            }
        }
    }
}
