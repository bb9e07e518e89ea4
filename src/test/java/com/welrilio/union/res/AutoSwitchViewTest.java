package com.welrilio.union.res;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoSwitchViewTest {

    @Test
    public void tapTogglesAutoLoginAndKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoSwitchView view = new AutoSwitchView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 60));
        // Runs pending main-looper work so the view's state is settled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing stored, a new switch starts open.
        assertTrue(view.getIsOpen());

        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.getIsOpen());
        // The default is true, so this fails if the tap never wrote false under
        // "user"/"is_auto_login".
        assertFalse(activity.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("is_auto_login", true));
        // A second view reads the stored value, so the state outlives the view that set it.
        assertFalse(new AutoSwitchView(activity).getIsOpen());

        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getIsOpen());
        assertTrue(new AutoSwitchView(activity).getIsOpen());
    }
}
