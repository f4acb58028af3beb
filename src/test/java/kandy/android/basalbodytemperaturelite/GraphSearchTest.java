/*
 * These tests check the graph search screen. It reads a graph kind, a criterion and a date, then
 * starts LineGraphSizeCh with extras that carry TYPE, DATE in compact form, GRAPH and MAXDATE (the
 * number of days). The criterion decides whether the date field is used, and a month search sets
 * MAXDATE to the month length. Bad dates are refused with a message. GraphSearch.messageText is
 * static, so it is cleared before each test.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import kandy.android.basalbodytemperaturelite.graph.LineGraphSizeCh;
import kandy.android.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GraphSearchTest {

	@Before
	public void resetFlags() {
		Common.menuFirstFlg = true;
		GraphSearch.messageText = "";
	}

	private ActivityController<GraphSearch> openFromMenu() {
		// First group, third child of the menu, matching the order tested in
		// BasalBodyTemperatureTest.
		return Screens.fromMenu(0, 2, GraphSearch.class);
	}

	/** Searches with the given graph, criterion and date; returns the graph intent, or null. */
	private static Intent search(GraphSearch search, int graph, int criteria, String date) {
		((Spinner) search.findViewById(R.id.graph)).setSelection(graph);
		((Spinner) search.findViewById(R.id.criteria)).setSelection(criteria);
		// A null date leaves the field as it is, which the cycle search needs because its field is
		// disabled.
		if (date != null) {
			((EditText) search.findViewById(R.id.date)).setText(date);
		}
		search.findViewById(R.id.searchButton).performClick();
		// Null means the search started nothing.
		return Screens.started(search);
	}

	private static String message(GraphSearch search) {
		return ((TextView) search.findViewById(R.id.msg)).getText().toString();
	}

	@Test
	public void searchOpensTheGraphWithItsExtras() {
		GraphSearch search = openFromMenu().get();
		// The cycle criterion disables the date field and sends an empty DATE with the default of
		// 40 days.
		assertFalse(search.findViewById(R.id.date).isEnabled());
		Intent cycle = search(search, 0, 0, null);
		assertEquals(LineGraphSizeCh.class.getName(), cycle.getComponent().getClassName());
		assertEquals("CYCLE", cycle.getStringExtra("TYPE"));
		assertEquals("", cycle.getStringExtra("DATE"));
		assertEquals(40, cycle.getIntExtra("MAXDATE", 0));
		assertEquals("TEMPERATURE", cycle.getStringExtra("GRAPH"));

		// The weight graph offers two criteria. A date typed as MM/dd/yyyy is passed on as
		// yyyyMMdd.
		Intent weight = search(search, 1, 1, "03/15/2026");
		assertEquals(2, ((Spinner) search.findViewById(R.id.criteria)).getCount());
		assertTrue(search.findViewById(R.id.date).isEnabled());
		assertEquals("DATE", weight.getStringExtra("TYPE"));
		assertEquals("20260315", weight.getStringExtra("DATE"));
		assertEquals(40, weight.getIntExtra("MAXDATE", 0));
		assertEquals("WEIGHT", weight.getStringExtra("GRAPH"));
	}

	@Test
	public void monthSearchPassesTheMonthLength() {
		GraphSearch search = openFromMenu().get();
		// The cases cover the leap rules: 2028 is a leap year and 2027 is not, 2000 is a leap year
		// because it is divisible by 400, and 2100 is not because it is divisible by 100 only.
		// April and November have 30 days and January 31. Each month is tried with both graph
		// kinds.
		String[][] months = {{"02/2028", "29"}, {"02/2027", "28"}, {"02/2000", "29"}, {"02/2100", "28"},
				{"04/2027", "30"}, {"11/2027", "30"}, {"01/2027", "31"}};
		for (String[] month : months) {
			Intent temperature = search(search, 0, 1, month[0]);
			assertEquals("PERIOD", temperature.getStringExtra("TYPE"));
			assertEquals(month[0], Integer.parseInt(month[1]), temperature.getIntExtra("MAXDATE", 0));
			Intent weight = search(search, 1, 0, month[0]);
			assertEquals(month[0], Integer.parseInt(month[1]), weight.getIntExtra("MAXDATE", 0));
		}
		// A month search passes DATE as yyyyMM.
		assertEquals("202702", search(search, 0, 1, "02/2027").getStringExtra("DATE"));
	}

	@Test
	public void daysSearchFollowsTheGraphDaysSetting() throws Exception {
		// With this days setting both date searches ask for 70 days instead of the default 40.
		Screens.writeSettings("#2,3\n");
		GraphSearch search = openFromMenu().get();
		assertEquals(70, search(search, 0, 2, "03/15/2026").getIntExtra("MAXDATE", 0));
		assertEquals(70, search(search, 1, 1, "03/15/2026").getIntExtra("MAXDATE", 0));
	}

	@Test
	public void badMonthOrDateIsRefused() {
		GraphSearch search = openFromMenu().get();
		// Month 13 and February 30 are both refused with the same message, and no graph is
		// started.
		assertNull(search(search, 0, 1, "13/2026"));
		assertEquals("The date is not valid.", message(search));
		assertNull(search(search, 1, 1, "02/30/2026"));
		assertEquals("The date is not valid.", message(search));
	}

	@Test
	public void searchWithoutDataComesBackWithNotFound() {
		ActivityController<GraphSearch> controller = openFromMenu();
		GraphSearch search = controller.get();
		Intent month = search(search, 0, 1, "03/2026");
		// The graph activity, given a month with no rows, finishes as soon as it is created. Once
		// the search screen has been resumed, its message line reports that no data was found.
		LineGraphSizeCh graph = Robolectric.buildActivity(LineGraphSizeCh.class, month).setup().get();
		assertTrue(graph.isFinishing());
		controller.pause().stop().restart().start().resume();
		assertEquals("No data found.", message(search));
	}

	@Test
	public void settingsChooseColourAndButtons() throws Exception {
		Screens.writeSettings("#3,2\n#4,1\n");
		GraphSearch search = openFromMenu().get();
		// The colour setting changes the background, and the button setting switches the spinner
		// art.
		assertEquals(Color.rgb(224, 255, 211), Screens.colour(search.findViewById(R.id.base)));
		assertEquals(R.drawable.spinner_g, Screens.art(search.findViewById(R.id.criteria)));
	}
}
