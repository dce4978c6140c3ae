/*
 * Main screen of the app: it sets up a toolbar with a navigation drawer, three buttons that open
 * other activities, and drawer items for exit, about, backup, restore and store rating. Backup and
 * restore both use one file, Xarjiyekanm/database under external storage, paired with the app's
 * SQLite database file. Backup goes through performBackup and then MyDBHandler.backup, while
 * restore copies inline in the drawer listener. verifyStoragePermissions is called before each
 * file step. onCreate also forces an en-US default locale, which the SimpleDateFormat strings that
 * MyDBHandler builds later are formatted with.
 */
package zenbelia.Xerjiyekanm;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class FullscreenActivity extends AppCompatActivity {
    /**
     * nav_view, dl and abdt are assigned in onCreate and used later by the drawer listener and
     * onOptionsItemSelected, so they are null until onCreate has run.
     */
    private NavigationView nav_view;
    private DrawerLayout dl;
    private ActionBarDrawerToggle abdt;

    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    //permissions requested for backup and restore.
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Back press does not finish the activity directly; it asks for confirmation first, and
     * setCancelable(false) means the dialog cannot be dismissed by tapping outside it or by
     * pressing back again.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u062f\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0646");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u062f\u0647\u200c\u0631\u0686\u0648\u0648\u0646 \u061f\u200c").setCancelable(false).setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Exit path: the task is sent to the background, then the process is killed;
                // System.exit runs only if killProcess has not already ended the process.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }).setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The negative button only closes the dialog and leaves the activity as it was.
                dialogInterface.cancel();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_fullscreen);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dl = (DrawerLayout) findViewById(R.id.activity_main);

        // The toggle ties the action bar's home button to drawer dl; syncState below makes the
        // indicator icon match whether the drawer is currently open.
        abdt = new ActionBarDrawerToggle(this, dl, R.string.open, R.string.close);

        abdt.setDrawerIndicatorEnabled(true);
        dl.addDrawerListener(abdt);
        abdt.syncState();
        // Shows the home button that the toggle uses as the drawer indicator; taps on it reach
        // abdt through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nav_view = (NavigationView)findViewById(R.id.nav_view);

        // Each if below checks the item id on its own and closes the drawer after its action; the
        // listener returns true for every item, which marks the tapped item as selected.
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId()==R.id.exit) {
                    // Same confirmation dialog and exit path as onBackPressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenActivity.this);
                    builder.setTitle("\u062f\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0646");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("\u062f\u06b5\u0646\u06cc\u0627\u06cc \u0644\u0647\u200c \u062f\u0647\u200c\u0631\u0686\u0648\u0648\u0646 \u061f\u200c").setCancelable(false).setPositiveButton("\u0628\u0647\u200c\u06b5\u06ce", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }).setNegativeButton("\u0646\u0647\u200c\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                    dl.closeDrawer(GravityCompat.START);
                }

                if (menuItem.getItemId()==R.id.action_about_me)
                {
                    // Opens derbareymn on top of this activity, which stays on the back stack.
                    Intent intent = new Intent(FullscreenActivity.this,derbareymn.class);
                    startActivity(intent);

                    dl.closeDrawer(GravityCompat.START);
                }

                if (menuItem.getItemId()==R.id.backup)
                {
                    // requestPermissions is asynchronous, so the backup steps below run in the
                    // same tap whether or not the user has answered the prompt yet.
                    verifyStoragePermissions(FullscreenActivity.this);

                    final MyDBHandler dbHandler = new MyDBHandler(getApplicationContext());

                        // outFileName ends with a separator, so performBackup only has to append
                        // the file name "database".
                        String outFileName = Environment.getExternalStorageDirectory() + File.separator + "Xarjiyekanm" + File.separator;

                        performBackup(dbHandler, outFileName);

                    dl.closeDrawer(GravityCompat.START);
                }

                if (menuItem.getItemId()==R.id.restore)
                {
                    // As with backup, the permission request does not block; sd.canWrite() is the
                    // check that decides whether the copy runs.
                    verifyStoragePermissions(FullscreenActivity.this);
                    try {
                        File sd = Environment.getExternalStorageDirectory();
                        File data = Environment.getDataDirectory();

                        if (sd.canWrite()) {
                            // java.io.File collapses the doubled slashes, so this resolves under
                            // the data directory to the app's databases folder; the last segment
                            // matches the name DBinfo gives the database.
                            String currentDBPath = "//data//zenbelia.Xerjiyekanm//databases//database";	//App database, overwritten
                            String backupDBPath = "Xarjiyekanm/database";			//Backup copy on external storage
                            File currentDB = new File(data, currentDBPath);
                            File backupDB = new File(sd, backupDBPath);

                            // Only the live database's existence is checked. If the backup file is
                            // missing, opening src throws FileNotFoundException before dst is
                            // opened, so the live file stays intact, the catch prints the trace,
                            // and no toast appears.
                            if (currentDB.exists()) {
                                // FileOutputStream truncates the live database file, then
                                // transferFrom copies src.size() bytes from position 0, so the
                                // whole file is replaced by the backup; try-with-resources closes
                                // both channels even if the copy throws.
                                try (FileChannel src = new FileInputStream(backupDB).getChannel();
                                     FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                                    dst.transferFrom(src, 0, src.size());
                                }
                                Toast.makeText(getApplicationContext(), "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u06af\u0647\u200c\u0695\u06ce\u0646\u062f\u0631\u0627\u06cc\u0647\u200c\u0648\u0647\u200c", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    dl.closeDrawer(GravityCompat.START);
                }

                if (menuItem.getItemId()==R.id.rate)
                {
                    // The store app's market URI is tried first; the flags open it as a separate
                    // document task that is left out of history.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                    dl.closeDrawer(GravityCompat.START);
                }
                return true;
            }
        });

        //set font
        Typeface myfont = Typeface.createFromAsset(getAssets(),"Soz8.ttf");
        // The font loaded above is shared by the five views below.
        TextView banner = (TextView) findViewById(R.id.bannernamex);
        TextView subtitle = (TextView) findViewById(R.id.soss);
        Button b1 = (Button) findViewById(R.id.btn1_a1);
        Button b2 = (Button) findViewById(R.id.btn2_a1);
        Button b3 = (Button) findViewById(R.id.btn3_a1);

        b1.setTypeface(myfont);
        b2.setTypeface(myfont);
        b3.setTypeface(myfont);
        banner.setTypeface(myfont);
        subtitle.setTypeface(myfont);

        //set local language
        Locale locale = new Locale("en", "US");
        // Sets the JVM default locale to en-US; SimpleDateFormat instances created afterwards
        // without an explicit locale, such as those in MyDBHandler, format with it.
        Locale.setDefault(locale);
        // A copy of the current configuration is edited and pushed back, so resources also resolve
        // as en-US. This runs after setContentView, so views already inflated here keep the text
        // they loaded.
        Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    //button1
    public void btn1(View view)
    {
        // The btn handlers are public and take a View, which is the form android:onClick in a
        // layout calls; each starts one activity and leaves this one on the back stack.
        Intent intent = new Intent (this, addXarjy.class);
        startActivity(intent);
    }

    //button2
    public void btn2 (View view)
    {
        Intent intent = new Intent(this, show.class);
        startActivity(intent);
    }

    //button3
    public void btn3 (View view)
    {
        Intent intent = new Intent(this,koyxarjy.class);
        startActivity(intent);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item; it consumes taps on the home
        // button, which open or close dl.
        if (abdt.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes sure the Xarjiyekanm folder exists, then asks for confirmation before
     * MyDBHandler.backup copies the database; if the folder cannot be created, only an error toast
     * is shown.
     */
    private void performBackup(final MyDBHandler  myDBHandler, final String outFileName) {
        verifyStoragePermissions(this);

        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Xarjiyekanm");

        boolean success = true;
        // mkdirs also creates missing parent folders and returns false on failure, which sends
        // control to the toast branch; a folder that already exists keeps success true.
        if (!file.exists()) {
            success = file.mkdirs();
        }
        if (success) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u0647\u0647\u200c\u0644\u06af\u0631\u062a\u0646\u06cc \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646");
            builder.setMessage("\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u0647\u0647\u200c\u0644\u062f\u0647\u200c\u06af\u06cc\u0631\u06ce\u0646 \u0644\u0647\u200c \u0645\u06cc\u0645\u06c6\u0631\u06cc \u0645\u06c6\u0628\u0627\u06cc\u0644 \u0644\u0647\u200c\u0646\u0627\u0648 \u0641\u0627\u06cc\u0644\u06cc Xarjiyekanm\n" +
                    "\n" +
                    "- \u0626\u0647\u200c\u0648 \u0641\u0627\u06cc\u0644\u0647 \u0628\u06af\u0648\u0627\u0632\u0647\u200c\u0648\u0647\u200c \u0634\u0648\u06ce\u0646\u06ce\u0643\u06cc \u062a\u0631 \u0628\u06c6 \u067e\u0627\u0631\u0627\u0633\u062a\u0646\u06cc\n" +
                    "- \u067e\u06ce\u0634 \u06af\u0647\u200c\u0631\u0627\u0646\u062f\u0646\u0647\u200c\u0648\u0647\u200c\u06cc \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u0641\u0627\u06cc\u0644\u0647\u200c\u0643\u0647\u200c \u0628\u06af\u0648\u0627\u0632\u0647\u200c\u0648\u0647\u200c \u0634\u0648\u06ce\u0646\u06cc \u062e\u06c6\u06cc");

            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The path built here is Xarjiyekanm/database under external storage, the same
                    // file the restore item reads.
                    String inFileName = outFileName + "database";
                    myDBHandler.backup(inFileName);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
        } else {
            Toast.makeText(this, "\u0643\u0627\u0631\u0647\u200c\u0643\u0647\u200c \u0633\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0648\u0648 \u0646\u0647\u200c\u0628\u0648\u0648\u060c \u062f\u0648\u0648\u0628\u0627\u0631\u0647\u200c \u0647\u0647\u200c\u0648\u0644 \u0628\u062f\u0647\u200c \u06cc\u0627\u0646 \u067e\u0647\u200c\u06cc\u0648\u0647\u200c\u0646\u062f\u06cc \u0628\u0647\u200c \u06af\u0647\u200c\u0634\u0647\u200c\u067e\u06ce\u062f\u0647\u200c\u0631 \u0628\u0643\u0647\u200c\u200c", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests both storage permissions together if either one is missing, and does nothing when
     * both are granted. The method returns before the user answers; the result is delivered later
     * to the activity under request code REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read and write permission
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

}
