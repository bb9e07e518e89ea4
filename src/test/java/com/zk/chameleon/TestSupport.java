package com.zk.chameleon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.phone.Phone;
import com.zk.chameleon.stub.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the server stand-in the code is pointed at, and a look at the screen. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** The server stand-in, started once for the test run; zk.server points at it. */
    public static synchronized StubServer server() throws Exception {
        // One server for the whole run, because statics outlive a test.
        if (server == null) {
            server = StubServer.start();
        }
        // Set on every call, because tests point zk.server elsewhere; calling server() again
        // restores it.
        System.setProperty("zk.server", server.url());
        return server;
    }

    /** Waits until no HTTP call runs and the main looper is idle. */
    public static void settle() throws Exception {
        Phone.settle();
    }

    /** The dialog on top, or null. */
    public static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the last shown dialog back, skipping dismissed ones.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Taps the view showing this text in the top dialog, else in the activity, then settles. */
    public static void tap(Activity activity, String text) throws Exception {
        Dialog dialog = topDialog();
        // A showing dialog takes precedence; the activity is searched only when no dialog is up.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // The match is often a plain label, so this climbs to the nearest clickable ancestor. If
        // there is none, the topmost view gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The view of the tree showing this text, or null. */
    public static View find(View view, String text) {
        return Phone.find(view, text, View.class);
    }

    /** The text of the latest toast, plain or made from a layout. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // This is null for toasts built from a layout. Only the layout's direct children are
        // searched for a TextView.
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toast.getView();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    return ((TextView) group.getChildAt(i)).getText().toString();
                }
            }
        }
        return text;
    }

    /** Loads another channel the way the application does, as if the manifest named it. */
    public static void useChannel(Context context, String channelClass) throws Exception {
        // Sets the channel class name, then runs the private loader on it, as the application does
        // at start.
        Class<?> sdkInfo = Class.forName("com.zk.chameleon.channel.ZKChannelSdkInfo");
        setStatic(sdkInfo, "mChannelCommonProject", channelClass);
        Method load = ZKChannelInterface.class.getDeclaredMethod("loadChannelImp", Context.class);
        load.setAccessible(true);
        load.invoke(null, context);
    }

    /** Sets a static field the program keeps between tests (its statics outlive a test). */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
