package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the phone maker's full-screen canvas, which no registry serves: a plain MIDP 2.0
 * Canvas, so the game runs in any MIDP host. GameCanvas turns full-screen mode on itself.
 */
public abstract class FullCn extends Canvas {
}
