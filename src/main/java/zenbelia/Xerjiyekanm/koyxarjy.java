/*
 * Screen that reads a day, a middle date part (Mang) and a year, asks MyDBHandler for two values
 * and shows them in the kx and kxnrx text views. onCreate styles the views with two asset fonts,
 * fills in the current year, wires btn to a lookup and sets the locale to en-US. anjam runs the
 * same lookup after switching the locale to Arabic, then shows a dialog whose text can be shared
 * as plain text. Each lookup needs Mang and yearInput filled. An empty day picks the month-level
 * queries and a filled one picks the day-level queries. The options menu offers exit and an about
 * screen, and Back always opens FullscreenActivity.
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
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class koyxarjy extends AppCompatActivity {
    /**
     * The three inputs form the date key, with Mang in the middle: the dialog text orders them
     * yearInput, Mang, dayInput.
     */
    EditText dayInput,yearInput,Mang;
    TextView expenseText,rateText,rateLabel,expenseLabel;

    Button btn,btn2;
    /**
     * Replaced with a new handler on every lookup, so it holds nothing between clicks.
     */
    MyDBHandler dataBase;
    /**
     * Only given a typeface here; nothing else in this class reads or writes it.
     */
    TextView bankgishty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.koyxarjy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was installed just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // typeFace
        Typeface myfont=Typeface.createFromAsset(getAssets(), "Soz8.ttf");
        // myfont styles labels and buttons, while typeFace styles the three date inputs.
        Typeface typeFace=Typeface.createFromAsset(getAssets(), "century.TTF");
        expenseLabel= (TextView) findViewById(R.id.textxarjy2);
        expenseLabel.setTypeface(myfont);

        rateLabel= (TextView) findViewById(R.id.textnrx2);
        rateLabel.setTypeface(myfont);

        btn= (Button) findViewById(R.id.btn1_anjam);
        btn.setTypeface(myfont);

        btn2= (Button) findViewById(R.id.btn2_report);
        btn2.setTypeface(myfont);

        dayInput=(EditText)findViewById(R.id.dated);
        dayInput.setTypeface(typeFace);

        Mang=(EditText)findViewById(R.id.datem);
        Mang.setTypeface(typeFace);

        yearInput=(EditText)findViewById(R.id.datey);
        yearInput.setTypeface(typeFace);

        bankgishty=(TextView)findViewById(R.id.bankgishty);
        bankgishty.setTypeface(myfont);


        // This formats with whatever default locale is in effect before the en-US default below is
        // applied, and it only sets the initial text, so the user can still overwrite it.
        long milliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        String sd1 = sdf1.format(new Date(milliseconds));
        yearInput.setText(sd1);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener mirrors the lookup half of anjam but shows no dialog and leaves
                // the locale alone.
                dataBase = new MyDBHandler(koyxarjy.this);
                String s1 = dayInput.getText().toString();
                String s2 = Mang.getText().toString();
                String s3 = yearInput.getText().toString();
                // Validation order matters: a missing Mang is reported first, then a missing year,
                // and only one error is set per click. Whitespace is not trimmed, so " " passes as
                // filled.
                if (s2.equalsIgnoreCase("")) {
                    Mang.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0645\u0627\u0646\u06af\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
                } else if (s3.equalsIgnoreCase("")) {
                    yearInput.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0633\u0627\u06b5\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
                } else if (s1.equalsIgnoreCase("")) {

                    // Views are looked up again on each click rather than once in onCreate. The
                    // result is the same either way because findViewById returns the existing
                    // views.
                    expenseText = (TextView) findViewById(R.id.kx);
                    rateText = (TextView) findViewById(R.id.kxnrx);

                    // String.valueOf turns whatever the handler returns into text, so with month M
                    // and year Y the view shows that raw value.
                    expenseText.setText(String.valueOf(dataBase.getKoyXarjy(s2, s3)));

                    rateText.setText(String.valueOf(dataBase.getKoyNrx(s2, s3)));

                } else {

                    expenseText = (TextView) findViewById(R.id.kx);
                    rateText = (TextView) findViewById(R.id.kxnrx);
                    // The day-level queries take the day first, then Mang, then the year, matching
                    // the month-level ones with s1 added at the front.
                    expenseText.setText(String.valueOf(dataBase.getKoyXarjyday(s1, s2, s3)));

                    rateText.setText(String.valueOf(dataBase.getKoyNrxday(s1, s2, s3)));

                }


            }
        });
        // default language to us
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        // The current configuration is copied so only the locale changes, and both the JVM default
        // and the resource configuration are set so later formatting and resource lookups agree.
        Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Takes a View so it has the signature of a click handler. It switches to Arabic before
     * querying, so the labels and strings that follow resolve under that locale.
     */
    public void anjam(View view) {
        // language lo arabic
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        // Unlike onCreate, this Configuration starts empty rather than copied, and only its locale
        // field is set.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // data base handler
        dataBase = new MyDBHandler(koyxarjy.this);
        String s1=dayInput.getText().toString();
        String s2=Mang.getText().toString();
        String s3=yearInput.getText().toString();
        // Same checks and order as the button listener: Mang, then year, then the empty-day
        // branch.
        if(s2.equalsIgnoreCase("")){
            Mang.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0645\u0627\u0646\u06af\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if (s3.equalsIgnoreCase("")){
            yearInput.setError("\u062a\u0643\u0627\u06cc\u0647\u200c \u0633\u0627\u06b5\u0647\u200c\u0643\u0647\u200c \u200c\u0628\u0646\u0648\u0648\u0633\u0647\u200c");
        }
        else if(s1.equalsIgnoreCase("")){
            expenseText= (TextView) findViewById(R.id.kx);
            rateText = (TextView) findViewById(R.id.kxnrx);
            // The results are final locals because the anonymous dialog listener below captures
            // them.
            final String y= String.valueOf(dataBase.getKoyXarjy(s2, s3));
            final String y2= String.valueOf(dataBase.getKoyNrx(s2, s3));
            expenseText.setText(y);
            rateText.setText(y2);
            // Message layout: a label and the date as "Y/M", a blank line, the first value, a
            // blank line, then the second value with a fixed suffix. With year Y and month M the
            // date reads "Y/M".
            final String y1="\n\u0695\u06cc\u0643\u0647\u200c\u0648\u062a : "+s3+"/"+s2+"\n"+"\n\u0643\u06c6\u06cc \u062e\u0647\u200c\u0631\u062c\u06cc : "+y+"\n"+"\n\u0643\u06c6\u06cc \u0646\u0631\u062e\u06cc : "+y2+" \u062f\u06cc\u0646\u0627\u0631";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u0626\u0640\u0647\u200c\u0646\u0640\u062c\u0640\u0640\u0627\u0645");
            // setCancelable(false) stops Back and outside taps from closing the dialog, so only
            // its two buttons dismiss it.
            builder.setMessage(y1)
                    .setCancelable(false)
                    .setPositiveButton("\u0646\u0627\u0631\u062f\u0646\u06cc \u0626\u0647\u200c\u0646\u062c\u0627\u0645", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // An implicit ACTION_SEND with type text/plain lets any app that
                            // accepts shared text receive y1.
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);

                            i.putExtra(Intent.EXTRA_TEXT, y1);
                            i.setType("text/plain");
                            startActivity(i);
                        }
                    })
                    .setNegativeButton("\u0644\u0627\u0628\u0631\u062f\u0646", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // cancel() just closes the dialog; the values already written to the
                            // two text views stay.
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
        else {
            expenseText= (TextView) findViewById(R.id.kx);
            rateText = (TextView) findViewById(R.id.kxnrx);
            final String y= String.valueOf(dataBase.getKoyXarjyday(s1,s2, s3));
            final String y2= String.valueOf(dataBase.getKoyNrxday(s1,s2, s3));
            expenseText.setText(y);
            rateText.setText(y2);
            // The day branch adds the day, so the date reads "Y/M/D" and the day-level query
            // results are shown instead.
            final String y1="\n\u0695\u06cc\u0643\u0647\u200c\u0648\u062a : "+s3+"/"+s2+"/"+s1+"\n"+"\n\u0643\u06c6\u06cc \u062e\u0647\u200c\u0631\u062c\u06cc : "+y+"\n"+"\n\u0643\u06c6\u06cc \u0646\u0631\u062e\u06cc : "+y2+" \u062f\u06cc\u0646\u0627\u0631";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u0626\u0640\u0647\u200c\u0646\u0640\u062c\u0640\u0640\u0627\u0645");
            builder.setMessage(y1)
                    .setCancelable(false)
                    .setPositiveButton("\u0646\u0627\u0631\u062f\u0646\u06cc \u0626\u0647\u200c\u0646\u062c\u0627\u0645", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT, y1);
                            i.setType("text/plain");
                            startActivity(i);
                        }
                    })
                    .setNegativeButton("\u0644\u0627\u0628\u0631\u062f\u0646", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();



        }
    }

    // menu item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The exit and about checks are independent ifs, and both fall through to the super call
        // at the end.
        if(item.getItemId() == R.id.exit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u062f\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0646");
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u062f\u0647\u200c\u0631\u0686\u0648\u0648\u0646 \u061f\u200c")
                    .setCancelable(false)
                    .setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The task is moved to the back, the process is killed and the JVM is
                            // exited, in that order, so no lifecycle callbacks run for a normal
                            // finish.
                            koyxarjy.this.moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process
                                    .myPid());
                            System.exit(1);
                        }
                    })
                    .setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }

        if (item.getItemId() == R.id.action_about_me){
            // Opens derbareymn on top of this screen, leaving this activity on the back stack.
            startActivity(new Intent(koyxarjy.this,derbareymn.class));

        }




        // The base class handles any other item, such as the home/up arrow enabled in onCreate.
        return super.onOptionsItemSelected(item);
    }

    // back pressed
    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen, Back starts FullscreenActivity, and
        // finish() removes this activity so it is not left beneath the new one.
        Intent i = new Intent(this, FullscreenActivity.class);
        startActivity(i);
        finish();
    }
}
