/*
 * Shows stored temperature records, or a second record graph when GRAPH is not "TEMPERATURE", as
 * two side-by-side bitmaps that a pinch gesture can resize. onCreate copies the TYPE, DATE,
 * MAXDATE and GRAPH extras into static fields. It loads a maxDate-by-7 string table with one of
 * three loaders, passes that table to Graph1/Graph2 or Graph3/Graph4, sets a title that depends on
 * the locale, and keeps each unscaled bitmap in a bmpiv field. The two touch handlers measure the
 * distance between two fingers to set zooming to +1 or -1. The ScaleGestureDetector listener then
 * rebuilds both bitmaps from the kept originals, one fixed step larger or smaller, within limits
 * set by the screen height. onDestroy drops the bitmap references and strips drawables from the
 * whole view tree.
 */
package kandy.android.basalbodytemperaturelite.graph;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.GraphSearch;
import kandy.android.basalbodytemperaturelite.R;
import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

/**
 * Screen activity for one graph view; the zoom fields below are per-gesture state that the touch
 * handlers and the scale listener read and write in turn.
 */
@SuppressLint("FloatMath")
@TargetApi(8)
public class LineGraphSizeCh extends Activity {

	// ***** 定数定義 *****
	private final String EMPTY = "";


	// ***** スタティック変数定義 *****
	public static int maxDate = 40;
	/**
	 * Holds the TYPE extra: "CYCLE" and "PERIOD" pick their own loaders, and any other value gives
	 * the day-range view. It is static, so an intent without extras reuses the value left by an
	 * earlier instance.
	 */
	public static String type = "";
	/**
	 * "TEMPERATURE" makes onCreate fill iv1/iv2 and makes onScale resize that pair. Any other
	 * value uses iv3/iv4, which are bound to the same two layout ids.
	 */
	public static String graph = "";


	// ***** 画面項目定義 *****
	private AdstirView adstirView;


	//LinearLayoutタイプのbanner
	LinearLayout layout = null;


	// ***** フィールド定義 *****
    private String startDate ="";		// 開始日付


	// ***** ズーム機能用フィールド定義 *****
    private int zooming = 1;					// 拡大状態(1:拡大中、-1:縮小中)
    /**
     * The first onScale callback of each gesture only clears this flag and draws nothing;
     * onScaleEnd sets it back to true.
     */
    private boolean zoomFirstFlg = true;		// 最初のOnTouchEventループかどうか
    /**
     * Limits the out-of-memory toast to one per gesture; onScaleEnd resets it.
     */
    private boolean zoomErrFlg = false;			// メモリエラーRunTime例外発生済みかどうか
    /**
     * Distance between the two fingers in the previous multi-pointer event. It is reset to 0 at
     * the end of a gesture, so the first move of the next gesture is never smaller than it and
     * counts as a pinch out.
     */
    private float previousDistance = 0f;		// ２本の指のタッチ座標2点の距離
    // ***** 画像メモリ解放用変数
    private ImageView iv1 = null;
    private ImageView iv2 = null;
    private ImageView iv3 = null;
    private ImageView iv4 = null;
    /**
     * The bitmaps returned by getGraph when the screen is built. Each zoom step scales one of
     * these to a size derived from the view's current size, so resampling does not pile up over
     * repeated steps.
     */
    private Bitmap bmpiv1 = null;
    private Bitmap bmpiv2 = null;
    private Bitmap bmpiv3 = null;
    private Bitmap bmpiv4 = null;


	// ***** 画面項目定義 & リスナー *****

	// gestureDetector
    private ScaleGestureDetector gesDetect = null;
 // gestureListener
    private final ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener =
    		new ScaleGestureDetector.SimpleOnScaleGestureListener() {
    			// Runs on each scale update. Direction comes from zooming, set by the touch
    			// handlers, and not from the detector's scale factor. Each accepted call changes
    			// the image size by one fixed step.
    			@Override
    			public boolean onScale(ScaleGestureDetector detector) {
    				// ---- 変数定義
    				Bitmap bmp;
    				// Declared outside the try so that both catch blocks can redraw at the sizes
    				// measured before the failing step.
    				int iv1_w = 0,
						iv1_h = 0,
						iv2_w = 0,
						iv2_h = 0,
						iv3_w = 0,
						iv3_h = 0,
						iv4_w = 0,
						iv4_h = 0;
    				// 表示エリア（scrollview_root）の高さ取得
    				int area_height = Common.getScreenSize(getBaseContext())[1] - 350;
    				// The height limit is the screen height minus 350, with 600 as the floor. For
    				// example, a 1280 px screen gives 930, while an 800 px screen gives 450, which
    				// is raised to 600.
    				if (area_height < 600) {
    					area_height = 600;
    				}
    				try {
            			if (graph.equals("TEMPERATURE")) {
            				// These sizes are measured before the limit check that follows.
            				// Growing stops once the first image's height plus 60 exceeds
            				// area_height, and shrinking stops once its height minus 60 falls
            				// below 300. For example, with area 930 and height 900, a pinch out is
            				// ignored because 930 < 960, while a pinch in still goes ahead.
            				iv1_w = iv1.getWidth();
            				iv1_h = iv1.getHeight();
            				iv2_w = iv2.getWidth();
            				iv2_h = iv2.getHeight();

            				// 最大・最小(縦300ピクセルまで)を超える場合は、描画を中断
            				if( (((area_height) < (iv1_h + 60)) && (zooming != -1))		// 上限領域を越えるループで、ピンチイン以外
             				|| (((300 > (iv1_h - 60)) && (zooming != 1)))		// 下限領域を越えるループで、ピンチアウト以外
             				|| (zoomFirstFlg == true)) {								// 最初のループ
            					// 無視(描画しない)して、次のループへ
            					zoomFirstFlg = false;
            				} else {
            					// 前の画像をNULLで消す。メモリをあけて次の画像生成に使う。
                				iv1.setImageDrawable(null);
            					// Both views are cleared before the new bitmaps are allocated, so
            					// that the old scaled bitmaps can be collected first.
            					iv2.setImageDrawable(null);
            					// GC
            					System.gc();

                		        // ２つ目のImageView描画用Bitmap作成
            					// １データ４ピクセル換算の横幅＊拡大方向 + 現在の横幅 で幅を決める。元データの読込は起動時のグラフ作成時にやっているので、
            					// ここではリンクを２つ張りなおすだけ。
            			        bmp = Bitmap.createScaledBitmap(bmpiv2, (zooming*(maxDate*40/10))+iv2_w, (zooming*60)+iv2_h, false);
            			        // The new width is the current width plus zooming times maxDate*4
            			        // (maxDate*40/10), and the new height changes by 60. For example,
            			        // maxDate 40 with a 1600x600 view gives 1760x660 when growing and
            			        // 1440x540 when shrinking.
            			        iv2.setImageBitmap(bmp);

            					// GC
            					System.gc();

            					// １つ目のImageView描画用Bitmap作成
            					// １個目はTemperatureの文字の画像
            			        bmp = Bitmap.createScaledBitmap(bmpiv1, iv1_w+(zooming*6), (zooming*60)+iv1_h, false);
            			        // The label image changes by only 6 px in width, but its height
            			        // changes by the same 60 px as the data image, so both panels keep
            			        // the same height. For example, 60x600 becomes 66x660.
            			        iv1.setImageBitmap(bmp);

            				}
            			} else {
            				// This is the same step and the same limits as the temperature branch,
            				// applied to iv3/iv4, with iv3's height checked against the limits.
            				iv3_w = iv3.getWidth();
            				iv3_h = iv3.getHeight();
            				iv4_w = iv4.getWidth();
            				iv4_h = iv4.getHeight();

            			 // 最大・最小(縦300ピクセルまで)を超える場合は、描画を中断
            				if( (((area_height) < (iv3_h + 60)) && (zooming != -1))		// 上限領域を越えるループで、ピンチイン以外
             				|| (((300 > (iv3_h - 60)) && (zooming != 1)))		// 下限領域を越えるループで、ピンチアウト以外
             				|| (zoomFirstFlg == true)) {								// 最初のループ
            					// 無視(描画しない)して、次のループへ
            					zoomFirstFlg = false;
            				} else {
            					// 前の画像をNULLで消す。メモリをあけて次の画像生成に使う。
                				iv3.setImageDrawable(null);
            					// The views are cleared before allocation, just as for iv1/iv2.
            					iv4.setImageDrawable(null);
            					// GC
            					System.gc();

                		        // ２つ目のImageView描画用Bitmap作成
            					// １データ４ピクセル換算の横幅＊拡大方向 + 現在の横幅 で幅を決める。元データの読込は起動時のグラフ作成時にやっているので、
            					// ここではリンクを２つ張りなおすだけ。
            			        bmp = Bitmap.createScaledBitmap(bmpiv4, (zooming*(maxDate*40/10))+iv4_w, (zooming*60)+iv4_h, false);
            			        // The width changes by maxDate*4 px per step and the height by 60
            			        // px, taken from iv4's current size.
            			        iv4.setImageBitmap(bmp);

            					// GC
            					System.gc();

            					// １つ目のImageView描画用Bitmap作成
            					// １個目はTemperatureの文字の画像
            			        bmp = Bitmap.createScaledBitmap(bmpiv3, iv3_w+(zooming*6), (zooming*60)+iv3_h, false);
            			        // The left-hand image grows 6 px wide and 60 px tall per step, so
            			        // it stays the same height as iv4.
            			        iv3.setImageBitmap(bmp);

            				}
            			}
    				} catch (Exception ex) {
        				// On any exception, both images are rebuilt at the sizes measured at the
        				// start of this call. The views may already have been cleared, so this
        				// puts back the size shown before the failed step.
        				if (graph.equals("TEMPERATURE")) {
                	        // １つ目のImageView描画用Bitmap作成
                  			// GC
                			System.gc();
                  			// １個目はTemperatureの文字の画像
                	        bmp = Bitmap.createScaledBitmap(bmpiv1, iv1_w, iv1_h, false);
                	        iv1.setImageBitmap(bmp);

                			// GC
                			System.gc();

                	        // ２つ目のImageView描画用Bitmap作成
                	        bmp = Bitmap.createScaledBitmap(bmpiv2, iv2_w, iv2_h, false);
                	        iv2.setImageBitmap(bmp);
        				} else {
        					// １つ目のImageView描画用Bitmap作成
        					// GC
        					System.gc();
        					// １個目はTemperatureの文字の画像
        					bmp = Bitmap.createScaledBitmap(bmpiv3, iv3_w, iv3_h, false);
        					iv3.setImageBitmap(bmp);

        					// GC
        					System.gc();

        					// ２つ目のImageView描画用Bitmap作成
        					bmp = Bitmap.createScaledBitmap(bmpiv4, iv4_w, iv4_h, false);
        					iv4.setImageBitmap(bmp);
        				}
        				// Runs once both images have been restored.
        				System.gc();
    				} catch (OutOfMemoryError err) {
        				// OutOfMemoryError is an Error, not an Exception, so the catch above does
        				// not take it. This block restores the previous sizes the same way and
        				// then tells the user once.
        				if (graph.equals("TEMPERATURE")) {
                			// 直前の大きさに戻す。
                  			// GC
                			System.gc();
                  			// １個目はTemperatureの文字の画像
                	        bmp = Bitmap.createScaledBitmap(bmpiv1, iv1_w, iv1_h, false);
                	        iv1.setImageBitmap(bmp);

                	        // ２つ目のImageView描画用Bitmap作成
                  			// GC
                			System.gc();
                			// 直前の大きさに戻す。
                	        bmp = Bitmap.createScaledBitmap(bmpiv2, iv2_w, iv2_h, false);
                	        iv2.setImageBitmap(bmp);
        				} else {
        					// 直前の大きさに戻す。
        					// GC
        					System.gc();
        					// １個目はTemperatureの文字の画像
        					bmp = Bitmap.createScaledBitmap(bmpiv3, iv3_w, iv3_h, false);
        					iv3.setImageBitmap(bmp);

        					// ２つ目のImageView描画用Bitmap作成
        					// 直前の大きさに戻す。
        					// GC
        					System.gc();
        					bmp = Bitmap.createScaledBitmap(bmpiv4, iv4_w, iv4_h, false);
        					iv4.setImageBitmap(bmp);
        				}
        				// メモリエラーメッセージ表示
        				if (zoomErrFlg == false) {
        					// zoomErrFlg keeps repeated failures within one gesture from stacking
        					// up toasts.
        					Toast.makeText(getBaseContext(), getText(R.string.zoom_err_msg), Toast.LENGTH_SHORT).show();
        					// エラー発生済みフラグをたてる
        					zoomErrFlg = true;
        				}
        				// GC
        				System.gc();
    				}
    				// GC
    				System.gc();
    				// The default SimpleOnScaleGestureListener returns false here, so the detector
    				// keeps measuring its scale factor from the start of the gesture. This code
    				// does not use that factor.
    				return super.onScale(detector);
    			}

    			@Override
    			public boolean onScaleBegin(ScaleGestureDetector detector) {
    				// The default returns true, which lets the detector go on sending onScale for
    				// this gesture.
    				return super.onScaleBegin(detector);
    			}

    			@Override
    			public void onScaleEnd(ScaleGestureDetector detector) {
    				// Resets all per-gesture state, so the next pinch again skips its first
    				// callback and may show the memory toast again.
    				super.onScaleEnd(detector);
					previousDistance = 0f;
					zoomFirstFlg = true;
					zoomErrFlg = false;
    			}
    };
	/**
	 * Walks a view tree depth first and detaches image, progress, thumb and background drawables,
	 * so that the views stop referencing them after the screen is closed.
	 */
	public static final void cleanupView(View view)
	{
	    // ImageButton is tested before ImageView because it is a subclass of ImageView; both
	    // branches clear the image drawable.
	    if (view instanceof ImageButton)
	    {
	        ImageButton ib = (ImageButton) view;
	        ib.setImageDrawable(null);
	    }
	    else if (view instanceof ImageView)
	    {
	        ImageView iv = (ImageView) view;
	        iv.setImageDrawable(null);
	    }
	    else if (view instanceof SeekBar)
	    {
	        SeekBar sb = (SeekBar) view;
	        sb.setProgressDrawable(null);
	        sb.setThumb(null);
	    }

	    // The background is cleared on every view visited, whatever its type.
	    view.setBackgroundDrawable(null);

	    if (view instanceof ViewGroup)
	    {
	        ViewGroup vg = (ViewGroup) view;
	        int size = vg.getChildCount();
	        for (int i = 0; i < size; ++i)
	        {
	            // Recursion goes as deep as the layout hierarchy, one call per child.
	            cleanupView(vg.getChildAt(i));
	        }
	    }
	}


	// ***** 初期処理 *****
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph);

        // The ad banner is only created and added to layout_main when Common.testMode is false;
        // onDestroy checks the same flag before releasing it.
        if (!Common.testMode) {

    	    // レイアウトオブジェクトを取得
           layout = (LinearLayout)findViewById(R.id.layout_main);

           // The banner view is built with this activity as its context and appended to the main
           // layout with wrap-content size.
           adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);

           // レイアウトに追加する
           layout.addView(adstirView, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,
                               LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // ---- 変数定義
		String	date				= EMPTY;

		// ---- スクロール機能
		HorizontalScrollView scrolView =
               (HorizontalScrollView)findViewById(R.id.scrollview_root);
        // The horizontal scroll view takes touches before the activity, so the pinch logic is
        // repeated here. Returning false leaves scrolling to the scroll view. gesDetect is
        // assigned at the end of onCreate, before any touch can be delivered.
        scrolView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {

        	   // グラフGestureEvent
        	   gesDetect.onTouchEvent(event);

				// With two or more pointers, only the first two are measured. Their ids are mapped
				// back to current indexes before reading coordinates. For example, fingers at
				// (0,0) and (30,40) are 50 px apart.
				if ( event.getPointerCount() != 1 ) {

					int pointer_id_1 = event.getPointerId( 0 );
					int pointer_id_2 = event.getPointerId( 1 );

					int pointer_index_1 = event.findPointerIndex( pointer_id_1 );
					int pointer_index_2 = event.findPointerIndex( pointer_id_2 );

					float x = event.getX( pointer_index_2 ) - event.getX( pointer_index_1 );
					float y = event.getY( pointer_index_2 ) - event.getY( pointer_index_1 );
					float distance = (float)Math.sqrt( x * x + y * y );

					// getAction is compared without masking. A move carries no pointer index bits,
					// so it matches ACTION_MOVE; pointer down and up events skip the switch but
					// still update previousDistance.
					switch (event.getAction()) {

						// ピンチイン
						case MotionEvent.ACTION_MOVE:
							// A shrinking distance means the fingers are closing. For example, a
							// previous distance of 120 and a current one of 100 give -1; an equal
							// or larger distance gives 1.
							if ( previousDistance > distance ) {
								zooming = -1;
							}
							// ピンチアウト
							else {
								zooming = 1;
							}
							break;
					}

					// This is stored for every multi-pointer event, so the next move compares
					// against the latest reading.
					previousDistance = distance;
				}

               return false;
           }
        });

        // If no extras arrive, the static fields keep whatever values they already hold.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
			// TYPE picks the loader, DATE is its search key, MAXDATE sets the row count and the
			// graph width, and GRAPH picks which pair of graphs to draw.
			type = extras.getString("TYPE");
			date = extras.getString("DATE");
			maxDate = extras.getInt("MAXDATE");
			graph = extras.getString("GRAPH");
        }

		TextView titleText = (TextView) findViewById(R.id.title);
		// These five label strings are handed only to Graph1/Graph3, the narrow left-hand image.
		String[] title ={(String) getText(R.string.date_label),
						 (String) getText(R.string.graphmenstruation_label),
						 (String) getText(R.string.graphtemperature_label),
						 (String) getText(R.string.graphweight_label),
						 (String) getText(R.string.grapsymbol_label)};

		// Temperature graph: each of the three TYPE cases loads data, builds the two graph
		// bitmaps, and fills iv1/iv2 only if no not-found message is pending.
		if(graph.equals("TEMPERATURE")) {
			if(type.equals("CYCLE")) {			//周期表示
				// This loader must run before the title is built, because it sets startDate, which
				// the title below cuts into month and day.
				String[][] data = selectMenstrualCycle();

				// *** グラフアクティビティ作成 ***
				Graph1 graph_1 = new Graph1((1*60), 600, getBaseContext(), data, title);
				// The data graph is 40 px per row, so maxDate 40 gives 1600x600; the label graph
				// is a fixed 60x600. The cycle view passes 0 as the last argument, where the other
				// views pass a cycle day.
				Graph2 graph_2 = new Graph2(((maxDate)*40), 600, getBaseContext(), data, 0);

				// The loaders set GraphSearch.messageText and call finish() when nothing is found.
				// An empty message means data exists, and only then are the title and images set.
				if (GraphSearch.messageText.equals("")) {
					// 表示ロケールにより表示言語を切り替え
					if (Locale.JAPAN.equals(Locale.getDefault())) {
						// startDate is in yyyyMMdd form: substring(4,6) is the month and
						// substring(6) is the day, placed between the localized title parts.
						titleText.setText( getText(R.string.graph_title_1_1)
										+startDate.substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+startDate.substring(6)  //day
										+ getText(R.string.graph_title_1_3),BufferType.NORMAL);
					} else if (Locale.US.equals(Locale.getDefault())) {
						// dp から px へ換算
						float scale = getBaseContext().getResources().getDisplayMetrics().density;
						// Converts 5 dp to px with rounding; at density 2.0, 5*2.0+0.5 = 10.5,
						// which truncates to 10 px.
						int px_5 =(int) (5 * scale + 0.5f);

						// Integer.valueOf drops the leading zero, so "03" becomes 3 before it is
						// turned into a month name or a day number.
						titleText.setText( getText(R.string.graph_title_1_1)
										  +" "+getText(R.string.graph_title_1_2)
										  +" "+Common.monthName(Integer.valueOf(startDate.substring(4,6)))
										  +" "+Integer.valueOf(startDate.substring(6))  //day
										  + getText(R.string.graph_title_1_3),BufferType.NORMAL);
						// English-style titles also shrink the symbol text to the 5 dp size worked
						// out above.
						TextView symbolText = (TextView) findViewById(R.id.symbol);
						symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px_5);

					} else if (Locale.UK.equals(Locale.getDefault())) {
						float scale = getBaseContext().getResources().getDisplayMetrics().density;
						int px_5 =(int) (5 * scale + 0.5f);

						// The UK title puts the day before the month name, while the US title puts
						// the month name first.
						titleText.setText( getText(R.string.graph_title_1_1)
											+" "+getText(R.string.graph_title_1_2)
											+" "+Integer.valueOf(startDate.substring(6))  //day
											+" "+Common.monthName(Integer.valueOf(startDate.substring(4,6)))
											+getText(R.string.graph_title_1_3),BufferType.NORMAL);
						TextView symbolText = (TextView) findViewById(R.id.symbol);
						symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px_5);

					} else if (Locale.KOREA.equals(Locale.getDefault())) {
						// Korean, Taiwanese and Chinese titles use the same number layout as
						// Japanese.
						titleText.setText( getText(R.string.graph_title_1_1)
										+startDate.substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+startDate.substring(6)  //day
										+ getText(R.string.graph_title_1_3),BufferType.NORMAL);

					} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_1_1)
										+startDate.substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+startDate.substring(6)  //day
										+ getText(R.string.graph_title_1_3),BufferType.NORMAL);

					} else if (Locale.CHINA.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_1_1)
										+startDate.substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+startDate.substring(6)  //day
										+ getText(R.string.graph_title_1_3),BufferType.NORMAL);

					} else {
						// Any other locale gets numeric month/day with leading zeros removed.
						float scale = getBaseContext().getResources().getDisplayMetrics().density;
						int px_5 =(int) (5 * scale + 0.5f);

						titleText.setText( getText(R.string.graph_title_1_1)
										  +" "+getText(R.string.graph_title_1_2)
										  +" "+Integer.valueOf(startDate.substring(4,6)) //month
										  +"/"+Integer.valueOf(startDate.substring(6))  //day
										  + getText(R.string.graph_title_1_3),BufferType.NORMAL);
						TextView symbolText = (TextView) findViewById(R.id.symbol);
						symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px_5);

					}


		        	// ***** Graph1 - iv1 *****
		        	iv1 = (ImageView) findViewById(R.id.image_1);

		        	// 取得したBitmapでImageViewを更新
		            iv1.setImageBitmap(graph_1.getGraph());
		            // Lets the view keep the bitmap's aspect ratio when it is laid out.
		            iv1.setAdjustViewBounds(true);

		            // Kept as the source that onScale rescales from.
		            bmpiv1 = graph_1.getGraph();


		        	// ***** Graph2 - iv2 *****
		        	iv2 = (ImageView) findViewById(R.id.image_2);

		        	// 取得したBitmapでImageViewを更新
		            iv2.setImageBitmap(graph_2.getGraph());
		            iv2.setAdjustViewBounds(true);

		            bmpiv2 = graph_2.getGraph();

				}
			}else if(type.equals("PERIOD")) {		//月表示
				// Month view: date is yyyyMM. The cycle day is worked out for the first of that
				// month, yyyyMM + "01".
				String[][] data = selectTemperature(date);
				// The resulting count is passed to Graph2 as its last argument.
				int cycleDay = selectMenstrualCycle(date + "01");

				// *** グラフアクティビティ作成 ***
				Graph1 graph_1 = new Graph1((1*60), 600, getBaseContext(), data, title);
				Graph2 graph_2 = new Graph2(((maxDate)*40), 600, getBaseContext(), data, cycleDay);

				if (GraphSearch.messageText.equals("")) {
					// 表示ロケールにより表示言語を切り替え
					if (Locale.JAPAN.equals(Locale.getDefault())) {
						// The title is the year, then the month digits as stored, between the
						// localized parts.
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_2_2),BufferType.NORMAL);
					} else if (Locale.US.equals(Locale.getDefault())) {
						float scale = getBaseContext().getResources().getDisplayMetrics().density;
						int px_5 =(int) (5 * scale + 0.5f);

						// The US and UK titles are the same here: label, month name, then year.
						titleText.setText( getText(R.string.graph_title_2_1)+"  "
						  		          +Common.monthName(Integer.valueOf(date.substring(4)))
						  		          +" "+date.substring(0,4) ,BufferType.NORMAL);
						TextView symbolText = (TextView) findViewById(R.id.symbol);
						symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px_5);

					} else if (Locale.UK.equals(Locale.getDefault())) {
						float scale = getBaseContext().getResources().getDisplayMetrics().density;
						int px_5 =(int) (5 * scale + 0.5f);

						titleText.setText( getText(R.string.graph_title_2_1)+"  "
								          +Common.monthName(Integer.valueOf(date.substring(4)))
								          +" "+date.substring(0,4) ,BufferType.NORMAL);
						TextView symbolText = (TextView) findViewById(R.id.symbol);
						symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px_5);

					} else if (Locale.KOREA.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_2_2),BufferType.NORMAL);
					} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_2_2),BufferType.NORMAL);
					} else if (Locale.CHINA.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_2_2),BufferType.NORMAL);
					} else {
						float scale = getBaseContext().getResources().getDisplayMetrics().density;
						int px_5 =(int) (5 * scale + 0.5f);

						// Other locales get label plus year/month, with the month's leading zero
						// removed.
						titleText.setText( getText(R.string.graph_title_2_1)+"  "
										  +date.substring(0,4)
										  +"/"+Integer.valueOf(date.substring(4)) ,BufferType.NORMAL);
						TextView symbolText = (TextView) findViewById(R.id.symbol);
						symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px_5);
					}


		        	// ***** Graph1 - iv1 *****
		        	iv1 = (ImageView) findViewById(R.id.image_1);

		        	// 取得したBitmapでImageViewを更新
		            iv1.setImageBitmap(graph_1.getGraph());
		            iv1.setAdjustViewBounds(true);

		            bmpiv1 = graph_1.getGraph();


		        	// ***** Graph2 - iv2 *****
		        	iv2 = (ImageView) findViewById(R.id.image_2);

		        	// 取得したBitmapでImageViewを更新
		            iv2.setImageBitmap(graph_2.getGraph());
		            iv2.setAdjustViewBounds(true);

		            bmpiv2 = graph_2.getGraph();

				}
			}else {										//日表示
				// Day-range view: date is the start day. The cycle day is taken from the date in
				// the first row the loader filled.
				String[][] data = selectTemperatureDay(date);
				int cycleDay = selectMenstrualCycle(data[0][0]);

				// *** グラフアクティビティ作成 ***
				Graph1 graph_1 = new Graph1((1*60), 600, getBaseContext(), data, title);
				Graph2 graph_2 = new Graph2(((maxDate)*40), 600, getBaseContext(), data, cycleDay);

				if (GraphSearch.messageText.equals("")) {

					// 表示ロケールにより表示言語を切り替え
					if (Locale.JAPAN.equals(Locale.getDefault())) {
						// The title shows the first row's year, month and day, followed by maxDate
						// as the number of days shown.
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_2_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else if (Locale.US.equals(Locale.getDefault())) {
						// US order: month name, day, comma, year.
						titleText.setText( getText(R.string.graph_title_2_3)+"  "
						         		  +Common.monthName(Integer.valueOf(data[0][0].substring(4,6)))
						         		  +" "+Integer.valueOf(data[0][0].substring(6))+", " //day
						         		  +data[0][0].substring(0,4),BufferType.NORMAL);
					} else if (Locale.UK.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_2_3)+"  "
								          +Integer.valueOf(data[0][0].substring(6))+" " //day
								          +Common.monthName(Integer.valueOf(data[0][0].substring(4,6)))
								          +" "+data[0][0].substring(0,4),BufferType.NORMAL);
					} else if (Locale.KOREA.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_2_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_2_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else if (Locale.CHINA.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_2_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else {
						// Other locales get year/month/day, with leading zeros removed from the
						// month and day.
						titleText.setText( getText(R.string.graph_title_2_3)+"  "
										  +data[0][0].substring(0,4)
										  +"/"+Integer.valueOf(data[0][0].substring(4,6)) //month
										  +"/"+Integer.valueOf(data[0][0].substring(6)) ,BufferType.NORMAL);//day
					}


		        	// ***** Graph1 - iv1 *****
		        	iv1 = (ImageView) findViewById(R.id.image_1);

		        	// 取得したBitmapでImageViewを更新
		            iv1.setImageBitmap(graph_1.getGraph());
		            iv1.setAdjustViewBounds(true);

		            bmpiv1 = graph_1.getGraph();


		        	// ***** Graph2 - iv2 *****
		        	iv2 = (ImageView) findViewById(R.id.image_2);

		        	// 取得したBitmapでImageViewを更新
		            iv2.setImageBitmap(graph_2.getGraph());
		            iv2.setAdjustViewBounds(true);

		            bmpiv2 = graph_2.getGraph();

				}
			}
		}else{
			// For the second graph type, the symbol row is emptied, set to zero height and given a
			// solid background colour.
			TextView symbolText = (TextView) findViewById(R.id.symbol);
			symbolText.setText("");
			symbolText.setHeight(0);
			symbolText.setBackgroundColor(Color.rgb(216,191,216)); //Thistle=#FFD8BFD8


			// The month view uses the same loaders as the temperature branch but draws with
			// Graph3/Graph4 into iv3/iv4.
			if(type.equals("PERIOD")) {		//月表示
				String[][] data = selectTemperature(date);
				int cycleDay = selectMenstrualCycle(date + "01");

				// *** グラフアクティビティ作成 ***
				Graph3 graph_3 = new Graph3((1*60), 600, getBaseContext(), data, title);
				// The width rule is the same: 40 px per row of maxDate.
				Graph4 graph_4 = new Graph4(((maxDate)*40), 600, getBaseContext(), data, cycleDay);

				if (GraphSearch.messageText.equals("")) {
					// 表示ロケールにより表示言語を切り替え
					if (Locale.JAPAN.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_3_2),BufferType.NORMAL);
					} else if (Locale.US.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_3_2)+"  "
								          +Common.monthName(Integer.valueOf(date.substring(4)))
								          +" "+date.substring(0,4) ,BufferType.NORMAL);
					} else if (Locale.UK.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_3_2)+"  "
								          +Common.monthName(Integer.valueOf(date.substring(4)))
								          +" "+date.substring(0,4) ,BufferType.NORMAL);
					} else if (Locale.KOREA.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_3_2),BufferType.NORMAL);
					} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_3_2),BufferType.NORMAL);
					} else if (Locale.CHINA.equals(Locale.getDefault())) {
						titleText.setText( date.substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+date.substring(4) //month
										+ getText(R.string.graph_title_3_2),BufferType.NORMAL);
					} else {
						titleText.setText( getText(R.string.graph_title_3_2)+"  "
										  +Integer.valueOf(date.substring(0,4))
										  +"/"+date.substring(4) ,BufferType.NORMAL);
					}


		        	// ***** Graph3 - iv3 *****
		        	iv3 = (ImageView) findViewById(R.id.image_1);

		        	// 取得したBitmapでImageViewを更新
		            iv3.setImageBitmap(graph_3.getGraph());
		            // iv3 takes layout image_1, the same view iv1 uses in the other branch.
		            iv3.setAdjustViewBounds(true);

		            bmpiv3 = graph_3.getGraph();


		        	// ***** Graph4 - iv4 *****
		        	iv4 = (ImageView) findViewById(R.id.image_2);

		        	// 取得したBitmapでImageViewを更新
		            iv4.setImageBitmap(graph_4.getGraph());
		            iv4.setAdjustViewBounds(true);

		            bmpiv4 = graph_4.getGraph();

				}
			}else {										//日表示
				// The day-range view for the second graph type follows the same steps as the
				// temperature day-range view.
				String[][] data = selectTemperatureDay(date);
				int cycleDay = selectMenstrualCycle(data[0][0]);

				// *** グラフアクティビティ作成 ***
				Graph3 graph_3 = new Graph3((1*60), 600, getBaseContext(), data, title);
				Graph4 graph_4 = new Graph4(((maxDate)*40), 600, getBaseContext(), data, cycleDay);

				if (GraphSearch.messageText.equals("")) {

					// 表示ロケールにより表示言語を切り替え
					if (Locale.JAPAN.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_3_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else if (Locale.US.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_3_3)+"  "
								          +Common.monthName(Integer.valueOf(data[0][0].substring(4,6)))
								          +" "+Integer.valueOf(data[0][0].substring(6))+", " //day
								          +data[0][0].substring(0,4),BufferType.NORMAL);
					} else if (Locale.UK.equals(Locale.getDefault())) {
						titleText.setText( getText(R.string.graph_title_3_3)+"  "
								          +Integer.valueOf(data[0][0].substring(6))+" " //day
								          +Common.monthName(Integer.valueOf(data[0][0].substring(4,6)))
								          +" "+data[0][0].substring(0,4),BufferType.NORMAL);
					} else if (Locale.KOREA.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_3_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_3_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else if (Locale.CHINA.equals(Locale.getDefault())) {
						titleText.setText( data[0][0].substring(0,4)
										+ getText(R.string.graph_title_2_1)
										+data[0][0].substring(4,6) //month
										+ getText(R.string.graph_title_1_2)
										+data[0][0].substring(6) //day
										+ getText(R.string.graph_title_3_3)
										+maxDate
										+ getText(R.string.graph_title_2_4),BufferType.NORMAL);
					} else {
						titleText.setText( getText(R.string.graph_title_3_3)+"  "
										  +data[0][0].substring(0,4)
										  +"/"+Integer.valueOf(data[0][0].substring(4,6)) //month
										  +"/"+Integer.valueOf(data[0][0].substring(6)) ,BufferType.NORMAL);//day
					}


		        	// ***** Graph3 - iv3 *****
		        	iv3 = (ImageView) findViewById(R.id.image_1);

		        	// 取得したBitmapでImageViewを更新
		            iv3.setImageBitmap(graph_3.getGraph());
		            iv3.setAdjustViewBounds(true);

		            bmpiv3 = graph_3.getGraph();


		        	// ***** Graph4 - iv4 *****
		        	iv4 = (ImageView) findViewById(R.id.image_2);

		        	// 取得したBitmapでImageViewを更新
		            iv4.setImageBitmap(graph_4.getGraph());
		            iv4.setAdjustViewBounds(true);

		            bmpiv4 = graph_4.getGraph();

				}
			}
		}


		// gesture用オブジェクトの生成
    	this.gesDetect = new ScaleGestureDetector(this, onScaleGestureListener);


    	// GC
    	System.gc();

	}


	// *****終了時処理*****
	@Override
	protected void onDestroy () {

		// All four views and bitmaps are dropped whichever branch filled them, since the fields
		// left unused are already null.
		super.onDestroy();

		iv1 = null;
		iv2 = null;
        iv3 = null;
        iv4 = null;
        bmpiv1 = null;
        bmpiv2 = null;
        bmpiv3 = null;
        bmpiv4 = null;
		System.gc();

		// Strips drawables from the whole tree under the graph root so that the cleared views hold
		// no images.
		cleanupView(findViewById(R.id.graph));

        // The ad is only released when it was created, which is when testMode is false.
        if (!Common.testMode) {

    		// 解放処理
    		new AdstirTerminate(this);
        }


	}


	// ***** ２本指移動による、グラフの拡大縮小時の処理 *****
	@Override
	public boolean onTouchEvent( MotionEvent event ) {

		// グラフGestureEvent
 	   this.gesDetect.onTouchEvent(event);

		// Same two-finger direction logic as the scroll view listener, for touches that no child
		// view consumed.
		if ( event.getPointerCount() != 1 ) {

			int pointer_id_1 = event.getPointerId( 0 );
			int pointer_id_2 = event.getPointerId( 1 );

			int pointer_index_1 = event.findPointerIndex( pointer_id_1 );
			int pointer_index_2 = event.findPointerIndex( pointer_id_2 );

			float x = event.getX( pointer_index_2 ) - event.getX( pointer_index_1 );
			float y = event.getY( pointer_index_2 ) - event.getY( pointer_index_1 );
			float distance = (float)Math.sqrt( x * x + y * y );

			switch (event.getAction()) {

				// ピンチイン
				case MotionEvent.ACTION_MOVE:
					if ( previousDistance > distance ) {
						zooming = -1;
					}
					// ピンチアウト
					else {
						zooming = 1;
					}
					break;
			}

			previousDistance = distance;
		}
		// Returning false reports the event as not consumed.
		return false;
	}


	// 月経周期算出処理（日までの算出）
	private int selectMenstrualCycle(String date) {

		// Looks up the rows findCycleDay returns for date and uses the date of the last one. It
		// returns that day gap plus one, so the reference day counts as day 1 (a gap of 4 gives
		// 5), or 0 when no row is found.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();

    	int difference_days = 0;

    	TemperatureDba tempdba = new TemperatureDba(db);
       	List<TemperatureTable> temperaturelist = null;
       	temperaturelist = tempdba.findCycleDay(date);		//経過日数算出のための日付取得

       	// The database is closed right after the single query; later steps use only the returned
       	// list.
       	db.close();

       	String temp = "";

       	// An empty list returns 0. A parse failure is printed and also leaves 0.
       	if(!temperaturelist.isEmpty()){
       		for (TemperatureTable templist : temperaturelist)
       		{
       			// Only the last element's date survives the loop.
       			temp = templist.getDate();
       		}

       		try {
				difference_days = Common.differenceDays(Common.dateEditYMD(date), Common.dateEditYMD(temp)) + 1;	//1足しているのは１日からの算出のため
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}

   		return difference_days;
	}


	// 新月経周期算出処理（日までの算出）
	private String[][] selectMenstrualCycle() {

		// Builds the cycle view. It takes the last date returned by findNewCycleDay as startDate,
		// loads up to maxDate records from there, and lays them out one row per calendar day, with
		// placeholder rows for days that have no record.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();

    	TemperatureDba tempdba = new TemperatureDba(db);
       	List<TemperatureTable> temperaturekey = null;
       	temperaturekey = tempdba.findNewCycleDay();					//経過日数算出のための日付取得


       	//最終次元は7
    	String data[][] = new String[(maxDate)][7];

		// Every cell starts as an empty string, so rows past the last record stay blank.
		for (int i = 0; i < (maxDate); i++) {
			for (int j = 0; j < 7; j++) {
				data[i][j] = EMPTY;
			}
		}

       	// With no cycle start found, the else branch below sets the not-found message and
       	// finishes.
       	if(!temperaturekey.isEmpty()){
       		Iterator<TemperatureTable> itr = temperaturekey.iterator();
       		TemperatureTable keylist;

       		// Each iteration overwrites startDate, so the last element wins. onCreate reads this
       		// field afterwards for the title.
       		while(itr.hasNext()) {
       			keylist = itr.next();
       			startDate = keylist.getDate();
       		}


       		List<TemperatureTable> temperaturelist = null;
       		// The records are fetched with the cycle start and maxDate as arguments.
       		temperaturelist = tempdba.findNewCycle(startDate,maxDate);				//年月日のリスト取得

        	// On this path the database is closed after the second query; the else branch closes
        	// it separately.
        	db.close();

    		// difference_days starts at 1, so the first record goes straight into row 0 without a
    		// gap.
    		int row = 0;
    		int difference_days = 1;
    		String comparisonDate = "";								// 比較用日付

    		Iterator<TemperatureTable> itr2 = temperaturelist.iterator();
     		TemperatureTable list;

    		while(itr2.hasNext()) {									//取得したリストをループ
    			list = itr2.next();

    			if(row != 0) {								//1個目以外
    				try {
    					// For each later record, the day gap to the previously placed one is
    					// computed. If parsing fails, the last gap is reused.
    					difference_days = Common.differenceDays(Common.dateEditYMD(list.getDate()), Common.dateEditYMD(comparisonDate));	//日出力
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
	    		}


        		// A gap of n writes n-1 placeholder rows and then the record. For example, a
        		// record 3 days after the one in row 2 leaves rows 3 and 4 as "0.0" placeholders
        		// and lands in row 5.
        		for(int cnt = 0 ;cnt < difference_days; cnt++){			//差をループにかける
    				if((difference_days - 1) == cnt){					//最後だけ日付をいれる
            			data[row][0] = list.getDate();
            			data[row][1] = String.valueOf(list.getSeqno());
            			data[row][2] = String.valueOf(list.getTemperature());
            			data[row][3] = Common.decimalFormat(list.getWeight(),2);
            			data[row][4] = list.getComment();
            			data[row][5] = list.getSpecial();
            			data[row][6] = list.getStart();					//開始月経

         				comparisonDate = list.getDate();				//比較日付入れ替え

        			}else{
        				data[row][0] = EMPTY;
        				data[row][1] = "0.0";
        				data[row][2] = "0.0";
        				data[row][3] = "0.00";
        				data[row][4] = EMPTY;
        				data[row][5] = EMPTY;
        				data[row][6] = EMPTY;
        			}

        			row ++;

    				// Filling stops at maxDate rows, both inside the gap loop and in the record
    				// loop below.
    				if(row >= maxDate) {								//maxDateに達したら終了
    					break;
    				}
       			}

    			if(row >= maxDate) {									//maxDateに達したら終了
        			break;
        		}
    		}

    	}else{
    		// With no data, the message is set and finish() is called. The blank table is still
    		// returned, and onCreate skips the title and images because the message is no longer
    		// empty.
    		db.close();
    		GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
			finish();
    	}

   		return data;
	}


	//温度等一覧の取得
	private String[][] selectTemperature(String date) {
		// Month view loader: each record from the chosen yyyyMM goes into row (day of month - 1).
		// For example, day "15" lands in row 14, so maxDate must exceed the largest day present.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();

    	// 指定日以降のデータ
       	TemperatureDba tempdba = new TemperatureDba(db);
       	List<TemperatureTable> templist = null;
       	// findMoreDay is queried with the yyyyMM key and maxDate as the count.
       	templist = tempdba.findMoreDay(date,maxDate);
    	db.close();

       	// An empty result sets the not-found message and finishes. The loop below then matches
       	// nothing, and the table stays at its defaults.
       	if(templist.isEmpty()) {
       		GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
    		finish();
    	}


       	//最終次元は7
    	String data[][] = new String[(maxDate)][7];

    	// Days with no record keep "0" for seqno and "0.00" for the two numeric columns.
    	for (int i = 0; i < maxDate; i++) {
			data[i][0] = EMPTY;
			data[i][1] = "0";
			data[i][2] = "0.00";
			data[i][3] = "0.00";
			data[i][4] = EMPTY;
			data[i][5] = EMPTY;
			data[i][6] = EMPTY;
		}

    	int recordCount = 0;
    	boolean dataFlg = true;

    	Iterator<TemperatureTable> itr = templist.iterator();
		TemperatureTable list;

    	// Records whose first six characters differ from the chosen yyyyMM are skipped and do not
    	// count toward recordCount.
    	while(itr.hasNext()) {
    		// The year and month digits are compared.
    		list = itr.next();

            //年月日選択({yyyyMMdd}形式を想定)
    		if (!(list.getDate().substring(0,6).equals(date))) { //月の切り替え
    			// 選択した月でなければスキップ
    			continue;
    		}

    		// 選択した月のデータが存在する。
    		dataFlg = false;

   			// The day digits of the record's yyyyMMdd date choose the row.
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][0] = list.getDate();
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][1] = String.valueOf(list.getSeqno());
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][2] = Common.decimalFormat(list.getTemperature(),2);
   			// Commas are turned into dots, so a comma-decimal format such as "36,50" is stored as
   			// "36.50".
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][2] = data[Integer.valueOf(list.getDate().substring(6)) - 1][2].replaceAll(",", ".");
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][3] = Common.decimalFormat(list.getWeight(),2);
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][3] = data[Integer.valueOf(list.getDate().substring(6)) - 1][3].replaceAll(",", ".");
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][4] = list.getComment();
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][5] = list.getSpecial();
   			data[Integer.valueOf(list.getDate().substring(6)) - 1][6] = list.getStart();

   			// Only records inside the chosen month are counted here.
   			recordCount ++;
    		if(recordCount > maxDate) {
    			break;
    		}
    	}

    	// dataFlg stays true when no record fell in the chosen month, even if the query returned
    	// rows.
    	if(dataFlg) {		// 検索したデータなし
    		GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
    		finish();
		}

    	return data;
	}


	//温度等一覧の取得（日数）
	private String[][] selectTemperatureDay(String date) {
		// Day-range loader: fetches records from date onward and lays them out one row per
		// calendar day, as the cycle loader does. It differs in using "0"/"0.00" placeholders and
		// in turning decimal commas into dots.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();

    	// 指定日以降のデータ
       	TemperatureDba tempdba = new TemperatureDba(db);
       	List<TemperatureTable> templist = null;
       	templist = tempdba.findMoreDay(date,maxDate);
    	db.close();

       	// An empty result sets the not-found message and calls finish(); the all-empty table is
       	// still returned to onCreate.
       	if(templist.isEmpty()) {
       		GraphSearch.messageText = (String) getText(R.string.data_notfound_msg);
    		finish();
    	}


       	//最終次元は7
    	String data[][] = new String[(maxDate)][7];

		// Rows that nothing reaches stay as empty strings, unlike the placeholder rows written for
		// gaps.
		for (int i = 0; i < maxDate; i++) {
			for (int j = 0; j < 7; j++) {
				data[i][j] = EMPTY;
			}
		}


       	// comparisonDate holds the date of the last record placed, which the next gap is measured
       	// from.
       	String comparisonDate = "";	//比較用日付
    	int row = 0;
    	int difference_days = 1;

    	Iterator<TemperatureTable> itr = templist.iterator();
		TemperatureTable list;

    	while(itr.hasNext()) {
    		list = itr.next();

    		if(row != 0) {	//1個目以外
    			try {
    				// The gap between consecutive records sets how many rows this record takes. If
    				// parsing fails, the previous gap is reused.
    				difference_days = Common.differenceDays(Common.dateEditYMD(list.getDate()), Common.dateEditYMD(comparisonDate));	//日出力
    			} catch (ParseException e) {
    				e.printStackTrace();
    			}
    		}


    		for(int cnt = 0 ;cnt < difference_days; cnt++) {	//差をループにかける
    			// For example, a gap of 2 writes one placeholder row and then the record in the
    			// next row.
    			if((difference_days - 1) == cnt){		//最後だけ日付をいれる
   					data[row][0] = list.getDate();
   					data[row][1] = String.valueOf(list.getSeqno());
   					data[row][2] = Common.decimalFormat(list.getTemperature(),2);
   					// Same comma-to-dot normalization as in the month loader.
   					data[row][2] = data[row][2].replaceAll(",", ".");
   					data[row][3] = Common.decimalFormat(list.getWeight(),2);
   					data[row][3] = data[row][3].replaceAll(",", ".");
   					data[row][4] = list.getComment();
   					data[row][5] = list.getSpecial();
   					data[row][6] = list.getStart();

    				comparisonDate = list.getDate();	//比較日付入れ替え

    			}else{
    				data[row][0] = EMPTY;
    				data[row][1] = "0";
    				data[row][2] = "0.00";
    				data[row][3] = "0.00";
    				data[row][4] = EMPTY;
    				data[row][5] = EMPTY;
    				data[row][6] = EMPTY;
    			}

    			row ++;

    		// Stops inside the gap loop once the table is full, so a long gap cannot run past row
    		// maxDate-1.
    		if(row >= maxDate) {	//maxDateに達したら終了
    			break;
    		}
    		}

    		// Ends the record loop too once maxDate rows are filled.
    		if(row >= maxDate) {	//maxDateに達したら終了
    			break;
    		}

    	}

    	// Row 0 holds the first record's date, which onCreate uses for the title and the cycle-day
    	// lookup.
    	return data;
	}


}
