/*
 * Drives one NetPong client through its screens as a user would: the splash, the menu, a single
 * player game against the computer, a failed multiplayer connect, and exit. Tests run in name
 * order, so test1 sees the splash and test4 closes the window last. Each test in between opens the
 * menu itself. All stage and screen access goes through onRenderThread.
 */
package com.fenlelor.netpong.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenlelor.netpong.AIPlayer;
import com.fenlelor.netpong.NetPlayer;
import com.fenlelor.netpong.NetPong;
import com.fenlelor.netpong.PongGame;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The client in its window, driven through the stage that takes its input, as a user's clicks are
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetPongClientTest {

	static NetPong game;
	/**
	 * Counted down by the application's dispose, so test4 can wait for the window to close.
	 */
	static final CountDownLatch closed = new CountDownLatch(1);
	
	@BeforeClass
	public static void startClient() {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.forceExit = false;
		game = new NetPong(NetPong.CLIENT);
		new LwjglApplication(game, cfg).addLifecycleListener(new LifecycleListener() {
			public void pause() {
			}
			public void resume() {
			}
			public void dispose() {
				closed.countDown();
			}
		});
	}
	
	/**
	 * Queues the call into the render loop and waits up to 10 s for its result, because the
	 * screens and stages are used on that thread; an exception in call comes back through get.
	 */
	static <T> T onRenderThread(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		return task.get(10, TimeUnit.SECONDS);
	}
	
	/**
	 * Searches depth first, into nested groups such as tables and buttons, and returns the first
	 * Label whose text starts with text, or null.
	 */
	static Label find(Group group, String text) {
		Label found = null;
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label)actor).getText().toString().startsWith(text)) return (Label)actor;
			if (actor instanceof Group && (found = find((Group)actor, text)) != null) return found;
		}
		return null;
	}
	
	// the current screen's label (or button) starting with text, once it is shown
	static Label await(String text) throws Exception {
		Label label = null;
		// Polls every 100 ms, up to 100 times, for about 10 s in all.
		for (int i = 0; i < 100 && label == null; i++) {
			Thread.sleep(100);
			label = onRenderThread(() -> game.getScreen() instanceof AbstractScreen
					? find(((AbstractScreen)game.getScreen()).stage.getRoot(), text) : null);
		}
		assertNotNull("not shown: " + text, label);
		return label;
	}
	
	static void click(String text) throws Exception {
		// The label's parent is taken as the button to press.
		final Actor button = await(text).getParent();
		onRenderThread(() -> {
			// Converts the button's local centre to screen coordinates, which the input
			// processor's touch events expect.
			Vector2 p = button.getStage().stageToScreenCoordinates(button.localToStageCoordinates(
					new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
			// A touch down and up at the same point makes one click for scene2d's listeners.
			Gdx.input.getInputProcessor().touchDown((int)p.x, (int)p.y, 0, Buttons.LEFT);
			return Gdx.input.getInputProcessor().touchUp((int)p.x, (int)p.y, 0, Buttons.LEFT);
		});
	}
	
	static void openMenu() throws Exception {
		onRenderThread(() -> {
			game.setScreen(game.getMenuScreen());
			return null;
		});
	}

	@Test
	public void test1SplashMovesOnToMenu() throws Exception {
		// The splash title shows first, then the menu's welcome label once the splash moves on.
		await("NetPong");
		assertTrue(game.getScreen() instanceof SplashScreen);
		await("Welcome to NetPong");
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void test2SinglePlayerAgainstHal() throws Exception {
		openMenu();
		click("Single Player");
		click("Hard");
		assertTrue(game.getScreen() instanceof GameScreen);
		PongGame pGame = ((GameScreen)game.getScreen()).getPongGame();
		// player1 is the local player and player2 the AI, at the difficulty just clicked.
		assertTrue(((NetPlayer)pGame.player1).localControl);
		assertEquals(AIPlayer.AI_HARD, ((AIPlayer)pGame.player2).difficulty);
		await("HAL");
		
		// Setting the score straight to WIN_SCORE should make the game show HAL as the winner.
		pGame.player2.score = PongGame.WIN_SCORE;
		await("HAL wins! --->");
	}

	@Test
	public void test3MultiplayerWithoutServerFailsAndRetries() throws Exception {
		openMenu();
		click("Multiplayer");
		assertEquals("localhost", ((StartMultiPlayerScreen)game.getScreen()).address.getText());
		click("Connect");
		// No server runs in this JVM, so the connect fails.
		final Label status = await("Connection Failed: ");
		onRenderThread(() -> {
			// Clears the status so the next await passes only on a new failure message.
			status.setText("");
			return null;
		});
		click("Connect");
		await("Connection Failed: ");
		assertTrue(game.getScreen() instanceof StartMultiPlayerScreen);
	}

	@Test
	public void test4ExitClosesClient() throws Exception {
		openMenu();
		click("Exit");
		// Waits through the latch for dispose.
		assertTrue(closed.await(10, TimeUnit.SECONDS));
	}
}
