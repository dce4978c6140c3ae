/*
 * Collects one record from a form, fills the day, month and year fields from the current clock,
 * checks the fields in a fixed order, and stores them through MyDBHandler before going to
 * FullscreenActivity. onCreate binds the EditText fields that add_data reads later, so add_data
 * depends on onCreate having run. The options menu offers an exit prompt that ends the process,
 * and a link to derbareymn. The back key opens FullscreenActivity and finishes this screen, rather
 * than only popping the back stack.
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

import java.text.SimpleDateFormat;
import java.util.Locale;

public class addXarjy extends AppCompatActivity {
    /**
     * These are bound in onCreate and are null until it runs.
     */
    EditText Name,Nrx,Dane,Roj,Mang,Sal;
    Button btn1;
    /**
     * The handler is created when the fields are initialised, with this activity as its context.
     * Every add_data call reuses it.
     */
    MyDBHandler db = new MyDBHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addxarjy);
        //Menu
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here and shows the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Enter The Font
        Typeface fontsoz8 = Typeface.createFromAsset(getAssets(), "Soz8.ttf");
        Typeface fontRabar = Typeface.createFromAsset(getAssets(), "Rabar.ttf");
        Typeface century = Typeface.createFromAsset(getAssets(), "century.TTF");
        // Set The Font
        btn1 = (Button) findViewById(R.id.btn1_a2); btn1.setTypeface(fontsoz8);
        Name = (EditText)findViewById(R.id.text1_a2); Name.setTypeface(fontRabar);
        Nrx = (EditText)findViewById(R.id.text2_a2); Nrx.setTypeface(fontRabar);
        Dane = (EditText)findViewById(R.id.text3_a2); Dane.setTypeface(fontRabar);
        Roj = (EditText)findViewById(R.id.roj); Roj.setTypeface(century);
        Mang = (EditText)findViewById(R.id.text4_a2); Mang.setTypeface(century);
        Sal = (EditText)findViewById(R.id.text5_a2); Sal.setTypeface(century);
        //Set To Date And Time
        long date_roj = System.currentTimeMillis();
        // "d" gives the day of the month without a leading zero, so the fifth day becomes "5". "M"
        // below works the same way for the month, and "yyyy" gives a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        String dateStringRoj = sdf.format(date_roj);
        Roj.setText(dateStringRoj);

        long date_mang = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("M");
        String dateStringMang = sdf1.format(date_mang);
        Mang.setText(dateStringMang);

        long date_sal = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        String dateStringSal = sdf2.format(date_sal);
        Sal.setText(dateStringSal);

        // Set the default locale
        Locale locale = new Locale("en", "US");
        // Locale.setDefault changes the default for the whole process, not just this screen, so
        // default-locale formatting done afterwards anywhere in the app uses en-US.
        Locale.setDefault(locale);
        Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
        config.locale = locale;
        // Applies the en-US configuration to the base context's resources, which affects resources
        // loaded from now on.
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }
    //function for add the data to database
    public void add_data(View view)
    {
        // Every field is read as text. Dane is read but never checked, so it may be stored empty.
        String name = Name.getText().toString();
        String nrx = Nrx.getText().toString();
        String dane = Dane.getText().toString();
        String roj = Roj.getText().toString();
        String mang = Mang.getText().toString();
        String sal = Sal.getText().toString();
        // Validate the required fields
        if( name.equalsIgnoreCase("") )
        {
            // The checks stop at the first failure, so one tap shows only one error. With an empty
            // name and a two-character nrx, only Name gets an error, and the nrx error appears on
            // a later tap.
            Name.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0646\u0627\u0648\u0647\u200c\u0643\u0647\u200c \u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( nrx.equalsIgnoreCase("") )
        {
            Nrx.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0646\u0631\u062e\u0647\u200c\u0643\u0647 \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if ( nrx.length() < 3 )
        {
            // nrx must be at least three characters long: "250" passes and "25" fails. The
            // characters themselves are not checked.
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
            // The year must be at least four characters: "2024" passes, "24" fails, and there is
            // no upper limit.
            Sal.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0633\u0627\u06b5\u06cc \u062a\u0647\u200c\u0648\u0627\u0648 \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else{
            // The arguments go in the order name, nrx, dane, mang, sal, roj, with the day last,
            // unlike the order the fields are read in. Keep this order matched to the handler's
            // parameters.
            db.dataInsert(name,nrx,dane,mang,sal,roj);
            Toast.makeText(addXarjy.this, "\u062e\u0647\u200c\u0631\u062c\u06cc\u0647\u200c\u0643\u0647\u200c \u062a\u06c6\u0645\u0627\u0631 \u0643\u0631\u0627", Toast.LENGTH_SHORT).show();
            // Opens FullscreenActivity and then finishes the form, so Back from there does not
            // return to an already-saved entry.
            startActivity(new Intent(addXarjy.this,FullscreenActivity.class));
            finish();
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
        // The two item checks are independent ifs. Every item, handled or not, still falls through
        // to super.
        if ( item.getItemId() == R.id.exit )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(addXarjy.this);
            builder.setTitle("\u062f\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0646");
            builder.setIcon(R.drawable.ic_launcher);
            // setCancelable(false) means Back or a touch outside the dialog does not close it; the
            // user must pick a button.
            builder.setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u062f\u0647\u200c\u0631\u0686\u0648\u0648\u0646 \u061f\u200c")
                    .setCancelable(false)
                    .setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Yes moves the task to the background and then kills this app's own
                            // process, so no later lifecycle callbacks can be relied on.
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    })
                    .setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No only closes the dialog and leaves the form as it was.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        if ( item.getItemId() == R.id.action_about_me )
        {
            // derbareymn opens on top of this form, which stays on the back stack.
            startActivity(new Intent(addXarjy.this,derbareymn.class));
        }
        return super.onOptionsItemSelected(item);
    }
    //Back Button On Mobile
    @Override
    public void onBackPressed() {
        // Back always goes to FullscreenActivity and closes this form, whatever screen came before
        // it.
        startActivity(new Intent(addXarjy.this,FullscreenActivity.class));
        finish();
    }
}
