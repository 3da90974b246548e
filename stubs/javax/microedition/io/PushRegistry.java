// Stand-in for the handset's push registry, which the emulator lacks (its registerAlarm always
// throws ConnectionNotFoundException). It keeps each MIDlet's alarm; nothing starts a MIDlet when it is due.
package javax.microedition.io;

import java.util.Date;
import java.util.Hashtable;

public class PushRegistry
{
	private static Hashtable alarms = new Hashtable();

	// Returns the time of the alarm that this one replaces, or 0.
	public static synchronized long registerAlarm(String midlet, long time) throws ClassNotFoundException, ConnectionNotFoundException
	{
		Long replaced = (Long)alarms.put(midlet, Long.valueOf(time));
		System.out.println("PushRegistry: " + midlet + " will start at " + new Date(time));
		return replaced == null ? 0 : replaced.longValue();
	}
}
