/*
 * Draws the per-day weight chart into a static Bitmap: a striped plot area above y 460 with tick
 * lines matching Graph3's labels, and below it four text rows per 40 px day column. Those rows
 * hold the day, a cycle counter, and the values of columns 2 and 3. The column count and the
 * PERIOD flag are copied from LineGraph or LineGraphSizeCh, by SDK level, before any per-day loop,
 * and every loop expects data to have at least maxDate rows. Weights go through LineGraphRate into
 * rate units, makeConnectionData fills gaps, and the drawing loop maps rate r to y = 460 - 5r.
 */
package kandy.android.basalbodytemperaturelite.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;

import kandy.android.common.Common;

/**
 * グラフ４（体重）グラフクラス
 *
 */
public class Graph4 {
    // グラフ４ビットマップデータ
    public static Bitmap bmp = null;
    // 日付の数
    private static int maxDate = 40;
    /**
     * Set in the constructor from LineGraph or LineGraphSizeCh; only the value "PERIOD" changes
     * behavior, in placing a lone point.
     */
    private static String type = "";

    private final String EMPTY = "";

    /**
     * グラフ４コンストラクタ
     * @param w：幅
     * @param h：高さ
     * @param context：コンテキスト
     * @param data：表示データ
     * @param cycle：日数
     */
    public Graph4(int w, int h, Context context, String[][] data, int cycle) {
        String screenSize = Common.screenSize(context);
        // Reset first so a failed allocation leaves null instead of an older instance's bitmap,
        // after which the constructor returns at once.
        bmp = null;
        try {
            if (screenSize.equals("BIG")) {
                bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
            } else {
                bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_4444);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError oome) {
        }
        if (bmp == null) return;

        Canvas canvas = new Canvas(bmp);
        // The white fill gives every area not covered by stripes, lines or text a solid
        // background.
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        int gStart;
        int gHeight;
        int gap;

        // 背景色
        gStart = 0;
        gHeight = 460;
        int gWidthSize = 40;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(153,255,255));
        // Cyan bands start at 20, 60, ..., 420 and are 20 px tall, so they alternate with white
        // every 20 px, one Graph3 minor step each, and the last ends at the plot bottom 460.
        for (int j = 20, bottom = 40; j < 460; j += 40, bottom += 40) {
            canvas.drawRect(gStart,j,w,bottom,paint);
        }

        // 目盛線
        paint.setColor(Color.BLUE);
        // Lines at 100 to 400 sit under Graph3's major labels; lines from 460 to 600 outline the
        // four text rows.
        canvas.drawRect(0,100,w,101,paint);
        canvas.drawRect(0,200,w,201,paint);
        canvas.drawRect(0,300,w,301,paint);
        canvas.drawRect(0,400,w,401,paint);
        canvas.drawRect(0,460,w,462,paint);
        canvas.drawRect(0,480,w,481,paint);
        canvas.drawRect(0,500,w,501,paint);
        canvas.drawRect(0,520,w,521,paint);
        canvas.drawRect(0,540,w,541,paint);
        canvas.drawRect(0,599,w,600,paint);

        // 日付の幅を指定する変数
        int dateStart = 10;

        // 日付罫線の位置を指定する変数
        int width = 40;

        // 日付の数と種別
        if (Build.VERSION.SDK_INT <= 7) {
            // maxDate must be set before the loops and before LineGraphRate, which sizes its array
            // from it; being static, it is replaced for every instance when another Graph4 is
            // constructed.
            maxDate = LineGraph.maxDate;
            type = LineGraph.type;
        } else {
            maxDate = LineGraphSizeCh.maxDate;
            type = LineGraphSizeCh.type;
        }

        // 日付罫線を表示する。
        paint.setColor(Color.BLUE);
        // One line per column at x 40, 80, ..., 40*maxDate, drawn only over the text rows; column
        // i spans 40i to 40i+40, with its center at 40i+20.
        for (int i = 0; i < maxDate; i++, width += gWidthSize) {
        	canvas.drawLine(width,460,width,h,paint);
        }

        // 背景テキストの色（黒色）
        paint.setColor(Color.BLACK);
        for (int i = 0; i < maxDate; i++, dateStart += gWidthSize) {
            paint.setTextSize(17);
            if (!data[i][0].equals(EMPTY)) {
                // 日付の日部分を表示する（１桁の場合は先頭の０を除く）
                if (data[i][0].substring(6,7).equals("0")) {
                	canvas.drawText(data[i][0].substring(7),dateStart + 5,478,paint);
                } else {
                	canvas.drawText(data[i][0].substring(6),dateStart,478,paint);
                }
            }

            // A "1" in column 6 restarts the counter, which advances every row once it is non-zero
            // and is printed only on rows with a column 2 value. Starting from cycle 0 with the
            // flag on row 3, rows 3, 4 and 5 get 1, 2 and 3.
            if (data[i][6].equals("1")) {
                cycle = 1;
            }
            if (!data[i][2].equals(EMPTY)) {
                if (cycle < 10) {
                	canvas.drawText(String.valueOf(cycle),dateStart + 5,498,paint);
                } else {
                	canvas.drawText(String.valueOf(cycle),dateStart,498,paint);
                }
            }
            if (cycle != 0) {
                cycle++;
            }
            paint.setTextSize(16);
            // Exactly "0.00" is not printed, and a 6-character value keeps its first 5 characters,
            // e.g. "36.705" prints as "36.70"; the text starts 10 px left of the day text to fit
            // the column.
            if (!data[i][2].equals("0.00")) {
                if (data[i][2].length() == 6) {
                    canvas.drawText(data[i][2].substring(0, 5) , dateStart - 10, 518, paint);
                } else {
                    canvas.drawText(data[i][2], dateStart - 10, 518, paint);
                }
            }

			paint.setTextSize(16);
            if (!data[i][3].equals("0.00")) {
                if (data[i][3].length() == 6) {
                    canvas.drawText(data[i][3].substring(0, 5) , dateStart - 10, 538, paint);
                } else {
                    canvas.drawText(data[i][3], dateStart - 10, 538, paint);
                }
            }
        }

        // An empty weight maps to 0, which LineGraphRate and the drawing loop both treat as no
        // reading; non-numeric text throws NumberFormatException.
        double[] bodyweight = new double[maxDate];

        // 体重情報の取得
        for (int i = 0; i < maxDate; i++) {
            // 体重の空行：「0」
            if (data[i][3].equals(EMPTY)) {
                bodyweight[i] = 0;
            } else {
                bodyweight[i] =  Double.valueOf(data[i][3]);
            }
        }

        // rate[i] is the height in 5 px units above y 460, or -99 for no reading.
        int[] rate = LineGraphRate(bodyweight);
        int baseline_start = 1;
        int baseline_stop = 1;

        // With gap 20, day i's dot lands at gap*baseline_stop + x - 10 = 40i+20, its column
        // center. Each segment ends at gap*baseline_stop + gstart + y = 40(i+1)+20, the next
        // center, and baseline_start trails baseline_stop by one day.
        int x = 10;
        int y = 10;
        int gstart = 30;

        gap = 20;
        // Each rate unit is 5 px, so SMALL's 40 units per whole value become 200 px, the same as
        // Graph3's 100 px per 0.5.
        int adjustment = 5;

        // 体重点を線で結ぶ
        rate = makeConnectionData(rate, data);

        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);

        // k and w0 hold the index and x (center plus 2 px) of the end of the latest segment, for
        // the dot drawn after the loop; zeroFlag stays true only if no segment is drawn.
        int k = 0;
        int w0 = 0;
        boolean zeroFlag = true;

        // 体重の折れ線と点を描画する
        for (int i = 0; i < maxDate; i++) {
            // Day 0's segment starts at x 20 directly, and only baseline_stop moves, which puts
            // baseline_start one day behind from here on.
            if (i == 0) {
                if (rate[i] != -99 && rate[i+1] != -99) {
                	canvas.drawLine(20,gHeight - (rate[i] * adjustment), (gap * baseline_stop) + gstart + y, gHeight - (rate[i+1] * adjustment), paint);
                	zeroFlag = false;

                	// 連続線上に点を表示する
                    if (bodyweight[i] != 0) {
                        // Dots use a 10 px stroke at a segment's start before the stroke goes back
                        // to 4 for lines; a segment's end dot comes from the next day or from the
                        // dot after the loop.
                        paint.setStrokeWidth(10);
                        canvas.drawPoint((gap * baseline_stop) + x - 10, gHeight - (rate[i] * adjustment), paint);
                        paint.setStrokeWidth(4);
                        k = i + 1;
                        w0 = (gap * baseline_stop) + gstart + y + 2;
                    }
                }
                baseline_stop += 2;
            } else if (i >= maxDate - 1) {
                if (bodyweight[i] != 0) {
                	paint.setStrokeWidth(10);
                	canvas.drawPoint((gap * baseline_stop) + x - 10, gHeight - (rate[i] * adjustment), paint);
                	paint.setStrokeWidth(4);
                	w0 = (gap * baseline_stop) + gstart + y + 2;
                }
            } else {
                // A segment needs a rate, real or filled, on both days; its start dot is drawn
                // only when the day has a real reading.
                if (rate[i] != -99 && rate[i+1] != -99) {
                	canvas.drawLine((gap * baseline_start) + gstart + y, gHeight - (rate[i] * adjustment), (gap * baseline_stop) + gstart + y, gHeight - (rate[i + 1] * adjustment), paint);
                	zeroFlag = false;

                	// 連続線上に点を表示する
                    if (bodyweight[i] != 0) {
                        paint.setStrokeWidth(10);
                        canvas.drawPoint((gap * baseline_stop) + x - 10, gHeight - (rate[i] * adjustment), paint);
                        paint.setStrokeWidth(4);
                    }
                    k = i + 1;
                    w0 = (gap * baseline_stop) + gstart + y + 2;
                } else if (!data[i][0].equals(EMPTY) && rate[i] == 0) {
                	canvas.drawLine((gap * baseline_start) + gstart + y, gHeight - (rate[i] * adjustment), (gap * baseline_stop) + gstart + y, gHeight - (rate[i + 1] * adjustment), paint);
                	zeroFlag = false;

                	// 連続線上に点を表示する
                    if (bodyweight[i] != 0) {
                        paint.setStrokeWidth(10);
                        canvas.drawPoint((gap * baseline_stop) + x - 10, gHeight - (rate[i] * adjustment), paint);
                        paint.setStrokeWidth(4);
                    }
                    k = i + 1;
                    w0 = (gap * baseline_stop) + gstart + y + 2;
                }
                baseline_start += 2;
                baseline_stop += 2;
            }
        }

        // When segments exist, the final dot uses w0 and rate[k]. If the last segment runs from
        // day 5 to day 6 and the last day has no reading, k is 6 and w0 is 262, 2 px right of day
        // 6's center at 260.
        paint.setStrokeWidth(10);
        // 線が引かれなかった場合、単独の点の位置を決める
        if (zeroFlag) {
            // In PERIOD mode a column index is taken as day of month minus one. Otherwise the
            // first day with a value is used.
            if (type.equals("PERIOD")) {
                // For example, a first dated reading on day 12 gives k 11 and w0 = 40*11+20 = 460;
                // if no row qualifies, k stays 0 and w0 is 20.
                for (int n = 0; n < maxDate; n++) {
                    if (!data[n][0].equals(EMPTY) && rate[n] != -99) {
                        k = Integer.valueOf(data[n][0].substring(6))-1;
                        break;
                    }
                }
                w0 = gap * k * 2 + 10 + 10;
            } else {
                // With no segments k is still 0, so the scan moves to the first day with a rate,
                // stopping at the last day; a lone reading on day 4 gives w0 180.
                if (rate[k] == -99) {
                    while (k < maxDate - 1 && rate[k] == -99) k++;
                    w0 = gap * k * 2 + 10 + 10;
                } else {
                	w0 = 30 - 10;
                }
            }
        }
        // In PERIOD mode k comes from the date text and can reach past the column count, in which
        // case no lone dot is drawn.
        if (k < rate.length) {
            canvas.drawPoint(w0, gHeight - (rate[k] * adjustment), paint);
        }

    }

    /**
     * 点取得メソッド
     * @param data：体重データ
     * @return rate：点（Y座標）
     */
    private int[] LineGraphRate(double[] data) {

        // Sized by the static maxDate; the constructor builds data from the same count.
        int[] rate = new int[maxDate];
        double lowWeight = 0;
        double highWeight= 0;
        boolean isFirst = true;

        // グラフの目盛りスケール
        String graphScale = "SMALL";

        // 体重の最小値、最大値の算出
        for (int i = 0; i < data.length; i++) {
            // Repeats Graph3's min/max and scale choice over the same weights so that points line
            // up with its labels.
            if (data[i] == 0) {
                continue;
            }
            if (isFirst) {
                lowWeight =  data[i];
                highWeight = data[i];
                isFirst = false;
            }
            if (data[i] < lowWeight) {
                lowWeight = data[i];
            }
            if (data[i] > highWeight) {
                highWeight = data[i];
            }
        }

        // 体重の振り幅が、２．０１以上の場合、目盛りスケールを大きくする。
        if (highWeight - lowWeight >= 2.001) {
            graphScale = "MIDDLE";
        }

        // 体重の振り幅が、４．０１以上の場合、目盛りスケールを大きくする。
        if (highWeight - lowWeight >= 4.001) {
            graphScale = "BIG";
        }
        
        // 小数点シフト
        if (graphScale.equals("SMALL")) {
        	lowWeight += 0.2;
        } else if (graphScale.equals("MIDDLE")) {
        	lowWeight += 0.5;
        } else {
        	lowWeight += 0.5;
        }

        // graphStart is the value mapped to rate 0 (y 460), chosen so the lowest major label lands
        // on rate 12 (y 400). For SMALL with low 55.0, iWeight is 55, point 0.2 and graphStart
        // 54.7. In the other SMALL case, iWeight+0.5 lands on 12.
        int iWeight = (int)lowWeight;
        double point = lowWeight - iWeight;
        double graphStart;
        for (int i = 0; i < data.length; i++) {
            if (graphScale.equals("SMALL")) {
                if (point < 0.501) {
                    graphStart = iWeight - 0.3;
                    // The +0.005 stops floating error from truncating one unit low: (55.0 - 54.7)
                    // * 40 is 11.999999999999886, which becomes 12.0049 and truncates to 12.
                    rate[i] =  (int)(((data[i] - graphStart) * 40) + 0.005);
                } else {
                    graphStart =  iWeight + 0.2;
                    rate[i] =  (int)(((data[i] - graphStart) * 40) + 0.005);
                }
            } else if (graphScale.equals("MIDDLE")) {
                graphStart = iWeight - 0.6;
                rate[i] =  (int)(((data[i] - graphStart) * 20) + 0.005);
            } else {
                graphStart = iWeight - 1.2;
                rate[i] =  (int)(((data[i] - graphStart) * 10) + 0.005);
            }
            // Zero weights end up as -99 whatever the scaling gave; makeConnectionData and the
            // drawing loop test for this marker.
            if (data[i] == 0) {
                rate[i] =  -99;
            }
        }
        return rate;
    }

    /**
     * グラフ接続データ作成メソッド
     * @param data：接続前データ
     * @param date：日付
     * @return 接続後データ
     */
    private int[] makeConnectionData(int[] data, String[][] date) {

        // oldRate 0 means no anchor yet, so a real reading whose rate is exactly 0 is not kept as
        // an anchor.
        int oldRate = 0;
        int oldI = 0;
        int rate;
        for (int i = 0; i < data.length; i++) {
            // Anchors are days with a rate and a non-empty date, and the days between two anchors
            // are overwritten in place with equal rounded steps. Rate 12 on day 2 and 30 on day 5
            // give step round(18/3) = 6, so days 3 and 4 get 18 and 24. With 12 to 31 the step is
            // still 6, leaving a jump of 7. Days before the first anchor or after the last stay
            // -99.
            if (data[i] != -99 && !date[i][0].equals(EMPTY)) {
                if (oldRate != 0) {
                    if (i != 0) {
                        rate = (int)Math.round((double)(data[i]-oldRate)/(double)(i-oldI));
                        for (int n = oldI + 1; n < i; n++) {
                            data[n] = data[n-1] + rate;
                        }
                        oldRate = data[i];
                        oldI = i;
                    }
                } else {
                    oldRate = data[i];
                    oldI = i;
                }
            }
        }
        // Returns the same array it was given, now changed.
        return data;
    }

    /**
     * グラフ取得メソッド
     * @return グラフ４
     */
    public Bitmap getGraph() {
        // Returns the shared static bitmap, which is null after a failed allocation and is
        // replaced by any later Graph4 construction.
        return bmp;
    }
}
