/*
 * Shows stored records from MyDBHandler in three tabs: the current day's rows, the current month's
 * rows and the full list from getlistcontents. Above the tabs, three totals come from getNXAmro,
 * getNXMang and getNXHemo. Each tab numbers its rows from 1 and shows the name column. Tapping a
 * row queries the same method again, picks that row's fields by the tapped position and sends them
 * to the edit activity. The options menu offers an exit dialog and an about screen, and Back
 * returns to FullscreenActivity.
 */
package zenbelia.Xerjiyekanm;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class show extends AppCompatActivity {
    MyDBHandler dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        Toolbar myChildToolbar =
                (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myChildToolbar);

        // One Typeface, loaded from the asset file Soz8.ttf, is shared by the six labels below.
        Typeface TF = Typeface.createFromAsset(getAssets(), "Soz8.ttf");

        // Enable the Up button
        ActionBar ab = getSupportActionBar();
        // The action bar can be fetched right away because setSupportActionBar was just given the
        // toolbar.
        ab.setDisplayHomeAsUpEnabled(true);

        final TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        // A TabHost obtained through findViewById must have setup() called before any addTab.
        // Without it, adding tabs fails.
        tabHost.setup();

        final TextView Xamro=(TextView)findViewById(R.id.xamro2);
        Xamro.setTypeface(TF);
        final TextView Xamang=(TextView)findViewById(R.id.xamro3);
        Xamang.setTypeface(TF);
        final TextView Xhemo=(TextView)findViewById(R.id.xamro4);
        Xhemo.setTypeface(TF);
        final TextView mask=(TextView)findViewById(R.id.xamro5);
        mask.setTypeface(TF);
        final TextView label=(TextView)findViewById(R.id.xamro6);
        label.setTypeface(TF);

        final TextView label1=(TextView)findViewById(R.id.xamro7);
        label1.setTypeface(TF);

        dataBase = new MyDBHandler(this);
        TextView XRamro = (TextView) findViewById(R.id.xamro);
        // Each total is turned into text with String.valueOf, so the label shows the number
        // exactly as the handler returns it, with no formatting.
        XRamro.setText(String.valueOf(dataBase.getNXAmro()));
        TextView XRMang = (TextView) findViewById(R.id.xamang);
        XRMang.setText(String.valueOf(dataBase.getNXMang()));
        TextView XRHemo = (TextView) findViewById(R.id.xhemo);
        XRHemo.setText(String.valueOf(dataBase.getNXHemo()));

        // The first string is the tab's tag, used to look the tab up. The indicator is the label
        // the user sees. Here both are the same text, and the tab shows the view tab1.
        TabHost.TabSpec spec = tabHost.newTabSpec("\u062e\u0647\u200c\u0631\u062c\u06cc \u0626\u0647\u200c\u0645\u0695\u06c6");
        spec.setContent(R.id.tab1);
        spec.setIndicator("\u062e\u0647\u200c\u0631\u062c\u06cc \u0626\u0647\u200c\u0645\u0695\u06c6" );
        tabHost.addTab(spec);

        TabHost.TabSpec spec3 = tabHost.newTabSpec("\u062e\u0647\u200c\u0631\u062c\u06cc \u0626\u0647\u200c\u0645 \u0645\u0627\u0646\u06af\u0647");
        spec3.setContent(R.id.tab2);
        spec3.setIndicator("\u062e\u0647\u200c\u0631\u062c\u06cc \u0626\u0647\u200c\u0645 \u0645\u0627\u0646\u06af\u0647" );
        tabHost.addTab(spec3);

        TabHost.TabSpec spec4 = tabHost.newTabSpec("\u0647\u0647\u200c\u0645\u0648\u0648 \u062e\u0647\u200c\u0631\u062c\u06cc\u0647\u200c\u0643\u0627\u0646\u200c");
        spec4.setContent(R.id.tab3);
        // The indicator string is not identical to the tag string in spec4, so a lookup by tag
        // must use the tag text, not the visible label.
        spec4.setIndicator("\u0647\u0647\u200c\u0645\u0648\u0648 \u062e\u0647\u200c\u0631\u062c\u06cc\u0647\u200c\u0643\u0627\u0646\u200c\u200c");
        tabHost.addTab(spec4);

        ListView listView1 = (ListView) findViewById(R.id.listtab1);
        dataBase = new MyDBHandler(this);
        final ArrayList<String> arrayList1 = new ArrayList<>();
        Cursor data = dataBase.CurrentDayContents();
        // On an empty result the user only gets a toast. No adapter is set, so the list stays
        // blank, and the click listener below never fires because there are no rows.
        if (data.getCount() == 0) {
            Toast.makeText(show.this, "\u0647\u06cc\u0686 \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643 \u062a\u06c6\u0645\u0627\u0631 \u0646\u0647\u200c\u0643\u0631\u0627\u0648\u0647\u200c", Toast.LENGTH_SHORT).show();
        } else {
            // The cursor starts before the first row, so moveToNext visits every row from the
            // first. getPosition is zero-based, which is why 1 is added. For example, the third
            // row named "A" becomes "3 . A".
            while (data.moveToNext()) {
                String name = data.getString(1);
                arrayList1.add((data.getPosition() + 1) + " . " + name);
                // Each pass installs a fresh adapter over the same arrayList1. After the last
                // pass, the adapter wraps every collected entry.
                listView1.setAdapter(new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, arrayList1));
            }
        }
        // The row text has already been copied into arrayList1, so closing the cursor here does
        // not empty the list.
        data.close();
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Seven separate queries each collect one column into its own list. The lists line
                // up by row order, so index i in every list refers to the same record.
                ArrayList<String> idarray = new ArrayList<>();
                Cursor data = dataBase.CurrentDayContents();
                while (data.moveToNext()) {
                    // Column 0 is sent as ItemID. Columns 1, 2, 3, 5, 6 and 7 are read below, and
                    // column 4 is not passed on.
                    idarray.add(data.getString(0));
                }
                ArrayList<String> namearray = new ArrayList<>();
                Cursor data1 = dataBase.CurrentDayContents();
                while (data1.moveToNext()) {
                    namearray.add(data1.getString(1));
                }

                ArrayList<String> nrxarray = new ArrayList<>();
                Cursor data2 = dataBase.CurrentDayContents();
                while (data2.moveToNext()) {
                    nrxarray.add(data2.getString(2));
                }
                ArrayList<String> dane = new ArrayList<>();
                Cursor data3 = dataBase.CurrentDayContents();
                while (data3.moveToNext()) {
                    dane.add(data3.getString(3));
                }
                ArrayList<String> mang = new ArrayList<>();
                Cursor data4 = dataBase.CurrentDayContents();
                while (data4.moveToNext()) {
                    mang.add(data4.getString(5));
                }
                ArrayList<String> salarray = new ArrayList<>();
                Cursor data5 = dataBase.CurrentDayContents();
                while (data5.moveToNext()) {
                    salarray.add(data5.getString(6));
                }
                ArrayList<String> rojarray = new ArrayList<>();
                Cursor data6 = dataBase.CurrentDayContents();
                while (data6.moveToNext()) {
                    rojarray.add(data6.getString(7));
                }
                // All seven cursors are closed once their columns are copied. The lists stay
                // usable after this.
                data.close(); data1.close(); data2.close(); data3.close(); data4.close(); data5.close(); data6.close();

                // position is the clicked row's index in the list, so each lookup assumes
                // CurrentDayContents returns the same rows in the same order as when the list was
                // built in onCreate. If a row was added or removed in between, this picks the
                // wrong record or throws IndexOutOfBoundsException.
                String rid = idarray.get(position);
                String rname = namearray.get(position);
                String nrx = nrxarray.get(position);
                String rdane = dane.get(position);
                String rmang = mang.get(position);
                String rsal = salarray.get(position);
                String rroj = rojarray.get(position);


                // The chosen record is passed field by field as String extras under the Item keys.
                // Every value is the text from Cursor.getString, so numeric columns arrive as
                // strings.
                Intent intent = new Intent(show.this, edit.class);
                intent.putExtra("ItemName", rname);
                intent.putExtra("ItemID", rid);
                intent.putExtra("ItemNrx", nrx);
                intent.putExtra("ItemDane", rdane);
                intent.putExtra("ItemMang",rmang);
                intent.putExtra("ItemSal",rsal);
                intent.putExtra("ItemRoj",rroj);
                startActivity(intent);
            }
        });
        // The month tab repeats the day-tab pattern, using CurrentMonthContents as its single
        // source of rows.
        ListView listView2 = (ListView) findViewById(R.id.listtab2);
        dataBase = new MyDBHandler(this);
        final ArrayList<String> arrayList2 = new ArrayList<>();
        // The row numbers shown here restart at 1. They come from the cursor position, not from
        // the record id.
        Cursor data7 = dataBase.CurrentMonthContents();
        if (data7.getCount() == 0) {
            Toast.makeText(show.this, "\u0647\u06cc\u0686 \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643 \u062a\u06c6\u0645\u0627\u0631 \u0646\u0647\u200c\u0643\u0631\u0627\u0648\u0647\u200c", Toast.LENGTH_SHORT).show();
        } else {
            while (data7.moveToNext()) {
                String name = data7.getString(1);
                arrayList2.add((data7.getPosition() + 1) + " . " + name);
                listView2.setAdapter(new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, arrayList2));
            }
        }
        data7.close();
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                ArrayList<String> idarray = new ArrayList<>();
                // Rebuilds the month rows in query order. As in the day tab, position is only
                // correct if CurrentMonthContents returns the same rows in the same order as when
                // the list was filled.
                Cursor data8 = dataBase.CurrentMonthContents();
                while (data8.moveToNext()) {
                    idarray.add(data8.getString(0));
                }
                ArrayList<String> namearray = new ArrayList<>();
                Cursor data9 = dataBase.CurrentMonthContents();
                while (data9.moveToNext()) {
                    namearray.add(data9.getString(1));
                }

                ArrayList<String> nrxarray = new ArrayList<>();
                Cursor data10 = dataBase.CurrentMonthContents();
                while (data10.moveToNext()) {
                    nrxarray.add(data10.getString(2));
                }
                ArrayList<String> dane = new ArrayList<>();
                Cursor data11 = dataBase.CurrentMonthContents();
                while (data11.moveToNext()) {
                    dane.add(data11.getString(3));
                }
                ArrayList<String> mang = new ArrayList<>();
                Cursor data12 = dataBase.CurrentMonthContents();
                while (data12.moveToNext()) {
                    mang.add(data12.getString(5));
                }
                ArrayList<String> salarray = new ArrayList<>();
                Cursor data13 = dataBase.CurrentMonthContents();
                while (data13.moveToNext()) {
                    salarray.add(data13.getString(6));
                }

                ArrayList<String> rojarray = new ArrayList<>();
                Cursor data14= dataBase.CurrentMonthContents();
                while (data14.moveToNext()) {
                    rojarray.add(data14.getString(7));
                }
                // Closes the seven month cursors after their columns are copied and before the
                // values are picked.
                data8.close(); data9.close(); data10.close(); data11.close(); data12.close(); data13.close(); data14.close();

                // The seven lookups use the same position, so they must all fall in range. Each
                // list holds one entry per row returned by its own query.
                String rid = idarray.get(position);
                String rname = namearray.get(position);
                String nrx = nrxarray.get(position);
                String rdane = dane.get(position);
                String rmang = mang.get(position);
                String rsal = salarray.get(position);
                String rroj = rojarray.get(position);

                // Opens the same edit screen with the same extra keys as the day tab, so edit
                // cannot tell which tab the record came from.
                Intent intent = new Intent(show.this, edit.class);
                intent.putExtra("ItemName", rname);
                intent.putExtra("ItemID", rid);
                intent.putExtra("ItemNrx", nrx);
                intent.putExtra("ItemDane", rdane);
                intent.putExtra("ItemMang",rmang);
                intent.putExtra("ItemSal",rsal);
                intent.putExtra("ItemRoj",rroj);
                startActivity(intent);
            }
        });
        // The third tab lists everything returned by getlistcontents, using the same numbering and
        // the same click handling as the other two tabs.
        ListView listView3 = (ListView) findViewById(R.id.listtab3);
        dataBase = new MyDBHandler(this);
        final ArrayList<String> arrayList3 = new ArrayList<>();
        Cursor data15 = dataBase.getlistcontents();
        // An empty result shows the same toast text as the other tabs. Several empty tabs
        // therefore show that toast once for each, one after another.
        if (data15.getCount() == 0) {
            Toast.makeText(show.this, "\u0647\u06cc\u0686 \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643 \u062a\u06c6\u0645\u0627\u0631 \u0646\u0647\u200c\u0643\u0631\u0627\u0648\u0647\u200c", Toast.LENGTH_SHORT).show();
        } else {
            while (data15.moveToNext()) {
                String name = data15.getString(1);
                arrayList3.add((data15.getPosition() + 1) + " . " + name);
                listView3.setAdapter(new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, arrayList3));
            }
        }
        data15.close();
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                ArrayList<String> idarray = new ArrayList<>();
                // Re-queries getlistcontents for each column. The tapped position indexes these
                // lists exactly as in the day and month handlers.
                Cursor data16 = dataBase.getlistcontents();
                while (data16.moveToNext()) {
                    idarray.add(data16.getString(0));
                }
                ArrayList<String> namearray = new ArrayList<>();
                Cursor data17 = dataBase.getlistcontents();
                while (data17.moveToNext()) {
                    namearray.add(data17.getString(1));
                }

                ArrayList<String> nrxarray = new ArrayList<>();
                Cursor data18 = dataBase.getlistcontents();
                while (data18.moveToNext()) {
                    nrxarray.add(data18.getString(2));
                }
                ArrayList<String> dane = new ArrayList<>();
                Cursor data19 = dataBase.getlistcontents();
                while (data19.moveToNext()) {
                    dane.add(data19.getString(3));
                }
                ArrayList<String> mang = new ArrayList<>();
                Cursor data20 = dataBase.getlistcontents();
                while (data20.moveToNext()) {
                    mang.add(data20.getString(5));
                }
                ArrayList<String> salarray = new ArrayList<>();
                Cursor data21 = dataBase.getlistcontents();
                while (data21.moveToNext()) {
                    salarray.add(data21.getString(6));
                }

                ArrayList<String> rojarray = new ArrayList<>();
                Cursor data22= dataBase.getlistcontents();
                while (data22.moveToNext()) {
                    rojarray.add(data22.getString(7));
                }
                // Every cursor opened in this handler is closed here before the record is sent on.
                data16.close(); data17.close(); data18.close(); data19.close(); data20.close(); data21.close(); data22.close();

                String rid = idarray.get(position);
                String rname = namearray.get(position);
                String nrx = nrxarray.get(position);
                String rdane = dane.get(position);
                String rmang = mang.get(position);
                String rsal = salarray.get(position);
                String rroj = rojarray.get(position);

                // Starts edit on top of this activity without finishing it. This screen, with the
                // lists built in onCreate, stays underneath.
                Intent intent = new Intent(show.this, edit.class);
                intent.putExtra("ItemName", rname);
                intent.putExtra("ItemID", rid);
                intent.putExtra("ItemNrx", nrx);
                intent.putExtra("ItemDane", rdane);
                intent.putExtra("ItemMang",rmang);
                intent.putExtra("ItemSal",rsal);
                intent.putExtra("ItemRoj",rroj);
                startActivity(intent);
            }
        });


    }

    /**
     * Returning true makes the inflated menu_main items appear in the toolbar set up in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exit asks for confirmation first. setCancelable(false) stops Back and outside touches
        // from closing the dialog, so only its two buttons dismiss it.
        if (item.getItemId() == R.id.exit) {
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u062f\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0646");
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u062f\u0647\u200c\u0631\u0686\u0648\u0648\u0646 \u061f\u200c")
                    .setCancelable(false)
                    .setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Confirming sends the task to the background, kills this process by
                            // its own pid, and then calls System.exit with status 1.
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    })
                    .setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining only dismisses the dialog, leaving the activity as it was.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // The about item opens derbareymn. Both checks run in turn for every selection, but an
        // item id can match at most one of them.
        if (item.getItemId() == R.id.action_about_me) {
            Intent intent = new Intent(show.this, derbareymn.class);
            startActivity(intent);
        }
        // Items not handled above, including the Up button, get the superclass behaviour. Its
        // return value is also what this method returns for exit and about.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. It starts FullscreenActivity and then finishes
        // this activity, so this screen is not left on the back stack.
        Intent myIntent = new Intent(this, FullscreenActivity.class);
        startActivity(myIntent);
        finish();
    }

}
