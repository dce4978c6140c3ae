/*
 * Builds the about screen: inflates its layout, then writes the build's version name into the
 * version field when the activity is created.
 */
package zenbelia.Xerjiyekanm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * About screen: the app's name and its version.
 */
public class derbareymn extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.derbareymn);
        TextView version = (TextView) findViewById(R.id.version);
        version.setText(BuildConfig.VERSION_NAME);
    }
}
