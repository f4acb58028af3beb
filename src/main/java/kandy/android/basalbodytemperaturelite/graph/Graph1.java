/*
 * Renders the fixed left-hand axis strip of the temperature chart into a bitmap: red reference
 * rules, a vertical border, temperature labels spaced 20 px per 0.1 degree, and four caption rows
 * at the bottom. The constructor does all the drawing and stores the result in the static bmp,
 * which getGraph returns, so each new instance replaces the bitmap seen through every instance.
 * The readings are scanned first to choose the label range, using the same 35.2 threshold that
 * Graph2 uses for its plot.
 */
package kandy.android.basalbodytemperaturelite.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kandy.android.common.Common;

public class Graph1 {
	/**
	 * Left null when allocation fails, so getGraph can return null.
	 */
	public static Bitmap bmp = null;
	private final String EMPTY = "";

	/**
	 * Each data row needs column 2 to hold a parseable temperature or an empty string, and title
	 * needs at least five entries because indexes 0, 1, 3 and 4 are drawn.
	 */
	public Graph1(int width, int height, Context context, String[][] data, String[] title) {
		String screenSize = Common.screenSize(context);
		bmp = null;
	    try {
	    	// Only the "BIG" screen class gets ARGB_8888; all other screen sizes use ARGB_4444.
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
	    // Returning here leaves bmp null and nothing is drawn.
	    if (bmp == null) return;

		// Bitmap用のCanvas
		Canvas bmpCanvas = new Canvas(bmp);

		Paint paint = new Paint();
		// 色とスタイル
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);

		int gStart = 0;  // グラフの描き始め
		int sWidth = 58; // 温度を表示するグラフの幅
		int i;

		// 35.2未満の体温があれば目盛りを下にずらす
		String scale = "0";
		// Any nonzero reading under 35.2 switches to the lower label set, while zero and empty
		// count as not measured. A non-empty entry that is not numeric makes Double.valueOf throw
		// NumberFormatException.
		for(i = 0; i < data.length; i++) {
			if (data[i][2].equals(EMPTY) == false && (Double.valueOf(data[i][2]) != 0 && Double.valueOf(data[i][2]) < 35.2)) {
				scale = "1";
			}
		}

		// 基準線の計算
		bmpCanvas.drawRect(gStart, 460, sWidth, 462, paint);
		bmpCanvas.drawRect(gStart, 480, sWidth, 481, paint);
		bmpCanvas.drawRect(gStart, 500, sWidth, 501, paint);
		bmpCanvas.drawRect(gStart, 520, sWidth, 521, paint);
		// These rules line up with the caption rows drawn at y 478 to 538 and with the same rules
		// in Graph2.
		bmpCanvas.drawRect(gStart, 599, sWidth, 600, paint);

		// 縦線の表示
		bmpCanvas.drawRect(sWidth, gStart, 60, height, paint);

		// 体温表示
		if (scale.equals("0") == true) {
			// 37.00～の目盛りを表示
			paint.setTextSize(20);

			// Whole-degree labels sit 100 px apart per 0.5 degree, for example 37.00 at y 106 and
			// 36.50 at y 206. Each 0.1 degree is therefore 20 px, and the short labels below fill
			// the steps in between.
			bmpCanvas.drawText("37.00", 5, 106, paint);
			bmpCanvas.drawText("36.50", 5, 206, paint);
			bmpCanvas.drawText("36.00", 5, 306, paint);
			bmpCanvas.drawText("35.50", 5, 406, paint);
			paint.setTextSize(14);

			bmpCanvas.drawText(".40", 28, 24, paint);
			bmpCanvas.drawText(".30", 28, 44, paint);
			bmpCanvas.drawText(".20", 28, 64, paint);
			bmpCanvas.drawText(".10", 28, 84, paint);
			bmpCanvas.drawText(".90", 28, 124, paint);
			bmpCanvas.drawText(".80", 28, 144, paint);
			// The .70 label at y 164 reads 36.70. It is drawn blue to match the blue rule that
			// Graph2 draws at y 160 in this scale.
			paint.setColor(Color.BLUE);
			bmpCanvas.drawText(".70", 28, 164, paint);
			paint.setColor(Color.RED);
			bmpCanvas.drawText(".60", 28, 184, paint);
			bmpCanvas.drawText(".40", 28, 224, paint);
			bmpCanvas.drawText(".30", 28, 244, paint);
			bmpCanvas.drawText(".20", 28, 264, paint);
			bmpCanvas.drawText(".10", 28, 284, paint);
			bmpCanvas.drawText(".90", 28, 324, paint);
			bmpCanvas.drawText(".80", 28, 344, paint);
			bmpCanvas.drawText(".70", 28, 364, paint);
			bmpCanvas.drawText(".60", 28, 384, paint);
			bmpCanvas.drawText(".40", 28, 424, paint);
			bmpCanvas.drawText(".30", 28, 444, paint);
		} else {
			// 36.50～の目盛りを表示
			paint.setTextSize(20);
			// Every label is 0.5 degree lower at the same y positions, so the blue .70 at y 64 is
			// again 36.70, matching Graph2's rule at y 60.
			bmpCanvas.drawText("36.50", 5, 106, paint);
			bmpCanvas.drawText("36.00", 5, 206, paint);
			bmpCanvas.drawText("35.50", 5, 306, paint);
			bmpCanvas.drawText("35.00", 5, 406, paint);
			paint.setTextSize(14);

			bmpCanvas.drawText(".90", 28, 24, paint);
			bmpCanvas.drawText(".80", 28, 44, paint);
			paint.setColor(Color.BLUE);
			bmpCanvas.drawText(".70", 28, 64, paint);
			paint.setColor(Color.RED);
			bmpCanvas.drawText(".60", 28, 84, paint);
			bmpCanvas.drawText(".40", 28, 124, paint);
			bmpCanvas.drawText(".30", 28, 144, paint);
			bmpCanvas.drawText(".20", 28, 164, paint);
			bmpCanvas.drawText(".10", 28, 184, paint);
			bmpCanvas.drawText(".90", 28, 224, paint);
			bmpCanvas.drawText(".80", 28, 244, paint);
			bmpCanvas.drawText(".70", 28, 264, paint);
			bmpCanvas.drawText(".60", 28, 284, paint);
			bmpCanvas.drawText(".40", 28, 324, paint);
			bmpCanvas.drawText(".30", 28, 344, paint);
			bmpCanvas.drawText(".20", 28, 364, paint);
			bmpCanvas.drawText(".10", 28, 384, paint);
			bmpCanvas.drawText(".90", 28, 424, paint);
			bmpCanvas.drawText(".80", 28, 444, paint);
		}

		// タイトル表示
		bmpCanvas.drawText(title[0], 0, 478, paint);
		bmpCanvas.drawText(title[1], 0, 498, paint);
		bmpCanvas.drawText(title[3], 0, 518, paint);
		bmpCanvas.drawText(title[4], 0, 538, paint);

	}

	public Bitmap getGraph() {
		return bmp;
	}

}
