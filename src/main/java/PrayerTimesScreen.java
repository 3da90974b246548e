/*
 * Builds the main prayer-times screen and its settings, location, options, audio, qibla, about and
 * sound forms, and sends every command from them through onCommand. onCommand is a state machine
 * keyed on the state field, which records which form is showing. Location and calculation choices
 * live in static fields and are stored as one record in the "almuathen" record store. The
 * constructor restores them through loadRecord, and each recalculation builds a PrayerCalculator
 * that fills timeStrings, from which the labels are set. Choosing a city or saving options
 * recalculates the labels and rewrites the record, and registerNextAlarm parses the same strings
 * to schedule a push-registry wake-up.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.PushRegistry;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

// prayerTimes GUI class
public final class PrayerTimesScreen extends Menu implements CommandListener
{
	//state flags
	private int state = PrayerTimesScreen.STATE_SHOW_SOUND;
	/**
	 * Values for state. onCommand only reacts to commands meant for the current state, and each
	 * handler sets state to the form it has just shown, so showing a form without updating state
	 * makes later commands be read against the wrong form. The initial value 8 matches the sound
	 * prompt form.
	 */
	private static final int STATE_SHOW = 0;
	private static final int SETTINGS_MENU = 1;
	private static final int COUNTRIES_MENU = 2;
	private static final int CITIES_MENU = 3;
	private static final int OPTIONS_MENU = 4;
	private static final int AUDIO_MENU = 5;
	private static final int QIBLA_SHOW = 6;
	private static final int ABOUT_SHOW = 7;
	private static final int STATE_SHOW_SOUND = 8;

	//commands
	private static AlMuathenMidlet midlet;

	// created but never added to a form
	static
	{
		new Command("Menu");
	}

	/**
	 * Commands are shared statics and onCommand matches them by identity with ==, so each handler
	 * must compare against these same instances.
	 */
	private static Command settingsCmd = new Command("Settings");
	private static Command qiblaCmd = new Command("Qibla");
	private static Command helpCmd = new Command("Help");
	private static Command exitCmd = new Command("Exit");
	private static Command backCmd = new Command("Back");
	private static Command selectCmd = new Command("Select");
	private static Command optionsCmd = new Command("Options");
	private static Command locationCmd = new Command("Location");
	private static Command saveCmd = new Command("Save");
	private static Command audioCmd = new Command("Audio");
	/**
	 * The padding spaces are part of the button text.
	 */
	private static Command playCmd = new Command("   Play   ");
	private static Command stopCmd = new Command("   Stop   ");
	private static Command yesCmd = new Command("Yes");
	private static Command noCmd = new Command("No");

	//forms
	private static Menu countriesForm = new Menu("Countries");
	private static Menu citiesForm = new Menu("Cities");
	/**
	 * Built in the constructor rather than here; qiblaForm is replaced by every createQiblaMenu
	 * call.
	 */
	private static Menu settingsForm;
	private static Menu optionsForm = new Menu("Options");
	private static Menu audioForm = new Menu("Audio");
	private static Menu qiblaForm;
	/**
	 * Replaced by a fresh Menu each time help is chosen.
	 */
	private Menu aboutForm = new Menu("About");
	
	//prayer times labels
	private Label locationLabel = new Label("Country (city)");
	private Label hijriDateLabel = new Label("Date Hijri");
	private Label gregDateLabel = new Label("Date Greg");
	public Label timeLabel = new Label("Time");
	private Label fajrLabel = new Label("Fajr");
	private Label sunriseLabel = new Label("Sunrise");
	private Label dhuhrLabel = new Label("Dhuhr");
	private Label asrLabel = new Label("Asr");
	private Label maghrebLabel = new Label("Maghreb");
	private Label ichaaLabel = new Label("Ichaa");
	/**
	 * Placeholder text. The constructor's first calculation sets only the Hijri date, so these
	 * stay until loadRecord finds a saved record or the user picks a city or saves options.
	 */
	private Label fajrTimeLabel = new Label("00:00");
	private Label sunriseTimeLabel = new Label("11:00");
	private Label dhuhrTimeLabel = new Label("22:00");
	private Label asrTimeLabel = new Label("33:00");
	private Label maghrebTimeLabel = new Label("44:00");
	private Label ichaaTimeLabel = new Label("55:00");

	//audio options
	private String athanPath = "/res/audio/athan/mekka.amr";
	private String duaPath = "/res/audio/dua.amr";

	//general menu buttons
	private Button settingsItem = new Button(locationCmd);
	private Button methodItem = new Button(optionsCmd);
	private Button audioItem = new Button(audioCmd);
	private Button playItem = new Button(playCmd);
	private Button stopItem = new Button(stopCmd);

	//options menu buttons
	private RadioOption muslimWorldLeague = new RadioOption("Muslim World League");
	private RadioOption egyptianAuthority = new RadioOption("Egyptian Authority");
	private RadioOption ummAlQura = new RadioOption("Umm Al Quraa");
	private RadioOption northAmerica = new RadioOption("North America");
	private RadioOption karachi = new RadioOption("Karachi");
	private RadioOption shafii = new RadioOption("Shafii");
	private RadioOption hanafi = new RadioOption("Hanafi");

	//audio menu buttons
	private RadioOption mecca = new RadioOption("Mecca");
	private RadioOption medina = new RadioOption("Medina");
	private RadioOption egypt = new RadioOption("Egypt");
	private RadioOption aqsa = new RadioOption("Aqsa");
	private RadioOption duaa = new RadioOption("Duaa");

	// Checkboxes in options menu
	private CheckBoxItem autoLaunchItem = new CheckBoxItem("Automatic launch");
	private CheckBoxItem daylightItem = new CheckBoxItem("Day light saving");

	//countries and cities lists
	private ChoiceField countryChoice;
	private ChoiceField cityChoice;
	private static String[] monthNames = {"January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October", "November", "December"};
	private CsvParser csvParser = new CsvParser();

	//calculation options
	private OptionList prayerMethodList = new OptionList();
	private OptionList juristicList = new OptionList();
	private OptionList athanList = new OptionList();

	//show bismillah message form
	public static Menu soundForm = new Menu("Sound");
	private Label soundLabel = new Label("Activate sound?");

	//miscellaneous
	private Player mediaPlayer;

	/**
	 * Refilled in place by updateListCountry; the model and wrapper are first built over this same
	 * vector.
	 */
	private Vector countryList = new Vector();
	Ticker countryTicker = new Ticker();
	private ListModel countryModel = new ListModelImpl(countryList);
	ListWrapper countryWrapper = new ListWrapper(countryModel);
	private String selectedCountry;
	private String selectedCity;

	private Vector cityList = new Vector();
	Ticker cityTicker = new Ticker();
	private ListModel cityModel = new ListModelImpl(cityList);
	ListWrapper cityWrapper = new ListWrapper(cityModel);

	/**
	 * Set by createQiblaMenu from the calculator and reduced modulo 360.
	 */
	public static double qiblaAngle;
	/**
	 * Filled by the PrayerCalculator constructor: element 0 is shown as the Hijri date, elements 1
	 * to 6 as Fajr, sunrise, Dhuhr, Asr, Maghreb and Ichaa.
	 */
	private Vector timeStrings= new Vector();

	private PrayerCalculator calculator;

	// location
	private static double latitude;
	private static double longitude;
	private static double timezone;

	// calculation options

	private static int juristicMethod = 1;
	private static int prayerMethod = 1;
	private static int daylightSaving = 0;
	/**
	 * The date is taken once when the screen is built, and every later calculation reuses
	 * currentYear, currentMonth and currentDay.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int currentDay = calendar.get(Calendar.DATE);
	private int currentMonth = calendar.get(Calendar.MONTH) + 1;
	private int currentYear = calendar.get(Calendar.YEAR);

	//auto launch option
	public static int autoLaunch = 0;

	//location
	private static String countryName = "COUNTRY";
	private static String cityName = "CITY";

	/**
	 * Builds all forms first and starts the clock, then creates the record store and loads it, so
	 * any saved settings overwrite the default selections made above.
	 */
	PrayerTimesScreen(AlMuathenMidlet _midlet)
	{
		midlet = _midlet;

		super.setTitle("Al Muathen");
		super.addCommand(exitCmd);
		super.addCommand(helpCmd);
		super.addCommand(qiblaCmd);
		super.addCommand(settingsCmd);

		// Main screen: a left panel whose West side holds the prayer names, East side the matching
		// times, and South side the location, dates and clock.
		super.setLayout(new GridLayout(2));
		Panel leftPanel;
		Panel rightPanel;
		Panel timePanel;

		leftPanel = new Panel(new BorderLayout());
		rightPanel = new Panel(new GridLayout(2));
		rightPanel.addComponent(fajrLabel);
		rightPanel.addComponent(sunriseLabel);
		rightPanel.addComponent(dhuhrLabel);
		rightPanel.addComponent(asrLabel);
		rightPanel.addComponent(maghrebLabel);
		rightPanel.addComponent(ichaaLabel);
		leftPanel.addComponent("West", rightPanel);

		timePanel = new Panel(new GridLayout(2));
		timePanel.addComponent(fajrTimeLabel);
		timePanel.addComponent(sunriseTimeLabel);
		timePanel.addComponent(dhuhrTimeLabel);
		timePanel.addComponent(asrTimeLabel);
		timePanel.addComponent(maghrebTimeLabel);
		timePanel.addComponent(ichaaTimeLabel);
		leftPanel.addComponent("East", timePanel);

		rightPanel = new Panel(new GridLayout(2));
		rightPanel.addComponent(locationLabel);
		locationLabel.setAlignment(4);

		rightPanel.addComponent(hijriDateLabel);
		hijriDateLabel.setAlignment(4);

		rightPanel.addComponent(gregDateLabel);
		gregDateLabel.setAlignment(4);

		rightPanel.addComponent(timeLabel);
		timeLabel.setAlignment(4);
		leftPanel.addComponent("South", rightPanel);

		super.addComponent(leftPanel);
		super.addCommandListener(this);

		// settings menu
		settingsForm = new Menu("Settings");
		settingsForm.setLayout(new GridLayout(2));
		rightPanel = new Panel(new BorderLayout());
		leftPanel = new Panel(new GridLayout(2));
		leftPanel.addComponent(settingsItem);
		settingsItem.setAlignment(4);
		leftPanel.addComponent(methodItem);
		methodItem.setAlignment(4);
		leftPanel.addComponent(audioItem);
		audioItem.setAlignment(4);
		rightPanel.addComponent("South", leftPanel);
		settingsForm.addCommand(selectCmd);
		settingsForm.addCommand(backCmd);
		settingsForm.addComponent(rightPanel);
		settingsForm.addCommandListener(this);
		settingsItem.addCommandListener(this);
		methodItem.addCommandListener(this);
		audioItem.addCommandListener(this);

		// athan menu
		leftPanel = new Panel(new BorderLayout());
		rightPanel = new Panel(new GridLayout(2));
		audioForm.setLayout(new GridLayout(2));
		// Mecca is the default athan until the user picks another.
		athanList.add(mecca);
		athanList.add(medina);
		athanList.add(egypt);
		athanList.add(aqsa);
		athanList.add(duaa);
		athanList.setSelected(mecca);
		rightPanel.addComponent(new Label("Select Athan:"));
		rightPanel.addComponent(mecca);
		rightPanel.addComponent(medina);
		rightPanel.addComponent(egypt);
		rightPanel.addComponent(aqsa);
		rightPanel.addComponent(new Label("Duaa after athan:"));
		rightPanel.addComponent(duaa);
		leftPanel.addComponent("South", rightPanel);
		audioForm.addComponent(leftPanel);

		rightPanel = new Panel(new BorderLayout());
		playItem.addCommandListener(this);
		stopItem.addCommandListener(this);
		rightPanel.addComponent("West", playItem);
		rightPanel.addComponent("East", stopItem);
		audioForm.addComponent(rightPanel);
		audioForm.addCommand(backCmd);
		audioForm.addCommandListener(this);

		//options menu
		leftPanel = new Panel(new BorderLayout());
		rightPanel = new Panel(new GridLayout(2));
		optionsForm.setLayout(new GridLayout(2));
		prayerMethodList.add(muslimWorldLeague);
		prayerMethodList.add(egyptianAuthority);
		prayerMethodList.add(ummAlQura);
		prayerMethodList.add(northAmerica);
		prayerMethodList.add(karachi);
		// Defaults that loadRecord replaces when a saved record exists.
		prayerMethodList.setSelected(muslimWorldLeague);
		juristicList.add(shafii);
		juristicList.add(hanafi);
		juristicList.setSelected(shafii);

		// label pratayer method
		Label labelPrayerMethod = new Label("Calculation Method:");
		Label labelJuristicMethod = new Label("Jurisitc Method:");
		Label labelMisc = new Label("Misc:");
		rightPanel.addComponent(labelPrayerMethod);
		rightPanel.addComponent(muslimWorldLeague);
		rightPanel.addComponent(egyptianAuthority);
		rightPanel.addComponent(ummAlQura);
		rightPanel.addComponent(northAmerica);
		rightPanel.addComponent(karachi);

		// label juristic method
		rightPanel.addComponent(labelJuristicMethod);
		rightPanel.addComponent(shafii);
		rightPanel.addComponent(hanafi);

		// label misc.
		rightPanel.addComponent(labelMisc);
		rightPanel.addComponent(daylightItem);
		rightPanel.addComponent(autoLaunchItem);
		leftPanel.addComponent("South", rightPanel);
		optionsForm.addComponent(leftPanel);
		optionsForm.addCommand(saveCmd);
		optionsForm.addCommand(backCmd);
		optionsForm.addCommandListener(this);

		// Update the time every second
		Timer clock = new Timer();
		ClockTask ct = new ClockTask(this);
		clock.scheduleAtFixedRate(ct, 0, 1000);

		// set Gregorian date
		Calendar now = Calendar.getInstance();
		gregDateLabel.setText(now.get(Calendar.DATE) + " " + monthNames[now.get(Calendar.MONTH)] + " "
				+ now.get(Calendar.YEAR));

		// compute prayer times
		calculator = new PrayerCalculator(timeStrings, latitude, longitude, timezone, juristicMethod,
				prayerMethod, 0.0, 0.0, 0.0, currentYear,
				currentMonth, currentDay, daylightSaving);

		// set Hijri date
		hijriDateLabel.setText(timeStrings.elementAt(0).toString());

		// cities choice field menu
		citiesForm.setLayout(new BorderLayout());
		citiesForm.setScrollable(false);
		cityChoice = new ChoiceField(cityWrapper);
		citiesForm.addComponent("North", cityTicker);
		citiesForm.addComponent("Center", cityChoice);
		citiesForm.addCommand(selectCmd);
		citiesForm.addCommand(backCmd);
		citiesForm.addCommandListener(this);

		// country choice field menu
		countriesForm.setLayout(new BorderLayout());
		countriesForm.setScrollable(false);
		countryChoice = new ChoiceField(countryWrapper);
		countriesForm.addComponent("North", countryTicker);
		countriesForm.addComponent("Center", countryChoice);
		countriesForm.addCommand(selectCmd);
		countriesForm.addCommand(backCmd);
		countriesForm.addCommandListener(this);

		// bismillah message menu
		soundForm.setLayout(new BorderLayout());
		soundLabel.setAlignment(4);
		soundForm.addComponent("Center", soundLabel);
		soundForm.addCommand(yesCmd);
		soundForm.addCommand(noCmd);
		soundForm.addCommandListener(this);

		// initialize record store
		createAlMuathenRecordStore();
		loadRecord();
	}

	// initialize record store
	private static synchronized void createAlMuathenRecordStore()
	{
		try {
			RecordStore rs = RecordStore.openRecordStore("almuathen", true);

			// Adds an empty record so that record 1 exists; isValidRecord treats its zero size as
			// "nothing saved yet".
			if (rs.getNumRecords() == 0)
			{
				rs.addRecord(null, 0, 0);
			}

			rs.closeRecordStore();
		} catch (Exception ex){}
	}

	// check if valid record in record store
	private static synchronized boolean isValidRecord()
	{
		boolean isValid = false;

		try
		{
			RecordStore rs = RecordStore.openRecordStore("almuathen", false);

			// A zero-size record counts as no saved settings; any exception, such as a missing
			// store, also leaves the result false.
			if (rs.getRecordSize(1) != 0)
				isValid = true;

			rs.closeRecordStore();
		}
		catch (Exception ex)
		{
		}

		return isValid;
	}

	// save record
	private static synchronized void saveRecord()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("almuathen", false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// Field order is the record format: loadRecord reads the same nine values in the same
			// order, so a new field must be added at the same position in both.
			dos.writeUTF(countryName);
			dos.writeUTF(cityName);
			dos.writeDouble(latitude);
			dos.writeDouble(longitude);
			dos.writeDouble(timezone);
			dos.writeInt(prayerMethod);
			dos.writeInt(juristicMethod);
			dos.writeInt(daylightSaving);
			dos.writeInt(autoLaunch);
			dos.flush();

			byte[] buffer = baos.toByteArray();

			// Overwrites record 1 in place; the record store never holds more than that one
			// record.
			rs.setRecord(1, buffer, 0, buffer.length);
			rs.closeRecordStore();
		}
		catch (Exception ex)
		{
		}
	}

	// load record
	private synchronized void loadRecord()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("almuathen", false);

			// isValidRecord opens the same store a second time for its own size check before the
			// data is read.
			if (isValidRecord())
			{
				byte[] buffer = rs.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
				DataInputStream dis = new DataInputStream(bais);

				countryName = dis.readUTF();
				cityName = dis.readUTF();
				latitude = dis.readDouble();
				longitude = dis.readDouble();
				timezone = dis.readDouble();
				prayerMethod = dis.readInt();
				juristicMethod = dis.readInt();
				daylightSaving = dis.readInt();
				autoLaunch = dis.readInt();

				System.out.println("--> m_daylight: " + daylightSaving);
				// Maps the stored code back to a radio option; a code outside 1 to 5 leaves the
				// default selection.
				if (prayerMethod == 1)
					prayerMethodList.setSelected(muslimWorldLeague);
				else if (prayerMethod == 2)
					prayerMethodList.setSelected(egyptianAuthority);
				else if (prayerMethod == 3)
					prayerMethodList.setSelected(karachi);
				else if (prayerMethod == 4)
					prayerMethodList.setSelected(ummAlQura);
				else if (prayerMethod == 5)
					prayerMethodList.setSelected(northAmerica);

				if (juristicMethod == 1)
					juristicList.setSelected(shafii);
				else if (juristicMethod == 2)
					juristicList.setSelected(hanafi);

				// Only switches the checkboxes on; a stored 0 leaves them as built.
				if (daylightSaving == 1)
					daylightItem.setSelected(true);

				if (autoLaunch == 1)
					autoLaunchItem.setSelected(true);

				System.out.println("--> country= " + countryName);
				System.out.println("--> city= " + cityName);
				System.out.println("--> m_latitude: " + latitude);
				System.out.println("--> m_longitude: " + longitude);
				System.out.println("--> m_timezone: " + timezone);
				System.out.println("--> m_juristicMethod: " + juristicMethod);
				System.out.println("--> m_prayer_method: " + prayerMethod);
				System.out.println("--> m_daylight: " + daylightSaving);

				// Cleared so the new calculation fills indices 0 to 6 again before the labels read
				// them.
				timeStrings.removeAllElements();
				locationLabel.setText(cityName.toUpperCase() + " (" + countryName.toUpperCase() + ")");
				calculator = new PrayerCalculator(timeStrings, latitude, longitude, timezone, juristicMethod,
						prayerMethod, 0.0, 0.0, 0.0, currentYear,
						currentMonth, currentDay, daylightSaving);
				fajrTimeLabel.setText("" + timeStrings.elementAt(1));
				sunriseTimeLabel.setText("" + timeStrings.elementAt(2));
				dhuhrTimeLabel.setText("" + timeStrings.elementAt(3));
				asrTimeLabel.setText("" + timeStrings.elementAt(4));
				maghrebTimeLabel.setText("" + timeStrings.elementAt(5));
				ichaaTimeLabel.setText("" + timeStrings.elementAt(6));

				// Rebuilt so the qibla form matches the restored location.
				createQiblaMenu();
			}
			else
			{
				System.out.println("loadRecord(): no valid record to load!");
			}

			rs.closeRecordStore();
		}
		catch (Exception ex)
		{}

		System.out.println("loadRecord() -->");
	}

	/**
	 * Each call closes the previous Player and builds a new one in mediaPlayer. Failures are printed
	 * and playback is skipped.
	 */
	private void playAudio(String audio_path)
	{
		// Player steps run in the order realize, volume setup, prefetch, start. The volume control
		// is looked up after realize and skipped when the device returns none.
		try
		{
			if (mediaPlayer != null)
				mediaPlayer.close();

			// The audio is read from the application's resources as an AMR stream.
			mediaPlayer = Manager.createPlayer(getClass().getResourceAsStream(audio_path), "audio/amr");
			mediaPlayer.realize();

			// Set audio volume
			VolumeControl vc = (VolumeControl) mediaPlayer.getControl ("VolumeControl");

			if (vc != null)
				vc.setLevel (50);

			mediaPlayer.prefetch();
			mediaPlayer.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reloads the country names from the "Countries" entry of the CSV parser, splitting on
	 * newlines, and gives the country ticker a new task.
	 */
	private void updateListCountry() {
		countryList.removeAllElements();
		csvParser.parseLine("Countries", countryList, '\n');

		countryModel = new ListModelImpl(countryList);
		countryTicker.setTask(new CountryListTask(this));
	}

	/**
	 * Needs selectedCountry, which the country select handler sets just before calling this;
	 * cities are split on commas.
	 */
	private void updateListCity()
	{
		cityList.removeAllElements();
		System.out.println("country = " + selectedCountry);
		csvParser.parseLine(selectedCountry, cityList, ',');

		cityModel = new ListModelImpl(cityList);
		cityTicker.setTask(new CityListTask(this));
	}

	/**
	 * Takes the names from the current list selections, recalculates all six times with the static
	 * location and method fields, and rebuilds the qibla form.
	 */
	private void updateLabels()
	{
		System.out.println("--> updateLabels");
		// The calculator is given this new vector, and the labels below read from it.
		timeStrings = new Vector();
		countryName = countryChoice.getSelectedValue().toString().toLowerCase();
		cityName = (String)cityChoice.getSelectedValue();
		locationLabel.setText(cityName.toUpperCase() + " (" + countryName.toUpperCase() + ")");
		System.out.println("--> m_latitude: " + latitude);
		System.out.println("--> m_longitude: " + longitude);
		System.out.println("--> m_timezone: " + timezone);
		System.out.println("--> m_juristicMethod: " + juristicMethod);
		System.out.println("--> m_prayer_method: " + prayerMethod);
		System.out.println("--> year = " + currentYear);
		System.out.println("--> month: " + currentMonth);
		System.out.println("--> day: " + currentDay);
		System.out.println("--> m_daylight: " + daylightSaving);
		timeStrings.removeAllElements();
		calculator = new PrayerCalculator(timeStrings, latitude, longitude, timezone, juristicMethod,
				prayerMethod, 0.0, 0.0, 0.0, currentYear,
				currentMonth, currentDay, daylightSaving);
		fajrTimeLabel.setText("" + timeStrings.elementAt(1));
		sunriseTimeLabel.setText("" + timeStrings.elementAt(2));
		dhuhrTimeLabel.setText("" + timeStrings.elementAt(3));
		asrTimeLabel.setText("" + timeStrings.elementAt(4));
		maghrebTimeLabel.setText("" + timeStrings.elementAt(5));
		ichaaTimeLabel.setText("" + timeStrings.elementAt(6));
		createQiblaMenu();
		System.out.println("updateLabels -->");
	}

	private void createQiblaMenu()
	{
		qiblaAngle = calculator.qiblaDirection();
		// Keeps the angle below 360 in size; for example 370 becomes 10.
		qiblaAngle = qiblaAngle % 360;
		Calendar now = Calendar.getInstance();
		// Decimal hours, for example 14:30 gives 14 + 30/60 = 14.5.
		double hoursDecimal = now.get(Calendar.HOUR_OF_DAY) + (double)(now.get(Calendar.MINUTE)) / 60;
		calculator.sunAzimuth(currentYear, currentMonth, currentDay, hoursDecimal);

		ImageLoader imgLoader = null;

		try
		{
			// On IOException the stack trace is printed and imgLoader stays null when it is passed
			// to the Label.
			imgLoader = ImageLoader.load("/res/images/qibla.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		Label image = new Label(imgLoader);
		image.setText("Qibla direction: " + qiblaAngle);
		image.setTextPosition(2);
		image.setAlignment(4);
		// A new QiblaScreen each call, so the qibla form always shows the angle just computed.
		qiblaForm = new QiblaScreen(this, "Qibla", image);
		qiblaForm.setLayout(new BorderLayout());
		qiblaForm.addComponent("Center", image);
		qiblaForm.addCommand(backCmd);
		qiblaForm.addCommandListener(this);
	}

	/**
	 * Turns the string at start_index, shaped "h:mm am" or "h:mm pm", into today's date at that
	 * hour and minute with seconds set to 0.
	 */
	private Calendar parseTime(int start_index)
	{
		String[] timeParts = split(timeStrings.elementAt(start_index).toString(), " ");
		String[] hourMinute = split(timeParts[0], ":");
		int hour = Integer.parseInt(hourMinute[0]);
		int minute = Integer.parseInt(hourMinute[1]);

		Calendar launch_calendar = Calendar.getInstance();

		// Adds 12 for pm except at 12: "5:30 pm" gives hour 17, while "12:15 pm" stays at hour 12.
		if (timeParts[1].compareTo("pm") == 0 && hourMinute[0].compareTo("12") != 0)
		{
			launch_calendar.set(Calendar.HOUR_OF_DAY, hour + 12);
		}
		else
		{
			launch_calendar.set(Calendar.HOUR_OF_DAY, hour);
		}

		launch_calendar.set(Calendar.MINUTE, minute);
		launch_calendar.set(Calendar.SECOND, 0);
		return launch_calendar;
	}

	/**
	 * Registers one push alarm for classMidletName at the first prayer time still ahead today.
	 */
	public final void registerNextAlarm(String classMidletName)
	{
		long fajr_lch = parseTime(1).getTime().getTime();
		long dohr_lch = parseTime(3).getTime().getTime();
		long aser_lch = parseTime(4).getTime().getTime();
		long mghr_lch = parseTime(5).getTime().getTime();
		long isha_lch = parseTime(6).getTime().getTime();
		// Sunrise (index 2) is left out, so only the five prayers can wake the application.
		long[] launch_alarms = {fajr_lch, dohr_lch, aser_lch, mghr_lch, isha_lch};
		Calendar current_time = Calendar.getInstance();

		// iterate in launches to see what is the coming
		for (int i = 0 ; i < launch_alarms.length; i++)
		{
			// The array is in day order, so the first time later than now is the next one; if all
			// have passed, nothing is registered.
			if (launch_alarms[i] > current_time.getTime().getTime())
			{
				try
				{
					PushRegistry.registerAlarm(classMidletName, launch_alarms[i]);
					return;
				}
				catch (ClassNotFoundException ex)
				{
					ex.printStackTrace();
					return;
				}
				catch (ConnectionNotFoundException ex)
				{
					ex.printStackTrace();
					return;
				}
			}
		}
	}

	/**
	 * Splits on each occurrence of separator, for example "5:30 pm" with " " gives {"5:30", "pm"}.
	 * A string without the separator gives one element, and a trailing separator gives an empty
	 * last element.
	 */
	private static String[] split(String original, String separator)
	{
		Vector nodes = new Vector();

		// Parse nodes into vector
		int index = original.indexOf(separator);

		while (index >= 0)
		{
			nodes.addElement( original.substring(0, index) );
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement( original );

		// Create splitted string array
		String[] result = new String[ nodes.size() ];

		if ( nodes.size() > 0 )
		{
			for (int loop = 0; loop < nodes.size(); loop++)
			{
				result[loop] = (String)nodes.elementAt( loop );
			}
		}
		return result;
	}

	/**
	 * Each case handles only the commands of the form named by state and then moves state to
	 * whichever form it shows next.
	 */
	public final void onCommand(Event e)
	{
		switch (state)
		{
		case STATE_SHOW: // 0
			if (e.getCommand() == exitCmd)
			{
				// Blocks until the user answers; Yes ends the application, No stays on the main
				// screen.
				quitConfirmed = ConfirmDialog.show("Quit", "Are you sure?", "Yes", "No");

				if (quitConfirmed)
				{
					midlet.notifyDestroyed();
					midlet.destroyApp(false);
				}
				else
				{
					state = STATE_SHOW;
				}
			}

			if (e.getCommand() == settingsCmd)
			{
				// From the main screen, Settings, Select, Qibla and Help each open a form and set
				// the matching state.
				settingsForm.show();
				state = SETTINGS_MENU;
			}

			if (e.getCommand() == selectCmd)
			{
				updateListCountry();
				countriesForm.show();
				state = COUNTRIES_MENU;
			}

			if (e.getCommand() == qiblaCmd)
			{
				// Rebuilt before showing so the sun position uses the current time of day.
				createQiblaMenu();
				qiblaForm.show();
				state = QIBLA_SHOW;
			}

			if (e.getCommand() == helpCmd)
			{
				Panel leftPanel;
				Panel rightPanel;
				// The about form is built again on each Help press rather than reused.
				aboutForm = new Menu("About");
				leftPanel = new Panel(new BorderLayout());
				rightPanel = new Panel(new GridLayout(2));
				aboutForm.setLayout(new GridLayout(2));

				// Label name
				Label labelName = new Label("Al Muathen");

				// Text about
				TextArea aboutText = new TextArea("The software gives accurate times of Salah and plays Athan five times a day (if option selected). The software is completely configurable, the prayer timings, alerts, hijri date etc and has all the features you could imagine.\nThis program is free software; you can redistribute it to whom you like but may NOT modify it in any way.This program is developed and distributed to please Allah (swt) and to help our brothers and sisters in Islam. However, this distribution is WITHOUT ANY WARRANTY; without even the implied warranty of MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.\nContact: http://contact.example/is.html", 20, 20);

				rightPanel.addComponent(labelName);
				rightPanel.addComponent(aboutText);
				labelName.setAlignment(4);
				leftPanel.addComponent("South", rightPanel);
				aboutForm.addComponent(leftPanel);
				aboutForm.addCommand(backCmd);
				aboutForm.addCommandListener(this);
				aboutForm.show();
				state = ABOUT_SHOW;
			}

			break;

		case SETTINGS_MENU: // 1
			// Reacts both when the button itself fires and when the form's Select command arrives
			// while that button is the selected item.
			if (e.getSource() == settingsItem || settingsForm.getSelectedItem() == settingsItem)
			{
				updateListCountry();
				countriesForm.show();
				state = COUNTRIES_MENU;
			}

			if (e.getSource() == methodItem || settingsForm.getSelectedItem() == methodItem)
			{
				optionsForm.show();
				state = OPTIONS_MENU;
			}

			if (e.getSource() == audioItem || settingsForm.getSelectedItem() == audioItem)
			{
				audioForm.show();
				state = AUDIO_MENU;
			}

			if (e.getCommand() == backCmd)
			{
				show();
				state = STATE_SHOW;
			}

			break;

		case COUNTRIES_MENU: // 2
			if (e.getCommand() == selectCmd)
			{
				// Lower-cased and trimmed because it is the key passed to the CSV parser for the
				// city list and the city lookup.
				selectedCountry = countryChoice.getSelectedValue().toString().toLowerCase().trim();
				updateListCity();
				citiesForm.show();
				state = CITIES_MENU;
			}

			if (e.getCommand() == backCmd)
			{
				settingsForm.show();
				state = SETTINGS_MENU;
			}

			break;

		case CITIES_MENU: // 3
			if (e.getCommand() == selectCmd)
			{
				selectedCity = cityChoice.getSelectedValue().toString();
				// city information in one comma-separated line
				String cityLine = csvParser.findValue(selectedCountry, selectedCity);

				// methods to get city information
				String field = "";
				int commaCount = 0;

				// Walks the city line field by field, counting fields ended by a comma or by the
				// last character. For "a,b,21.42,39.82,3,x" the third field gives latitude 21.42,
				// the fourth longitude 39.82 and the fifth timezone 3; fields one and two are not
				// used.
				for (int cursor = 0; cursor < cityLine.length(); cursor++)
				{
					char character;

					if ((character = cityLine.charAt(cursor)) == ',' ||
							cursor == cityLine.length() - 1)
					{
						commaCount += 1;

						switch (commaCount)
						{
						case 3:
							latitude = Double.parseDouble(field);
							System.out.println("m_latitude: " + latitude);
							break;

						case 4:
							longitude = Double.parseDouble(field);
							System.out.println("m_longitude = " + longitude);
							break;

						case 5:
							timezone = Double.parseDouble(field);
							System.out.println("m_timezone = " + timezone);
							break;

						// A sixth field always sets daylight saving to 0, whatever it holds.
						case 6:
							daylightSaving = 0;
							System.out.println("m_daylight = " + daylightSaving);
							break;

						default:
							break;
						}

						field = "";
					}
					else
					{
						field += character;
					}
				}

				// Names are read again from the list selections so the saved record and the labels
				// match the chosen city.
				countryName = countryChoice.getSelectedValue().toString().toLowerCase();
				cityName = (String)cityChoice.getSelectedValue();
				// Saved before updateLabels, so the new coordinates are stored even if the
				// recalculation fails.
				saveRecord();
				updateLabels();
				show();
				state = STATE_SHOW;
			}

			if (e.getCommand() == backCmd)
			{
				countriesForm.show();
				state = COUNTRIES_MENU;
			}

			break;

		case OPTIONS_MENU: // 4
			if (e.getCommand() == saveCmd)
			{
				System.out.println("OPTIONS_MENU: SAVE_CMD");

				// Turns the selected radio option into the code that loadRecord maps back; note
				// that Karachi is 3 and Umm Al Quraa is 4, unlike their order on screen.
				if (muslimWorldLeague.isSelected())
					prayerMethod = 1;
				else if (egyptianAuthority.isSelected())
					prayerMethod = 2;
				else if (ummAlQura.isSelected())
					prayerMethod = 4;
				else if (northAmerica.isSelected())
					prayerMethod = 5;
				else if (karachi.isSelected())
					prayerMethod = 3;

				if (shafii.isSelected())
					juristicMethod = 1;
				else if (hanafi.isSelected())
					juristicMethod = 2;

				if (daylightItem.isSelected())
				{
					daylightSaving = 1;
				}
				else
				{
					daylightSaving = 0;
				}

				if (autoLaunchItem.isSelected())
				{
					autoLaunch = 1;
				}
				else
				{
					autoLaunch = 0;
				}

				// Recalculates at once with the new methods, then saves, so the main screen and
				// the record both reflect the choice.
				timeStrings.removeAllElements();
				calculator = new PrayerCalculator(timeStrings, latitude, longitude, timezone, juristicMethod,
						prayerMethod, 0.0, 0.0, 0.0, currentYear,
						currentMonth, currentDay, daylightSaving);
				fajrTimeLabel.setText("" + timeStrings.elementAt(1));
				sunriseTimeLabel.setText("" + timeStrings.elementAt(2));
				dhuhrTimeLabel.setText("" + timeStrings.elementAt(3));
				asrTimeLabel.setText("" + timeStrings.elementAt(4));
				maghrebTimeLabel.setText("" + timeStrings.elementAt(5));
				ichaaTimeLabel.setText("" + timeStrings.elementAt(6));
				System.out.println("--> m_daylight: " + daylightSaving);
				saveRecord();
				show();
				state = STATE_SHOW;
			}

			if (e.getCommand() == backCmd)
			{
				settingsForm.show();
				state = SETTINGS_MENU;
			}

			break;

		// Audio
		case AUDIO_MENU: // 5
			// Like the settings menu, reacts to the button firing or to a command while it is the
			// selected item.
			if (e.getSource() == playItem || audioForm.getSelectedItem() == playItem)
			{
				System.out.println("Play............. ");
				// set selected path
				if (mecca.isSelected())
				{
					athanPath = "/res/audio/athan/mekka.amr";
				}
				else if (medina.isSelected())
				{
					athanPath = "/res/audio/athan/medina.amr";
				}
				else if (egypt.isSelected())
				{
					athanPath = "/res/audio/athan/egypt.amr";
				}
				else if (aqsa.isSelected())
				{
					athanPath = "/res/audio/athan/aqsa.amr";
				}
				else if (duaa.isSelected())
				{
					// The Duaa option plays the dua file; if no option is selected, athanPath
					// keeps its previous value.
					athanPath = duaPath;
				}

				System.out.println("Playing: " + athanPath);
				playAudio(athanPath);
				audioForm.show();
			}

			if (e.getSource() == stopItem || audioForm.getSelectedItem() == stopItem)
			{
				try
				{
					if (mediaPlayer != null)
						mediaPlayer.stop();
				}
				catch (MediaException ex)
				{
					ex.printStackTrace();
				}

				System.out.println("Stoping: " + athanPath);
				audioForm.show();
			}

			// Stops any playing audio before going back so it does not continue behind the main
			// screen.
			if (e.getCommand() == backCmd)
			{
				// Stop all audio player now
				try
				{
					if (mediaPlayer != null)
						mediaPlayer.stop();
				}
				catch (MediaException ex)
				{
					ex.printStackTrace();
				}

				show();
				state = STATE_SHOW;
			}

			break;

		case QIBLA_SHOW: // 6
			if (e.getCommand() == backCmd)
			{
				show();
				state = STATE_SHOW;
			}

			break;

		case ABOUT_SHOW: // 7
			if (e.getCommand() == backCmd)
			{
				show();
				state = STATE_SHOW;
			}

			break;

		// The sound prompt: Yes plays the bismillah clip, and any command, Yes or No, then shows
		// the main screen.
		case STATE_SHOW_SOUND: // 8
			if (e.getCommand() == yesCmd)
			{
				// start to play
				playAudio("/res/audio/bismillah.amr");
			}

			show();
			state = STATE_SHOW;
		}
	}

	/**
	 * Answer to the last quit dialog, written by the Exit handler.
	 */
	private boolean quitConfirmed = false;
}
