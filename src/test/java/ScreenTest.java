import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts AlMuathenMidlet in the emulator's headless mode and acts as a user: commands and keys go
 * to the screen that is showing, and its texts are read back. Surefire gives each test class a JVM
 * of its own, so that the MIDlet's first start there is a first run.
 */
public abstract class ScreenTest
{
	@Before
	public void startMidlet() throws Exception
	{
		// Record stores in files, under a home of this JVM's own: the emulator's memory stores close
		// at the first closeRecordStore, however often they were opened, and loadRecord opens twice.
		System.setProperty("user.home", Files.createTempDirectory("almuathen").toString());
		Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "AlMuathenMidlet"});
		waitFor("Activate sound?");
	}

	/** Starts the MIDlet again in the same emulator, which keeps its record stores. */
	static void restartMidlet() throws Exception
	{
		((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
		waitFor("Activate sound?");
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
	}

	static Displayable showing()
	{
		return Menu.display == null ? null : Menu.display.getCurrent();
	}

	/** The title and every text of the screen that is showing, a line each. */
	static String text()
	{
		Displayable showing = showing();
		StringBuffer text = new StringBuffer(showing == null ? "" : showing.getTitle() + "\n");

		if (showing instanceof Menu)
		{
			Vector rows = ((Menu)showing).rows();

			for (int i = 0; i < rows.size(); i++)
			{
				Vector row = (Vector)rows.elementAt(i);

				for (int j = 0; j < row.size(); j++)
					if (row.elementAt(j) instanceof Label)
						text.append(((Label)row.elementAt(j)).shown()).append('\n');
			}
		}
		return text.toString();
	}

	static void waitFor(String expected) throws Exception
	{
		for (int i = 0; i < 100 && text().indexOf(expected) < 0; i++)
			Thread.sleep(100);
		assertTrue("'" + expected + "' is not on the screen:\n" + text(), text().indexOf(expected) >= 0);
	}

	/** Gives the screen that is showing its soft-key command of that label. */
	static void command(String label) throws Exception
	{
		Displayable showing = showing();
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector commands = (Vector)getCommands.invoke(showing);

		for (int i = 0; i < commands.size(); i++)
		{
			javax.microedition.lcdui.Command command = (javax.microedition.lcdui.Command)commands.elementAt(i);

			if (command.getLabel().equals(label))
			{
				display().commandAction(command, showing);
				return;
			}
		}
		fail("no command " + label + " on " + text());
	}

	/** Presses the key of that game action, and waits until the screen has taken it. */
	static void key(int gameAction) throws Exception
	{
		display().keyPressed(((Canvas)showing()).getKeyCode(gameAction));
		final boolean[] done = new boolean[1];

		synchronized (done)
		{
			Menu.display.callSerially(new Runnable()
			{
				public void run()
				{
					synchronized (done)
					{
						done[0] = true;
						done.notify();
					}
				}
			});
			while (!done[0])
				done.wait(5000);
		}
	}

	static void keys(int[] gameActions) throws Exception
	{
		for (int i = 0; i < gameActions.length; i++)
			key(gameActions[i]);
	}

	/** Waits until the listeners have handled every command given so far. */
	static void settle() throws Exception
	{
		final boolean[] done = new boolean[1];
		Menu.post(new CommandListener()
		{
			public void onCommand(Event e)
			{
				done[0] = true;
			}
		}, null);

		for (int i = 0; i < 100 && !done[0]; i++)
			Thread.sleep(50);
	}

	/** Moves the focused list down to that item. */
	static void choose(String item) throws Exception
	{
		for (int i = 0; i < 40 && !item.equals(((ChoiceField)((Menu)showing()).getSelectedItem()).getSelectedValue()); i++)
			key(Canvas.DOWN);
	}

	/** Answers the sound prompt with No and opens Settings. */
	static void openSettings() throws Exception
	{
		command("No");
		waitFor("Al Muathen");
		command("Settings");
		waitFor("Location");
	}

	/** Answers the sound prompt with No and picks a city through Settings and Location. */
	static void chooseCity(String country, String city) throws Exception
	{
		openSettings();
		command("Select");
		waitFor("Countries");
		choose(country);
		command("Select");
		waitFor("Cities");
		choose(city);
		command("Select");
		waitFor(city.toUpperCase() + " (" + country.toUpperCase() + ")");
	}

	/** What PrayerCalculator gives for today: the Hijri date, then the six times. */
	static Vector today(double latitude, double longitude, double timezone, int juristic, int method, int daylight)
	{
		Calendar now = Calendar.getInstance();
		Vector times = new Vector();
		new PrayerCalculator(times, latitude, longitude, timezone, juristic, method, 0, 0, 0, now.get(Calendar.YEAR),
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), daylight);
		return times;
	}

	/** The six time labels of the main screen, as PrayerCalculator gives them for today. */
	static void assertTimes(Vector expected) throws Exception
	{
		String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghreb", "Ichaa"};

		for (int i = 0; i < 6; i++)
			waitFor(names[i] + "\n" + expected.elementAt(i + 1) + "\n");
	}

	static Object field(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
