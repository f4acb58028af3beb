/*
 * Robolectric tests for the month list screen, opened the way a user reaches it: first entry of
 * the first menu group. Readings are stored beforehand through the Screens helpers. Each test then
 * types a month into the search box and taps search. It checks the message, the rows and their
 * cells, and which screen a row tap or the add button starts. The last test checks how the
 * settings file changes the screen's orientation, background and button art.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import kandy.android.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OutputListTest {

	/**
	 * Current year and month with no separator, so adding a two-digit day such as "03" gives a
	 * date key that falls in the month the screen shows at first.
	 */
	private final String month = String.format("%1$tY%1$tm", Calendar.getInstance());

	@Before
	public void resetFlags() {
		// The flag is static, so a value one test leaves behind could carry into the next; it is
		// set back before each test.
		Common.menuFirstFlg = true;
	}

	private ActivityController<OutputList> openFromMenu() {
		return Screens.fromMenu(0, 0, OutputList.class);
	}

	/**
	 * Types the month into the date field, taps search and returns the message shown below it.
	 */
	private static String search(OutputList list, String month) {
		((EditText) list.findViewById(R.id.date)).setText(month);
		list.findViewById(R.id.searchButton).performClick();
		return ((TextView) list.findViewById(R.id.msg)).getText().toString();
	}

	private static String cell(ListView rows, int position, int id) {
		// Passing a null convertView makes the adapter build a fresh row, so a cell can be read
		// without the list being laid out.
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsTheMonthAndRowsOpenTheirReading() {
		// Two readings in this month, stored day 03 before day 01, plus one in 2000 that the
		// search must leave out.
		Screens.store(month + "03", 36.4, 52, "tired", "0", "1");
		Screens.store(month + "01", 36.55, 0, "", "1", "0");
		Screens.store("20000101", 36.7, 0, "", "0", "0");
		ActivityController<OutputList> controller = openFromMenu();
		OutputList list = controller.get();
		String shown = ((EditText) list.findViewById(R.id.date)).getText().toString();
		assertEquals(Common.dateEdit(month), shown);

		assertEquals("Tap a reading to edit it.", search(list, shown));
		ListView rows = list.findViewById(R.id.temperatureList);
		// Only this month's two readings are listed, sorted by date: day 01 at position 0, day 03
		// at position 1, whatever the storing order.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(Common.dateEdit(month + "01"), cell(rows, 0, R.id.item_date));
		// Temperatures show two decimals and a unit, so 36.55 reads "36.55 ℃", and weight 52 reads
		// "52.00 kg".
		assertEquals("36.55 ℃", cell(rows, 0, R.id.item_temperature));
		assertEquals("52.00 kg", cell(rows, 1, R.id.item_weight));
		assertEquals("tired", cell(rows, 1, R.id.item_comment));

		// Position 1 is the day-03 reading; its intent carries the date key and sequence number 1,
		// the number store always uses.
		rows.performItemClick(null, 1, 1);
		Intent update = Screens.started(list);
		assertEquals(Update.class.getName(), update.getComponent().getClassName());
		assertEquals(month + "03", update.getStringExtra("DATE"));
		assertEquals(1, update.getIntExtra("SEQNO", 0));

		list.findViewById(R.id.addButton).performClick();
		assertEquals(Input.class.getName(), Screens.started(list).getComponent().getClassName());

		// A reading added while the list is hidden appears after the restart, placed between days
		// 01 and 03.
		Screens.store(month + "02", 36.6, 0, "", "0", "0");
		controller.pause().stop().restart().start().resume();
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(Common.dateEdit(month + "02"), cell(rows, 1, R.id.item_date));
	}

	@Test
	public void badOrEmptyMonthSaysSo() {
		Screens.store(month + "03", 36.4, 52, "", "0", "0");
		OutputList list = openFromMenu().get();
		ListView rows = list.findViewById(R.id.temperatureList);
		// A valid search first, so the adapter is set before the bad searches.
		search(list, Common.dateEdit(month));
		assertEquals(1, rows.getAdapter().getCount());

		// An invalid month such as 13 clears the adapter to null. A valid month with no readings
		// keeps an adapter with zero rows.
		assertEquals("The date is not valid.", search(list, "13/2026"));
		assertNull(rows.getAdapter());
		assertEquals("No data found.", search(list, "01/2000"));
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void settingsChooseSideLayoutColourAndButtons() throws Exception {
		// With #0 at 1 the screen turns to landscape. With #3 at 3 and #4 at 1, its base is light
		// cyan and its search button uses button_b.
		Screens.writeSettings("#0,1\n#3,3\n#4,1\n");
		OutputList list = openFromMenu().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, list.getRequestedOrientation());
		assertEquals(Color.rgb(224, 255, 255), Screens.colour(list.findViewById(R.id.lbase)));
		assertEquals(R.drawable.button_b, Screens.art(list.findViewById(R.id.searchButton)));
	}
}
