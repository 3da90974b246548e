import java.util.TimerTask;

// Shows the highlighted country whole in the ticker above the countries list.
public final class CountryListTask extends TimerTask
{
	private PrayerTimesScreen screen;

	CountryListTask(PrayerTimesScreen _screen)
	{
		screen = _screen;
	}

	public void run()
	{
		screen.countryTicker.setText("" + screen.countryWrapper.getSelectedValue());
	}
}
