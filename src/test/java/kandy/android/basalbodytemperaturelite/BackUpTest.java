/*
 * These tests drive the backup screen the way a user would. Readings and a settings file are set
 * up through the Screens helpers, the screen is opened from the menu, each button press is
 * confirmed in its dialog, and the test waits for the message line to change. Exported files are
 * read straight back from external storage. Import is checked by deleting the database and set.txt
 * first and then looking at what comes back. Common.menuFirstFlg is static and outlives each test,
 * so every test sets it back to true before the menu is used.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackUpTest {

	/**
	 * Exports are written to this folder on Robolectric's external storage, and the import spinner
	 * lists its files.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "kandy/temperature");

	@Before
	public void resetFlags() {
		Common.menuFirstFlg = true;
	}

	private BackUp openFromMenu() {
		// The arguments match the menu position of BackUp: second group, second child, as the
		// order in BasalBodyTemperatureTest shows.
		BackUp backUp = Screens.fromMenu(1, 1, BackUp.class).get();
		Screens.idle();
		return backUp;
	}

	/**
	 * Clicks the button, confirms the dialog with the positive button, and blocks until the
	 * message shows the expected text. It returns the message as it is at that point, so the
	 * caller can still compare it.
	 */
	private static String run(BackUp backUp, int button, String done) throws Exception {
		backUp.findViewById(button).performClick();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		TextView message = backUp.findViewById(R.id.msg);
		Screens.awaitText(message, done);
		return message.getText().toString();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void exportImportAndDeleteABackup() throws Exception {
		Screens.store("20261201", 36.5, 52.25, "cold, tired", "1", "1");
		Screens.store("20261202", 36.62, 0, "", "0", "0");
		Screens.writeSettings("#0,0\n#1,2\n#2,0\n#3,1\n#4,1\n");
		BackUp backUp = openFromMenu();
		assertEquals("Exported.", run(backUp, R.id.exportButton, "Exported."));
		String name = ((TextView) backUp.findViewById(R.id.exportfilename)).getText().toString();
		// The export name is always twelve characters long, the same shape as the hand-made file
		// name in importSkipsRowsThatFailTheCheck.
		assertEquals(12, name.length());
		// The comma inside the comment is written as #KANMA# so that each row still splits into
		// exactly seven fields. Numbers are written with two decimals, so a weight of 0 becomes
		// 0.00, and both rows get seqno 1.
		assertEquals("20261201,1,36.50,52.25,cold#KANMA# tired,1,1\n20261202,1,36.62,0.00,,0,0\n", read(new File(folder, name + ".csv")));
		assertEquals("#0,0\n#1,2\n#2,0\n#3,1\n#4,1\n", read(new File(folder, name + "_st.csv")));

		// Both stores are removed so that the import must recreate every row and the settings file
		// itself.
		RuntimeEnvironment.getApplication().deleteDatabase("temperature.db");
		RuntimeEnvironment.getApplication().deleteFile("set.txt");
		backUp = openFromMenu();
		Spinner backups = backUp.findViewById(R.id.input_file);
		// On opening, the spinner already has the backup selected that was just exported.
		assertEquals(name, backups.getSelectedItem());
		assertEquals("Imported.", run(backUp, R.id.importButton, "Imported."));
		assertEquals(2, Screens.count());
		TemperatureTable row = Screens.find("20261201");
		assertEquals(52.25, row.getWeight(), 0.001);
		assertEquals("cold, tired", row.getComment());
		assertEquals("1", row.getStart());
		// The settings come back without the trailing newline they had when they were written.
		assertEquals("#0,0\n#1,2\n#2,0\n#3,1\n#4,1", Common.fileFound(RuntimeEnvironment.getApplication(), "set.txt"));

		assertEquals("Deleted.", run(backUp, R.id.deleteButton, "Deleted."));
		// Delete removes both the data file and its _st.csv settings file, which leaves the folder
		// empty.
		assertEquals(0, folder.list().length);
		assertFalse(backUp.findViewById(R.id.importButton).isEnabled());
		assertFalse(backUp.findViewById(R.id.deleteButton).isEnabled());
	}

	@Test
	public void exportWithoutReadingsStillSavesTheSettings() throws Exception {
		Screens.writeSettings("#3,2\n");
		BackUp backUp = openFromMenu();
		// With no rows to export the message is No data found, yet the settings file is still
		// written, as the single _st.csv file shows.
		assertEquals("No data found.", run(backUp, R.id.exportButton, "No data found."));
		String[] files = folder.list();
		assertEquals(Arrays.toString(files), 1, files.length);
		assertTrue(files[0], files[0].endsWith("_st.csv"));
	}

	@Test
	public void importSkipsRowsThatFailTheCheck() throws Exception {
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "202601010000.csv"))) {
			// Only the first and sixth rows should pass. The others have a seven-digit date, a
			// non-numeric seqno, a non-numeric temperature, an empty weight, or eight fields, and
			// the import of the whole file still reports success.
			out.write(("20260101,1,36.50,0.00,ok,0,1\n"
					+ "2026010,1,36.50,0.00,short date,0,0\n"
					+ "20260103,x,36.50,0.00,bad seqno,0,0\n"
					+ "20260104,1,36.5a,0.00,bad temperature,0,0\n"
					+ "20260105,1,36.50,,no weight,0,0\n"
					+ "20260106,1,36.50,0.00,,0,0\n"
					+ "20260107,1,36.50,0.00,too,many,0,0\n").getBytes());
		}
		BackUp backUp = openFromMenu();
		assertEquals("Imported.", run(backUp, R.id.importButton, "Imported."));
		assertEquals(2, Screens.count());
		assertEquals("1", Screens.find("20260101").getStart());
		// An empty comment is accepted and stored as an empty string.
		assertEquals("", Screens.find("20260106").getComment());
	}

	@Test
	public void withoutASecondStorageTheStorageChoiceIsOff() {
		BackUp backUp = openFromMenu();
		Spinner storage = backUp.findViewById(R.id.selectstorage);
		// Under Robolectric there is no second storage, so the spinner holds a single placeholder
		// entry and is disabled. Import is disabled along with it.
		assertEquals(1, storage.getCount());
		assertEquals("No SD card found", storage.getSelectedItem());
		assertFalse(storage.isEnabled());
		assertFalse(backUp.findViewById(R.id.importButton).isEnabled());
	}

	@Test
	public void checkTemperatureAcceptsOnlyCompleteNumericRows() {
		// A row must have exactly seven fields. Here an empty comment passes, while a six-field
		// row, a negative temperature, a non-numeric sixth field and an empty last field each
		// fail. The last case uses limit -1 because the default split drops trailing empty strings
		// and would leave only six fields.
		assertTrue(BackUp.checkTemperature("20260101,1,36.50,0.00,,0,1".split(",")));
		assertFalse(BackUp.checkTemperature("20260101,1,36.50,0.00,c,0".split(",")));
		assertFalse(BackUp.checkTemperature("20260101,1,-36.5,0.00,c,0,1".split(",")));
		assertFalse(BackUp.checkTemperature("20260101,1,36.50,0.00,c,x,1".split(",")));
		assertFalse(BackUp.checkTemperature("20260101,1,36.50,0.00,c,0,".split(",", -1)));
	}
}
