package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, the phone's tone player. It only keeps the tone it was
 * last given and how often it was played.
 */
public class Sound
{
	public int freq;
	public long duration;
	public int plays=0;

	public Sound(int freq,long duration)
	{
		init(freq,duration);
	}

	public void init(int freq,long duration)
	{
		this.freq=freq;
		this.duration=duration;
	}

	public void play(int loop)
	{
		// Only counts the call and ignores loop; the Nokia Sound plays the tone.
		plays++;
	}
}
