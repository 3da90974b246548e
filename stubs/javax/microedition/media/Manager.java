// Stand-in for the handset's AMR player, which the emulator lacks (its Manager plays only wav, au,
// mp3 and midi). Its Player reads the sound and moves through the Player states; it plays nothing aloud.
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager
{
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		return new AmrPlayer(stream, type);
	}
}

final class AmrPlayer implements Player
{
	// The bytes that follow each AMR frame's header byte, by the frame type in its bits 3 to 6.
	private static final int[] FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

	private InputStream stream;
	private String type;
	private int state = UNREALIZED;
	private long duration = TIME_UNKNOWN;

	AmrPlayer(InputStream stream, String type)
	{
		this.stream = stream;
		this.type = type;
	}

	// Reads the whole sound; each frame lasts 20 ms.
	public void realize() throws MediaException
	{
		if (state != UNREALIZED)
			return;
		if (stream == null)
			throw new MediaException("no sound to play");

		ByteArrayOutputStream sound = new ByteArrayOutputStream();
		try
		{
			for (int b = stream.read(); b != -1; b = stream.read())
				sound.write(b);
			stream.close();
		}
		catch (IOException ex)
		{
			throw new MediaException(ex.toString());
		}
		byte[] bytes = sound.toByteArray();

		if (!new String(bytes, 0, Math.min(6, bytes.length)).equals("#!AMR\n"))
			throw new MediaException("not an AMR sound");

		long frames = 0;
		for (int i = 6; i < bytes.length; i += 1 + FRAME_BYTES[(bytes[i] >> 3) & 15])
			frames++;
		duration = frames * 20000;
		state = REALIZED;
	}

	public void prefetch() throws MediaException
	{
		realize();
		if (state == REALIZED)
			state = PREFETCHED;
	}

	public void start() throws MediaException
	{
		prefetch();
		state = STARTED;
	}

	public void stop() throws MediaException
	{
		if (state == STARTED)
			state = PREFETCHED;
	}

	public void deallocate()
	{
		if (state > REALIZED)
			state = REALIZED;
	}

	public void close()
	{
		state = CLOSED;
	}

	public long setMediaTime(long time) throws MediaException
	{
		return 0;
	}

	public long getMediaTime()
	{
		return 0;
	}

	public int getState()
	{
		return state;
	}

	public long getDuration()
	{
		return duration;
	}

	public String getContentType()
	{
		return type;
	}

	public void setLoopCount(int count)
	{
	}

	public void addPlayerListener(PlayerListener listener)
	{
	}

	public void removePlayerListener(PlayerListener listener)
	{
	}

	// No VolumeControl or other control.
	public Control[] getControls()
	{
		return new Control[0];
	}

	public Control getControl(String type)
	{
		return null;
	}
}
