package kandy.android.basalbodytemperaturelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps for the screen tests: settings, stored readings, started screens and dialogs. */
final class Screens {

	private Screens() {
	}

	static void writeSettings(String text) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("set.txt", Context.MODE_PRIVATE);
		out.write(text.getBytes());
		out.close();
	}

	static void store(String date, double temperature, double weight, String comment, String special, String start) {
		TemperatureTable row = new TemperatureTable();
		row.setDate(date);
		row.setSeqno(1);
		row.setTemperature(temperature);
		row.setWeight(weight);
		row.setComment(comment);
		row.setSpecial(special);
		row.setStart(start);
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		new TemperatureDba(db).insert(row);
		db.close();
	}

	static TemperatureTable find(String date) {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		TemperatureTable row = new TemperatureDba(db).findById(date, 1);
		db.close();
		return row;
	}

	static int count() {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		int size = new TemperatureDba(db).findAll().size();
		db.close();
		return size;
	}

	/** The intent the screen started last, or null. */
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the screen that the given screen started, with the intent it started it with. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent intent = started(from);
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		return open(from, type).get();
	}

	/** Taps a menu entry: the child at the given place in the given group. */
	static BasalBodyTemperature choose(BasalBodyTemperature menu, int group, int child) {
		ExpandableListView groups = menu.findViewById(R.id.ExpandableListView);
		groups.expandGroup(group);
		groups.performItemClick(groups, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		return menu;
	}

	/** Starts the app at its menu and opens the screen of the given entry. */
	static <T extends Activity> ActivityController<T> fromMenu(int group, int child, Class<T> type) {
		return open(choose(Robolectric.buildActivity(BasalBodyTemperature.class).setup().get(), group, child), type);
	}

	/** Presses a button of the dialog shown last, then lets the main thread catch up. */
	static void answer(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The colour a view's background is painted with. */
	static int colour(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** The drawable resource a view's background was made from. */
	static int art(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** All the text the views below the given one show, one line each. */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	/** Lets the main thread run until a screen's worker thread has reported, or five seconds pass. */
	static void awaitText(TextView view, String text) throws InterruptedException {
		for (int i = 0; i < 500 && !view.getText().toString().equals(text); i++) {
			Thread.sleep(10);
			idle();
		}
	}
}
