/*
 * Drives the main screen under Robolectric and checks what each control does. The three buttons
 * start their screens and the toolbar's home button opens the drawer. The drawer's items back up
 * and restore the database, open the store page, open the about screen and quit. Each test gets a
 * freshly set-up activity and a database handler on its application context. Helpers tap a drawer
 * item or a dialog button and then drain the main looper, so dialogs, toasts and started intents
 * can be read straight after.
 */
package zenbelia.Xerjiyekanm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its start, its three buttons, and the drawer's jobs. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
    private FullscreenActivity main;
    private MyDBHandler db;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(FullscreenActivity.class);
        // Rows inserted through this handler are the ones the activity's backup copies and restore
        // brings back, as the tests below rely on.
        db = new MyDBHandler(main.getApplicationContext());
    }

    @Test
    public void start() {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.activity_main);
        // All three main buttons must be laid out and visible on a fresh start.
        for (int id : new int[] {R.id.btn1_a1, R.id.btn2_a1, R.id.btn3_a1}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // The toolbar's home button opens the drawer; computeScroll stands for the frames that
        // move it.
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Idling for a second lets the drawer's posted animation work run before its position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        int[] buttons = {R.id.btn1_a1, R.id.btn2_a1, R.id.btn3_a1};
        Class<?>[] screens = {addXarjy.class, show.class, koyxarjy.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes each click's intent off the started-activity queue, so
            // the i-th assertion sees only the i-th button's screen.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backupCopiesTheLiveDatabaseOnSave() throws Exception {
        // The link must exist before backup runs, so a copy read through the device-style data
        // path finds the live database file.
        linkDataDirectory();
        db.dataInsert("a", "100", "1", "3", "2026", "5");
        db.dataInsert("b", "200", "2", "3", "2026", "6");
        File backup = new File(Environment.getExternalStorageDirectory(), "Xarjiyekanm/database");

        // The first tap asks for the storage permission and makes the Xarjiyekanm folder before
        // any answer; Cancel then leaves no backup file.
        tapDrawer(R.id.backup);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(backup.getParentFile().isDirectory());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(backup.exists());

        // Confirming copies the whole file: opening it read-only shows both inserted rows, and a
        // toast reports the save.
        tapDrawer(R.id.backup);
        press(DialogInterface.BUTTON_POSITIVE);
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, copy.rawQuery("SELECT * FROM mytable", null).getCount());
        copy.close();
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreBringsBackTheBackupRows() throws Exception {
        linkDataDirectory();
        db.dataInsert("a", "100", "1", "3", "2026", "5");
        db.dataInsert("b", "200", "2", "3", "2026", "6");

        // With no backup on external storage, restore changes nothing: the two rows stay and no
        // toast appears.
        tapDrawer(R.id.restore);
        assertEquals(2, rows());
        assertNull(ShadowToast.getTextOfLatestToast());

        tapDrawer(R.id.backup);
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting row 1 leaves one row, so a return to two shows the restore replaced the
        // database with the backup.
        db.Delete("1");
        assertEquals(1, rows());
        // Clearing the backup step's toast makes the next toast check see only the one from
        // restore.
        ShadowToast.reset();
        tapDrawer(R.id.restore);
        assertEquals(2, rows());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        // By default Robolectric records any started intent, so the first tap yields the market
        // link.
        tapDrawer(R.id.rate);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=zenbelia.Xerjiyekanm"), market.getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=zenbelia.Xerjiyekanm"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Only the browser entry resolves now, and checkActivities(true) makes the unresolved
        // market intent fail, so the tap has to fall back to the web address.
        shadowOf(main.getApplication()).checkActivities(true);
        tapDrawer(R.id.rate);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void aboutOpensDerbareymnAndClosesTheDrawer() {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.activity_main);
        // Opening without animation puts the drawer fully out before the tap, so the later check
        // shows that the about item closed it.
        drawer.openDrawer(GravityCompat.START, false);
        tapDrawer(R.id.action_about_me);
        assertEquals(derbareymn.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void exitAndBackAskThenKillTheProcess() {
        // The exit dialog cannot be dismissed by back or an outside touch; No closes it and the
        // process is not killed.
        tapDrawer(R.id.exit);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Back opens the same confirmation, which is why the next press finds a dialog to click.
        main.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // This security manager allows every permission check, including putting the old manager
        // back, but throws on exit so the JVM keeps running and the exit status can be read.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            press(DialogInterface.BUTTON_POSITIVE);
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            // The kill check after the catch holds only if the process is killed before
            // System.exit is reached.
            assertEquals("exit 1", expected.getMessage());
        } finally {
            // Restoring the previous manager keeps later tests from having exit blocked.
            System.setSecurityManager(before);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private void tapDrawer(int item) {
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the menu has the item and handled it;
        // idling then runs whatever the handler posted.
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the click's posted work, such as the dismissal and any next dialog or toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows() {
        // A fresh handler on the activity reads the current row count of the list query.
        return new MyDBHandler(main).getlistcontents().getCount();
    }

    /** Does the host's part: the app's data folder stands where a device keeps it, under /data/data. */
    private void linkDataDirectory() throws Exception {
        File link = new File(Environment.getDataDirectory(), "data/zenbelia.Xerjiyekanm");
        // The parent folders may not exist in the test file system, so they are made first.
        link.getParentFile().mkdirs();
        // Files.createSymbolicLink fails when the path already exists, so a link left by an
        // earlier test is removed first.
        Files.deleteIfExists(link.toPath());
        Files.createSymbolicLink(link.toPath(), Paths.get(main.getApplicationInfo().dataDir));
    }
}
