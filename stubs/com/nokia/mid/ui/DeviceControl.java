package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, the phone's backlight and vibrator. It only keeps
 * what it was last given.
 */
public class DeviceControl
{
	public static int lightlevel=-1;
	public static long vibraduration=0;

	public static void setLights(int num,int level)
	{
		// Only records the level; the Nokia DeviceControl also sets the backlight.
		lightlevel=level;
	}

	public static void startVibra(int freq,long duration)
	{
		vibraduration=duration;
	}
}
