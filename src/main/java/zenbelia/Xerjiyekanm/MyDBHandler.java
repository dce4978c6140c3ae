/*
 * Data access for one SQLite table, mytable, through the nested helper DBinfo, which handles
 * creation, upgrade and open settings. Rows hold a name, an amount nrx, a dane text and the date
 * split into three text columns, roj, mang and sal; the write methods store whatever strings they
 * are given. Query methods either bind a caller-supplied day, month and year, or build them from
 * the current time with the SimpleDateFormat patterns "d", "M" and "yyyy". Matches therefore occur
 * only when rows were stored in that same unpadded form. backup copies the whole database file to
 * external storage.
 */
package zenbelia.Xerjiyekanm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;

public class MyDBHandler {
    /**
     * Each method calls getWritableDatabase on this helper, which opens the database on first use
     * and returns the cached connection after that.
     */
    DBinfo dBinfo;
    public MyDBHandler(Context context){dBinfo = new DBinfo(context);

    }
    /**
     * The id is not passed because the AUTOINCREMENT primary key assigns it. jor is not set, so it
     * stays NULL in new rows, and the row id or -1 returned by insert is not passed on.
     */
    public void dataInsert(String name, String nrx, String dane,String mang,String sal,String roj){
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DBinfo.name,name);
        cv.put(DBinfo.nrx,nrx);
        cv.put(DBinfo.dane,dane);
        cv.put(DBinfo.mang,mang);
        cv.put(DBinfo.sal,sal);
        cv.put(DBinfo.roj,roj);
        db.insert(DBinfo.tableName,null,cv);
    }

    /**
     * Overwrites the six data columns of the row whose id equals the given string; id and jor are
     * left untouched, and an id with no matching row changes nothing.
     */
    public void updateData(String id,String name, String nrx, String dane,String mang,String sal,String roj){
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DBinfo.name,name);
        cv.put(DBinfo.nrx,nrx);
        cv.put(DBinfo.dane,dane);
        cv.put(DBinfo.mang,mang);
        cv.put(DBinfo.sal,sal);
        cv.put(DBinfo.roj,roj);
        db.update(DBinfo.tableName,cv,"id= ?",new String[]{id});
    }

    /**
     * Returns how many rows were deleted: 1 for an existing id, 0 when none matches.
     */
    public Integer Delete(String id){
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        return db.delete(DBinfo.tableName,"id= ?",new String[]{id});
    }

    /**
     * Returns every row and column; the caller owns the returned cursor and has to close it.
     */
    public Cursor getlistcontents(){
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        return db.rawQuery("SELECT * FROM "+DBinfo.tableName,null);
    }

    /**
     * Builds today's day, month and year strings, reading the clock separately for each part, and
     * returns the matching rows. For example, the fifth day of the third month gives '5' and '3',
     * so a row stored with '05' or '03' does not match.
     */
    public Cursor CurrentDayContents() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("d");
        String dateString1 = sdf1.format(date);

        long date2 = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("M");
        String dateString2 = sdf2.format(date2);

        long date3 = System.currentTimeMillis();
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
        String dateString3 = sdf3.format(date3);
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + DBinfo.tableName + " WHERE (roj = '" + dateString1 + "' AND mang = '" + dateString2 + "' AND sal = '" + dateString3 + "')", null);
    }

    /**
     * Same as CurrentDayContents without the day filter: all rows of the current month and year.
     */
    public Cursor CurrentMonthContents() {

        long date2 = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("M");
        String dateString2 = sdf2.format(date2);

        long date3 = System.currentTimeMillis();
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
        String dateString3 = sdf3.format(date3);
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + DBinfo.tableName + " WHERE mang = '" + dateString2 + "' AND sal = '" + dateString3 + "'", null);
    }

    /**
     * Counts rows for the given month and year strings, which are bound as parameters. count(*)
     * always yields one row, so the default 0 remains only if moveToFirst fails.
     */
    public int getKoyXarjy(String mang , String sal)
    {
        int count =0;
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String YK = "select count(*) from mytable where mang = ? and sal = ?";

        Cursor cursor = db.rawQuery(YK,new String[]{mang, sal});

        if (cursor.moveToFirst())
        {
            count = cursor.getInt(0);
        }

        cursor.close();
        return count;
    }

    /**
     * Sums nrx for a month and year, with SQLite converting the stored text to numbers for sum().
     * When no row matches, the query still returns its single row holding NULL, and getInt reads
     * that NULL.
     */
    public int getKoyNrx(String mang,String sal)
    {
        int tot;
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String Nrx = "select sum(nrx) as nrx from mytable where mang = ? and sal = ?";

        Cursor cursorx = db.rawQuery(Nrx,new String[]{mang, sal});

        if (cursorx.moveToFirst())
        {
            tot = cursorx.getInt(cursorx.getColumnIndex("nrx"));
        }
        else
        {
            tot =0 ;
        }
        cursorx.close();
        return tot;
    }

    /**
     * Daily counterpart of getKoyXarjy, which also filters on roj.
     */
    public int getKoyXarjyday(String roj,String mang , String sal)
    {
        int count;
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String YK = "select count(*) from mytable where roj = ? and mang = ? and sal = ?";

        Cursor cursor = db.rawQuery(YK,new String[]{roj, mang, sal});

        if (cursor.moveToFirst())
        {
            count = cursor.getInt(0);
        }
        else
        {
            count = 0;
        }

        cursor.close();
        return count;
    }

    /**
     * Daily counterpart of getKoyNrx, with roj added to the filter.
     */
    public int getKoyNrxday(String roj,String mang,String sal)
    {
        int roz;
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String rojnrx = "select sum(nrx) as nrx from mytable where roj = ? and mang = ? and sal = ?";

        Cursor cursorx = db.rawQuery(rojnrx,new String[]{roj, mang, sal});

        if (cursorx.moveToFirst())
        {
            roz = cursorx.getInt(cursorx.getColumnIndex("nrx"));
        }
        else
        {
            roz =0 ;
        }

        cursorx.close();
        return roz;
    }

    /**
     * Total of nrx for today. The date strings are built from the clock as in CurrentDayContents
     * and written into the SQL text rather than bound.
     */
    public  int getNXAmro() {
        int toter = 0;

        long date = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("d");
        String dateString1 = sdf1.format(date);

        long date2 = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("M");
        String dateString2 = sdf2.format(date2);

        long date3 = System.currentTimeMillis();
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
        String dateString3 = sdf3.format(date3);



        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String Nrx =  "select sum(nrx) as nrx from mytable where (roj = '"+dateString1+"' and mang = '"+dateString2+"' and sal = '"+dateString3+"')";

        Cursor cursor = db.rawQuery(Nrx, null);
        if (cursor.moveToFirst()) {
            toter = cursor.getInt(cursor.getColumnIndex("nrx"));
        }
        else
        {
            toter = 0;
        }
        cursor.close();
        return toter;
    }

    /**
     * Total of nrx for the current month and year, built the same way as getNXAmro.
     */
    public  int getNXMang() {
        int totem = 0;

        long date2 = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("M");
        String dateString2 = sdf2.format(date2);

        long date3 = System.currentTimeMillis();
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
        String dateString3 = sdf3.format(date3);

        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String Nrx =  "select sum(nrx) as nrx from mytable where (mang = '"+dateString2+"' and sal = '"+dateString3+"')";

        Cursor cursor = db.rawQuery(Nrx, null);
        if (cursor.moveToFirst()) {
            totem = cursor.getInt(cursor.getColumnIndex("nrx"));
        }
        else
        {
            totem = 0;
        }
        cursor.close();
        return totem;
    }

    /**
     * Total of nrx over every row in the table.
     */
    public  int getNXHemo() {
        int tot;
        SQLiteDatabase db = dBinfo.getWritableDatabase();
        String Nrx = "select sum(nrx) as nrx from mytable";


        Cursor cursor = db.rawQuery(Nrx, null);
        if (cursor.moveToFirst()) {
            tot = cursor.getInt(cursor.getColumnIndex("nrx"));
        }
        else
            tot = 0;
        cursor.close();
        return tot;
    }

    //هەڵگرتنی زانیارییەکان
    public  void backup( String outFileName) {
        // Copies the live database file byte for byte to Xarjiyekanm/database on external storage;
        // the folder must already exist, which performBackup ensures. One toast reports success
        // and another reports any exception. When storage is not writable or the database file is
        // missing, nothing is copied and no toast appears.
        try {

            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "//data//zenbelia.Xerjiyekanm//databases//database";
                // the backup always goes to the fixed location; outFileName is not used
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, "Xarjiyekanm/database");
                Log.d("backupDB path", "" + backupDB.getAbsolutePath());
                if (currentDB.exists()) {
                    // FileOutputStream truncates any earlier backup first, so the new copy fully
                    // replaces it; try-with-resources closes both channels.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    Toast.makeText(dBinfo.context, "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u0628\u0647\u200c \u0633\u0647\u200c\u0631\u0643\u0647\u200c\u0648\u062a\u0648\u0648\u0627\u0646\u0647\u200c \u0647\u0647\u200c\u0644\u06af\u06cc\u0631\u0627\u0646", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(dBinfo.context, "\u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u06cc\u0647\u200c\u0643\u0627\u0646 \u0647\u0647\u200c\u0644\u0646\u0647\u200c\u06af\u06cc\u0631\u0627\u060c \u062f\u0648\u0648\u0628\u0627\u0631\u0647\u200c \u0647\u0647\u200c\u0648\u0644\u0628\u062f\u0647\u200c", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Helper for the file named "database" at schema version 2; SQLiteOpenHelper calls onCreate
     * when the file is new and onUpgrade when its stored version is lower than 2.
     */
    static class DBinfo extends SQLiteOpenHelper {
        private static  final  String dataBase_Name ="database";
        private static final  int dataBase_Version = 2;

        private static final String tableName ="mytable";
        private static final String ID ="id";
        private static final String name ="name";
        private static final String nrx ="nrx";
        private static final String dane ="dane";
        /**
         * jor is part of CREATE_TABLE and is the column ALTER_TABLE adds when an older file is
         * upgraded.
         */
        private static final String jor = "jor";
        private static  final String mang = "mang";
        private static final String sal = "sal";
        private static final String roj = "roj";

        /**
         * Kept for the toasts in onUpgrade and in MyDBHandler.backup.
         */
        private Context context;


        private static  final String CREATE_TABLE = "CREATE TABLE "+tableName+"("+ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                name+" VARCHAR(255), "+nrx+" VARCHAR(255), " +dane +" VARCHAR(255), "+jor+ " VARCHAR(255), "+mang+" VARCHAR(255), "+sal+" VARCHAR(255),"+roj+" VARCHAR(255));";

        private static final String ALTER_TABLE = "ALTER TABLE "+tableName+" ADD COLUMN "+jor+" VARCHAR(255)";
        private static final String DROP_TABLE = "DROP TABLE IF EXISTS "+tableName;

        public DBinfo(Context context) {

            super(context, dataBase_Name, null, dataBase_Version);

            this.context =context;


        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // From API 28, write-ahead logging is turned off, which keeps committed data in the
            // single database file that backup and the restore in FullscreenActivity copy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                db.disableWriteAheadLogging();
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Any SQLException from CREATE TABLE is caught and ignored; onUpgrade relies on this
            // when it calls onCreate on a database that already has mytable.
            try {
                db.execSQL(CREATE_TABLE);
            }catch (SQLException e)
            {
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            try {
                Toast.makeText(context,"onUpgrade Method", Toast.LENGTH_LONG).show();

                // ALTER_TABLE adds jor to the older table, then onCreate runs, and its CREATE
                // TABLE fails because mytable exists, which onCreate catches. If ALTER_TABLE
                // itself fails, for example because jor already exists, the catch below skips
                // onCreate. The version numbers i and i1 are not read, so the same steps run for
                // any upgrade.
                db.execSQL(ALTER_TABLE);
                onCreate(db);
            }
            catch (SQLException e)
            {
            }

        }
    }
}
