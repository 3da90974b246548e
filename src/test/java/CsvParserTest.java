/*
 * Reads the bundled cities.csv with CsvParser, listing countries and cities and looking up a
 * single city's line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class CsvParserTest
{
	@Test
	public void listsEachCountryOnceAndTheCitiesOfALowercasedCountry()
	{
		CsvParser parser = new CsvParser();
		Vector countries = new Vector();
		parser.parseLine("Countries", countries, '\n');
		assertEquals(12, countries.size());
		assertEquals("Morocco", countries.elementAt(0));
		assertEquals("United Kingdom", countries.elementAt(5));

		Vector cities = new Vector();
		// The country key has to be lowercase, since isCountry lowercases the file's field but
		// compares it with the key as given.
		parser.parseLine("united kingdom", cities, ',');
		assertEquals("[London, Birmingham, Manchester]", cities.toString());
	}

	@Test
	public void findValueGivesTheCitysLineOrNull()
	{
		CsvParser parser = new CsvParser();
		assertEquals("South Africa,Cape Town,-33.92,18.42,2,0", parser.findValue("south africa", "Cape Town"));
		// Casablanca's country holds no London, so no line matches and the result is null.
		assertNull(parser.findValue("morocco", "London"));
	}
}
