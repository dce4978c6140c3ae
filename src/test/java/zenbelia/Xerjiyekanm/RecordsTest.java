/*
 * Exercises the record screens end to end under Robolectric: adding an expense, the three lists
 * and their totals, opening a row for edit, updating and deleting with confirmation, and the month
 * or day report with its share dialog. Dates come from today's clock, so the seeded rows fall into
 * today, this month and last year relative to the run. Each test works through one database
 * handler made in setUp. Screens are opened from the intents the previous screen starts, so extras
 * pass as in the app. Small helpers read or write field text by view id.
 */
package zenbelia.Xerjiyekanm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The record jobs: add, list, open, edit, delete, report and share. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Patterns d and M give no leading zero, so 5 March yields day "5" and month "3", matching how
     * the add screen fills its date fields.
     */
    private final String day = new SimpleDateFormat("d").format(new Date());
    private final String month = new SimpleDateFormat("M").format(new Date());
    private final String year = new SimpleDateFormat("yyyy").format(new Date());
    /**
     * Another day of the same month: "1" unless today is the 1st, then "2", so rent counts for the
     * month but never for today.
     */
    private final String otherDay = day.equals("1") ? "2" : "1";
    private MyDBHandler db;

    @Before
    public void setUp() {
        // Setting up the main screen supplies the application context the handler opens the
        // database with.
        db = new MyDBHandler(Robolectric.setupActivity(FullscreenActivity.class).getApplicationContext());
    }

    @Test
    public void addSavesOneRowAndReturnsToTheMainScreen() {
        addXarjy add = open(addXarjy.class, R.id.btn1_a1);
        // The add screen starts with today's date: its day, month and year fields hold the same
        // text the fields above produce.
        assertEquals(day + "/" + month + "/" + year, text(add, R.id.roj) + "/" + text(add, R.id.text4_a2) + "/" + text(add, R.id.text5_a2));
        type(add, R.id.text1_a2, "bread");
        type(add, R.id.text2_a2, "1500");
        type(add, R.id.text3_a2, "2");
        add.findViewById(R.id.btn1_a2).performClick();

        Cursor rows = db.getlistcontents();
        assertTrue(rows.moveToFirst());
        // Columns 1 to 3 hold name, amount and count, and columns 5 to 7 hold month, year and day;
        // column 4 is not checked.
        assertEquals("bread|1500|2|" + month + "|" + year + "|" + day,
                rows.getString(1) + "|" + rows.getString(2) + "|" + rows.getString(3) + "|" + rows.getString(5) + "|" + rows.getString(6) + "|" + rows.getString(7));
        assertEquals(1, rows.getCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Saving starts the main screen and finishes this one.
        assertEquals(FullscreenActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addRefusesEachMissingOrShortField() {
        // Each pair names one field and a bad value: empty, a two-digit amount, or a three-digit
        // year.
        Object[][] cases = {{R.id.text1_a2, ""}, {R.id.text2_a2, ""}, {R.id.text2_a2, "99"}, {R.id.roj, ""},
                {R.id.text4_a2, ""}, {R.id.text5_a2, ""}, {R.id.text5_a2, "202"}};
        for (Object[] bad : cases) {
            // A fresh screen per case keeps one bad field at a time, with name and amount valid
            // unless the case overrides them.
            addXarjy add = Robolectric.setupActivity(addXarjy.class);
            type(add, R.id.text1_a2, "bread");
            type(add, R.id.text2_a2, "1500");
            type(add, (Integer) bad[0], (String) bad[1]);
            add.findViewById(R.id.btn1_a2).performClick();
            assertNotNull(((EditText) add.findViewById((Integer) bad[0])).getError());
            assertFalse(add.isFinishing());
        }
        // No refused case may insert a row.
        assertEquals(0, db.getlistcontents().getCount());
    }

    @Test
    public void listShowsTodayThisMonthAndAllWithTheirTotals() {
        seed();
        show list = open(show.class, R.id.btn2_a1);
        // Each item reads as a number, a dot and the name; today's list holds bread and milk, this
        // month's adds rent, and the full list adds last year's coat.
        assertEquals("1 . bread|2 . milk", items(list, R.id.listtab1));
        assertEquals("1 . bread|2 . milk|3 . rent", items(list, R.id.listtab2));
        assertEquals("1 . bread|2 . milk|3 . rent|4 . coat", items(list, R.id.listtab3));
        // Totals add the amount column only: today is 100 + 250 = 350, not 100 × 2 + 250; the
        // month adds rent's 400 for 750; all time adds the coat's 1000 for 1750.
        assertEquals("350|750|1750", text(list, R.id.xamro) + "|" + text(list, R.id.xamang) + "|" + text(list, R.id.xhemo));
    }

    @Test
    public void listOfAnEmptyBookSaysSoWithZeroTotals() {
        show list = Robolectric.setupActivity(show.class);
        // An empty book raises a toast and leaves the full list without an adapter, while all
        // three totals still read zero.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) list.findViewById(R.id.listtab3)).getAdapter());
        assertEquals("0|0|0", text(list, R.id.xamro) + "|" + text(list, R.id.xamang) + "|" + text(list, R.id.xhemo));
    }

    @Test
    public void tappingARowOpensItInEdit() {
        seed();
        for (int list : new int[] {R.id.listtab1, R.id.listtab2, R.id.listtab3}) {
            // Position 1 is milk in every list, so each list must open row id 2 in the edit
            // screen.
            edit record = openRecord(list, 1);
            // The edit fields show id, name, amount and count, then the date split as day, month
            // and year.
            assertEquals("2|milk|250|1|" + day + "|" + month + "|" + year, text(record, R.id.id_edit) + "|" + text(record, R.id.name_edit) + "|"
                    + text(record, R.id.nrx_edit) + "|" + text(record, R.id.dane_edit) + "|" + text(record, R.id.roj_edit) + "|"
                    + text(record, R.id.mang_edit) + "|" + text(record, R.id.sal_edit));
        }
    }

    @Test
    public void editUpdatesTheRowOnlyWhenConfirmed() {
        seed();
        // Position 2 of the full list is rent, row id 3.
        edit record = openRecord(R.id.listtab3, 2);
        type(record, R.id.name_edit, "house");
        type(record, R.id.nrx_edit, "500");
        record.findViewById(R.id.btn1_edit).performClick();
        // Cancelling the confirmation must leave the row untouched; only Yes writes the edited
        // name and amount.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("rent|400", row(3));

        record.findViewById(R.id.btn1_edit).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("house|500", row(3));
        // After saving, the edit screen starts the list screen and finishes itself.
        assertEquals(show.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        assertTrue(record.isFinishing());
    }

    @Test
    public void editRefusesEachMissingOrShortField() {
        seed();
        // Position 0 is bread, row id 1.
        edit record = openRecord(R.id.listtab3, 0);
        int[] fields = {R.id.id_edit, R.id.name_edit, R.id.nrx_edit, R.id.nrx_edit, R.id.roj_edit, R.id.mang_edit, R.id.sal_edit, R.id.sal_edit};
        // Paired with the fields above: each is emptied, and the amount and year are also tried
        // too short, with two and three digits.
        String[] values = {"", "", "", "12", "", "", "", "202"};
        for (int i = 0; i < fields.length; i++) {
            String before = text(record, fields[i]);
            type(record, fields[i], values[i]);
            record.findViewById(R.id.btn1_edit).performClick();
            assertNotNull(((EditText) record.findViewById(fields[i])).getError());
            // Each field is put back before the next, so only one field is bad per click.
            type(record, fields[i], before);
        }
        // Validation stops every click before any confirmation dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteRemovesTheRowOnlyWhenConfirmed() {
        seed();
        edit record = openRecord(R.id.listtab3, 0);
        View delete = record.findViewById(R.id.btn2_edit);
        // Scrolling the delete button into view and checking that its whole height is visible
        // shows it can be reached on screen before it is clicked.
        delete.requestRectangleOnScreen(new Rect(0, 0, delete.getWidth(), delete.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(delete.getGlobalVisibleRect(shown));
        assertEquals(delete.getHeight(), shown.height());
        delete.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancel keeps all four rows.
        assertEquals(4, db.getlistcontents().getCount());

        record.findViewById(R.id.btn2_edit).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, db.getlistcontents().getCount());
        // row returns an empty string once id 1 is gone.
        assertEquals("", row(1));
        assertEquals(show.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        assertTrue(record.isFinishing());

        // The finished screen still validates its id field: with it empty, delete sets an error on
        // it.
        type(record, R.id.id_edit, "");
        record.findViewById(R.id.btn2_edit).performClick();
        assertNotNull(((EditText) record.findViewById(R.id.id_edit)).getError());
    }

    @Test
    public void reportCountsAndSumsTheMonthOrTheDay() {
        seed();
        koyxarjy report = open(koyxarjy.class, R.id.btn3_a1);
        // The year field starts at the current year.
        assertEquals(year, text(report, R.id.datey));
        type(report, R.id.datem, month);
        report.findViewById(R.id.btn1_anjam).performClick();
        // With only a month, the report counts this month's rows and sums their amounts: 3 rows,
        // 100 + 250 + 400 = 750; last year's coat is left out.
        assertEquals("3|750", text(report, R.id.kx) + "|" + text(report, R.id.kxnrx));
        type(report, R.id.dated, day);
        report.findViewById(R.id.btn1_anjam).performClick();
        // Adding the day narrows it to today: 2 rows and 350. The count is of rows, not a sum of
        // the count column, which would give 3.
        assertEquals("2|350", text(report, R.id.kx) + "|" + text(report, R.id.kxnrx));
    }

    @Test
    public void reportRefusesAnEmptyMonthOrYear() {
        seed();
        koyxarjy report = Robolectric.setupActivity(koyxarjy.class);
        // The calculate and share buttons check the same fields in the same order, month first.
        for (int button : new int[] {R.id.btn1_anjam, R.id.btn2_report}) {
            report.findViewById(button).performClick();
            assertNotNull(((EditText) report.findViewById(R.id.datem)).getError());
            type(report, R.id.datem, month);
            type(report, R.id.datey, "");
            report.findViewById(button).performClick();
            assertNotNull(((EditText) report.findViewById(R.id.datey)).getError());
            // A refused calculation leaves the count field empty.
            assertEquals("", text(report, R.id.kx));
            // An empty month and the current year restore the starting state before the next
            // button is tried.
            type(report, R.id.datem, "");
            type(report, R.id.datey, year);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheReportAsText() {
        seed();
        koyxarjy report = Robolectric.setupActivity(koyxarjy.class);
        type(report, R.id.datem, month);
        report.findViewById(R.id.btn2_report).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message names the period as year/month, then gives the row count and the sum.
        assertTrue(message.contains(year + "/" + month + "\n") && message.contains(" 3\n") && message.contains(" 750 "));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent send = shadowOf(report).getNextStartedActivity();
        // Confirming shares exactly the dialog's text as plain text.
        assertEquals(Intent.ACTION_SEND + "|text/plain|" + message, send.getAction() + "|" + send.getType() + "|" + send.getStringExtra(Intent.EXTRA_TEXT));

        type(report, R.id.dated, day);
        report.findViewById(R.id.btn2_report).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains(year + "/" + month + "/" + day + "\n") && message.contains(" 2\n") && message.contains(" 350 "));
        // Cancelling closes the dialog and starts nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    /** Two rows today, one earlier this month, one last year. */
    private void seed() {
        // Every row uses today's month; only rent's day and coat's year differ, so with a run on
        // 5/3 of year Y, rent is dated 1/3/Y and coat 5/3/(Y−1).
        db.dataInsert("bread", "100", "2", month, year, day);
        db.dataInsert("milk", "250", "1", month, year, day);
        db.dataInsert("rent", "400", "1", month, year, otherDay);
        db.dataInsert("coat", "1000", "1", month, String.valueOf(Integer.parseInt(year) - 1), day);
    }

    /** Starts the screen the way the main screen's button does. */
    private <T extends Activity> T open(Class<T> screen, int button) {
        FullscreenActivity main = Robolectric.setupActivity(FullscreenActivity.class);
        main.findViewById(button).performClick();
        // Building the target from the started intent keeps any extras the button put on it.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private edit openRecord(int list, int position) {
        show shown = Robolectric.setupActivity(show.class);
        ListView view = (ListView) shown.findViewById(list);
        // Clicks by position with a null view, passing the position as the item id too.
        view.performItemClick(null, position, position);
        return Robolectric.buildActivity(edit.class, shadowOf(shown).getNextStartedActivity()).setup().get();
    }

    private String row(int id) {
        Cursor rows = db.getlistcontents();
        while (rows.moveToNext()) {
            if (rows.getInt(0) == id) {
                // Returns name|amount for the row with that id, or an empty string when no row has
                // it.
                return rows.getString(1) + "|" + rows.getString(2);
            }
        }
        return "";
    }

    private static String items(Activity activity, int list) {
        ListView view = (ListView) activity.findViewById(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Items are joined with | in adapter order; the list must already have an adapter.
            shown.append(i == 0 ? "" : "|").append(view.getAdapter().getItem(i));
        }
        return shown.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
