package kandy.android.basalbodytemperaturelite;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
