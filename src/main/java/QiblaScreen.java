// The Qibla screen; createQiblaMenu adds the image label and the Back command.
public final class QiblaScreen extends Menu
{
	QiblaScreen(PrayerTimesScreen screen, String title, Label image)
	{
		super(title);
	}
}
