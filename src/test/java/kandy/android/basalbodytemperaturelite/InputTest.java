/*
 * These tests check the reading entry screen. A reading is typed in, Register is pressed, and the
 * dialog is answered; the test then reads both the message line and the stored row. They cover the
 * date format of the locale, the allowed temperature range, temperatures typed without a point,
 * the refusal of a second reading for the same date, the special codes, the start checkbox and
 * cancelling. Most tests open Input directly with a DATE extra, and one reaches it from the output
 * list.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

	/**
	 * DATE is given as yyyyMMdd, and the screen shows it in the locale's display format.
	 */
	private Input open(String date) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Input.class).putExtra("DATE", date);
		return Robolectric.buildActivity(Input.class, intent).setup().get();
	}

	/**
	 * Only the date and temperature are set here, so the other fields keep whatever the previous
	 * call left in them. The positive answer confirms the save.
	 */
	private static String save(Input input, String date, String temperature) {
		((EditText) input.findViewById(R.id.date)).setText(date);
		((EditText) input.findViewById(R.id.temperature)).setText(temperature);
		input.findViewById(R.id.registButton).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		return ((TextView) input.findViewById(R.id.msg)).getText().toString();
	}

	@Test
	public void enteredReadingIsStored() {
		OutputList list = Screens.fromMenu(0, 0, OutputList.class).get();
		list.findViewById(R.id.addButton).performClick();
		Input input = Screens.follow(list, Input.class);
		String today = String.format("%1$tY%1$tm%1$td", Calendar.getInstance());
		// The add button opens Input with today's date already filled in, in display form.
		assertEquals(Common.dateEdit(today), ((EditText) input.findViewById(R.id.date)).getText().toString());
		((EditText) input.findViewById(R.id.weight)).setText("52.3");
		((EditText) input.findViewById(R.id.comment)).setText("slept badly");
		((Spinner) input.findViewById(R.id.special)).setSelection(1);
		// Ticking the checkbox stores the start flag as 1.
		input.findViewById(R.id.checkbox).performClick();

		assertEquals("Saved.", save(input, Common.dateEdit(today), "36.55"));
		TemperatureTable row = Screens.find(today);
		assertEquals(36.55, row.getTemperature(), 0.001);
		assertEquals(52.3, row.getWeight(), 0.001);
		assertEquals("slept badly", row.getComment());
		assertEquals("1", row.getSpecial());
		assertEquals("1", row.getStart());
		// The temperature field keeps the saved value after a successful save.
		assertEquals("36.55", ((EditText) input.findViewById(R.id.temperature)).getText().toString());
	}

	@Test
	public void temperatureOutsideTheBodyRangeIsRefused() {
		Input input = open("20261201");
		// The range includes both 34.50 and 43.00. An empty temperature is accepted and stored as
		// 0. Each case is saved on its own date, from 12/01 to 12/05.
		String[][] cases = {{"34.49", "Enter a temperature from 34.50 to 43.00."}, {"43.01", "Enter a temperature from 34.50 to 43.00."},
				{"34.50", "Saved."}, {"43.00", "Saved."}, {"", "Saved."}};
		for (int i = 0; i < cases.length; i++) {
			String date = "12/0" + (i + 1) + "/2026";
			assertEquals(cases[i][0], cases[i][1], save(input, date, cases[i][0]));
		}
		// A refused temperature leaves no row for its date.
		assertNull(Screens.find("20261201"));
		assertNull(Screens.find("20261202"));
		assertEquals(34.5, Screens.find("20261203").getTemperature(), 0.001);
		assertEquals(0, Screens.find("20261205").getTemperature(), 0.001);
	}

	@Test
	public void badDateAndSecondReadingAreRefused() {
		Input input = open("20261205");
		// Both bad dates are refused before anything is stored. After that, a second save on the
		// same date is refused and the first reading stays.
		assertEquals("The date is not valid.", save(input, "02/30/2026", "36.50"));
		assertEquals("The date is not valid.", save(input, "13/01/2026", "36.50"));
		assertEquals(0, Screens.count());

		assertEquals("Saved.", save(input, "12/05/2026", "36.50"));
		assertEquals("A reading for this date is already stored.", save(input, "12/05/2026", "36.90"));
		assertEquals(36.5, Screens.find("20261205").getTemperature(), 0.001);
	}

	@Test
	public void specialEntriesMapToTheirCodes() {
		Input input = open("20261201");
		Spinner special = input.findViewById(R.id.special);
		// The spinner position is stored as the special code, from 0 to 5. The start flag stays 0
		// because the checkbox is never ticked. The dates run from 12/10 to 12/15.
		for (int code = 0; code <= 5; code++) {
			special.setSelection(code);
			save(input, "12/1" + code + "/2026", "36.50");
			assertEquals(String.valueOf(code), Screens.find("2026121" + code).getSpecial());
			assertEquals("0", Screens.find("2026121" + code).getStart());
		}
	}

	@Test
	public void cancelStoresNothing() {
		Input input = open("20261205");
		((EditText) input.findViewById(R.id.temperature)).setText("36.5");
		input.findViewById(R.id.registButton).performClick();
		// A negative answer stores nothing and reports Cancelled.
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Cancelled.", ((TextView) input.findViewById(R.id.msg)).getText().toString());
		assertEquals(0, Screens.count());
	}

	@Test
	public void settingsChooseSideLayoutColourAndStandardButtons() throws Exception {
		Screens.writeSettings("#0,1\n#3,2\n#4,0\n");
		Input input = open("20261205");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, input.getRequestedOrientation());
		assertEquals(Color.rgb(224, 255, 211), Screens.colour(input.findViewById(R.id.base)));
		assertEquals(R.drawable.border_title_b, Screens.art(input.findViewById(R.id.footer)));
		// With the standard button setting, the special spinner fills the width of its row.
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, input.findViewById(R.id.special).getLayoutParams().width);
	}

	@Test
	public void temperatureTypedWithoutAPointIsRead() {
		Input input = open("20261201");
		// A number typed without a point is read with its last digits as decimals: 3655 becomes
		// 36.55, 365 becomes 36.5, and 36 stays whole. A value that already has a point is kept as
		// it is.
		String[][] typed = {{"3655", "36.55"}, {"365", "36.5"}, {"36", "36.0"}, {"36.5", "36.5"}};
		for (int i = 0; i < typed.length; i++) {
			save(input, "12/0" + (i + 1) + "/2026", typed[i][0]);
			assertEquals(typed[i][0], Double.parseDouble(typed[i][1]), Screens.find("2026120" + (i + 1)).getTemperature(), 0.001);
		}
	}

	@Test
	public void britishDatesAreReadDayFirst() {
		// In the UK locale dates are shown and read day first. The finally block puts US back so
		// that later tests still use month first.
		Locale.setDefault(Locale.UK);
		try {
			Input input = open("20261205");
			assertEquals("05/12/2026", ((EditText) input.findViewById(R.id.date)).getText().toString());
			assertEquals("Saved.", save(input, "05/12/2026", "36.50"));
			assertEquals(36.5, Screens.find("20261205").getTemperature(), 0.001);
		} finally {
			Locale.setDefault(Locale.US);
		}
	}
}
