/*
 * Checks each screen on its own. Every activity can be created with no intent and shows its
 * window, and the about screen shows the version and the app name. The add, list and report
 * screens return to the main screen on back, the toolbar menu opens about on the inner screens,
 * and Up is handled with the expected parent.
 */
package zenbelia.Xerjiyekanm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Every screen opens; the about screen; back, Up and the options menu of the inner screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void everyScreenOpens() {
        Class<?>[] screens = {FullscreenActivity.class, addXarjy.class, show.class, edit.class, koyxarjy.class, derbareymn.class};
        for (Class<?> screen : screens) {
            // Built without an intent, so even edit must open with no record supplied.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertTrue(screen.getName(), activity.getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void aboutShowsNameAndVersion() {
        derbareymn about = Robolectric.setupActivity(derbareymn.class);
        // The version text must equal the build's version name, here 1.81, and the layout's first
        // child must carry the app name.
        assertEquals("1.81", ((TextView) about.findViewById(R.id.version)).getText().toString());
        ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void backReturnsToTheMainScreenAndMenusOpenAbout() {
        for (Class<? extends Activity> screen : new Class[] {addXarjy.class, show.class, koyxarjy.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.onBackPressed();
            assertEquals(FullscreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        for (Class<? extends Activity> screen : new Class[] {addXarjy.class, show.class, edit.class, koyxarjy.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            // Idling runs posted work so the toolbar's menu is filled before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            menu.performIdentifierAction(R.id.action_about_me, 0);
            assertEquals(derbareymn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void upIsHandledAndNamesTheParentScreen() {
        Class<?>[][] screens = {{addXarjy.class, FullscreenActivity.class}, {show.class, FullscreenActivity.class},
                {koyxarjy.class, FullscreenActivity.class}, {edit.class, show.class}};
        for (Class<?>[] screen : screens) {
            AppCompatActivity activity = Robolectric.setupActivity(screen[0].asSubclass(AppCompatActivity.class));
            // A true result means the home item was handled; the parent intent then names the list
            // screen for edit and the main screen for the others.
            assertTrue(screen[0].getName(), activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
            assertEquals(screen[1].getName(), activity.getParentActivityIntent().getComponent().getClassName());
        }
    }
}
