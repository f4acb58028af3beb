/*
 * These tests check the launcher menu. They cover its two groups and their children, which
 * activity each child starts, the shortcut setting that jumps to a screen at launch, and how the
 * colour setting picks the group text colour, including after a restart. Both Common flags are
 * static and survive from one test to the next, so each test starts by setting them to true.
 */
package kandy.android.basalbodytemperaturelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import kandy.android.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BasalBodyTemperatureTest {

	@Before
	public void resetFlags() {
		Common.menuFirstFlg = true;
		Common.colorSelect = true;
	}

	/**
	 * Returns the class name of the intent the activity started, or null when it started nothing.
	 */
	private static String next(Activity activity) {
		Intent intent = Screens.started(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static int groupTextColor(Activity activity) {
		ExpandableListView list = activity.findViewById(R.id.ExpandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// A new group view is built from the adapter, so the colour it shows reflects the
		// adapter's current state.
		TextView group = (TextView) adapter.getGroupView(0, false, null, list);
		return group.getCurrentTextColor();
	}

	@Test
	public void menuChildrenOpenTheirScreens() {
		Activity menu = Robolectric.buildActivity(BasalBodyTemperature.class).setup().get();
		ExpandableListView list = menu.findViewById(R.id.ExpandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Output", ((TextView) adapter.getGroupView(0, false, null, list)).getText().toString());
		assertEquals(3, adapter.getChildrenCount(0));
		assertEquals(2, adapter.getChildrenCount(1));
		assertNull(next(menu));

		list.expandGroup(0);
		list.expandGroup(1);
		// With both groups open, the flat list runs as follows: position 0 is the first header, 1
		// to 3 are its children, 4 is the second header, and 5 and 6 are its children. So entry i
		// is clicked at position i + 1, and the null entry skips the second header.
		String[] screens = {"OutputList", "CalendarList", "GraphSearch", null, "Setting", "BackUp"};
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] == null) {
				continue;
			}
			list.performItemClick(list, i + 1, 0);
			assertEquals(BasalBodyTemperature.class.getPackage().getName() + "." + screens[i], next(menu));
		}
	}

	@Test
	public void shortcutOpensItsScreenOnceAtLaunch() throws Exception {
		Screens.writeSettings("#0,0\n#1,2\n#2,0\n#3,0\n#4,1\n");
		Activity first = Robolectric.buildActivity(BasalBodyTemperature.class).setup().get();
		// The shortcut setting sends the first launch straight to CalendarList. A second launch
		// within the same test starts nothing, which shows the shortcut is taken only once.
		assertEquals(CalendarList.class.getName(), next(first));

		Activity again = Robolectric.buildActivity(BasalBodyTemperature.class).setup().get();
		assertNull(next(again));
	}

	@Test
	public void colourSettingPicksTheMenuLayoutsAndIsReappliedOnReturn() throws Exception {
		Screens.writeSettings("#3,2\n");
		ActivityController<BasalBodyTemperature> controller = Robolectric.buildActivity(BasalBodyTemperature.class).setup();
		assertEquals(Color.rgb(0x00, 0x55, 0x00), groupTextColor(controller.get()));

		Screens.writeSettings("#3,3\n");
		// The flag is set to true again before the activity goes through stop, restart and resume.
		// The new colour appears on the group view after resume.
		Common.colorSelect = true;
		controller.pause().stop().restart().start().resume();
		assertEquals(Color.rgb(0x00, 0x30, 0x6E), groupTextColor(controller.get()));
	}
}
