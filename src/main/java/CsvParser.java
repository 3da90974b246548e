import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads /res/cities.csv, a line per city: country,city,latitude,longitude,timezone,daylight.
 */
public final class CsvParser
{
	private Vector lines = new Vector();

	public CsvParser()
	{
		try
		{
			InputStream in = getClass().getResourceAsStream("/res/cities.csv");
			StringBuffer line = new StringBuffer();
			int c;

			while ((c = in.read()) != -1)
			{
				if (c == '\n')
				{
					addLine(line.toString());
					line.setLength(0);
				}
				else
				{
					line.append((char)c);
				}
			}
			addLine(line.toString());
			in.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	private void addLine(String line)
	{
		if (line.trim().length() > 0)
			lines.addElement(line.trim());
	}

	/**
	 * With the key "Countries", fills list with each country name once; with a lowercased country
	 * name, with that country's city names.
	 */
	public void parseLine(String key, Vector list, char separator)
	{
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String)lines.elementAt(i);

			if (key.equals("Countries"))
			{
				if (!list.contains(field(line, 0)))
					list.addElement(field(line, 0));
			}
			else if (isCountry(line, key))
			{
				list.addElement(field(line, 1));
			}
		}
	}

	/**
	 * The whole line of that city in that country, or null.
	 */
	public String findValue(String country, String city)
	{
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String)lines.elementAt(i);

			if (isCountry(line, country) && field(line, 1).equals(city))
				return line;
		}
		return null;
	}

	// Whether the line's country, lowercased and trimmed, is key.
	private static boolean isCountry(String line, String key)
	{
		return field(line, 0).toLowerCase().trim().equals(key);
	}

	private static String field(String line, int index)
	{
		int start = 0;

		for (int i = 0; i < index; i++)
			start = line.indexOf(',', start) + 1;

		int end = line.indexOf(',', start);
		return line.substring(start, end < 0 ? line.length() : end);
	}
}
