/*
 * Desktop entry point that opens a 640x480 LWJGL window running NetPong in SERVER mode, matching
 * the client launcher otherwise.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class NetPongServer {
	public static void main (String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "NetPong Server by Alex Doe";
		cfg.width = 640;
		cfg.height = 480;
		
		new LwjglApplication(new NetPong(NetPong.SERVER), cfg);
	}
}
