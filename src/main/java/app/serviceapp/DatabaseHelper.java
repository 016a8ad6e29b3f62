/*
 * Creates and migrates the SQLite table that indexes imported log files, one row per file.
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet. It calls onUpgrade
 * when the stored version is below DATABASE_VERSION. The column-name constants are shared with the
 * code that queries and inserts rows, so renaming one changes both the schema and every lookup.
 */
package app.serviceapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper  extends SQLiteOpenHelper {
    public static final String DB_NAME = "SERVICE_APP_DB.db";
    /**
     * Raising this runs onUpgrade on devices that hold an older database. Existing rows survive
     * only the step from version 1.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String TABLE_NAME = "service_app_table";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_GAUGE_ID = "gauge_id";
    public static final String COLUMN_NAME_ENGINE_NO = "engine_no";
    public static final String COLUMN_NAME_BOAT_NAME = "boat_name";
    public static final String COLUMN_NAME_PROPELLER_NAME = "propeller_name";
    public static final String COLUMN_NAME_COMMENT = "comment";
    public static final String COLUMN_NAME_AVE_FUEL_CONSUMPTION = "ave_fuel_consumption";
    public static final String COLUMN_NAME_TANK_REMAIN_AMOUNT = "tank_remain_amount";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_PATH = "path";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        sb.append(" ").append(COLUMN_NAME_ID).append(" integer primary key autoincrement,");
        sb.append(" ").append(COLUMN_NAME_GAUGE_ID).append(" text not null,");
        sb.append(" ").append(COLUMN_NAME_ENGINE_NO).append(" text not null,");
        sb.append(" ").append(COLUMN_NAME_BOAT_NAME).append(" text,");
        sb.append(" ").append(COLUMN_NAME_PROPELLER_NAME).append(" text,");
        sb.append(" ").append(COLUMN_NAME_COMMENT).append(" text,");
        sb.append(" ").append(COLUMN_NAME_AVE_FUEL_CONSUMPTION).append(" text,");
        sb.append(" ").append(COLUMN_NAME_TANK_REMAIN_AMOUNT).append(" text,");
        // The date is stored as epoch milliseconds in an integer column. The path must not be null
        // because the import check looks rows up by this exact path string.
        sb.append(" ").append(COLUMN_NAME_DATE).append(" integer not null,");
        sb.append(" ").append(COLUMN_NAME_PATH).append(" text not null");
        sb.append(" );");

        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Set only when the version-1 migration ran. Otherwise the table is dropped and recreated,
        // which discards every row. Example: going from 1 to 2 adds the two columns and keeps the
        // data, while any other old version below the new one loses it.
        boolean existVersion2 = false;
        if(oldVersion < newVersion)
        {
            if(oldVersion == 1)
            {
                db.execSQL("alter table service_app_table add ave_fuel_consumption text");
                db.execSQL("alter table service_app_table add tank_remain_amount text");
                existVersion2 = true;
            }
        }

        if(!existVersion2)
        {
            db.execSQL("DROP TABLE IF EXISTS service_app_table");
            onCreate(db);
        }


    }
}
