/*
 * Running this class as a program starts the real launcher menu inside Robolectric, with no device
 * or test suite around it. main hands the class to JUnitCore, whose single test builds the menu,
 * opens every group and prints each group label with its child labels indented beneath it. The
 * test then lays the window out at a fixed size, draws it into a bitmap and saves the result as a
 * PNG, which gives a quick visual check of the packaged layout and colours.
 */
package kandy.android.basalbodytemperaturelite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: Robolectric runs the launcher activity from the real classes
 * and packaged resources. It prints the menu entries and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Failure traces go to standard error, so standard output holds only the menu listing and the
	 * closing line. The exit status is 0 when the test passed and 1 when it did not.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		BasalBodyTemperature menu = Robolectric.buildActivity(BasalBodyTemperature.class).setup().get();
		ExpandableListView list = menu.findViewById(R.id.ExpandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			// The group is expanded before it is read so that its children also appear in the
			// picture drawn further down.
			list.expandGroup(group);
			// Each group item is a map whose MENU key holds the label, and each child item is a
			// map whose LIST key holds the label.
			System.out.println(((Map<?, ?>) adapter.getGroup(group)).get("MENU"));
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				System.out.println("  " + ((Map<?, ?>) adapter.getChild(group, child)).get("LIST"));
			}
		}
		View root = menu.getWindow().getDecorView();
		// Both measure specs are EXACTLY, so the picture is always 480 by 800 whatever display
		// Robolectric emulates. The bitmap made below must have the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist there.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/start.png");
	}
}
