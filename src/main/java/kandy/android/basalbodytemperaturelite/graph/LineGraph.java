/*
 * Shows basal body temperature records as two graph images, a narrow label strip and a wider
 * day-by-day chart, under a title built for the device locale. onCreate reads the graph kind,
 * period type, date and day count from the intent and fills a maxDate-by-7 string table through
 * one of the select methods. Each row holds date, sequence number, temperature, weight, comment,
 * special and start, and the table goes to Graph1/Graph2 for temperature or Graph3/Graph4 for the
 * other graph kind. When a select method finds no data it sets GraphSearch.messageText and calls
 * finish(); onCreate checks that message after building the graphs and returns before the title
 * reads any dates. The static type and maxDate, and the startDate field filled by the cycle query,
 * are shared across these steps, so the queries must run before the title is built.
 */
package kandy.android.basalbodytemperaturelite.graph;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.GraphSearch;
import kandy.android.basalbodytemperaturelite.R;
import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

/**
 * 
 *   グラフ表示画面
 * 
 */
public class LineGraph extends Activity {

    /** 日数 */
    public	static int maxDate = 40;
    /** 選択サイクル */
    public	static String type = "";

    /**
     * Assigned, and given the ad view, only when Common.testMode is false; in test mode it stays
     * null.
     */
    LinearLayout	layout = null;
    /**
     * Created in onCreate outside test mode; onDestroy then creates an AdstirTerminate under the
     * same test-mode check.
     */
    private AdstirView adstirView;

    /**
     * Fill value for text cells and, in the initial fill of the cycle and day tables, for every
     * cell; days without a record later get zero strings in the numeric columns instead.
     */
    private final String	EMPTY = "";

    /**
     * Set by the cycle query to the date of the last row findNewCycleDay returns, then read by the
     * cycle title code with the month at characters 4 to 6 and the day from 6 on. It stays empty
     * if no cycle was found.
     */
    private	String startDate = "";      /** 選択サイクルの開始日 */
    
    /** リソース開放処理 */
    public static final void cleanupView(View view) {
        // ImageButton is tested first, and both it and ImageView lose their image drawable; a
        // SeekBar loses both its progress and thumb drawables.
        if(view instanceof ImageButton) {
            ((ImageButton)view).setImageDrawable(null);
        }else if(view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(null);
        }else if(view instanceof SeekBar) {
            ((SeekBar)view).setProgressDrawable(null);
            ((SeekBar)view).setThumb(null);
        }
        
        // Every view has its background cleared, whatever its type. The view must not be null,
        // because this call runs with no null check.
        view.setBackgroundDrawable(null);
        // Recurses depth first, so a single call on the root clears the whole tree below it.
        if(view instanceof ViewGroup) {
        	   ViewGroup viewgroup = (ViewGroup) view;
        	   int size = viewgroup.getChildCount();
        	   for (int index = 0; index < size; index++) {
        			View child = viewgroup.getChildAt(index);
        			cleanupView(child);
        	   }
        }
    }

    /**
     * 選択サイクルの生理の日取得処理 
     * @param date 日付
     * @return サイクル開始日からの日数（データなしの場合は0）
     */
    private int selectMenstrualCycle(String date) {
        // Zero is returned when no cycle row exists or when a date fails to parse.
        int day = 0;

        // Each select method opens its own helper and database and closes the database before it
        // returns.
        DatabaseHelper dbHelper = new DatabaseHelper(LineGraph.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TemperatureDba temperatureDba = new TemperatureDba(db);
        List<TemperatureTable> temperaturelist = temperatureDba.findCycleDay(date);
        db.close();
        String startDay = "";
        // Only the date of the last row in the list is kept as the cycle start, so the query's
        // ordering decides which start is used.
        if (!temperaturelist.isEmpty()) {
            for (TemperatureTable temperature : temperaturelist) {
                startDay = temperature.getDate();
            }
            try {
                // Adds one to the day gap that Common.differenceDays reports between the given
                // date and the cycle start; a gap of 4 gives 5.
                day = Common.differenceDays(Common.dateEditYMD(date),Common.dateEditYMD(startDay)) + 1;
            } catch (ParseException e) {
                // A bad date is only printed, and day stays 0.
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * サイクルデータ取得処理 
     * @return サイクルデータ
     */
    private String[][] selectMenstrualCycle() {
        // Builds the table for the latest cycle: it finds the cycle start, then lays out up to
        // maxDate rows from that start, one row per calendar day.
        DatabaseHelper dbHelper = new DatabaseHelper(LineGraph.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TemperatureDba temperatureDba = new TemperatureDba(db);
        List<TemperatureTable> temperaturekey = temperatureDba.findNewCycleDay();
        // Every cell starts empty, so rows past the last record stay blank, and so does the whole
        // table when no cycle exists.
        String[][] tempData = new String[maxDate][7];
        for (int i = 0; i < maxDate; i++) {
            for (int k = 0; k < 7; k++) {
                tempData[i][k] = EMPTY;
            }
        }
        if (!temperaturekey.isEmpty()) {
            for (TemperatureTable temperature : temperaturekey) {
                // Stored in the field as well, because onCreate builds the cycle title from it.
                startDate = temperature.getDate();
            }
            // The database stays open for this second query and is closed right after it; the else
            // branch closes it on its own.
            List<TemperatureTable> temperaturelist = temperatureDba.findNewCycle(startDate, maxDate);
            db.close();
            int i = 0;
            // The first record always lands in row 0, so its gap is fixed at 1 and no date is
            // parsed for it.
            int differenceDay = 1;
            String oldDate = "";
            for (TemperatureTable temperature : temperaturelist) {
                if (i != 0) {
                    try {
                        // Later records measure the day gap from the date of the previous placed
                        // record; if parsing fails, the previous gap is reused.
                        differenceDay = Common.differenceDays(Common.dateEditYMD(temperature.getDate()), Common.dateEditYMD(oldDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Writes gap-minus-one blank rows and then the record, so each row index is a day
                // offset from the first record. For example, records on the 1st and the 4th give a
                // gap of 3: rows 1 and 2 become blanks and the 4th lands in row 3. A gap of 0, as
                // with two records on the same date, runs no iterations, so the second record is
                // dropped and oldDate does not move.
                for (int k = 0; k < differenceDay; k++) {
                    if (differenceDay - 1 == k) {
                        tempData[i][0] = temperature.getDate();
                        tempData[i][1] = String.valueOf(temperature.getSeqno());
                        // Temperature is written with String.valueOf here, not with the two-digit
                        // Common.decimalFormat and comma replacement used by the month and day
                        // tables.
                        tempData[i][2] = String.valueOf(temperature.getTemperature());
                        tempData[i][3] = Common.decimalFormat(temperature.getWeight(), 2);
                        tempData[i][4] = temperature.getComment();
                        tempData[i][5] = temperature.getSpecial();
                        tempData[i][6] = temperature.getStart();
                        // Only placed records update oldDate, so gaps are always measured from the
                        // last row that holds data.
                        oldDate = temperature.getDate();
                    } else {
                        tempData[i][0] = EMPTY;
                        // Blank days hold "0.0" for sequence and temperature and "0.00" for
                        // weight, with empty text in the date and text columns.
                        tempData[i][1] = "0.0";
                        tempData[i][2] = "0.0";
                        tempData[i][3] = "0.00";
                        tempData[i][4] = EMPTY;
                        tempData[i][5] = EMPTY;
                        tempData[i][6] = EMPTY;
                    }
                    i++;
                    // Stops once maxDate rows are filled; the check after the inner loop repeats
                    // the test to leave the record loop as well, so later records are ignored.
                    if (i >= maxDate) {
                        break;
                    }
                }
                if (i >= maxDate) {
                    break;
                }
            }
        } else {
            db.close();
            // With no cycle start the message is set and finish() is called, but the all-empty
            // table is still returned; onCreate sees the message and returns before it reads
            // startDate.
            GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
            finish(); // 終了
        }
        return tempData;
    }

    /**
     * 温度情報取得処理 
     * @param date 期間
     * @return 温度情報 
     */
    private String[][] selectTemperature(String date) {
        // Builds a month table. Here date is year plus month, compared with the first six
        // characters of each record date, and each record goes in the row for its day of the
        // month.
        DatabaseHelper dbHelper = new DatabaseHelper(LineGraph.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TemperatureDba temperatureDba = new TemperatureDba(db);
        // findMoreDay receives the same date and maxDate arguments as in selectTemperatureDay;
        // records outside the month are filtered out below.
        List<TemperatureTable> temperaturelist = temperatureDba.findMoreDay(date, maxDate);
        db.close();
        // An empty list sets the message and finishes, but the table is still built and returned
        // with only default rows.
        if (temperaturelist.isEmpty()) {
            GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
            finish(); // 終了
        }
        // Defaults differ from the day table: every row starts with sequence "0" and temperature
        // and weight "0.00", so days without a record already hold zero values.
        String[][] tempData = new String[maxDate][7];
        for (int i = 0; i < maxDate; i++) {
            tempData[i][0] = EMPTY;
            tempData[i][1] = "0";
            tempData[i][2] = "0.00";
            tempData[i][3] = "0.00";
            tempData[i][4] = EMPTY;
            tempData[i][5] = EMPTY;
            tempData[i][6] = EMPTY;
        }
        int i = 0;
        // Stays true until a record from the requested month is placed.
        boolean updateFlag = true;
        for (TemperatureTable temperature : temperaturelist) {
            // The year and month are compared. Records outside the requested month are skipped
            // without touching the array.
            if (!temperature.getDate().substring(0, 6).equals(date)) {
                continue;
            }
            updateFlag = false;
            // The row is the day of the month minus one, so a date ending in 15 goes to row 14.
            // maxDate must therefore be at least the highest day number in the month, or the index
            // goes out of range. Two records on the same day write the same row, and the later one
            // wins.
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][0] = temperature.getDate();
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][1] = String.valueOf(temperature.getSeqno());
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][2] = Common.decimalFormat(temperature.getTemperature(), 2);
            // Any comma in the formatted text is replaced by a dot, so the stored value always
            // uses a dot as its decimal separator.
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][2] = tempData[Integer.valueOf(temperature.getDate().substring(6))-1][2].replaceAll(",", ".");
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][3] = Common.decimalFormat(temperature.getWeight(), 2);
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][3] = tempData[Integer.valueOf(temperature.getDate().substring(6))-1][3].replaceAll(",", ".");
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][4] = temperature.getComment();
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][5] = temperature.getSpecial();
            tempData[Integer.valueOf(temperature.getDate().substring(6))-1][6] = temperature.getStart();
            // Counts placed records only; the loop leaves once more than maxDate of them have been
            // placed.
            i++;
            if (i > maxDate) {
                break;
            }
        }
        // Rows came back, but none fell in the requested month, so this is handled like having no
        // data.
        if (updateFlag) {
            GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
            finish(); // 終了
        }
        return tempData;
    }

    /**
     * 日別温度情報取得処理
     * @param date 期間
     * @return 温度情報 
     */
    private String[][] selectTemperatureDay(String date) {
        // Builds a run of up to maxDate consecutive days starting at the first record that
        // findMoreDay returns, using the same gap filling as the cycle table.
        DatabaseHelper dbHelper = new DatabaseHelper(LineGraph.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TemperatureDba temperatureDba = new TemperatureDba(db);
        List<TemperatureTable> temperaturelist = temperatureDba.findMoreDay(date, maxDate);
        db.close();
        // On an empty list the table stays all empty, so row 0's date is empty text when onCreate
        // reads it.
        if (temperaturelist.isEmpty()) {
            GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
            finish(); // 終了
        }
        String[][] tempData = new String[maxDate][7];
        for (int i = 0; i < maxDate; i++) {
            for (int k = 0; k < 7; k++) {
                tempData[i][k] = EMPTY;
            }
        }
        int i = 0;
        // The first record goes in row 0 with a gap of 1; later gaps come from the previous placed
        // record's date.
        int differenceDay = 1;
        String oldDate = "";
        for (TemperatureTable temperature : temperaturelist) {
            if (i != 0) {
                try {
                    differenceDay = Common.differenceDays(Common.dateEditYMD(temperature.getDate()), Common.dateEditYMD(oldDate));
                } catch (ParseException e) {
                    // On a parse error the previous gap is reused.
                    e.printStackTrace();
                }
            }
            // For example, records on the 10th and the 13th fill row 0, leave rows 1 and 2 as
            // zero-value blanks and put the 13th in row 3. Records that share a date give a gap of
            // 0, so the second one is left out.
            for (int k = 0; k < differenceDay; k++) {
                if (differenceDay - 1 == k) {
                    tempData[i][0] = temperature.getDate();
                    tempData[i][1] = String.valueOf(temperature.getSeqno());
                    tempData[i][2] = Common.decimalFormat(temperature.getTemperature(), 2);
                    // Commas become dots, as in the month table.
                    tempData[i][2] = tempData[i][2].replaceAll(",", ".");
                    tempData[i][3] = Common.decimalFormat(temperature.getWeight(), 2);
                    tempData[i][3] = tempData[i][3].replaceAll(",", ".");
                    tempData[i][4] = temperature.getComment();
                    tempData[i][5] = temperature.getSpecial();
                    tempData[i][6] = temperature.getStart();
                    oldDate = temperature.getDate();
                } else {
                    tempData[i][0] = EMPTY;
                    // Blank days use "0" for sequence and "0.00" for temperature and weight,
                    // unlike the "0.0" values of the cycle table.
                    tempData[i][1] = "0";
                    tempData[i][2] = "0.00";
                    tempData[i][3] = "0.00";
                    tempData[i][4] = EMPTY;
                    tempData[i][5] = EMPTY;
                    tempData[i][6] = EMPTY;
                }
                i++;
                // Both checks stop filling once maxDate rows are used, which drops any remaining
                // records.
                if (i >= maxDate) {
                    break;
                }
            }
            if (i >= maxDate) {
                break;
            }
        }
        return tempData;
    }

    /**
     * 画面表示処理
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.graph); // レイアウト設定

        if(!Common.testMode){
            layout = (LinearLayout)findViewById(R.id.layout_main);
            adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
            // The ad view is appended to layout_main with wrap-content size on both axes.
            layout.addView(adstirView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        
        String date  = "";
        String graph  = "";
        // Without extras, type and maxDate keep their previous static values and graph stays empty
        // text, which takes the non-temperature branch. A missing MAXDATE key reads as 0 through
        // Bundle.getInt.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // These static fields are written here and read by the select methods, so they must be
            // set before any query runs.
            type = extras.getString("TYPE");
            date = extras.getString("DATE");  
            maxDate = extras.getInt("MAXDATE");
            graph  = extras.getString("GRAPH");
        }
        
        TextView titleText = (TextView) findViewById(R.id.title);
        
        // Five row labels handed to the label-strip graph.
        String[] title = {(String) getText(R.string.date_label),(String) getText(R.string.graphmenstruation_label),
                (String) getText(R.string.graphtemperature_label),(String) getText(R.string.graphweight_label),
                (String) getText(R.string.grapsymbol_label)};
        // A GRAPH value of "TEMPERATURE" builds Graph1 and Graph2; any other value builds Graph3
        // and Graph4.
        if (graph.equals("TEMPERATURE")) {
            String[][] tempData;
            int day = 0;
            Graph1 graph1 = null;
            Graph2 graph2 = null;
            // CYCLE takes the latest cycle from the database and does not use date.
            if (type.equals("CYCLE")) {
                tempData = selectMenstrualCycle();
                // The label graph is 60 by 600. The day graph gets 40 per day, so 40 days make it
                // 1600 wide. This branch passes 0 as the last argument, where the others pass the
                // cycle day.
                graph1 = new Graph1(60, 600, getBaseContext(), tempData, title);
                graph2 = new Graph2(40 * maxDate, 600, getBaseContext(), tempData, 0);
                // The select methods set this message when they find no data; returning here skips
                // the title, which would otherwise cut substrings from an empty startDate and
                // throw.
                if (!GraphSearch.messageText.equals(""))
                    return;
                // Locale.equals needs both language and country to match, so a default of Japanese
                // without a country falls through to the last branch.
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    titleText.setText(getText(R.string.graph_title_1_1)
                            + startDate.substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + startDate.substring(6) + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);
                }else if(Locale.US.equals(Locale.getDefault())) {
                    // 5dp in pixels: a density of 2.0 gives 10.5, which the int cast truncates to
                    // 10.
                    float scale = getBaseContext().getResources().getDisplayMetrics().density;
                    
                    // 5dp相当のピクセル数
                    int textSize = (int) ((5.0f * scale) + 0.5f);
                    
                    // US order puts the month name before the day; Integer.valueOf drops a leading
                    // zero from the day.
                    titleText.setText(getText(R.string.graph_title_1_1)
                            + " " + getText(R.string.graph_title_1_2)
                            + " " + Common.monthName(Integer.valueOf(startDate.substring(4, 6)))
                            + " " + Integer.valueOf(startDate.substring(6)) 
                            + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);

                    TextView symbolText = (TextView) findViewById(R.id.symbol);
                    symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    
                }else if(Locale.UK.equals(Locale.getDefault())) {
                    float scale = getBaseContext().getResources().getDisplayMetrics().density;
                    
                    // 5dp相当のピクセル数
                    int textSize = (int) ((5.0f * scale) + 0.5f);
                    
                    // UK order puts the day before the month name.
                    titleText.setText(getText(R.string.graph_title_1_1)
                            + " " + getText(R.string.graph_title_1_2)
                            + " " + Integer.valueOf(startDate.substring(6))
                            + " " + Common.monthName(Integer.valueOf(startDate.substring(4, 6)))
                            + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);

                    TextView symbolText = (TextView) findViewById(R.id.symbol);
                    symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    
                }else if(Locale.KOREA.equals(Locale.getDefault())){
                    titleText.setText(getText(R.string.graph_title_1_1)
                            
                            + startDate.substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + startDate.substring(6) + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);
                }else if(Locale.TAIWAN.equals(Locale.getDefault())){
                    titleText.setText(getText(R.string.graph_title_1_1)
                            + startDate.substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + startDate.substring(6) + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);
                }else if(Locale.CHINA.equals(Locale.getDefault())){
                    titleText.setText(getText(R.string.graph_title_1_1)
                            + startDate.substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + startDate.substring(6) + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);                    
                }else{
                    // Other locales show a numeric month/day with leading zeros dropped, and they
                    // also shrink the symbol text.
                    float scale = getBaseContext().getResources().getDisplayMetrics().density;
                    
                    // 5dp相当のピクセル数
                    int textSize = (int) ((5.0f * scale) + 0.5f);
                    
                    titleText.setText(getText(R.string.graph_title_1_1)
                            + " " + getText(R.string.graph_title_1_2)
                            + " " + Integer.valueOf(startDate.substring(4, 6))
                            + "/" + Integer.valueOf(startDate.substring(6)) 
                            + getText(R.string.graph_title_1_3),
                            TextView.BufferType.NORMAL);
                    
                    TextView symbolText = (TextView) findViewById(R.id.symbol);
                    symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                // image_1 gets the label strip and image_2 the day chart; setAdjustViewBounds lets
                // each view resize to keep its bitmap's aspect ratio.
                ImageView iv = (ImageView) findViewById(R.id.image_1);
                iv.setImageBitmap(graph1.getGraph());
                iv.setAdjustViewBounds(true);
                ImageView iv2 = (ImageView) findViewById(R.id.image_2);
                iv2.setImageBitmap(graph2.getGraph());
                iv2.setAdjustViewBounds(true);
            } else if (type.equals("PERIOD")) {
                // PERIOD reads a month: date is year plus month, and the cycle day is looked up
                // for the first of that month by appending "01".
                tempData = selectTemperature(date);
                day = selectMenstrualCycle(date + "01");
                graph1 = new Graph1(60, 600, getBaseContext(), tempData, title);
                graph2 = new Graph2(40 * maxDate, 600, getBaseContext(), tempData, day);
                if (!GraphSearch.messageText.equals(""))
                    return;
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    // Year from the first four characters, month from the rest, with resource text
                    // between them.
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_2_2),
                            TextView.BufferType.NORMAL);
                }else if(Locale.US.equals(Locale.getDefault())) {
                    float scale = getBaseContext().getResources().getDisplayMetrics().density;
                    
                    // 5dp相当のピクセル数
                    int textSize = (int) ((5.0f * scale) + 0.5f);
                    
                    // Month name comes from the numeric month; the year follows it.
                    titleText.setText(getText(R.string.graph_title_2_1) + "  "
                            + Common.monthName(Integer.valueOf(date.substring(4))) 
                            + " " +  date.substring(0, 4), 
                            TextView.BufferType.NORMAL);
                    
                    TextView symbolText = (TextView) findViewById(R.id.symbol);
                    symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    
                }else if(Locale.UK.equals(Locale.getDefault())) {
                    float scale = getBaseContext().getResources().getDisplayMetrics().density;
                    
                    // 5dp相当のピクセル数
                    int textSize = (int) ((5.0f * scale) + 0.5f);
                    
                    titleText.setText(getText(R.string.graph_title_2_1) + "  "
                            + Common.monthName(Integer.valueOf(date.substring(4))) 
                            + " " +  date.substring(0, 4), 
                            TextView.BufferType.NORMAL);
                    
                    TextView symbolText = (TextView) findViewById(R.id.symbol);
                    symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    
                }else if(Locale.KOREA.equals(Locale.getDefault())){
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_2_2),
                            TextView.BufferType.NORMAL);
                }else if(Locale.TAIWAN.equals(Locale.getDefault())){
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_2_2),
                            TextView.BufferType.NORMAL);
                }else if(Locale.CHINA.equals(Locale.getDefault())){
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_2_2),
                            TextView.BufferType.NORMAL);                    
                }else{
                    float scale = getBaseContext().getResources().getDisplayMetrics().density;
                    
                    // 5dp相当のピクセル数
                    int textSize = (int) ((5.0f * scale) + 0.5f);
                    
                    // Numeric year/month, with Integer.valueOf dropping the month's leading zero.
                    titleText.setText(getText(R.string.graph_title_2_1) + "  "
                            + date.substring(0, 4) + "/"
                            + Integer.valueOf(date.substring(4)), 
                            TextView.BufferType.NORMAL);
                    
                    TextView symbolText = (TextView) findViewById(R.id.symbol);
                    symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                ImageView iv = (ImageView) findViewById(R.id.image_1);
                iv.setImageBitmap(graph1.getGraph());
                iv.setAdjustViewBounds(true);
                ImageView iv2 = (ImageView) findViewById(R.id.image_2);
                iv2.setImageBitmap(graph2.getGraph());
                iv2.setAdjustViewBounds(true);
            } else {
                // Any other type reads a run of days from date; row 0's date then feeds the cycle
                // lookup and the title.
                tempData = selectTemperatureDay(date);
                day = selectMenstrualCycle(tempData[0][0]);
                graph1 = new Graph1(60, 600, getBaseContext(), tempData, title);
                graph2 = new Graph2(40 * maxDate, 600, getBaseContext(), tempData, day);
                if (!GraphSearch.messageText.equals(""))
                    return;
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    // The title shows the first row's date followed by maxDate, the number of days
                    // the chart covers.
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_2_3) + maxDate
                            + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.US.equals(Locale.getDefault())) {
                    // In this branch the US and UK titles leave the symbol text size unchanged,
                    // unlike the cycle and month branches.
                    titleText.setText(getText(R.string.graph_title_2_3) + "  " 
                            + Common.monthName(Integer.valueOf(tempData[0][0].substring(4, 6)))
                            + " " + Integer.valueOf(tempData[0][0].substring(6))
                            + ", " + tempData[0][0].substring(0, 4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.UK.equals(Locale.getDefault())) {
                    titleText.setText(getText(R.string.graph_title_2_3) + "  "
                            + Integer.valueOf(tempData[0][0].substring(6))
                            + " " + Common.monthName(Integer.valueOf(tempData[0][0].substring(4, 6)))
                            + " " + tempData[0][0].substring(0, 4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.KOREA.equals(Locale.getDefault())){
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_2_3) + maxDate
                            + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.TAIWAN.equals(Locale.getDefault())){
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_2_3) + maxDate
                            + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.CHINA.equals(Locale.getDefault())){
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_2_3) + maxDate
                            + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);                    
                }else{
                    titleText.setText(getText(R.string.graph_title_2_3) + "  "
                            + tempData[0][0].substring(0, 4) + "/"
                            + Integer.valueOf(tempData[0][0].substring(4, 6)) + "/"
                            + Integer.valueOf(tempData[0][0].substring(6)),
                            TextView.BufferType.NORMAL);
                }
                ImageView iv = (ImageView) findViewById(R.id.image_1);
                iv.setImageBitmap(graph1.getGraph());
                iv.setAdjustViewBounds(true);
                ImageView iv2 = (ImageView) findViewById(R.id.image_2);
                iv2.setImageBitmap(graph2.getGraph());
                iv2.setAdjustViewBounds(true);
            }
        } else {
            // For the non-temperature graphs the symbol strip is emptied and collapsed to zero
            // height.
            TextView symbolText = (TextView) findViewById(R.id.symbol);
            symbolText.setText("");
            symbolText.setHeight(0);
            symbolText.setBackgroundColor(Color.rgb(216, 191, 216));

            String[][] tempData;
            int day = 0;
            Graph3 graph3 = null;
            Graph4 graph4 = null;
            // Only PERIOD reads a month here; CYCLE and every other type use the day table.
            if (type.equals("PERIOD")) {
                tempData = selectTemperature(date);
                day = selectMenstrualCycle(date + "01");
                graph3 = new Graph3(60, 600, getBaseContext(), tempData, title);
                // Graph4 is sized the same way, 40 per day, and gets the cycle day for the first
                // of the month.
                graph4 = new Graph4(40 * maxDate, 600, getBaseContext(), tempData, day);
                if (!GraphSearch.messageText.equals(""))
                    return;
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_3_2),
                            TextView.BufferType.NORMAL);
                }else if(Locale.US.equals(Locale.getDefault())) {
                    // US and UK use the same month-name-then-year order here.
                    titleText.setText(getText(R.string.graph_title_3_2) + "  " 
                            + Common.monthName(Integer.valueOf(date.substring(4))) 
                            + " " +  date.substring(0, 4), 
                            TextView.BufferType.NORMAL);
                    
                }else if(Locale.UK.equals(Locale.getDefault())) {
                    titleText.setText(getText(R.string.graph_title_3_2) + "  " 
                            + Common.monthName(Integer.valueOf(date.substring(4))) 
                            + " " +  date.substring(0, 4), 
                            TextView.BufferType.NORMAL);
                    
                }else if(Locale.KOREA.equals(Locale.getDefault())){
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_3_2),
                            TextView.BufferType.NORMAL);
                }else if(Locale.TAIWAN.equals(Locale.getDefault())){
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_3_2),
                            TextView.BufferType.NORMAL);
                }else if(Locale.CHINA.equals(Locale.getDefault())){
                    titleText.setText(date.substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + date.substring(4) + getText(R.string.graph_title_3_2),
                            TextView.BufferType.NORMAL);
                }else{
                    // Other locales show year/month numerically; the month keeps its leading zero
                    // here.
                    titleText.setText(getText(R.string.graph_title_3_2) + "  "
                            + Integer.valueOf(date.substring(0, 4)) + "/" + date.substring(4), 
                            TextView.BufferType.NORMAL);
                }
                ImageView iv3 = (ImageView) findViewById(R.id.image_1);
                iv3.setImageBitmap(graph3.getGraph());
                iv3.setAdjustViewBounds(true);
                ImageView iv4 = (ImageView) findViewById(R.id.image_2);
                iv4.setImageBitmap(graph4.getGraph());
                iv4.setAdjustViewBounds(true);
            } else {
                tempData = selectTemperatureDay(date);
                // Cycle day for the first row's date, the same lookup as in the temperature day
                // branch.
                day = selectMenstrualCycle(tempData[0][0]);
                graph3 = new Graph3(60, 600, getBaseContext(), tempData, title);
                graph4 = new Graph4(40 * maxDate, 600, getBaseContext(), tempData, day);
                if (!GraphSearch.messageText.equals(""))
                    return;
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    // Start date and day count, as in the temperature day title, but with the
                    // graph_title_3_3 text.
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_3_3)
                            + maxDate + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.US.equals(Locale.getDefault())) {
                    titleText.setText(getText(R.string.graph_title_3_3) + "  " 
                            + Common.monthName(Integer.valueOf(tempData[0][0].substring(4, 6)))
                            + " " + Integer.valueOf(tempData[0][0].substring(6))
                            + ", " + tempData[0][0].substring(0, 4),
                            TextView.BufferType.NORMAL);
                    
                }else if(Locale.UK.equals(Locale.getDefault())) {
                    titleText.setText(getText(R.string.graph_title_3_3) + "  "
                            + Integer.valueOf(tempData[0][0].substring(6))
                            + " " + Common.monthName(Integer.valueOf(tempData[0][0].substring(4, 6)))
                            + " " + tempData[0][0].substring(0, 4),
                            TextView.BufferType.NORMAL);
                    
                }else if(Locale.KOREA.equals(Locale.getDefault())){
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_3_3)
                            + maxDate + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.TAIWAN.equals(Locale.getDefault())){
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_3_3)
                            + maxDate + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else if(Locale.CHINA.equals(Locale.getDefault())){
                    titleText.setText(tempData[0][0].substring(0, 4)
                            + getText(R.string.graph_title_2_1)
                            + tempData[0][0].substring(4, 6)
                            + getText(R.string.graph_title_1_2)
                            + tempData[0][0].substring(6)
                            + getText(R.string.graph_title_3_3)
                            + maxDate + getText(R.string.graph_title_2_4),
                            TextView.BufferType.NORMAL);
                }else{
                    titleText.setText(getText(R.string.graph_title_3_3)+ "  "
                            + tempData[0][0].substring(0, 4) + "/"
                            + Integer.valueOf(tempData[0][0].substring(4, 6)) + "/"
                            + Integer.valueOf(tempData[0][0].substring(6)),
                            TextView.BufferType.NORMAL);
                }
                // Label strip into image_1 and chart into image_2, as in the temperature branches.
                ImageView iv3 = (ImageView) findViewById(R.id.image_1);
                iv3.setImageBitmap(graph3.getGraph());
                iv3.setAdjustViewBounds(true);
                ImageView iv4 = (ImageView) findViewById(R.id.image_2);
                iv4.setImageBitmap(graph4.getGraph());
                iv4.setAdjustViewBounds(true);
            }
        }
    }

    /** 終了処理 */
    @Override
    protected void onDestroy() {
        // After the superclass teardown, the view tree under R.id.graph is cleared of drawables,
        // then the ad session is ended.
        super.onDestroy();

        // 画面内のViewの画像・背景を解放する
        cleanupView(findViewById(R.id.graph));
        
        // Uses the same test-mode check as onCreate, so the terminator is created only when an ad
        // view was added.
        if(!Common.testMode){
            new AdstirTerminate(this);
        }
    }
}
