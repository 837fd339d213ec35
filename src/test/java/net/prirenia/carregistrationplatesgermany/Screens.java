package net.prirenia.carregistrationplatesgermany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Test helper: follows the screens the way the app starts them.
 */
class Screens {

    // the activity that from started last, created from its intent
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // the screen that a main menu button opens
    static <T extends Activity> T fromMenu(int buttonId, Class<T> type) {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(buttonId).performClick();
        return follow(menu, type);
    }
}
