/*
 * Robolectric tests for the edit screen of one stored reading. The screen is reached as a user
 * does: from the menu, through the month list, with a December 2026 search and a tap on its first
 * row. The tests check that the stored fields are loaded and that edits are saved. They also cover
 * a delete that locks the form, a database that vanishes before or after the screen opens, and a
 * temperature out of range. Each action button is pressed through a confirm dialog answered with
 * its positive button, and the screen's message is read back. The last test checks the layout,
 * colour and button art the settings file selects.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import kandy.android.basalbodytemperaturelite.database.TemperatureTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/** Opens the stored reading from the month list, as the user does. */
	private Update open() {
		// The reading every test edits: weight 52.25, special "3", start "1", sequence number 1.
		Screens.store("20261205", 36.5, 52.25, "cold", "3", "1");
		OutputList list = Screens.fromMenu(0, 0, OutputList.class).get();
		((EditText) list.findViewById(R.id.date)).setText("12/2026");
		list.findViewById(R.id.searchButton).performClick();
		((ListView) list.findViewById(R.id.temperatureList)).performItemClick(null, 0, 0);
		Update update = Screens.follow(list, Update.class);
		// Runs the work the screen queued on the main thread while opening, so the fields hold the
		// loaded values.
		Screens.idle();
		return update;
	}

	private static String text(Update update, int id) {
		return ((TextView) update.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the button, confirms the dialog and returns the resulting message.
	 */
	private static String press(Update update, int button) {
		update.findViewById(button).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		return text(update, R.id.msg);
	}

	@Test
	public void storedReadingIsShownAndEdited() {
		Update update = open();
		// Key 20261205 is shown as "12/05/2026", and 36.5 as "36.50".
		assertEquals("12/05/2026", text(update, R.id.date));
		assertEquals("36.50", text(update, R.id.temperature));
		assertEquals("52.25", text(update, R.id.weight));
		assertEquals("cold", text(update, R.id.comment));
		assertEquals(3, ((Spinner) update.findViewById(R.id.special)).getSelectedItemPosition());
		// Special "3" selects spinner position 3, and start "1" checks the box.
		assertTrue(((CheckBox) update.findViewById(R.id.checkbox)).isChecked());

		((EditText) update.findViewById(R.id.temperature)).setText("36.8");
		((EditText) update.findViewById(R.id.comment)).setText("better");
		// The click unchecks the box, so start is saved as "0". The special spinner, left alone,
		// keeps "3".
		update.findViewById(R.id.checkbox).performClick();
		assertEquals("Saved.", press(update, R.id.registButton));
		TemperatureTable row = Screens.find("20261205");
		assertEquals(36.8, row.getTemperature(), 0.001);
		assertEquals("better", row.getComment());
		assertEquals("3", row.getSpecial());
		assertEquals("0", row.getStart());
	}

	@Test
	public void deleteRemovesTheReadingAndLocksTheForm() {
		Update update = open();
		assertEquals("Deleted.", press(update, R.id.deleteButton));
		// After a delete the reading is gone, and the fields and both buttons are disabled.
		assertNull(Screens.find("20261205"));
		assertFalse(update.findViewById(R.id.temperature).isEnabled());
		assertFalse(update.findViewById(R.id.registButton).isEnabled());
		assertFalse(update.findViewById(R.id.deleteButton).isEnabled());
	}

	@Test
	public void readingGoneMeanwhileGivesNotFound() {
		Update update = open();
		// The database is removed after the screen loaded. Each action then names itself in a "No
		// data found." message.
		RuntimeEnvironment.getApplication().deleteDatabase("temperature.db");
		assertEquals("Update: No data found.", press(update, R.id.registButton));
		assertEquals("Delete: No data found.", press(update, R.id.deleteButton));
	}

	@Test
	public void readingGoneBeforeItOpensGivesABlankForm() {
		Screens.store("20261205", 36.5, 52.25, "cold", "3", "1");
		OutputList list = Screens.fromMenu(0, 0, OutputList.class).get();
		((EditText) list.findViewById(R.id.date)).setText("12/2026");
		list.findViewById(R.id.searchButton).performClick();
		// Removed after the search but before the tap. The list still offers the row, but the
		// screen finds nothing and shows an empty comment and spinner position 0.
		RuntimeEnvironment.getApplication().deleteDatabase("temperature.db");
		((ListView) list.findViewById(R.id.temperatureList)).performItemClick(null, 0, 0);
		Update update = Screens.follow(list, Update.class);
		Screens.idle();
		assertEquals("", text(update, R.id.comment));
		assertEquals(0, ((Spinner) update.findViewById(R.id.special)).getSelectedItemPosition());
	}

	@Test
	public void outOfRangeTemperatureIsNotStored() {
		Update update = open();
		((EditText) update.findViewById(R.id.temperature)).setText("43.1");
		// 43.1 is above the 43.00 limit. The message gives the range, and the stored 36.5 is
		// unchanged.
		assertEquals("Enter a temperature from 34.50 to 43.00.", press(update, R.id.registButton));
		assertEquals(36.5, Screens.find("20261205").getTemperature(), 0.001);
	}

	@Test
	public void settingsChooseSideLayoutColourAndButtons() throws Exception {
		// #0 at 1 gives landscape and a layout holding bbase. #3 at 1 with #4 at 1 gives base
		// rgb(255, 255, 211) and button_y on the save button.
		Screens.writeSettings("#0,1\n#3,1\n#4,1\n");
		Update update = open();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, update.getRequestedOrientation());
		assertNotNull(update.findViewById(R.id.bbase));
		assertEquals(Color.rgb(255, 255, 211), Screens.colour(update.findViewById(R.id.base)));
		assertEquals(R.drawable.button_y, Screens.art(update.findViewById(R.id.registButton)));
	}
}
