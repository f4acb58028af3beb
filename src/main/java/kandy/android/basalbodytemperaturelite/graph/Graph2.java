/*
 * Draws the scrolling body of the temperature chart. It paints pink bands and rules, a blue 36.70
 * line, and one 40 px column per day that shows the date, the cycle day, a numeric value and an
 * event label underneath. Over these it plots a red line with dots for the readings. The day count
 * and chart type are copied from static fields of LineGraph or LineGraphSizeCh, chosen by SDK
 * level, and this must happen before LineGraphRate runs because that method sizes its array from
 * maxDate. Readings become heights through LineGraphRate, makeConnectionData fills the gaps, and
 * then segments and dots are plotted; the bitmap is kept in the static bmp for getGraph.
 */
package kandy.android.basalbodytemperaturelite.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;

import kandy.android.basalbodytemperaturelite.R;
import kandy.android.common.Common;

public class Graph2 {
	public static Bitmap bmp = null;
	private final String EMPTY = "";
	/**
	 * Shared by all instances and overwritten by each constructor; LineGraphRate depends on it.
	 */
	private static int maxDate = 40;
	private static String type = "";

	/**
	 * data needs at least maxDate rows with seven columns each. cycle is the cycle day of the
	 * first row, and 0 keeps it unnumbered until a row starts a new cycle.
	 */
	public Graph2(int width, int height, Context context, String[][] data, int cycle) {
		String screenSize = Common.screenSize(context);
		bmp = null;

	    try {
	    	if (screenSize.equals("BIG")) {
			    bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    	} else {
	    		// 4444の方がbmpサイズは半減
			    bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	    	}
	    } catch (Exception error) {
	    	// 生成に失敗した場合はbmpがnullのまま
	    } catch (OutOfMemoryError error) {
	    	// メモリ不足の場合もbmpがnullのまま
	    }
	    if (bmp == null) return;

		// Bitmap用のCanvas
		Canvas bmpCanvas = new Canvas(bmp);

		// bmpにCanvasで作画
		// 背景色を指定(ここでは白)
		bmpCanvas.drawColor(Color.WHITE);

		// 描画オブジェクトを生成
		Paint paint = new Paint();
		// 色とスタイル
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(255, 228, 225));

		int i;
		//薄いピンクの背景表示
		int bkColorTop = 20, bkColorBottom = 40;
		// Eleven 20 px bands, one every 40 px from y 20 to 440, stripe the plot area.
		for(i = 0; i < 11; i++) {
			bmpCanvas.drawRect(0, bkColorTop, width, bkColorBottom, paint);
			bkColorTop+=40;
			bkColorBottom+=40;
		}

		int gHeight = 460;      // グラフ領域の下端

		// 基準線の計算
		bmpCanvas.drawRect(0, 100, width, 101, paint);
		bmpCanvas.drawRect(0, 200, width, 201, paint);
		bmpCanvas.drawRect(0, 300, width, 301, paint);
		bmpCanvas.drawRect(0, 400, width, 401, paint);
		bmpCanvas.drawRect(0, 460, width, 462, paint);
		bmpCanvas.drawRect(0, 480, width, 481, paint);
		bmpCanvas.drawRect(0, 500, width, 501, paint);
		bmpCanvas.drawRect(0, 520, width, 521, paint);
		bmpCanvas.drawRect(0, 599, width, 600, paint);

		// API level 7 and below take their settings from LineGraph; later levels take them from
		// LineGraphSizeCh.
		if (Build.VERSION.SDK_INT <= 7) {
			maxDate = LineGraph.maxDate;
			type = LineGraph.type;
		} else {
			maxDate = LineGraphSizeCh.maxDate;
			type = LineGraphSizeCh.type;
		}

		String scale = "0";
		for(i = 0; i < maxDate; i++) {
			if (data[i][2].equals(EMPTY) == false && (Double.valueOf(data[i][2]) != 0 && Double.valueOf(data[i][2]) < 35.2)) {
				scale = "1";
			}
		}

		// 36.70 lies at y 160 with the default baseline and at y 60 when the baseline drops to
		// 34.7 (see the example before LineGraphRate is called).
		if (scale.equals("0") == true){
			paint.setColor(Color.BLUE);
			bmpCanvas.drawRect(0, 160, width, 161, paint);
		} else {
			paint.setColor(Color.BLUE);
			bmpCanvas.drawRect(0, 60, width, 61, paint);
		}

		paint.setColor(Color.RED);

		int cwidth = 40;
		// Column dividers are drawn at x 40, 80 and so on below the plot, so day i is centered at
		// 40i + 20.
		for(i = 0; i < maxDate; i++) {
			bmpCanvas.drawLine(cwidth, 460, cwidth, height, paint);
			cwidth += 40;
		}

		paint.setColor(Color.BLACK);

		int daywidth = 10;
		for(i = 0; i < maxDate; i++) {
			paint.setTextSize(17);
			if (data[i][0].equals(EMPTY) == false) {
				// The characters from index 6 are the day of the month. A leading zero is dropped
				// and the text is shifted 5 px to stay centered, so "05" prints as "5".
				if (data[i][0].substring(6, 7).equals("0") == true) {
					bmpCanvas.drawText(data[i][0].substring(7), daywidth + 5, 470 + 8, paint);
				} else {
					bmpCanvas.drawText(data[i][0].substring(6), daywidth , 470 + 8, paint);
				}
			}

			// A "1" in column 6 restarts the count, making this row cycle day 1. A cycle of 0
			// stays 0 until such a row appears.
			if (data[i][6].equals("1")) {
				cycle = 1;
			}

			if (data[i][2].equals(EMPTY) == false) {
				if (cycle < 10) {
					bmpCanvas.drawText(String.valueOf(cycle), daywidth + 5, 490 + 8, paint);
				} else {
					bmpCanvas.drawText(String.valueOf(cycle), daywidth, 490 + 8, paint);
				}
			}
			if (cycle != 0) {
				cycle++;
			}

			paint.setTextSize(16);
			if (data[i][3].equals("0.00") == false) {
				// Six-character values are cut to five characters so they fit the 40 px column.
				if (data[i][3].length() == 6) {
					bmpCanvas.drawText(data[i][3].substring(0, 5), daywidth - 10, 510 + 8, paint);
				} else {
					bmpCanvas.drawText(data[i][3], daywidth - 10, 510 + 8, paint);
				}
			}

			paint.setTextSize(25);

			// Codes 1 to 5 in column 5 select a localized label; any other value draws nothing.
			if (data[i][5].equals("1")) {
				bmpCanvas.drawText((String) context.getText(R.string.menstruation_label), daywidth + 3, 535 + 8, paint);
			} else if (data[i][5].equals("2")) {
				bmpCanvas.drawText((String) context.getText(R.string.menstrual_pain_label), daywidth, 535 + 8, paint);
			} else if (data[i][5].equals("3")) {
				bmpCanvas.drawText((String) context.getText(R.string.bleeding_label), daywidth, 535 + 8, paint);
			} else if (data[i][5].equals("4")) {
				bmpCanvas.drawText((String) context.getText(R.string.fuck_label), daywidth, 535 + 8, paint);
			} else if (data[i][5].equals("5")) {
				bmpCanvas.drawText((String) context.getText(R.string.vaginal_discharge_label), daywidth, 535 + 8, paint);
			} else {
				bmpCanvas.drawText(EMPTY, daywidth, 535 + 8, paint);
			}

			daywidth += 40;
		}

		// 体温を元データから作成
		double[] temperature = new double[maxDate];
		for(i = 0; i < maxDate; i++) {
			if (data[i][2].equals(EMPTY) == true) {
				temperature[i] = 0;
			} else {
				temperature[i] = Double.valueOf(data[i][2]);
			}
		}

		// 体温をグラフの高さに変換
		int[] rate = LineGraphRate(temperature);

		int k, w;
		// 線を引く時の始点、終点の計算用
		int gstart = 30, gwidth = 20;
		// 線を引く時の始点、終点の計算用(Index)
		int iWidthStart = 1, iWidthStop = 1;
		// 高さの倍率
		int factor = 4;

		// 不連続部分のデータ補間
		rate = makeConnectionData(rate, data);

		paint.setColor(Color.RED);
		paint.setStrokeWidth(4);
		k = 0;
		w = 0;
		boolean first = true;

		// At index i the segment runs from x 40i + 20 to 40i + 60 (iWidthStart = 2i - 1,
		// iWidthStop = 2i + 1), and the dot sits at 40i + 20. Index 0 starts its segment at x 20,
		// and maxDate must be at least 2 because rate[i + 1] is read.
		for (i = 0; i < maxDate; i++) {
			if (i == 0) {
				if (rate[i] != - 99 && rate[i + 1] != - 99) {
					//線を引く
					bmpCanvas.drawLine(20, gHeight - rate[i] * factor, gstart + (gwidth * iWidthStop) + 10, gHeight - rate[i + 1] * factor, paint);
					first = false;
					//点を打つ
					if (temperature[i] != 0) {
						paint.setStrokeWidth(10);
						bmpCanvas.drawPoint((gwidth * iWidthStop) + 10 - 10, gHeight - rate[i] * factor, paint);
						paint.setStrokeWidth(4);
						// k records the day after the latest segment, and w records an x position
						// 2 px past that segment's end; both are used for the closing dot.
						k = i + 1;
						w = gstart + (gwidth * iWidthStop) + 10 + 2;
					}
				}
				iWidthStop += 2;
			} else if (i >= maxDate - 1) {
				//線を引かない
				if (temperature[i] != 0) {
					//点を打つ
					paint.setStrokeWidth(10);
					// The final day has no next day to connect to, so only its dot is drawn and k
					// is not updated.
					bmpCanvas.drawPoint((gwidth * iWidthStop) + 10 - 10, gHeight - rate[i] * factor, paint);
					paint.setStrokeWidth(4);
					w = gstart + (gwidth * iWidthStop) + 10 + 2;
				}
			} else {
				//線を引く
				if (rate[i] != - 99  && rate[i + 1] != - 99) {	// - 99は未測定
					bmpCanvas.drawLine(gstart + (gwidth * iWidthStart) + 10, gHeight - rate[i] * factor, gstart + (gwidth * iWidthStop) + 10, gHeight - rate[i + 1] * factor, paint);
					first = false;
					//点を打つ
					if (temperature[i] != 0) {
						paint.setStrokeWidth(10);
						bmpCanvas.drawPoint((gwidth * iWidthStop) + 10 - 10, gHeight - rate[i] * factor, paint);
						paint.setStrokeWidth(4);
					}
					k = i + 1;
					w = gstart + (gwidth * iWidthStop) + 10 + 2;
				} else if (data[i][0].equals(EMPTY) == false && rate[i] == 0) {
					//線を引く
					bmpCanvas.drawLine(gstart + (gwidth * iWidthStart) + 10, gHeight - rate[i] * factor, gstart + (gwidth * iWidthStop) + 10, gHeight - rate[i + 1] * factor, paint);
					// This segment is drawn when the day is dated, sits exactly on the baseline
					// (height 0) and the next day is unmeasured.
					first = false;
					//点を打つ
					if (temperature[i] != 0) {
						paint.setStrokeWidth(10);
						bmpCanvas.drawPoint((gwidth * iWidthStop) + 10 - 10, gHeight - rate[i] * factor, paint);
						paint.setStrokeWidth(4);
					}
					k = i + 1;
					w = gstart + (gwidth * iWidthStop) + 10 + 2;
				}
				// Both indexes advance by 2 (40 px) even when no segment was drawn, which keeps x
				// tied to the day index.
				iWidthStart += 2;
				iWidthStop += 2;
			}
		}

		paint.setStrokeWidth(10);

		// No segment was drawn, so a single dot is placed. For "PERIOD", day 5 in the first measured
		// row gives k = 4 and w = 40 * 4 + 20 = 180.
		if (first) {
			if (type.equals("PERIOD")) {	//Period=月経時(未測定)
				for(i = 0; i < maxDate; i++) {
					if (data[i][0].equals(EMPTY) == false && rate[i] != -99) {
						k = Integer.valueOf(data[i][0].substring(6)) - 1;
						break;
					}
				}
				w = gwidth * k  * 2 + 10 + 10;
			} else {	//開始時の温度無し
				// Otherwise day 0 (x 20) is used, or the first measured day (day 1 at x 60).
				if (rate[k] == -99) {
					while (k < maxDate - 1 && rate[k] == -99) k++;
					w = gwidth * k * 2 + 10 + 10;
				} else {
					w = (gwidth * 1) + 10 - 10;
				}
			}
		}

		// This dot is drawn whether or not segments were drawn. Only the date-derived k of the
		// PERIOD case can point past the array, and in that case no dot is drawn.
		if (k < rate.length) {
			bmpCanvas.drawPoint(w, gHeight - rate[k] * factor, paint);
		}

	}


	/**
	 * 体温をグラフの高さに変換する。
	 * 35.2未満の体温があれば基準を34.7に下げる。未測定(0)は-99とする。
	 */
	private int[] LineGraphRate(double[] p) {
		// The array is sized by the static maxDate, so p must hold exactly maxDate values.
		int rate[] = new int[maxDate];							// データ点の高さ

		double dataMin = 35.20;
		for(int i = 0; i < maxDate; i++) {
			if (p[i] != 0 && p[i] < 35.2) {
				dataMin = 34.7;
			}
		}

		// (体温 - 基準)*50
		for(int i = 0; i < p.length; i++) {
			// Adding 0.005 before truncating keeps a value such as 74.9999 from dropping one step.
			rate[i] = (int)((p[i] - dataMin) * 50 + 0.005);
			if (p[i] == 0) {
				rate[i] = -99;
			}
		}
		return rate;
	}

	/**
	 * 不連続データ間を線で結ぶ前に内挿を行う。
	 * 不連続データはdate配列中でそのエントリがブランク（""）となっているものを指す
	 * <不連続部データ補完>最後に計測をしてから、時間が経過して、今日測定したデータは不連続データを結ぶために
	 * 線(1つ前の時系列の直近のグラフ座標から今日測定したグラフ座象を結ぶ線)を補完する。
	 */
	private int[] makeConnectionData(int[] data, String[][] date) {
		int old = 0;			// 前回の有効値
		int old_i = 0;			// indexを保存
		int i, j, diff;

		for(i = 0; i < data.length; i++) {
			if (data[i] != -99 && date[i][0].equals(EMPTY) == false) {
				// old == 0 means no earlier point exists, so a valid point with height exactly 0
				// is also handled as a first point.
				if (old != 0) {
					if (i == 0) {
						continue;
					}
					// Example: 75 at index 2 and 85 at index 5 give diff = round(10 / 3) = 3,
					// which fills index 3 with 78 and index 4 with 81, while index 5 keeps 85.
					diff = (int)Math.round(((double)(data[i] - old)) / (double)(i - old_i));
					for(j = old_i + 1; j < i; j++) {
						data[j] = data[j - 1] + diff;
					}
					old = data[i];
					old_i = i;
				} else {
					old = data[i];
					old_i = i;
				}
			}
		}
		// The input array is modified in place and returned.
		return data;
	}

	public Bitmap getGraph() {
		return bmp;
	}

}
