/*
 * These tests check the month calendar screen. They cover the 42-cell day grid with its readings
 * and its links to Input or Update, stepping from month to month, the two predicted dates worked
 * out from stored cycle starts, and the settings for layout and colour. The shown field tracks the
 * month on screen, so the show helper can click previous or next the right number of times. Locale
 * and default time zone are static JVM state, so they are restored after each test.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kandy.android.common.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarListTest {

	/**
	 * The 42 cells form six rows of seven, and the first cell of every row is a Sunday.
	 */
	private static final int[] CELLS = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
			R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_10, R.id.button_11, R.id.button_12,
			R.id.button_13, R.id.button_14, R.id.button_15, R.id.button_16, R.id.button_17, R.id.button_18, R.id.button_19,
			R.id.button_20, R.id.button_21, R.id.button_22, R.id.button_23, R.id.button_24, R.id.button_25, R.id.button_26,
			R.id.button_27, R.id.button_28, R.id.button_29, R.id.button_30, R.id.button_31, R.id.button_32, R.id.button_33,
			R.id.button_34, R.id.button_35, R.id.button_36, R.id.button_37, R.id.button_38, R.id.button_39, R.id.button_40,
			R.id.button_41, R.id.button_42};

	/**
	 * These values are fixed when the test object is created. month holds the current year and
	 * month as yyyyMM, and it is used to build stored dates in the shown month.
	 */
	private final Calendar now = Calendar.getInstance();
	private final String month = String.format("%1$tY%1$tm", now);
	/**
	 * This starts at the current month because the calendar opens on it. show moves it along with
	 * every click.
	 */
	private final Calendar shown = Calendar.getInstance();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void resetFlags() {
		Common.menuFirstFlg = true;
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(Locale.US);
		TimeZone.setDefault(zone);
	}

	private ActivityController<CalendarList> openFromMenu() {
		return Screens.fromMenu(0, 1, CalendarList.class);
	}

	/** The grid cell of a day of the given month (1 to 12), Sunday first, row by row. */
	private static Button cell(CalendarList calendar, int year, int month, int day) {
		Calendar first = Calendar.getInstance();
		first.set(year, month - 1, 1);
		// DAY_OF_WEEK is 1 for Sunday. If the 1st is a Wednesday (4), day 1 maps to index 3, which
		// is button_4. Day 0 gives the cell just before the 1st, and the month length plus 1 gives
		// the cell just after its last day.
		return calendar.findViewById(CELLS[day + first.get(Calendar.DAY_OF_WEEK) - 2]);
	}

	private static String text(CalendarList calendar, int id) {
		return ((TextView) calendar.findViewById(id)).getText().toString();
	}

	/** Steps from the shown month to the given one with the previous and next buttons. */
	private void show(CalendarList calendar, int year, int month) {
		// The count of months between the shown month and the target. Going from March 2026 (MONTH
		// 2) to January 2028 gives 2 * 12 + 1 - 1 - 2 = 22 clicks on next, and a negative count
		// clicks previous instead.
		int steps = (year - shown.get(Calendar.YEAR)) * 12 + month - 1 - shown.get(Calendar.MONTH);
		for (int i = 0; i < Math.abs(steps); i++) {
			calendar.findViewById(steps > 0 ? R.id.button_next : R.id.button_prev).performClick();
		}
		shown.set(year, month - 1, 1);
	}

	@Test
	public void monthShowsReadingsAndDaysOpenInputOrUpdate() {
		int year = now.get(Calendar.YEAR);
		int shownMonth = now.get(Calendar.MONTH) + 1;
		Screens.store(month + "02", 36.7, 0, "", "0", "0");
		Screens.store(month + "03", 0, 50, "", "0", "0");
		ActivityController<CalendarList> controller = openFromMenu();
		CalendarList calendar = controller.get();

		// The view with id year shows the month name followed by a space, and the view with id
		// month shows the year.
		assertEquals(Common.monthName(shownMonth) + " ", text(calendar, R.id.year));
		assertEquals(String.valueOf(year), text(calendar, R.id.month));
		assertEquals("36.70℃", cell(calendar, year, shownMonth, 2).getText().toString());
		// A day that has only a weight stored shows no text. A day with a temperature shows it
		// with two decimals.
		assertEquals("", cell(calendar, year, shownMonth, 3).getText().toString());
		Button first = cell(calendar, year, shownMonth, 1);
		assertEquals("", first.getText().toString());
		assertTrue(first.isEnabled());
		// When the 1st falls on a Sunday there is no cell before it, so day 0 is checked only in
		// the other cases.
		if (first != calendar.findViewById(R.id.button_1)) {
			assertFalse(cell(calendar, year, shownMonth, 0).isEnabled());
		}
		assertFalse(cell(calendar, year, shownMonth, now.getActualMaximum(Calendar.DAY_OF_MONTH) + 1).isEnabled());
		assertEquals(R.drawable.color_today, Screens.art(cell(calendar, year, shownMonth, now.get(Calendar.DAY_OF_MONTH))));

		first.performClick();
		Intent input = Screens.started(calendar);
		assertEquals(Input.class.getName(), input.getComponent().getClassName());
		// Clicking an empty day opens Input with the date as yyyyMMdd. Clicking a day that has a
		// row opens Update, which also gets SEQNO 1.
		assertEquals(month + "01", input.getStringExtra("DATE"));
		cell(calendar, year, shownMonth, 3).performClick();
		Intent update = Screens.started(calendar);
		assertEquals(Update.class.getName(), update.getComponent().getClassName());
		assertEquals(month + "03", update.getStringExtra("DATE"));
		assertEquals(1, update.getIntExtra("SEQNO", 0));

		Screens.store(month + "01", 36.45, 0, "", "0", "0");
		// After the restart cycle the cell shows the reading stored in the meantime.
		controller.pause().stop().restart().start().resume();
		assertEquals("36.45℃", first.getText().toString());
	}

	@Test
	public void predictionAveragesCycleGapsFrom21To39Days() {
		// gaps: 20 (left out), 28, 30, 31, 45 (left out): mean 29.67, so 30 days
		for (String start : new String[] {"20260101", "20260121", "20260218", "20260320", "20260420", "20260604"}) {
			// The last argument marks each row as a cycle start. Starting from the latest start,
			// June 4, 30 days gives July 4. The second prediction, June 20, is 14 days before it.
			Screens.store(start, 36.2, 0, "", "0", "1");
		}
		CalendarList calendar = openFromMenu().get();
		assertEquals("About Jul. 4, 2026", text(calendar, R.id.prediction1));
		assertEquals("About Jun. 20, 2026", text(calendar, R.id.prediction2));
	}

	@Test
	public void predictionCountsWholeDaysAcrossDaylightSaving() {
		// March 8 is the change to summer time in this zone, so the span measured in milliseconds
		// falls short of 30 full days. Apr. 19 is exactly 30 days after Mar. 20, so the expected
		// value only holds if whole days are counted.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		// 30 days from Feb. 18 to Mar. 20, one of them 23 hours long
		Screens.store("20260218", 36.2, 0, "", "0", "1");
		Screens.store("20260320", 36.2, 0, "", "0", "1");
		CalendarList calendar = openFromMenu().get();
		assertEquals("About Apr. 19, 2026", text(calendar, R.id.prediction1));
	}

	@Test
	public void predictionFallsBackTo28Days() {
		// The only gap, from June 4 to August 5, is 62 days, which lies outside 21 to 39. The
		// 28-day fallback then gives Sep. 2, and 14 days before that gives Aug. 19.
		Screens.store("20260604", 36.2, 0, "", "1", "1");
		Screens.store("20260805", 36.2, 0, "", "1", "1");
		CalendarList calendar = openFromMenu().get();
		assertEquals("About Sep. 2, 2026", text(calendar, R.id.prediction1));
		assertEquals("About Aug. 19, 2026", text(calendar, R.id.prediction2));
	}

	@Test
	public void yearFirstFormMarksThePredictionsOnTheGrid() {
		// In a year-first locale the date uses slashes and About comes after it. With a single
		// start, the predictions are July 2 (28 days after June 4) and June 18 (14 days before
		// that). Those cells are coloured purple and orange, while July 1 keeps the weekday
		// colour.
		Locale.setDefault(Locale.JAPAN);
		Screens.store("20260604", 36.2, 0, "", "1", "1");
		CalendarList calendar = openFromMenu().get();
		assertEquals("2026/07/02About", text(calendar, R.id.prediction1));
		show(calendar, 2026, 6);
		assertEquals(R.drawable.color_orange, Screens.art(cell(calendar, 2026, 6, 18)));
		show(calendar, 2026, 7);
		assertEquals(R.drawable.color_purple, Screens.art(cell(calendar, 2026, 7, 2)));
		assertEquals(R.drawable.color_weekday, Screens.art(cell(calendar, 2026, 7, 1)));
	}

	@Test
	public void monthsStepAcrossYearEndsAndFebruaryFollowsTheLeapRule() {
		CalendarList calendar = openFromMenu().get();
		// Stepping across both year ends must roll the year forward and back. The February checks
		// cover the leap year 2028 and the common year 2027, and April checks a 30-day month.
		show(calendar, 2028, 1);
		assertEquals("Jan. ", text(calendar, R.id.year));
		assertEquals("2028", text(calendar, R.id.month));
		show(calendar, 2027, 12);
		assertEquals("Dec. ", text(calendar, R.id.year));
		assertEquals("2027", text(calendar, R.id.month));

		show(calendar, 2028, 2);
		assertTrue(cell(calendar, 2028, 2, 29).isEnabled());
		assertFalse(cell(calendar, 2028, 2, 30).isEnabled());
		show(calendar, 2027, 2);
		assertTrue(cell(calendar, 2027, 2, 28).isEnabled());
		assertFalse(cell(calendar, 2027, 2, 29).isEnabled());
		show(calendar, 2027, 4);
		assertTrue(cell(calendar, 2027, 4, 30).isEnabled());
		assertFalse(cell(calendar, 2027, 4, 31).isEnabled());
	}

	@Test
	public void settingsChooseSideLayoutColourAndButtons() throws Exception {
		// These settings give a landscape layout, the colours checked below and the alternate
		// button art.
		Screens.writeSettings("#0,1\n#3,1\n#4,1\n");
		CalendarList calendar = openFromMenu().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, calendar.getRequestedOrientation());
		assertEquals(Color.rgb(255, 255, 211), Screens.colour(calendar.findViewById(R.id.base)));
		assertEquals(Color.rgb(144, 138, 144), Screens.colour(calendar.findViewById(R.id.line_56)));
		assertEquals(R.drawable.button_y, Screens.art(calendar.findViewById(R.id.button_next)));
	}
}
