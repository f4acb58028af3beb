/*
 * Draws the fixed left-hand axis strip for the weight chart into a static Bitmap. It scans column
 * 3 of every data row for the lowest and highest non-zero weight, picks one of three scales from
 * their spread, and writes major and minor weight labels beside a vertical bar. Major labels at y
 * 106 to 406 sit 6 px under the tick lines Graph4 draws at y 100 to 400. The four titles fill the
 * table rows between y 460 and 600 that Graph4 uses for its per-day values. Graph4.LineGraphRate
 * repeats the same min/max, scale and offset steps, so labels match plotted points only while both
 * see the same weights.
 */
package kandy.android.basalbodytemperaturelite.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kandy.android.common.Common;

/**
 * グラフ３（体重）グラフクラス
 *
 */
public class Graph3 {
    // グラフ３(ビットマップオブジェクト)
    public static Bitmap bmp = null;

    private final String EMPTY = "";

    /**
     * グラフ３(体重)コンストラクタ
     * @param w：幅
     * @param h：高さ
     * @param context：コンテキスト
     * @param data：表示データ
     * @param title：タイトルテキストリスト
     */
    public Graph3(int w, int h, Context context, String[][] data, String[] title) {
        // ARGB_4444 takes 2 bytes per pixel against 4 for ARGB_8888, and only a screen reported as
        // "BIG" gets the full format. A failed allocation is caught, and bmp stays null with
        // nothing drawn.
        String screenSize = Common.screenSize(context);
        // bmp is static and shared by every instance, so resetting it here keeps an earlier
        // instance's bitmap from surviving a failed allocation; getGraph on any instance returns
        // whatever the latest constructor left.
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
        Paint paint = new Paint();

        boolean isFirst = true;
        int gStart = 0;
        // sWidth 58 is the right end of every rule line; the 2 px bar from x 58 to 60 closes the
        // strip on the right.
        int sWidth = 58;
        double lowWeight = 0;
        double highWeight= 0;
        int iWeight = 0;

        // グラフの目盛りスケール
        String graphScale = "SMALL";

        // 体重の最小値、最大値の算出
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        for (int i = 0; i < data.length; i++) {
            // Empty and zero entries both count as no reading and never move the bounds;
            // non-numeric text makes Double.valueOf throw NumberFormatException, which is not
            // caught here. If every row is skipped, both bounds stay 0, giving the SMALL scale
            // with labels 0.00 up to 1.50.
            if (data[i][3].equals(EMPTY) || Double.valueOf(data[i][3]) == 0) {
                continue;
            }
            // The first reading seeds both bounds, so the comparisons below start from a real
            // weight instead of 0.
            if (isFirst) {
                lowWeight =  Double.valueOf(data[i][3]);
                highWeight = Double.valueOf(data[i][3]);
                isFirst = false;
            }
            if (Double.valueOf(data[i][3]) < lowWeight) {
                lowWeight = Double.valueOf(data[i][3]);
            }
            if (Double.valueOf(data[i][3]) > highWeight) {
                highWeight = Double.valueOf(data[i][3]);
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
        
        // 罫線を描画する。
        canvas.drawRect(gStart,460,sWidth,462,paint);
        // Rule lines at 460, 480, 500, 520, 540 and 599 bound the four title rows drawn at
        // baselines 478 to 538.
        canvas.drawRect(gStart,480,sWidth,481,paint);
        canvas.drawRect(gStart,500,sWidth,501,paint);
        canvas.drawRect(gStart,520,sWidth,521,paint);
        canvas.drawRect(gStart,540,sWidth,541,paint);
        canvas.drawRect(gStart,599,sWidth,600,paint);
        canvas.drawRect(sWidth,gStart,60,h,paint);
        
        // 小数点シフト
        if (graphScale.equals("SMALL")) {
            // The offset before truncation fixes the integer base iWeight; for MIDDLE and BIG,
            // adding 0.5 rounds low to the nearest whole number, e.g. 55.6 becomes 56.1 and
            // iWeight 56.
            lowWeight += 0.2;
        } else if (graphScale.equals("MIDDLE")) {
        	lowWeight += 0.5;
        } else {
            lowWeight += 0.5;
        }
        iWeight = (int)lowWeight;
        
        if (graphScale.equals("SMALL")) {
            // In SMALL scale the fraction of low+0.2 picks one of two label sets half a unit
            // apart. Low 55.0 gives 55.2, fraction 0.2, so labels run from 55.00 at y 406 up to
            // 56.50 at y 106. Low 55.4 gives 55.6, fraction 0.6, so the else branch runs 55.50 up
            // to 57.00. Each 20 px is 0.1.
            if (lowWeight - iWeight < 0.501) {
                // <体重値表示>
                paint.setTextSize(20);
                // 体重値を書体重目盛り表示する（<X-->
                canvas.drawText((iWeight + 1) + ".50",5,106,paint);
                canvas.drawText((iWeight + 1) + ".00",5,206,paint);
                canvas.drawText((iWeight ) + ".50",5,306,paint);
                canvas.drawText((iWeight ) + ".00",5,406,paint);
                // Minor labels at 14 px every 20 px fill the tenths between major labels, skipping
                // the rows that already carry a major label.
                paint.setTextSize(14);
                canvas.drawText(".90",28,24,paint);
                canvas.drawText(".80",28,44,paint);
                canvas.drawText(".70",28,64,paint);
                canvas.drawText(".60",28,84,paint);
                canvas.drawText(".40",28,124,paint);
                canvas.drawText(".30",28,144,paint);
                canvas.drawText(".20",28,164,paint);
                canvas.drawText(".10",28,184,paint);
                canvas.drawText(".90",28,224,paint);
                canvas.drawText(".80",28,244,paint);
                canvas.drawText(".70",28,264,paint);
                canvas.drawText(".60",28,284,paint);
                canvas.drawText(".40",28,324,paint);
                canvas.drawText(".30",28,344,paint);
                canvas.drawText(".20",28,364,paint);
                canvas.drawText(".10",28,384,paint);
                canvas.drawText(".90",28,424,paint);
                canvas.drawText(".80",28,444,paint);
            } else {
                paint.setTextSize(20);
                // 体重値を書体重目盛り表示する（<X-->
                canvas.drawText((iWeight + 2) + ".00",5,106,paint);
                canvas.drawText((iWeight + 1) + ".50",5,206,paint);
                canvas.drawText((iWeight + 1) + ".00",5,306,paint);
                canvas.drawText((iWeight ) + ".50",5,406,paint);
                paint.setTextSize(14);
                canvas.drawText(".40",28,24,paint);
                canvas.drawText(".30",28,44,paint);
                canvas.drawText(".20",28,64,paint);
                canvas.drawText(".10",28,84,paint);
                canvas.drawText(".90",28,124,paint);
                canvas.drawText(".80",28,144,paint);
                canvas.drawText(".70",28,164,paint);
                canvas.drawText(".60",28,184,paint);
                canvas.drawText(".40",28,224,paint);
                canvas.drawText(".30",28,244,paint);
                canvas.drawText(".20",28,264,paint);
                canvas.drawText(".10",28,284,paint);
                canvas.drawText(".90",28,324,paint);
                canvas.drawText(".80",28,344,paint);
                canvas.drawText(".70",28,364,paint);
                canvas.drawText(".60",28,384,paint);
                canvas.drawText(".40",28,424,paint);
                canvas.drawText(".30",28,444,paint);
            }
        } else if (graphScale.equals("MIDDLE")) {
            // 体重値表示（中）
            paint.setTextSize(20);
            // 体重値を書体重目盛り表示する（<X-->
            canvas.drawText((iWeight + 3) + ".00",5,106,paint);
            canvas.drawText((iWeight + 2) + ".00",5,206,paint);
            canvas.drawText((iWeight + 1) + ".00",5,306,paint);
            canvas.drawText((iWeight ) + ".00",5,406,paint);
            paint.setTextSize(14);
            canvas.drawText(".80",28,24,paint);
            canvas.drawText(".60",28,44,paint);
            canvas.drawText(".40",28,64,paint);
            canvas.drawText(".20",28,84,paint);
            canvas.drawText(".80",28,124,paint);
            canvas.drawText(".60",28,144,paint);
            canvas.drawText(".40",28,164,paint);
            canvas.drawText(".20",28,184,paint);
            canvas.drawText(".80",28,224,paint);
            canvas.drawText(".60",28,244,paint);
            canvas.drawText(".40",28,264,paint);
            canvas.drawText(".20",28,284,paint);
            canvas.drawText(".80",28,324,paint);
            canvas.drawText(".60",28,344,paint);
            canvas.drawText(".40",28,364,paint);
            canvas.drawText(".20",28,384,paint);
            canvas.drawText(".80",28,424,paint);
            canvas.drawText(".60",28,444,paint);
        } else {
        	// 体重値表示（大）
            paint.setTextSize(20);
            // 体重値を書体重目盛り表示する（<X-->
            canvas.drawText((iWeight + 6) + ".00",5,106,paint);
            canvas.drawText((iWeight + 4) + ".00",5,206,paint);
            canvas.drawText((iWeight + 2) + ".00",5,306,paint);
            canvas.drawText((iWeight) + ".00",5,406,paint);
            paint.setTextSize(14);
            canvas.drawText(".60",28,24,paint);
            canvas.drawText((iWeight + 7) + ".20",12,44,paint);
            canvas.drawText(".80",28,64,paint);
            canvas.drawText(".40",28,84,paint);
            canvas.drawText(".60",28,124,paint);
            canvas.drawText((iWeight + 5) + ".20",12,144,paint);
            canvas.drawText(".80",28,164,paint);
            canvas.drawText(".40",28,184,paint);
            canvas.drawText(".60",28,224,paint);
            canvas.drawText((iWeight + 3) + ".20",12,244,paint);
            canvas.drawText(".80",28,264,paint);
            canvas.drawText(".40",28,284,paint);
            canvas.drawText(".60",28,324,paint);
            canvas.drawText((iWeight + 1) + ".20",12,344,paint);
            canvas.drawText(".80",28,364,paint);
            canvas.drawText(".40",28,384,paint);
            canvas.drawText(".60",28,424,paint);
            canvas.drawText((iWeight - 1) + ".20",12,444,paint);
        }

        // 左端のタイトルテキスト
        canvas.drawText(title[0],0,478,paint);
        canvas.drawText(title[1],0,498,paint);
        canvas.drawText(title[2],0,518,paint);
        canvas.drawText(title[3],0,538,paint);
    }

    /**
     * グラフ取得メソッド
     * @return グラフ３（体重）
     */
    public Bitmap getGraph() {
        // Returns the shared static bitmap, which is null after a failed allocation and is
        // replaced by any later Graph3 construction.
        return bmp;
    }
}
