/*
 * Desktop entry point that opens a 640x480 LWJGL window running NetPong in CLIENT mode.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class NetPongClient {
	public static void main (String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "NetPong by Alex Doe";
		cfg.width = 640;
		cfg.height = 480;
		
		new LwjglApplication(new NetPong(NetPong.CLIENT), cfg);
	}
}
