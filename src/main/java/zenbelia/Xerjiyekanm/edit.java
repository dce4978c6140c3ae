/*
 * Shows one record received through Intent extras in editable fields and lets the user update or
 * delete it, after a confirmation dialog, through MyDBHandler; either action then opens show.
 * onCreate fills seven fields from extras keyed ItemID, ItemName, ItemNrx, ItemDane, ItemMang,
 * ItemSal and ItemRoj. If no extras arrive, the fields keep their layout contents and the locale
 * is not changed. edit_data runs the same ordered checks as the add form plus a required ID, while
 * delete_data requires only the ID. The options menu repeats the exit prompt and the derbareymn
 * link. Back is not overridden, so it returns to the previous screen.
 */
package zenbelia.Xerjiyekanm;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

public class edit extends AppCompatActivity {
    EditText Name, Nrx, Dane, ID, Roj, Mang, Sal;
    Button change,delete;
    /**
     * The handler is created in onCreate, so edit_data and delete_data need onCreate to have run
     * before they are used.
     */
    MyDBHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit);
        //Menu
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Enter The Font
        Typeface fontsoz8 = Typeface.createFromAsset(getAssets(), "Soz8.ttf");
        Typeface fontRabar = Typeface.createFromAsset(getAssets(), "Rabar.ttf");
        Typeface century = Typeface.createFromAsset(getAssets(), "century.TTF");
        db = new MyDBHandler(this);
        // Set The Font
        change = (Button) findViewById(R.id.btn1_edit); change.setTypeface(fontsoz8);
        delete = (Button) findViewById(R.id.btn2_edit); delete.setTypeface(fontsoz8);
        ID = (EditText) findViewById(R.id.id_edit); ID.setTypeface(fontRabar);
        Name = (EditText) findViewById(R.id.name_edit); Name.setTypeface(fontRabar);
        Nrx = (EditText) findViewById(R.id.nrx_edit); Nrx.setTypeface(fontRabar);
        Dane = (EditText) findViewById(R.id.dane_edit); Dane.setTypeface(fontRabar);
        Roj = (EditText) findViewById(R.id.roj_edit); Roj.setTypeface(century);
        Mang = (EditText) findViewById(R.id.mang_edit); Mang.setTypeface(century);
        Sal = (EditText) findViewById(R.id.sal_edit); Sal.setTypeface(century);
        // getExtras returns null when the Intent carries no extras, which is why the whole fill
        // step is guarded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // extras.get returns Object. A missing key gives null, and a value under one of these
            // keys that is not a String makes the cast throw.
            String id = (String) extras.get("ItemID");
            String name = (String) extras.get("ItemName");
            String nrx = (String) extras.get("ItemNrx");
            String dane = (String) extras.get("ItemDane");
            String mang = (String) extras.get("ItemMang");
            String sal = (String) extras.get("ItemSal");
            String roj = (String) extras.get("ItemRoj");
            // ID is an editable field, so the user can change which record the later update or
            // delete targets.
            ID.setText(id);
            Name.setText(name);
            Nrx.setText(nrx);
            Dane.setText(dane);
            Mang.setText(mang);
            Sal.setText(sal);
            Roj.setText(roj);
            // Set the default locale
            Locale locale = new Locale("en", "US");
            Locale.setDefault(locale);
            Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
            config.locale = locale;
            // Applies en-US to the base context's resources, which affects resources loaded after
            // this point.
            getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
        }
    }
    //function to update database
    public void edit_data(View v) {
        // These locals exist only for validation. The confirm listener reads the fields again when
        // Yes is tapped.
        String id = ID.getText().toString();
        String name = Name.getText().toString();
        String nrx = Nrx.getText().toString();
        String dane = Dane.getText().toString();
        String roj = Roj.getText().toString();
        String mang = Mang.getText().toString();
        String sal = Sal.getText().toString();
        // Validate the required fields
        if( id.equalsIgnoreCase("") )
        {
            // The ID is checked first. Like the other checks, it stops at the first failure and
            // marks only that one field.
            ID.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0698\u0645\u0627\u0631\u0647\u200c\u0643\u0647\u200c \u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( name.equalsIgnoreCase("") )
        {
            Name.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0646\u0627\u0648\u0647\u200c\u0643\u0647\u200c \u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( nrx.equalsIgnoreCase("") )
        {
            Nrx.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0646\u0631\u062e\u0647\u200c\u0643\u0647 \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( nrx.length() < 3 )
        {
            // As on the add form, nrx needs at least three characters and its content is not
            // checked.
            Nrx.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0646\u0631\u062e\u06cc \u062a\u0647\u200c\u0648\u0627\u0648 \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( roj.equalsIgnoreCase("") )
        {
            Roj.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0695\u06c6\u0698\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( mang.equalsIgnoreCase("") )
        {
            Mang.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0645\u0627\u0646\u06af\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( sal.equalsIgnoreCase("") )
        {
            Sal.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0633\u0627\u06b5\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( sal.length() < 4 )
        {
            // The year needs at least four characters: "2024" passes and "24" fails.
            Sal.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0633\u0627\u06b5\u06cc \u062a\u0647\u200c\u0648\u0627\u0648 \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else{
            // Ask for confirmation
            new AlertDialog.Builder(this)
                    .setTitle("\u0626\u0627\u06af\u0627\u062f\u0627\u0631 \u0628\u0647\u200c!")
                    .setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u0643\u06c6\u0695\u06cc\u0646\u06cc \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646\u061f")
                    .setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                           /* **********Get Value From Edit Text */
                            String id = ID.getText().toString();
                            String name = Name.getText().toString();
                            String nrx = Nrx.getText().toString();
                            String dane = Dane.getText().toString();
                            String mang = Mang.getText().toString();
                            String sal = Sal.getText().toString();
                            String roj = Roj.getText().toString();
                            //Update value in database
                            db.updateData(id,name,nrx,dane,mang,sal,roj);
                            Toast.makeText(edit.this, "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u06af\u06c6\u0695\u062f\u0631\u0627", Toast.LENGTH_SHORT).show();
                            // Opens show and finishes this screen, so the changed record's stale
                            // edit screen is not left on the back stack beneath it.
                            Intent intent = new Intent(edit.this, show.class);
                            startActivity(intent);
                            finish();
                        }
                    }).setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // No only shows a toast. The form and the database are left unchanged, and
                    // this screen stays open.
                    Toast.makeText(edit.this, "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u0646\u0647\u200c\u06af\u06c6\u0695\u062f\u0631\u0627", Toast.LENGTH_SHORT).show();
                }
            }).show();
        }
    }
    //function to delete from database
    public void delete_data(View v) {
        // Delete checks only that the ID is non-empty. The other fields can hold anything, because
        // only the ID is passed to the handler.
        if( ID.getText().toString().equalsIgnoreCase("") )
        {
            ID.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0698\u0645\u0627\u0631\u0647\u200c\u0643\u0647\u200c \u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else {
            // Ask for confirmation
            new AlertDialog.Builder(this)
                    .setTitle("\u0626\u0627\u06af\u0627\u062f\u0627\u0631 \u0628\u0647\u200c!")
                    .setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u0633\u0695\u06cc\u0646\u0647\u200c\u0648\u0647\u200c\u06cc \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u061f")
                    .setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The ID is read again when Yes is tapped, so an edit to it made
                            // before confirming decides which record is deleted.
                            String id = ID.getText().toString();
                            // The ID is passed as the raw text of the field, with no number
                            // parsing on this side.
                            db.Delete(id);
                            Toast.makeText(edit.this, "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0647\u200c \u0633\u0695\u0627\u06cc\u0647\u200c\u0648\u0647\u200c", Toast.LENGTH_SHORT).show();
                            // As with update, show is started and this screen is finished.
                            Intent intent = new Intent(edit.this, show.class);
                            startActivity(intent);
                            // Finishing here keeps the form for a deleted record off the back
                            // stack beneath show.
                            finish();
                        }
                    }).setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // No only shows a toast, and the record is kept.
                    Toast.makeText(edit.this, "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0647\u200c \u0646\u0647\u200c\u0633\u0695\u0627\u06cc\u0647\u200c\u0648\u0647\u200c", Toast.LENGTH_SHORT).show();
                }
            }).show();
        }
    }
    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Both item checks are independent ifs, and every item still reaches super.
        if ( item.getItemId() == R.id.exit )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(edit.this);
            builder.setTitle("\u062f\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0646");
            builder.setIcon(R.drawable.ic_launcher);
            // Because the dialog cannot be cancelled, Back or a touch outside does not close it; a
            // button must be chosen.
            builder.setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u062f\u0647\u200c\u0631\u0686\u0648\u0648\u0646 \u061f\u200c")
                    .setCancelable(false)
                    .setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Yes moves the task to the background and kills this app's process,
                            // so unsaved edits in the form are dropped.
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    })
                    .setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No only closes the dialog.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        if ( item.getItemId() == R.id.action_about_me )
        {
            // derbareymn opens on top of this form, which stays on the back stack with its current
            // field values.
            startActivity(new Intent(edit.this,derbareymn.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
