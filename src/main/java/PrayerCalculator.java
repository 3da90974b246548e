/*
 * Computes one day's prayer times, the matching Hijri date, a bearing toward a fixed point at
 * 21.4256° N, 39.8378° E, and the sun's azimuth at a given hour. The main constructor picks
 * twilight angles from calcMethod and converts the Gregorian date to Hijri through Julian day
 * numbers and a packed month table. It then gets transit, sunrise, sunset and declination from
 * computeSunEvents and turns them into times in prayerTimes. It formats those times as 12-hour
 * strings into the caller's Vector. The astroParams array is state shared across calls: the
 * constructor fills it, and qiblaDirection and sunAzimuth read it afterwards. All inverse
 * trigonometry goes through the class's own arctan-based helpers.
 */
import java.util.Vector;

public final class PrayerCalculator
{

	/**
	 * Times in decimal hours. Slots 1 to 6 are formatted in prayerNames order, slots 7 and 8 hold
	 * alternate Fajr and Isha values, and slot 9 holds a morning time at a 4.2° sun altitude; slot
	 * 0 is never written.
	 */
	private double[] prayerTimes = new double[14];
	/**
	 * Slot meanings as the constructor sets them: 0 is an offset in hours added to most times, 1
	 * and 2 are longitude and latitude in radians, and 3 and 4 are heights in meters for the
	 * horizon dip. Slot 5 is the timezone in hours, 6 and 7 are the Fajr and Isha depression
	 * angles, and 8 is the Asr shadow term. Slot 9 is a substitute latitude, 10 is a fixed Isha
	 * interval in hours, and 11 is a 4.2° altitude.
	 */
	private double[] astroParams = new double[12];

	private int counter = 0;
	
	private String[] prayerNames={"Fajr","Sunrise","Dhuhr","Asr","Maghrib","Isha"};
	/**
	 * Indexed by Hijri month minus one, so a month outside 1..12 throws.
	 */
	private String[] hijriMonthNames = {"Muharram", 
		      "Safar", 
		      "Rabi Al-Awwal", 
		      "Rabi Al-Akhar", 
		      "Jumada Al-Awwal", 
		      "Jumada Al-Akhirah", 
		      "Rajab", 
		      "Shaban", 
		      "Ramadan", 
		      "Shawwal", 
		      "Dhul-Qadah", 
		      "Dhul-Hijjah"};

	public static double PI = 3.1415926535897932; 
	/**
	 * Computed from PI when the class initializes, so later changes to the public PI do not reach
	 * these factors.
	 */
	private static double DEG_TO_RAD = PI / 180; 
	private static double RAD_TO_DEG = 180 / PI; 
	private static final double KAABA_LATITUDE_RAD = 21.4256 * DEG_TO_RAD;

	/**
	 * With hijriLastYear these bound the years the table covers: 1420 + 30 = 1450 matches the
	 * table's 31 entries, indexes 0..30.
	 */
	private int hijriFirstYear = 1420;
	private int hijriLastYear = 1450;
	/**
	 * An hour angle of π radians equals 12 hours, so multiplying by this converts hour angles to
	 * hours.
	 */
	private double HOURS_PER_RADIAN = 12.0 / PI; 
	private double earthRadiusKm = 6378.1; 
	// One entry per Hijri year from hijriFirstYear: the low 12 bits flag the 30-day months,
	// the bits above them hold a day offset for the start of the year.
	private int[] packedMonthTable= { 
		      19410, 
		      19396, 
		      19337, 
		      19093, 
		      13613, 
		      13741, 
		      15210, 
		      18132, 
		      19913, 
		      19858, 
		      19110, 
		      18774, 
		      12974, 
		      13677, 
		      13162, 
		      15189, 
		      19114, 
		      14669, 
		      13469, 
		      14685, 
		      12986, 
		      13749, 
		      17834, 
		      15701, 
		      19098, 
		      14638, 
		      12910, 
		      13661, 
		      15066, 
		      18132, 
		      18085 };

	private short[] daysPerMonth= { 31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 31};
	private short[] daysPerMonth1 = { 31, 30, 30, 30, 30, 30, 29, 31, 31, 31, 31, 31, 31, 30};

public PrayerCalculator()
{
}

/**
 * Appends the Hijri date string and then six time strings to output, and prints each time to
 * standard output. If calcMethod is outside 1..7, it returns before appending anything and leaves
 * longitude and latitude in astroParams at zero. The three ignored doubles are never read.
 */
public PrayerCalculator(Vector output, double latitude, double longitude, double timezone,int juristicMethod,int calcMethod,double ignoredFirst, double ignoredSecond, double ignoredThird, int year, int month, int day, int summerTimeFlg)
{
int hDay = 0;
int hMonth = 0;
int hYear = 0;
int dayOfWeek = 0;

if (summerTimeFlg == 1) timezone += 1.0;
// Slot 6 is the Fajr depression and slot 7 the Isha depression. When slot 7 is 0, Isha is Maghrib
// plus slot 10, so case 4 places Isha 1.5 hours after Maghrib.
switch (calcMethod)
{
case 1: 
this.astroParams[6] = 18.0 * DEG_TO_RAD; 
this.astroParams[7] = 17.0 * DEG_TO_RAD; 
this.astroParams[10] = 0.0; 
break;

case 2: 
this.astroParams[6] = 19.5 * DEG_TO_RAD; 
this.astroParams[7] = 17.5 * DEG_TO_RAD; 
this.astroParams[10] = 0.0; 
break;

case 3: 
this.astroParams[6] = 18.0 * DEG_TO_RAD; 
this.astroParams[7] = 18.0 * DEG_TO_RAD; 
this.astroParams[10] = 0.0; 
break;

case 4: 
this.astroParams[6] = 19.0 * DEG_TO_RAD; 
this.astroParams[7] = 0.0; 
this.astroParams[10] = 1.5; 
break;

case 5: 
this.astroParams[6] = 15.0 * DEG_TO_RAD; 
this.astroParams[7] = 15.0 * DEG_TO_RAD; 
this.astroParams[10] = 0.0; 
break;

case 6: 
this.astroParams[6] = 0.0 * DEG_TO_RAD; 
this.astroParams[7] = 0.0 * DEG_TO_RAD; 
this.astroParams[10] = 0.0; 
break;

case 7: 
this.astroParams[6] = 0.0 * DEG_TO_RAD; 
this.astroParams[7] = 0.0; 
this.astroParams[10] = 0.0; 
break;

default: 
return;
}

int currentDay = day - 1;
// This loop runs exactly once, so currentDay ends equal to day.
for (int pass = 1; pass <= 1; pass++)
{
currentDay++;
// The four trailing arguments are zeros, and toHijriDate does not read them.
HijriDate hijri = toHijriDate(year, month, currentDay, hYear, hMonth, hDay, dayOfWeek);

hDay = hijri.day;
hMonth = hijri.month;
hYear = hijri.year;

dayOfWeek = hijri.weekday;
output.addElement(hDay + " " + hijriMonthNames[(hMonth - 1)] + " " + hYear);
}
for (int n = 0; n < 12; n++) { this.prayerTimes[n] = 0.0;
}
currentDay = day - 1;
for (int pass = 1; pass <= 1; pass++)
{
currentDay++;
// 0.016388 hours is about 59 seconds, added to Dhuhr, Asr, Maghrib and the angle-based Fajr and
// Isha.
this.astroParams[0] = 0.016388;
this.astroParams[1] = (longitude * DEG_TO_RAD); 
this.astroParams[2] = (latitude * DEG_TO_RAD); 
this.astroParams[3] = 0.0; 
this.astroParams[4] = 0.0; 
this.astroParams[5] = timezone; 
this.astroParams[8] = juristicMethod; 
this.astroParams[9] = (45.0 * DEG_TO_RAD); 
this.astroParams[11] = (4.2 * DEG_TO_RAD); 
int asrValid = 1;
int highLatitude = 0;
double substituteLatitude = 0.0D;
double ishaRatio = 0.0D;

// Longitude and timezone are passed negated. With longitude 30° E (0.5236 rad) and timezone 2, the
// transit formula gives 12 − eot + 2 − 0.5236 × 3.8197 = 12 − eot, which is local solar noon.
SunEvents sun = computeSunEvents(year, month, currentDay, -astroParams[1], astroParams[2], -astroParams[5], 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0);
double sunrise = sun.sunrise;
double noon = sun.noon;
double sunset = sun.sunset;
double rightAscension = sun.rightAscension;
double declination = sun.declination;
int sunStatus = sun.status;
// These are the shared terms of cos H = (sin h − sin φ sin δ) / (cos φ cos δ), which every
// hour-angle formula below reuses for a target altitude h.
double sinProduct = Math.sin(declination) * Math.sin(astroParams[2]);
double cosProduct = Math.cos(declination) * Math.cos(astroParams[2]);

double dhuhr = noon;
double sunsetCorrection = 0.0D; 
double sunriseCorrection = 0.0D; 
// Horizon dip corrections for an observer above sea level
if (sunStatus == 0 && (Math.abs(astroParams[2]) < 0.79D) && ((astroParams[4] != 0.0D) || (astroParams[3] != 0.0D)))
{
// The condition above requires |latitude| < 0.79 rad and a nonzero height in slot 3 or 4, and the
// constructor sets both heights to 0. This is the hour angle at the standard −0.8333° altitude.
double horizonAngle = arccos((Math.sin(-0.83333D * DEG_TO_RAD) - sinProduct) / cosProduct);

double radiusMeters = earthRadiusKm * 1000.0D;
// The horizon sinks by the dip angle 90° − asin(R / (R + height)). The difference between the two
// hour angles, in hours, widens sunset by this amount and sunrise by the next one.
sunsetCorrection = (horizonAngle - arccos((Math.sin(-0.83333D * DEG_TO_RAD + (0.5D * PI - arcsin(radiusMeters / (radiusMeters + astroParams[3])))) - sinProduct) / cosProduct)) * HOURS_PER_RADIAN;
sunriseCorrection = (horizonAngle - arccos((Math.sin(-0.83333D * DEG_TO_RAD + (0.5D * PI - arcsin(radiusMeters / (radiusMeters + astroParams[4])))) - sinProduct) / cosProduct)) * HOURS_PER_RADIAN;
}
// Polar day or night: recompute with a substitute latitude
if ((sunStatus != 0) || !(Math.abs(sunset - sunrise) > 1.0D) || !(Math.abs(sunset - sunrise) < 23.0D))
{
// Taken when the sun-status flag is set or the day is 1 hour or shorter, or 23 hours or longer.
// The negated comparisons also send a NaN day length, from an unsolvable hour angle, down this
// path.
highLatitude = 1;
// ±45° keeps the observer's hemisphere, so the seasons stay the same.
if (astroParams[2] < 0.0D) {
substituteLatitude = -Math.abs(astroParams[9]);
} else
substituteLatitude = Math.abs(astroParams[9]);
// The previous values passed here are not read. Only the latitude changes, so the same date is
// evaluated at the substitute latitude.
sun = computeSunEvents(year, month, currentDay, -astroParams[1], substituteLatitude, -astroParams[5], sunrise, noon, sunset, rightAscension, declination, sunStatus);
sunrise = sun.sunrise;
sunset = sun.sunset;
declination = sun.declination;
sunStatus = sun.status;
dhuhr = sun.noon;
sinProduct = Math.sin(declination) * Math.sin(substituteLatitude);
cosProduct = Math.cos(declination) * Math.cos(substituteLatitude);
}
// Keeps Dhuhr in 0..24 when the timezone and longitude pull transit before midnight.
if (dhuhr < 0.0) {
dhuhr += 24.0;
}
prayerTimes[2] = (sunrise - sunriseCorrection);
prayerTimes[3] = (dhuhr + astroParams[0]);
prayerTimes[5] = (sunset + sunsetCorrection + astroParams[0]);
double shadowFactor;
// Asr is when the sun's altitude is atan(1 / shadowFactor). For example, a juristic value of 1
// with declination equal to latitude gives a factor of 1, which is an altitude of 45°.
if (highLatitude != 0) { shadowFactor = astroParams[8] + Math.tan(Math.abs(declination - substituteLatitude));
} else
shadowFactor = astroParams[8] + Math.tan(Math.abs(declination - astroParams[2]));
double asrCos = (Math.sin(arctan(1.0 / shadowFactor)) - sinProduct) / cosProduct;
double asrOffset;
// No hour angle reaches that altitude, so Asr falls back to 3.5 hours after Dhuhr.
if (Math.abs(asrCos) > 1.0) {
asrOffset = 3.5D;
asrValid = 0;
} else {
asrOffset = arccos(asrCos) * HOURS_PER_RADIAN;
}
prayerTimes[4] = (dhuhr + asrOffset + astroParams[0]);
double fajrCos = (Math.sin(-astroParams[6]) - sinProduct) / cosProduct;
// 0.83776 rad is about 48°. Below that latitude, Fajr comes straight from the depression angle.
if (Math.abs(astroParams[2]) < 0.83776)
{
prayerTimes[1] = (dhuhr - (arccos(fajrCos) * HOURS_PER_RADIAN + sunriseCorrection) + astroParams[0]);
prayerTimes[7] = prayerTimes[1];
}
else {
TwilightOffsets twilight;
if (astroParams[2] < 0.0D) {
// The reference day is the solstice of the observer's hemisphere, evaluated at the ±45° substitute
// latitude. The returned ratios give Fajr and Isha as fractions of that night's length.
twilight = computeTwilightOffsets(year, 12, 21, astroParams, 0.0D, 0.0D);
} else {
twilight = computeTwilightOffsets(year, 6, 21, astroParams, 0.0D, 0.0D);
}
ishaRatio = twilight.ishaRatio;
double fajrRatio = twilight.fajrRatio;
// Past this threshold on |fajrCos|, Fajr sits fajrRatio of tonight's length (24 − day length)
// before sunrise.
if (Math.abs(fajrCos) > 0.45D + 1.3369D * astroParams[6])
prayerTimes[1] = (sunrise - (24.0D - (sunset - sunrise)) * fajrRatio);
else
prayerTimes[1] = (dhuhr - (arccos(fajrCos) * HOURS_PER_RADIAN + sunriseCorrection) + astroParams[0]);
prayerTimes[7] = prayerTimes[1];
// No solution exists for the angle, so slot 7 becomes plain sunrise.
if (Math.abs(fajrCos) > 1.0D) {
twilight = computeTwilightOffsets(year, month, currentDay, astroParams, 0.0D, 0.0D);
ishaRatio = twilight.ishaRatio;
prayerTimes[7] = (sunrise - (24.0D - (sunset - sunrise)) * 0.0D);
}
else
{
prayerTimes[7] = (dhuhr - (arccos(fajrCos) * HOURS_PER_RADIAN + sunriseCorrection) + astroParams[0]); }
}
// A zero Isha angle means the fixed-interval mode of cases 4, 6 and 7.
if (astroParams[7] != 0.0D) {
double ishaCos = (Math.sin(-astroParams[7]) - sinProduct) / cosProduct;
if (Math.abs(astroParams[2]) < 0.83776)
{
prayerTimes[6] = (dhuhr + (arccos(ishaCos) * HOURS_PER_RADIAN + sunsetCorrection + astroParams[0]));
prayerTimes[8] = prayerTimes[6];
}
else {
if (Math.abs(ishaCos) > 0.45D + 1.3369D * astroParams[7])
prayerTimes[6] = (sunset + (24.0D - (sunset - sunrise)) * ishaRatio);
else
prayerTimes[6] = (dhuhr + (arccos(ishaCos) * HOURS_PER_RADIAN + sunsetCorrection + astroParams[0]));
if (Math.abs(ishaCos) > 1.0D) {
computeTwilightOffsets(year, month, currentDay, astroParams, 0.0D, 0.0D);
prayerTimes[8] = (sunset + (24.0D - (sunset - sunrise)) * 0.0D);
} else {
prayerTimes[8] = (dhuhr + (arccos(ishaCos) * HOURS_PER_RADIAN + sunsetCorrection + astroParams[0])); }
}
} else {
// For example, with case 4 and Maghrib at 18.5, Isha is at 20.0.
prayerTimes[6] = (prayerTimes[5] + astroParams[10]);
prayerTimes[8] = prayerTimes[6];
}
// The morning hour angle at which the sun reaches the 4.2° altitude in slot 11.
double highAngleCos = (Math.sin(astroParams[11]) - sinProduct) / cosProduct;
// Evaluated as (high latitude and flagged status) or no solution. Either case falls back to 15
// minutes after sunrise.
if (!(Math.abs(astroParams[2]) < 1.134D) && sunStatus != 0 || !(Math.abs(highAngleCos) <= 1.0D))
prayerTimes[9] = (prayerTimes[2] + 0.25D);
else
prayerTimes[9] = (dhuhr - (arccos(highAngleCos) * HOURS_PER_RADIAN + sunriseCorrection) + astroParams[0]);
for (int index = 1; index <= 6; 
index++)
{
String name = prayerNames[(index - 1)];
double time = prayerTimes[index];
StringBuffer timeText = new StringBuffer();
// Seconds over 30 round the minute up. For example, 5.7590 h gives 5 hours and 45.54 minutes, and
// 0.54 × 60 = 32.4 seconds, so the minutes become 46.
int hours = (int)time; int minutes = (int)((time - hours) * 60.0D); if ((int)(((time - hours) * 60.0D - minutes) * 60.0D) > 30) minutes++;
// A round-up from 59 carries into the hour.
if (minutes >= 60) {
hours++;
minutes -= 60;
}int displayHours = hours;
String ampm = " am";
// Hour 0 prints as 12 am, 12 prints as 12 pm, and 13 to 23 print as 1 to 11 pm.
if (displayHours == 0) {
displayHours = 12;
} else if (displayHours > 12) {
ampm = " pm";
displayHours -= 12;
} else if (displayHours == 12) {
ampm = " pm";
}
timeText.append(displayHours);
timeText.append(":");
// A negative time gives negative minutes, which are printed without their sign.
if (minutes < 0) minutes = -minutes;
if (minutes < 10) timeText.append("0");
timeText.append(minutes);
timeText.append(ampm);
System.out.println(name+"@" + timeText.toString());
output.addElement(timeText.toString());
}
}
}

/**
 * Returns the Julian day of a Hijri date. The year must be 1420..1450, or the table index throws.
 * The year start is the truncated mean-year position, minus 3, plus the table's high-bit offset.
 * The lengths of the months before the given month are then added.
 */
private double hijriToJulianDay(int year, int month, int day)
{
    int monthDays=0;
    long meanYearStart = (long) ((year - 1) * 354.367068D + 1.0D - 1.0D + 1948439.0D);
    // Division by 4096 is a right shift by 12 for these positive entries, so it keeps the bits
    // above the month flags.
    int yearOffset = packedMonthTable[(year - hijriFirstYear)] / 4096;

    double julianDay = meanYearStart - 3 + yearOffset;

    // Removing the shifted offset leaves the low 12 month-length bits.
    int monthFlags = packedMonthTable[(year - hijriFirstYear)] - (yearOffset << 12);
    for (int i = 1; i < month; i++)
    {
      // Bits are consumed from least significant first, one per month. For example, flags ending
      // in binary 01 with month 3 add 30 for month 1 and 29 for month 2.
      int bit = monthFlags % 2;
      if (bit != 0) {
        monthDays = 30;
      } else {
        monthDays = 29;
      }
      julianDay += monthDays;
      monthFlags = (monthFlags - bit) / 2;
    }
    return julianDay + day - 1.0D;
  }

private HijriDate toHijriDate(int year, int month, int day, int prevYear, int prevMonth, int prevDay, int prevWeekday)
{
    // Adding 0.5 moves to noon, so julianDay is a whole number.
    double julianDay = gregorianToJulianDay(year, month, day + 0.5D);

    double daysSinceEpoch = julianDay - 1948439.0D;
    // Whole days into the current mean year, truncated to int.
    double dayOfYear = floorMod(daysSinceEpoch, 354.367068);
    int estDay = floorMod(dayOfYear + 0.5D, 29.530589) + 1;
    int estMonth = (int)(dayOfYear / 29.530589 + 1.0D);
    int estYear = (int)((daysSinceEpoch - dayOfYear) / 354.367068 + 1.0D);
    if (estDay > 30)
    {
        estDay -= 30;
        estMonth++;
    }
    if (estMonth > 12)
    {
        estMonth -= 12;
        estYear++;
    }
    // The estimate can be off by days. It is corrected below using the table's actual month
    // lengths.
    HijriParts estimate = new HijriParts(this, estYear, estMonth, estDay);
    int resultYear = estimate.year;
    int resultMonth = estimate.month;
    int estimateDay = estimate.day;
    // Shifts the estimated day by the gap between the real Julian day and the table's Julian day
    // for the estimate. The result may exceed the month and is carried forward below.
    int resultDay = estimateDay + (int)(julianDay - hijriToJulianDay(resultYear, resultMonth, estimateDay));

    // Move forward month by month until the day fits in the month
    while (resultDay > 30)
    {
        int monthLength;
        if ((resultYear >= hijriFirstYear) && (resultYear <= hijriLastYear))
        {
            monthLength = packedMonthTable[(resultYear - hijriFirstYear)] / 4096;
            int monthFlags = packedMonthTable[(resultYear - hijriFirstYear)] - (monthLength << 12);

            // The loop runs through month resultMonth itself, so it ends holding that month's
            // length, from bit resultMonth − 1.
            for (int i = 1; i <= resultMonth; i++) {
                int bit = monthFlags % 2;
                if (bit != 0) monthLength = 30; else {
                    monthLength = 29;
                }
                monthFlags = (monthFlags - bit) / 2;
            }
        }
        else {
            monthLength = 0; }

        resultDay -= monthLength;
        if (++resultMonth > 12) {
            resultYear++;
            resultMonth = 1;
        }
    }
    // A 30th day is only valid if the next month has not started yet. The code converts the next
    // month's first day back to Gregorian to compare.
    if (resultDay == 30)
    {
        int nextMonth = resultMonth + 1;
        int nextYear = resultYear;
        if (nextMonth > 12) { nextMonth = 1; nextYear++;
        }
        int checkMonth = nextMonth;
        int checkYear = nextYear;
        if (checkMonth < 1) checkMonth = 12;
        if (checkMonth > 12) checkMonth = 1;
        // The year is clamped into the table's range so that hijriToJulianDay can index it.
        if (checkYear < hijriFirstYear) { checkYear = hijriFirstYear;
        }
        if (checkYear > hijriLastYear) { checkYear = hijriLastYear;
        }
        double monthStart = hijriToJulianDay(checkYear, checkMonth, 1);

        // Julian day back to a Gregorian date
        long wholeDay = (long)Math.floor(monthStart + 0.5D);
        double fraction = monthStart + 0.5D - wholeDay;
        // The Gregorian century correction for converting a Julian day back to a calendar date.
        int alpha = (int)((wholeDay - 1867216.25D) / 36524.25D);
        double adjusted = wholeDay + 1L + alpha - alpha / 4;
        double shifted = adjusted + 1524.0D;
        int yearTerm = (int)((shifted - 122.1D) / 365.25D);
        long yearDays = (long)(365.25D * yearTerm);
        int monthTerm = (int)((shifted - yearDays) / 30.6001D);
        double gregorianDay = (int)(shifted - yearDays - Math.floor(30.6001D * monthTerm) + fraction);

        int gregorianMonth;
        // Month terms 14 and 15 map to January and February of the following year, which is why
        // the year offset changes at month 2.
        if (monthTerm < 14) gregorianMonth = monthTerm - 1; else gregorianMonth = monthTerm - 13;
        int gregorianYear;
        if (gregorianMonth > 2) gregorianYear = yearTerm - 4716; else gregorianYear = yearTerm - 4715;
        GregorianParts gregorian = new GregorianParts(this, gregorianYear, gregorianMonth, gregorianDay, fraction * 24.0D);
        int startYear = gregorian.year;
        int startMonth = gregorian.month;
        int startDay = (int)gregorian.day;

        int startWeekday = (int)(((long)monthStart + 1L) % 7L);
        WeekdayCheck start = new WeekdayCheck(this, startYear, startMonth, startDay, startWeekday, 1);
        // Only the day of the month is compared. On a match, the date rolls to day 1 of the next
        // month.
        if (day == start.day)
        {
            resultYear = nextYear;
            resultMonth = nextMonth;
            resultDay = 1;
        }
    }
    // The midnight Julian day (x.5) plus 2, truncated and reduced mod 7, gives a weekday index in
    // 0..6.
    int weekday = (int)((long)(gregorianToJulianDay(year, month, day) + 2.0D) % 7L);
    return new HijriDate(this, resultYear, resultMonth, resultDay, weekday, 0);
}

/**
 * January and February count as months 13 and 14 of the previous year. For example, (2000, 1, 1)
 * becomes year 1999, month 13, century 19 and correction −13. That gives 2452653 + 428 + 1 − 13 −
 * 1524.5 = 2451544.5.
 */
private double gregorianToJulianDay(int year, int month, double day)
{
if (month <= 2) { year--;
month += 12;
}
int century = year / 100;
int correction = 2 - century + century / 4;

return floorValue(365.25D * (year + 4716)) + floorValue(30.6001D * (month + 1)) + day + correction - 1524.5D;
}

private static double floorValue(double value)
{
// Algebraically equal to Math.floor(value).
return value - (value - Math.floor(value));
}

/**
 * The quotient truncates toward zero and is lowered by one when negative. For example, (700,
 * 354.367068) gives quotient 1 and 700 − 354.37 = 345.63, which is returned as 345.
 */
private static int floorMod(double value, double divisor)
{
int quotient = (int)(value / divisor);
if (quotient < 0) quotient--;
return (int)(value - divisor * quotient);
}

/**
 * A low-precision solar model. Julian centuries from day 2451545 feed the mean longitude, mean
 * anomaly, eccentricity and obliquity. The true longitude then gives declination and right
 * ascension, and transit and the half-day arc at −0.8333° follow. The previous* parameters are not
 * read. The status becomes 16 only when the sun stays below that altitude all day.
 */
private SunEvents computeSunEvents(int year, int month, int day, double longitude, double latitude, double timezone, double previousSunrise, double previousNoon, double previousSunset, double previousRightAscension, double previousDeclination, int previousStatus)
{
int status = 0;

double julianDay = gregorianToJulianDay(year, month, day);

double centuries = (julianDay + timezone / 24.0D - 2451545.0D) / 36525.0D;
double meanLongitude;
// Reduces the angle into 0..360° before converting it to radians.
for (meanLongitude = 279.6966778 + centuries * 36000.76892 + centuries * 3.025E-004 * centuries; meanLongitude > 360.0D; ) { meanLongitude -= 360.0D;
}
while (meanLongitude < 0.0D) { meanLongitude += 360.0D;
}
double meanLongitudeRad = meanLongitude * DEG_TO_RAD;

double meanAnomaly;
for (meanAnomaly = 358.47583 + centuries * 35999.04975 - centuries * 0.00015 * centuries - centuries * 3.3E-006 * centuries * centuries; meanAnomaly > 360.0D; ) { meanAnomaly -= 360.0D;
}
while (meanAnomaly < 0.0D) { meanAnomaly += 360.0D;
}
double meanAnomalyRad = meanAnomaly * DEG_TO_RAD;

double eccentricity = 0.01675104 - centuries * 4.18E-005 - centuries * 1.26E-007 * centuries;

double obliquity = 23.452294 - centuries * 0.0130125 - centuries * 1.64E-006 * centuries + centuries * 5.03E-007 * centuries * centuries;

// tan²(ε/2), the obliquity term of the equation of time.
double halfTan = Math.tan(obliquity * DEG_TO_RAD * 0.5D); double tanSquared = halfTan * halfTan;
// Equation of time in hours
double equationOfTime = (tanSquared * Math.sin(meanLongitudeRad * 2.0D) - eccentricity * 2.0D * Math.sin(meanAnomalyRad) + eccentricity * 4.0D * tanSquared * Math.sin(meanAnomalyRad) * Math.cos(meanLongitudeRad * 2.0D) - tanSquared * 0.5D * tanSquared * Math.sin(meanLongitudeRad * 4.0D) - eccentricity * 1.25D * eccentricity * Math.sin(meanAnomalyRad * 2.0D)) * 180.0D / (15.0D * PI);

// Kepler's equation solved by Newton iteration
double delta = 1.0D;
double eccentricAnomaly = meanAnomalyRad;
while (Math.abs(delta) > 0.001D) {
// A Newton step on E − e sin E − M, stopping once the step is 0.001 rad or less.
eccentricAnomaly -= (delta = eccentricAnomaly - eccentricity * Math.sin(eccentricAnomaly) - meanAnomalyRad) / (1.0D - eccentricity * Math.cos(eccentricAnomaly));
}

// True longitude is the mean longitude plus the true anomaly 2 atan(√((1 + e)/(1 − e)) tan(E/2))
// minus the mean anomaly.
double trueLongitude = meanLongitudeRad + 2.0D * arctan(Math.sqrt((eccentricity + 1.0D) / (1.0D - eccentricity)) * Math.tan(eccentricAnomaly * 0.5D)) - meanAnomalyRad;

// Declination and right ascension use this fixed obliquity. The time-varying obliquity above feeds
// only the equation of time.
double eclipticObliquity = 23.441884 * 0.017453292;

// The sin(0), cos(0) and tan(0) terms stand for an ecliptic latitude of zero, leaving asin(sin ε
// sin λ).
double declination = arcsin(Math.sin(0.0D) * Math.cos(eclipticObliquity) + Math.cos(0.0D) * Math.sin(eclipticObliquity) * Math.sin(trueLongitude));

double numerator = Math.sin(trueLongitude) * Math.cos(eclipticObliquity) - Math.tan(0.0D) * Math.sin(eclipticObliquity);
double denominator = Math.cos(trueLongitude); 

double rightAscension;
if (denominator == 0.0D) {
rightAscension = 0.5D * PI;
} else {
rightAscension = arctan(numerator / denominator);
}

// Quadrant fix-ups that bring the arctangent result into 0..2π.
if ((denominator > 0.0D) && (numerator < 0.0D)) rightAscension = 2.0D * PI + rightAscension;
if (denominator < 0.0D) rightAscension = PI + rightAscension;
SphericalPoint position = new SphericalPoint(this, rightAscension, declination);
double pointAscension = position.rightAscension;
double pointDeclination = position.declination;
// Longitude and timezone arrive negated from the callers. This yields local clock time of transit
// in hours.
double transit = 12.0D - equationOfTime - timezone + longitude * HOURS_PER_RADIAN;

double cosHourAngle = (Math.sin(-0.833333D * DEG_TO_RAD) - Math.sin(pointDeclination) * Math.sin(latitude)) / (Math.cos(pointDeclination) * Math.cos(latitude));
// Clamping makes the half-day 0, so sunrise, transit and sunset coincide. A value below −1 is not
// clamped, and arccos then returns NaN.
if (cosHourAngle > 1.0D) {
status = 16;
cosHourAngle = 1.0D;
}

double halfDay = arccos(cosHourAngle) * HOURS_PER_RADIAN;
return new SunEvents(this, transit - halfDay, transit, transit + halfDay, pointAscension, pointDeclination, status, julianDay);
}

private static double arccos(double value)
{
double d1 = arcsin(value);
double d2 = d1 == Double.NaN ? d1 : 0.5D * PI - d1;
return d2;
}

private static double arcsin(double value)
{
// Exact ±1 return ±π/2 directly, avoiding division by zero in the general formula.
double d = 0.0D;
if ((value < -1.0D) || (value > 1.0D)) d = Double.NaN; else
if (value == -1.0D) d = -0.5D * PI; else if (value == 1.0D) {
d = 0.5D * PI;
} else
d = arctan(value / Math.sqrt(1.0D - value * value));
return d;
}

private static double arctan(double value)
{
// Negative input uses arctan(−x) = −arctan(x), and input above 1 uses π/2 − arctan(1/x). Each
// reduction step maps tan a to tan(a − 30°). For example, 1 becomes 0.268 and then −0.268 after
// two steps. The rational fit gives −0.2619, and adding 2 × 0.5236 yields 0.7853.
int negative = 0;
int inverted = 0;
double d = 0.0D;
int k = 0;
if (value < 0.0D) { negative = 1;
value = -value;
}
if (value > 1.0D) { inverted = 1;
value = 1.0D / value;
}
// Reduce the argument below 15 degrees, adding 30 degrees back per step
while (value > 0.2617993877991494D) {
k++;
value = (value * 1.7320508075688772D - 1.0D) * (1.0D / (value + 1.7320508075688772D));
}
d = value * value;
value = (0.55913709D / (d + 1.4087812D) + 0.60310579D - d * 0.05160454D) * value;
while (k > 0) {
value += 0.5235987755982988D;
k--;
}
if (inverted != 0) value = 0.5D * PI - value;
if (negative != 0) value = -value;
return value;
}

private TwilightOffsets computeTwilightOffsets(int year, int month, int day, double[] params, double ignoredFirst, double ignoredSecond)
{
double latitude;
if (params[2] < 0.0D)
latitude = -Math.abs(params[9]);
else {
latitude = Math.abs(params[9]);
}

SunEvents sun = computeSunEvents(year, month, day, -params[1], latitude, -params[5], 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0);
double sunrise = sun.sunrise;
double noon = sun.noon;
double sunset = sun.sunset;
double declination = sun.declination;

double sinProduct = Math.sin(declination) * Math.sin(latitude);
double cosProduct = Math.cos(declination) * Math.cos(latitude);
double nightLength = 24.0D - (sunset - sunrise);

double fajr = noon - arccos((Math.sin(-params[6]) - sinProduct) / cosProduct) * HOURS_PER_RADIAN - params[0];
double isha;
if (params[7] != 0.0D)
isha = noon + arccos((Math.sin(-params[7]) - sinProduct) / cosProduct) * HOURS_PER_RADIAN + params[0];
else
isha = sunset + params[10];
return new TwilightOffsets(this, (isha - sunset) / nightLength, (sunrise - fajr) / nightLength);
}

/**
 * The initial great-circle bearing from the stored latitude and longitude to the fixed point, in
 * whole degrees 0..359. It reads astroParams, so it needs the full constructor to have run first.
 * Otherwise it measures from latitude 0, longitude 0.
 */
public final int qiblaDirection()
{
double longitudeDifference = 39.8378D - astroParams[1] * RAD_TO_DEG;
longitudeDifference *= DEG_TO_RAD;
double east = Math.sin(longitudeDifference) * Math.cos(KAABA_LATITUDE_RAD);
double north = Math.cos(astroParams[2]) * Math.sin(KAABA_LATITUDE_RAD) - Math.sin(astroParams[2]) * Math.cos(KAABA_LATITUDE_RAD) * Math.cos(longitudeDifference);
// Casting to int truncates toward zero before negative bearings are wrapped.
int bearing = (int)(atan2(east, north) * RAD_TO_DEG);
if (bearing < 0) bearing += 360;
return bearing;
}

 private static double atan2(double y, double x)
 {
   // Quadrant handling around arctan. For example, x < 0 and y ≥ 0 gives π − arctan(−y/x), which
   // lands in π/2..π.
   if ((y == 0.0D) && (x == 0.0D)) return 0.0D;

   if (x > 0.0D) return arctan(y / x);
   if (x < 0.0D) {
     if (y < 0.0D) return -(PI - arctan(y / x));
     return PI - arctan(-(y / x));
   }
   if (y < 0.0D) return -(PI / 2.0D);
   return PI / 2.0D;
 }


// Sun azimuth in radians at the given hour of the day, or -1 when no step of the day matches.
public final double sunAzimuth(int year,int month, int day, double time)
{
// The 1.0 and 1 previous-value arguments are not read.
SunEvents sun = computeSunEvents(year, month, day, -astroParams[1], astroParams[2], -astroParams[5], 1.0D, 1.0D, 1.0D, 1.0D, 1.0D, 1);
double sunrise = sun.sunrise;
double noon = sun.noon;
double sunset = sun.sunset;
double declination = sun.declination;

if (time < sunrise) return -1.0D;
double qibla = qiblaDirection() * DEG_TO_RAD;

// The search walks from just after sunrise to 0.2 hours before sunset in 0.002-hour (7.2-second)
// steps. A time outside that window returns −1.
double step = sunrise + 0.005D;
double result = -1.0D;
double end = sunset - 0.2D;
int steps = 0;
while (step < end)
{
// Steps are skipped until one reaches the requested time, and the very first step is always
// skipped.
if (!(time <= step) || (steps == 0) || !(time > sunrise)) {
steps++;
step += 0.002D;
continue;
}
// Hour angle in radians from the distance to transit, at 15° per hour.
double hourAngle = (step - noon) * (PI / 12.0D);
double latitude = astroParams[2];
double sinHour = Math.sin(hourAngle);
double angle = atan2(-(Math.sin(latitude) * Math.cos(hourAngle) - Math.cos(latitude) * Math.tan(declination)), -sinHour);
// Converts the atan2 angle to an azimuth and wraps it into 0..2π.
double azimuth = 0.5D * PI - angle;
if (azimuth < 0.0D) azimuth += 2.0D * PI;
if (azimuth > 2.0D * PI) azimuth -= 2.0D * PI;
result = azimuth;
break;
}
return result;
}
}

// The value classes that PrayerCalculator builds and reads back.
final class HijriDate
{
	int year;
	int month;
	int day;
	int weekday;

	/**
	 * The calculator argument and the last int argument are not stored.
	 */
	HijriDate(PrayerCalculator calculator, int year, int month, int day, int weekday, int unused)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.weekday = weekday;
	}
}

final class HijriParts
{
	int year;
	int month;
	int day;

	HijriParts(PrayerCalculator calculator, int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}
}

final class GregorianParts
{
	int year;
	int month;
	double day;

	/**
	 * The hours argument is not stored.
	 */
	GregorianParts(PrayerCalculator calculator, int year, int month, double day, double hours)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}
}

final class WeekdayCheck
{
	int day;

	/**
	 * Only the day is kept. The year, month, weekday and last argument are dropped.
	 */
	WeekdayCheck(PrayerCalculator calculator, int year, int month, int day, int weekday, int unused)
	{
		this.day = day;
	}
}

final class SunEvents
{
	double sunrise;
	double noon;
	double sunset;
	double rightAscension;
	double declination;
	int status;

	/**
	 * The julianDay argument is not stored. The status is 0, or 16 when the hour-angle cosine was
	 * clamped.
	 */
	SunEvents(PrayerCalculator calculator, double sunrise, double noon, double sunset, double rightAscension, double declination, int status, double julianDay)
	{
		this.sunrise = sunrise;
		this.noon = noon;
		this.sunset = sunset;
		this.rightAscension = rightAscension;
		this.declination = declination;
		this.status = status;
	}
}

final class SphericalPoint
{
	double rightAscension;
	double declination;

	SphericalPoint(PrayerCalculator calculator, double rightAscension, double declination)
	{
		this.rightAscension = rightAscension;
		this.declination = declination;
	}
}

final class TwilightOffsets
{
	double ishaRatio;
	double fajrRatio;

	/**
	 * Both ratios are fractions of the reference night's length: Isha's distance after sunset and
	 * Fajr's distance before sunrise.
	 */
	TwilightOffsets(PrayerCalculator calculator, double ishaRatio, double fajrRatio)
	{
		this.ishaRatio = ishaRatio;
		this.fajrRatio = fajrRatio;
	}
}
