/*
 * Checks the client's side without running it as an application. applyGameState copies a server
 * GameState into a PongGame built from PongGameTest's field and paddles, and applyPaddleUpdate
 * moves only the paddle whose ID it names. GameState.equals ignores timing and positions but not
 * scores.
 */
package com.fenlelor.netpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fenlelor.netpong.Network.BallUpdate;
import com.fenlelor.netpong.Network.GameState;
import com.fenlelor.netpong.Network.PaddleUpdate;
import org.junit.Test;

// the client's side: what the server sends is applied to the local PongGame
public class NetPongTest {

	/**
	 * px is fixed at 50, so tests vary only ID, py and vy.
	 */
	static PaddleUpdate paddle(int ID, float py, float vy) {
		PaddleUpdate update = new PaddleUpdate();
		update.ID = ID;
		update.px = 50;
		update.py = py;
		update.vy = vy;
		return update;
	}
	
	/**
	 * Each call builds a new state, so a test can change one copy and compare it with an untouched
	 * one; millis is the server's clock at sending and delay is the countdown left then.
	 */
	static GameState state() {
		GameState state = new GameState();
		state.millis = 900;
		state.state = PongGame.GAME_PAUSED;
		state.delay = 3000;
		state.pScore1 = 2;
		state.pScore2 = 4;
		state.p1name = "Ann";
		state.p2name = "Bob";
		state.pUpdate1 = paddle(1, 60, 200);
		state.pUpdate2 = paddle(2, 300, -200);
		state.bUpdate = new BallUpdate();
		state.bUpdate.px = 100;
		state.bUpdate.py = 200;
		state.bUpdate.vx = -220;
		state.bUpdate.vy = 30;
		return state;
	}

	@Test
	public void serverStateIsAppliedToTheLocalGame() {
		NetPong app = new NetPong();
		PongGame game = new PongGame(PongGameTest.FIELD, PongGameTest.paddle(1), PongGameTest.paddle(2),
				new Ball(new TextureRegion()));
		app.setGame(game);
		// The local clock is 100 ms past the server's 900, so the remaining delay should be 3000 -
		// (1000 - 900) = 2900.
		game.millisSinceStart = 1000;
		
		app.applyGameState(state());
		assertEquals(PongGame.GAME_PAUSED, game.gameState);
		// the countdown goes on from when the server sent it
		assertEquals(2900, game.millisDelay);
		assertEquals(2, game.player1.score);
		assertEquals(4, game.player2.score);
		assertEquals("Ann", game.player1.name);
		assertEquals("Bob", game.player2.name);
		assertEquals(60, game.player1.getY(), 0);
		assertEquals(-200, game.player2.velocity.y, 0);
		assertEquals(100, game.ball.getX(), 0);
		assertEquals(30, game.ball.velocity.y, 0);
		
		// ID 2 selects player2, and the check after it shows player1 keeps its y of 60.
		app.applyPaddleUpdate(paddle(2, 120, 0));
		assertEquals(120, game.player2.getY(), 0);
		assertEquals(60, game.player1.getY(), 0);
	}

	@Test
	public void stateIsSentAgainOnlyWhenMoreThanPositionsChanged() {
		// The clock, a paddle's py and the ball's px all differ here, yet equals still holds.
		GameState moved = state();
		moved.millis = 2000;
		moved.pUpdate1.py = 0;
		moved.bUpdate.px = 0;
		assertTrue(state().equals(moved));
		
		// A score change alone is enough to make equals fail.
		GameState scored = state();
		scored.pScore2 = 5;
		assertFalse(state().equals(scored));
	}
}
