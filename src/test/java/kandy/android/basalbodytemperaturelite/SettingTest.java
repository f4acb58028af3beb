/*
 * Robolectric tests for the settings screen, reached through the first entry of the second menu
 * group, and for the screens it opens. The reset test cancels and then confirms a dialog, and
 * checks what the reset clears. The display settings screen writes set.txt, one "#key,value" line
 * per choice. Tests check what it writes, what it reads back on opening, how it reports a failed
 * save and how the night colour locks the input style. The menu's controller is kept so one test
 * can restart the menu after saving and check that the menu follows the new settings.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import kandy.android.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Set by openFromMenu and used only by the test that restarts the menu.
	 */
	private ActivityController<BasalBodyTemperature> menu;

	@Before
	public void resetFlags() {
		// Both statics outlive a test. The reset test expects the reset to set them to true, so
		// each test starts from true.
		Common.menuFirstFlg = true;
		Common.colorSelect = true;
	}

	private Setting openFromMenu() {
		menu = Robolectric.buildActivity(BasalBodyTemperature.class).setup();
		// Group 1, child 0 is the settings entry.
		return Screens.follow(Screens.choose(menu.get(), 1, 0), Setting.class);
	}

	private static String settingsFile() {
		// The file's text, which is "" after a reset and has no newline after its last line once
		// saved.
		return Common.fileFound(RuntimeEnvironment.getApplication(), "set.txt");
	}

	private static int spinner(DisplayInput display, int id) {
		return ((Spinner) display.findViewById(id)).getSelectedItemPosition();
	}

	@Test
	public void resetDeletesEveryReadingAndTheSettings() throws Exception {
		Screens.store("20261201", 36.5, 0, "", "0", "1");
		Screens.store("20261202", 36.6, 0, "", "0", "0");
		Screens.writeSettings("#1,1\n#3,2\n");
		Setting setting = openFromMenu();
		// Cleared after opening, so finding them true later can only come from the reset.
		Common.menuFirstFlg = false;
		Common.colorSelect = false;
		TextView message = setting.findViewById(R.id.msg);

		setting.findViewById(R.id.initButton).performClick();
		// Cancelling leaves both readings in place.
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Cancelled.", message.getText().toString());
		assertEquals(2, Screens.count());

		setting.findViewById(R.id.initButton).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// The reset reports from a worker thread. awaitText polls the message every 10 ms, up to
		// 500 times, running the main looper between polls.
		Screens.awaitText(message, "All data has been reset.");
		assertEquals("All data has been reset.", message.getText().toString());
		assertEquals(0, Screens.count());
		assertEquals("", settingsFile());
		assertTrue(Common.menuFirstFlg);
		assertTrue(Common.colorSelect);
	}

	@Test
	public void displaySettingsAreSavedAndTheMenuFollowsThem() {
		Setting setting = openFromMenu();
		setting.findViewById(R.id.setButton).performClick();
		DisplayInput display = Screens.follow(setting, DisplayInput.class);
		// Defaults with no settings file: colour position 0 and the colour input style.
		assertEquals(0, spinner(display, R.id.screencolor));
		assertEquals(R.id.radiobutton_color, ((RadioGroup) display.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());

		((Spinner) display.findViewById(R.id.direction_unit)).setSelection(1);
		((Spinner) display.findViewById(R.id.shortcut)).setSelection(2);
		((Spinner) display.findViewById(R.id.maxdate)).setSelection(3);
		((Spinner) display.findViewById(R.id.screencolor)).setSelection(1);
		((RadioGroup) display.findViewById(R.id.radiogroup)).check(R.id.radiobutton_standard);
		// Each choice is saved under its own key in order. For example, the max-date spinner at
		// position 3 becomes "#2,3", and the standard input style becomes "#4,0".
		display.findViewById(R.id.setButton).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Saved.", ((TextView) display.findViewById(R.id.msg)).getText().toString());
		assertEquals("#0,1\n#1,2\n#2,3\n#3,1\n#4,0", settingsFile());

		// Cycling the menu through restart makes it pick up the new file. Screen colour 1 turns
		// the group text to rgb(0x66, 0x44, 0x00).
		menu.pause().stop().restart().start().resume();
		ExpandableListView groups = menu.get().findViewById(R.id.ExpandableListView);
		TextView group = (TextView) groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
		assertEquals(Color.rgb(0x66, 0x44, 0x00), group.getCurrentTextColor());
	}

	@Test
	public void failedSaveIsReported() {
		// A directory at the settings file's path makes the write fail. The message turns red.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "set.txt").mkdirs();
		// Built directly, with no intent and no menu, since only the save path is under test.
		DisplayInput display = Robolectric.buildActivity(DisplayInput.class).setup().get();
		display.findViewById(R.id.setButton).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		TextView message = display.findViewById(R.id.msg);
		assertEquals("The settings could not be saved.", message.getText().toString());
		assertEquals(Color.RED, message.getCurrentTextColor());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void choiceTextIsScaledOnceOnDenseScreens() {
		DisplayInput display = Robolectric.buildActivity(DisplayInput.class).setup().get();
		// hdpi has density 1.5, so 15 px is a 10-unit size scaled once; scaled twice it would read
		// 22.5.
		assertEquals(15f, ((TextView) display.findViewById(R.id.radiobutton_standard)).getTextSize(), 0.01);
	}

	@Test
	public void nightViewLocksTheStandardInputStyle() {
		DisplayInput display = Robolectric.buildActivity(DisplayInput.class).setup().get();
		((Spinner) display.findViewById(R.id.screencolor)).setSelection(4);
		assertEquals(R.id.radiobutton_standard, ((RadioGroup) display.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
		assertFalse(display.findViewById(R.id.radiobutton_color).isEnabled());
		display.findViewById(R.id.setButton).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// Position 4 is saved as 9 under #3. The untouched spinners save 0.
		assertEquals("#0,0\n#1,0\n#2,0\n#3,9\n#4,0", settingsFile());

		((Spinner) display.findViewById(R.id.screencolor)).setSelection(2);
		// Any other colour turns the colour choice back on.
		assertTrue(display.findViewById(R.id.radiobutton_color).isEnabled());
	}

	@Test
	public void savedSettingsAreShownWhenTheScreenOpens() throws Exception {
		// The reverse mapping: #3 at 9 selects colour position 4, and #4 at 0 checks the standard
		// style.
		Screens.writeSettings("#0,1\n#1,3\n#2,6\n#3,9\n#4,0\n");
		DisplayInput display = Robolectric.buildActivity(DisplayInput.class).setup().get();
		assertEquals(1, spinner(display, R.id.direction_unit));
		assertEquals(3, spinner(display, R.id.shortcut));
		assertEquals(6, spinner(display, R.id.maxdate));
		assertEquals("Graph days", ((Spinner) display.findViewById(R.id.maxdate)).getPrompt());
		assertEquals(4, spinner(display, R.id.screencolor));
		assertEquals(R.id.radiobutton_standard, ((RadioGroup) display.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
	}

	@Test
	public void infoShowsTheAppsNameAndVersion() {
		Setting setting = openFromMenu();
		setting.findViewById(R.id.infoButton).performClick();
		Info info = Screens.follow(setting, Info.class);
		// Collects every TextView's text under the content root, one per line. The whole text is
		// the failure message of each check.
		String shown = Screens.texts(info.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("Basal Body Temperature Lite"));
		assertTrue(shown, shown.contains("Version 1.0"));
	}
}
