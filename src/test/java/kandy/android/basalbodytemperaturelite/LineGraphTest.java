/*
 * These tests check the line graph screens that a graph search opens. Each test stores a short set
 * of readings, lets GraphSearch build the intent, starts the graph activity with it, and checks
 * the title text and the pixels of the drawn bitmaps. In the plot each day takes a 40-pixel
 * column, with a day row under the plot area. The tests cover the cycle, month and date graphs for
 * temperature and weight, single points between days without readings, pinch zoom, and the
 * LineGraph class started directly.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import kandy.android.basalbodytemperaturelite.graph.LineGraph;
import kandy.android.basalbodytemperaturelite.graph.LineGraphSizeCh;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineGraphTest {

	@Before
	public void storeACycle() {
		// The static search message is cleared. Nov. 1 is the only row marked as a cycle start, so
		// the cycle graph begins there and leaves out Oct. 25.
		GraphSearch.messageText = "";
		Screens.store("20261025", 36.7, 51.0, "", "0", "0");
		Screens.store("20261101", 36.3, 50.5, "", "1", "1");
		Screens.store("20261102", 36.4, 50.25, "", "0", "0");
		Screens.store("20261105", 36.9, 50.0, "", "2", "0");
	}

	/** The intent GraphSearch starts for the given graph, criterion and date. */
	private static Intent searched(int graph, int criteria, String date) {
		// A new search screen is built for every call, so each intent comes only from the values
		// passed in.
		GraphSearch search = Robolectric.buildActivity(GraphSearch.class).setup().get();
		((Spinner) search.findViewById(R.id.graph)).setSelection(graph);
		((Spinner) search.findViewById(R.id.criteria)).setSelection(criteria);
		((EditText) search.findViewById(R.id.date)).setText(date);
		search.findViewById(R.id.searchButton).performClick();
		return Screens.started(search);
	}

	private static Bitmap image(Activity graph, int id) {
		return ((BitmapDrawable) ((ImageView) graph.findViewById(id)).getDrawable()).getBitmap();
	}

	private static String title(Activity graph) {
		return ((TextView) graph.findViewById(R.id.title)).getText().toString();
	}

	/** Whether the day row under the plot holds black text in the column of the given day. */
	private static boolean dayShown(Bitmap plot, int column) {
		// Only the inner part of the column is scanned, x from column * 40 + 2 to column * 40 + 37
		// and y from 464 to 479. For column 1 that is x 42 to 77, which keeps the neighbouring
		// columns out.
		for (int x = column * 40 + 2; x < column * 40 + 38; x++) {
			for (int y = 464; y < 480; y++) {
				if (plot.getPixel(x, y) == Color.BLACK) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void cycleGraphDrawsTheLatestCycleWithGapsFilled() {
		Intent intent = searched(0, 0, "");
		LineGraphSizeCh graph = Robolectric.buildActivity(LineGraphSizeCh.class, intent).setup().get();
		// image_1 is always 60 pixels wide. The plot is 1600 pixels wide, which is 40 days of 40
		// pixels, and 600 pixels high.
		assertEquals("Temperature: cycle from Nov. 1", title(graph));
		assertEquals(60, image(graph, R.id.image_1).getWidth());
		Bitmap plot = image(graph, R.id.image_2);
		assertEquals(1600, plot.getWidth());
		assertEquals(600, plot.getHeight());
		// Columns 0, 1 and 4 are Nov. 1, 2 and 5, the days that have rows. The days without rows,
		// Nov. 3, 4 and 6, have no label.
		boolean[] expected = {true, true, false, false, true, false};
		for (int day = 0; day < expected.length; day++) {
			assertEquals("column " + day, expected[day], dayShown(plot, day));
		}
	}

	/** Whether the plot holds a dot of the given colour in the middle of the given day's column. */
	private static boolean pointShown(Bitmap plot, int column, int colour) {
		// The middle pixel must have the colour while the column's left edge does not. This tells
		// a dot apart from a line that runs across the whole column.
		for (int y = 0; y < 460; y++) {
			if (plot.getPixel(column * 40 + 20, y) == colour && plot.getPixel(column * 40 + 2, y) != colour) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loneReadingAfterUnmeasuredDaysIsDrawn() {
		// Searching from Nov. 10 puts Nov. 13 in column 3. The two earlier days hold no
		// temperature or weight, so Nov. 13 has no drawn neighbour before it.
		Screens.store("20261110", 0, 0, "cold", "0", "0");
		Screens.store("20261111", 0, 0, "", "0", "0");
		Screens.store("20261113", 36.4, 52.0, "", "0", "0");
		// Each case gives a graph kind, a criterion and the dot colour expected: the temperature
		// date graph is red and the weight date graph is blue.
		Object[][] cases = {{0, 2, Color.RED}, {1, 1, Color.BLUE}};
		for (Object[] kind : cases) {
			Intent intent = searched((Integer) kind[0], (Integer) kind[1], "11/10/2026");
			Bitmap plot = image(Robolectric.buildActivity(LineGraphSizeCh.class, intent).setup().get(), R.id.image_2);
			assertTrue("graph " + kind[0], pointShown(plot, 3, (Integer) kind[2]));
		}
	}

	@Test
	public void everyGraphKindGetsItsTitleAndImages() {
		// Each case gives a graph kind, a criterion, a date, the expected title and the expected
		// day count. The month graphs get 30 days because November has 30, and the date graphs get
		// the default of 40. The plot width is always 40 pixels times the day count.
		Object[][] cases = {
				{0, 1, "11/2026", "Temperature  Nov. 2026", 30},
				{0, 2, "10/25/2026", "Temperature from  Oct. 25, 2026", 40},
				{1, 0, "11/2026", "Weight  Nov. 2026", 30},
				{1, 1, "10/25/2026", "Weight from  Oct. 25, 2026", 40}};
		for (Object[] kind : cases) {
			Intent intent = searched((Integer) kind[0], (Integer) kind[1], (String) kind[2]);
			LineGraphSizeCh graph = Robolectric.buildActivity(LineGraphSizeCh.class, intent).setup().get();
			assertEquals(kind[3], title(graph));
			assertEquals(60, image(graph, R.id.image_1).getWidth());
			assertEquals(40 * (Integer) kind[4], image(graph, R.id.image_2).getWidth());
		}
	}

	@Test
	public void pinchRescalesTheImages() {
		// visible() attaches the window so that touch events reach the views, and the idle call
		// lets pending layout work finish before the height is read.
		LineGraphSizeCh graph = Robolectric.buildActivity(LineGraphSizeCh.class, searched(0, 0, "")).setup().visible().get();
		Screens.idle();
		ImageView plot = graph.findViewById(R.id.image_2);
		int before = plot.getDrawable().getIntrinsicHeight();
		// Bringing the fingers from 300 to 100 pixels apart shrinks the plot.
		pinch(graph.findViewById(R.id.scrollview_root), 300, 100);
		assertTrue(plot.getDrawable().getIntrinsicHeight() + " < " + before, plot.getDrawable().getIntrinsicHeight() < before);
	}

	/** Two fingers moving from the given distance apart to the other. */
	private static void pinch(android.view.View view, int from, int to) {
		// Two fingers sit on a line at y 200, centred on x 200. The first event puts the second
		// pointer down at the starting gap, six moves close the gap in equal steps, and the last
		// event lifts the second pointer. Going from 300 to 100, step 3 has a gap of 300 - 200 * 3
		// / 6 = 200, so the fingers are at x 100 and 300.
		long time = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		int steps = 6;
		for (int step = 0; step <= steps + 1; step++) {
			int gap = step == 0 ? from : from + (to - from) * Math.min(step, steps) / steps;
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
			for (int i = 0; i < 2; i++) {
				coords[i] = new MotionEvent.PointerCoords();
				coords[i].x = 200 + (i == 0 ? -gap / 2 : gap / 2);
				coords[i].y = 200;
			}
			int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: step > steps ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: MotionEvent.ACTION_MOVE;
			// Each event comes 20 ms after the previous one, so the events arrive in time order.
			time += 20;
			MotionEvent event = MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void lineGraphStartedDirectlyDrawsTheSame() {
		// Given the same intent, LineGraph produces the same title and plot width as
		// LineGraphSizeCh.
		LineGraph graph = Robolectric.buildActivity(LineGraph.class, searched(0, 0, "")).setup().get();
		assertEquals("Temperature: cycle from Nov. 1", title(graph));
		assertEquals(1600, image(graph, R.id.image_2).getWidth());
	}
}
