package kandy.android.basalbodytemperaturelite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates the temperature table that TemperatureDba reads and
 * writes. A row is keyed by date (yyyyMMdd) plus seqno, so a second insert of the same key fails.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "temperature.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table temperature ("
                + "date text not null, "
                + "seqno integer not null, "
                + "temperature real, "
                + "weight real, "
                + "comment text, "
                + "special text, "
                + "start text, "
                + "primary key (date, seqno))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
