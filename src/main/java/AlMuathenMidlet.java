import javax.microedition.midlet.MIDlet;

// The MIDlet that the phone starts: it builds the prayer times screen and asks for sound first.
public final class AlMuathenMidlet extends MIDlet
{
	private PrayerTimesScreen screen;

	protected void startApp()
	{
		Menu.setMidlet(this);

		if (screen == null)
		{
			screen = new PrayerTimesScreen(this);
			PrayerTimesScreen.soundForm.show();
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		// Sets an alarm so that the phone starts the MIDlet again at the next prayer.
		if (PrayerTimesScreen.autoLaunch == 1)
		{
			screen.registerNextAlarm(getClass().getName());
		}
	}
}
