/*
 * Reads and writes rows of the SQLite table "temperature", where each row is keyed by a date
 * string plus a per-date sequence number. Every query asks for the columns in COLUMNS order and
 * copies them by position into a TemperatureTable; insert and update go the other way through
 * ContentValues. Rows whose start column equals "1" mark where a cycle begins, and several finders
 * return those marker rows newest first, or all rows from a given date onward. Each method logs an
 * SQLException and carries on, so a failure reaches the caller as 0, null or an empty or shortened
 * list. maxFind reports the highest sequence number stored for a date.
 */
package kandy.android.basalbodytemperaturelite.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TemperatureDba {

    private static final String TABLE_NAME = "temperature";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_SEQNO = "seqno";
    private static final String COLUMN_TEMPERATURE = "temperature";
    private static final String COLUMN_WEIGHT = "weight";
    private static final String COLUMN_COMMENT = "comment";
    private static final String COLUMN_SPECIAL = "special";
    private static final String COLUMN_START = "start";
    /**
     * An aggregate expression rather than a column; it appears only in maxFind's hand-built
     * select, which reads its one result at index 0.
     */
    private static final String COLUMN_MAXSEQNO = "max(seqno)";

    /**
     * The order here fixes the cursor indices 0 to 6 that every finder reads (date at 0 through
     * start at 6), so reordering or inserting an entry would shift values into the wrong setters.
     */
    private static final String[] COLUMNS = {COLUMN_DATE,
            COLUMN_SEQNO, COLUMN_TEMPERATURE, COLUMN_WEIGHT, COLUMN_COMMENT,
            COLUMN_SPECIAL, COLUMN_START};

    /**
     * Supplied by the caller and never opened or closed here, so the caller decides how long it
     * stays usable.
     */
    private SQLiteDatabase db;

    public TemperatureDba(SQLiteDatabase db) {
        this.db = db;
    }

    // 温度情報の削除処理
    // 温度情報を削除するときに使用
    public int delete(String date ,  int seqno) {

        // Stays 0 when the delete throws, which looks the same to the caller as a key that matched
        // no row.
        int line =0;

        // 条件を編集
        String whereOption = COLUMN_DATE + " = ?" + " and " + COLUMN_SEQNO + " = " + seqno;
        try {
            // date is bound through the ? placeholder, while seqno, being an int, is written into
            // the where text as plain digits.
            line = db.delete(TABLE_NAME, whereOption, new String[]{String.valueOf(date)});
        } catch(SQLException e){
            Log.e("ERROR", e.toString());
        }
        return line;
    }

    // 温度情報の取得処理
    // すべての温度情報を取得するときに使用
    public List<TemperatureTable> findAll() {
        // 取得結果を格納するリストを生成
        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        // Rows are ordered by date and then seqno; date is compared as text, so the order follows
        // the string form in which dates were stored.
        try {
            // すべての行を取得
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null,
                    null, COLUMN_DATE + "," + COLUMN_SEQNO);

            while (cursor.moveToNext()) {
                // 取得した温度情報すべてをリストに格納
                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;
    }

    // 温度情報の取得処理
    // 温度情報を更新するときに使用
    public TemperatureTable findById(String date, int seqno) {
        // Returns the first row matching both date and seqno, or null when nothing matches or the
        // query throws.
        TemperatureTable temperature = null;

        // 条件を編集
        String whereOption = COLUMN_DATE + " = ?" + " and " + COLUMN_SEQNO + " = " + seqno;
        try {
            // idに紐づく情報を取得
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, new String[]{String.valueOf(date)}, null, null,
                    null);

            if (cursor.moveToNext() ) {
                // temperatureモデルに取得した値をセット
                temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                cursor.close();
                return temperature;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return null;
    }

    // 指定サイクルの温度情報の取得
    public List<TemperatureTable> findCycle(int count) {
        // 取得結果を格納するリストを生成
        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        // Collects the newest cycle-start rows, up to count of them, ordered latest date and
        // highest seqno first.
        try {
            // サイクル開始日を新しい順に取得
            String whereOption =
                    COLUMN_START + " = \"1\"";

            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, null, null,
                    null, COLUMN_DATE + " desc," + COLUMN_SEQNO + " desc");
            int i = 0;
            while (cursor.moveToNext()) {
                // 温度情報をリストに格納
                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
                i++;
                // The loop stops once i reaches count: with count 3 it breaks after the third row
                // (3 > 2). With count 0 or less the test is already true after the first row, so
                // one row is still returned.
                if(i  > count-1) break;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;
    }

    // 一日の温度情報を取得し、サイクルを取得
    public List<TemperatureTable> findCycleDay(String date) {

        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        // Finds the cycle start in effect on the given date: the latest start row whose date is
        // not after it, compared as text. The list holds at most one row and is empty when no
        // start row lies on or before the date.
        try {

            // 指定日以前で最新のサイクルを取得
            String whereOption =
                        COLUMN_DATE + " <= ?" + " and "  + COLUMN_START + " = \"1\"";

            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, new String[]{String.valueOf(date)}, null,
                    null, COLUMN_DATE + " desc," + COLUMN_SEQNO + " desc");
            if (cursor.moveToNext()) {
                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
             }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;
    }

    // 一日の温度情報の取得
    public List<TemperatureTable> findDayAll(String date) {
        // 条件を編集
        String whereOption = COLUMN_DATE + " = ?";

        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        // Returns every row of exactly one date, ordered by seqno; the list is empty for a date
        // with no rows.
        try {

            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, new String[]{String.valueOf(date)}, null,
                    null, COLUMN_SEQNO);

            while (cursor.moveToNext()) {

                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;
    }

    // 一月の温度情報の取得
    // 一月の温度情報をプリントするときに使用
    public List<TemperatureTable> findMonthAll(String date) {
        // 条件を編集
        String whereOption = COLUMN_DATE + " like ?";

        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        try {
            // The argument with % appended matches every row whose date string begins with it,
            // such as a month prefix; any % or _ inside the argument also acts as a wildcard.
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, new String[]{date + "%"}, null,
                    null, COLUMN_DATE + "," + COLUMN_SEQNO);

            while (cursor.moveToNext()) {

                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;
    }

    // 指定日移行の温度情報の取得
    public List<TemperatureTable> findMoreDay(String date, int frequency) {

        String whereOption = COLUMN_DATE + " >= ?";

        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        try {

            // Returns rows from the given date onward, ordered by date and seqno, and keeps at
            // most frequency of them.
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, new String[]{String.valueOf(date)}, null,
                    null, COLUMN_DATE + "," + COLUMN_SEQNO);
            int i = 0;
            while (cursor.moveToNext()) {

                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
                i++;
                // Same limit as in findCycle: frequency 5 yields up to five rows, and frequency 0
                // or less still yields one row when any row matches.
                if(i  > frequency-1) break;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;

    }

    // 指定サイクル移行の温度情報の取得
    public List<TemperatureTable> findNewCycle(String date, int frequency) {

        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        String whereOption = COLUMN_DATE + " >= ?";

        try {

            // Runs the same query with the same limit as findMoreDay, so both return identical
            // lists for the same arguments.
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, new String[]{String.valueOf(date)}, null,
                    null, COLUMN_DATE + "," + COLUMN_SEQNO);
            int i = 0;
            while (cursor.moveToNext()) {

                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
                i++;
                if(i  > frequency-1) break;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;

    }

    // 一日の温度情報の取得
    // daily画面 最新サイクルを取得する場合に使用
    public List<TemperatureTable> findNewCycleDay() {

        List<TemperatureTable> temperatureList = new ArrayList<TemperatureTable>();

        // 最新のサイクル開始日を取得
        String whereOption =
                COLUMN_START + " = \"1\"";
        try {
            // Takes only the first row of the descending order, giving the latest cycle start
            // across the whole table; the list is empty when no row has start "1".
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereOption, null, null,
                    null, COLUMN_DATE + " desc," + COLUMN_SEQNO + " desc");
            if (cursor.moveToNext()) {
                TemperatureTable temperature = new TemperatureTable();
                temperature.setDate(cursor.getString(0));
                temperature.setSeqno(cursor.getInt(1));
                temperature.setTemperature(cursor.getDouble(2));
                temperature.setWeight(cursor.getDouble(3));
                temperature.setComment(cursor.getString(4));
                temperature.setSpecial(cursor.getString(5));
                temperature.setStart(cursor.getString(6));
                temperatureList.add(temperature);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("ERROR", e.toString());
        }
        return temperatureList;
    }

    // 温度情報の登録処理
    public long insert(TemperatureTable temperature) {
        // TemperatureTableモデルの値をContentValuesに設定
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_DATE, temperature.getDate());
        cv.put(COLUMN_SEQNO, temperature.getSeqno());
        cv.put(COLUMN_TEMPERATURE, temperature.getTemperature());
        cv.put(COLUMN_WEIGHT, temperature.getWeight());
        cv.put(COLUMN_COMMENT, temperature.getComment());
        cv.put(COLUMN_SPECIAL, temperature.getSpecial());
        cv.put(COLUMN_START, temperature.getStart());
        // SQLiteDatabase.insert returns the new row id, or -1 when it reports an error itself; the
        // starting 0 is returned only if an SQLException escapes the call.
        long sqlCode =0;
        try {
            // 温度情報を新規登録
            sqlCode = db.insert(TABLE_NAME, null, cv);
        } catch(SQLException e){
            Log.e("ERROR", e.toString());
        }
        return sqlCode;
    }

    // 指定日の最大連番を取得
    public int maxFind(String date) {

        int seqno=0;
        try {
            // An aggregate with no group by yields a single row, so the count check passes even
            // when the date has no rows.
            String sql = "select " + COLUMN_MAXSEQNO + " from " + TABLE_NAME + " where " + COLUMN_DATE + " = ?";
            Cursor cursor = db.rawQuery ( sql, new String[]{String.valueOf(date)});

            if (cursor.getCount() != 0) {
                while(cursor.moveToNext()){
                    // With one result row the loop runs once and keeps that value; seqno stays 0
                    // when the query throws.
                    seqno = cursor.getInt(0);
                }
            }
            cursor.close();
        } catch(SQLException e){
            Log.e("ERROR", e.toString());
        }
        return seqno;
    }

    // 温度情報の更新処理
    public int update(TemperatureTable temperature) {
        int line =0;
        // マップにデータをセット
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TEMPERATURE, temperature.getTemperature());
        cv.put(COLUMN_WEIGHT, temperature.getWeight());
        cv.put(COLUMN_COMMENT, temperature.getComment());
        cv.put(COLUMN_SPECIAL, temperature.getSpecial());
        cv.put(COLUMN_START, temperature.getStart());

        // 条件を編集
        String whereOption = COLUMN_DATE + " = ?" + " and " + COLUMN_SEQNO + " = " + temperature.getSeqno();
        try {
            // Returns the number of rows changed, 0 when the key matches nothing or the update
            // throws.
            line = db.update(TABLE_NAME, cv, whereOption, new String[]{String.valueOf(temperature.getDate())});
        } catch(SQLException e){
            Log.e("ERROR", e.toString());
        }
        return line;
    }
}
