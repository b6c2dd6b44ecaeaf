/*
 * Starts one NetPong server per test class in an LWJGL window. Each test connects TestPlayer
 * clients over KryoNet, and each client registers a name and queues every message it receives.
 * Tests then wait for the message types they expect, in order.
 */
package com.fenlelor.netpong;

import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.fenlelor.netpong.Network.RegisterName;
import org.junit.BeforeClass;

// A real NetPong server in its window (one per JVM: each subclass gets its own), and players joining it on localhost
public abstract class ServerTestBase {

	static NetPong server;
	
	@BeforeClass
	public static void startServer() {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		// With forceExit false, closing the window does not end the JVM that runs the tests.
		cfg.forceExit = false;
		server = new NetPong(NetPong.SERVER);
		// The server starts on its own thread while this returns, so TestPlayer retries until the
		// server is listening.
		new LwjglApplication(server, cfg);
	}
	
	static class TestPlayer extends Listener {
		Client client = new Client();
		BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		
		TestPlayer(String name) throws Exception {
			Network.register(client);
			client.addListener(this);
			client.start();
			// Makes up to 51 attempts 200 ms apart and rethrows the IOException from the last one.
			for (int tries = 0; !client.isConnected(); tries++) {
				try {
					client.connect(5000, "localhost", Network.port);
				} catch (IOException e) {
					if (tries == 50) throw e;
					Thread.sleep(200);
				}
			}
			RegisterName rName = new RegisterName();
			rName.name = name;
			client.sendTCP(rName);
		}
		
		/**
		 * Called on KryoNet's own thread; the blocking queue hands each message over to the test
		 * thread.
		 */
		public void received(Connection connection, Object object) {
			received.add(object);
		}
		
		// the next message of that type, skipping others
		<T> T next(Class<T> type) throws InterruptedException {
			// All polls share one 20 s budget, so skipped messages don't extend it. A skipped
			// message is dropped, so a later next for its type won't see it. When time runs out,
			// poll returns null and the assert fails.
			long end = System.currentTimeMillis() + 20000;
			Object object;
			while ((object = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
				if (type.isInstance(object)) return type.cast(object);
			}
			assertNotNull("no " + type.getSimpleName() + " received", object);
			return null;
		}
	}
}
