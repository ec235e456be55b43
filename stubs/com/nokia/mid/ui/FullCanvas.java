package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's FullCanvas, the phone's own class: a canvas that takes the whole
 * screen, on a keypad where 2, 4, 6 and 8 steer as the arrow keys do.
 */
public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}

	public int getGameAction(int keyCode)
	{
		switch(keyCode)
		{
			case KEY_NUM2: return UP;
			case KEY_NUM4: return LEFT;
			case KEY_NUM6: return RIGHT;
			case KEY_NUM8: return DOWN;
		}
		return super.getGameAction(keyCode);
	}
}
