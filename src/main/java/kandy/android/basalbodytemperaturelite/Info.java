package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.os.Bundle;

/**
 * Information screen, opened from Setting: the app's name and version.
 */
public class Info extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
