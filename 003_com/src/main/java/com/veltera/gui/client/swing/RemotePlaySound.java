package com.veltera.gui.client.swing;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays a sound the server sent (a WAV, AU or AIFF file's bytes) on the client.
 */
public class RemotePlaySound {

	private final byte[] sound;

	private final int loop;

	/**
	 * @param loop how many times to play it; 0 or 1 once, a negative number until the client ends
	 */
	public RemotePlaySound(byte[] sound, int loop) {
		this.sound = sound;
		this.loop = loop;
	}

	/**
	 * Starts playing; false when the sound cannot be played here.
	 */
	public boolean start() {
		if (sound == null || sound.length == 0)
			return false;
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(sound));
			final Clip clip = AudioSystem.getClip();
			// Once opened, the clip holds the whole sound in memory.
			clip.open(in);
			// Closing on STOP frees the line when playing ends, and also when it is stopped.
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP)
					clip.close();
			});
			// clip.loop(n) plays n more times after the first, hence loop - 1: loop 3 plays three
			// times in all.
			if (loop < 0)
				clip.loop(Clip.LOOP_CONTINUOUSLY);
			else if (loop > 1)
				clip.loop(loop - 1);
			else
				clip.start();
			return true;
		} catch (Exception e) {
			// An unsupported format, no audio device or an unavailable line all end here.
			return false;
		}
	}
}
