import java.util.TimerTask;

// Shows the highlighted city whole in the ticker above the cities list.
public final class CityListTask extends TimerTask
{
	private PrayerTimesScreen screen;

	CityListTask(PrayerTimesScreen _screen)
	{
		screen = _screen;
	}

	public void run()
	{
		screen.cityTicker.setText("" + screen.cityWrapper.getSelectedValue());
	}
}
