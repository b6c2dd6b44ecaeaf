package com.fenlelor.netpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlelor.netpong.Network.ControlPlayer;
import com.fenlelor.netpong.Network.GameState;
import com.fenlelor.netpong.Network.PaddleUpdate;
import com.fenlelor.netpong.Network.Result;
import com.fenlelor.netpong.screens.ServerScreen;
import org.junit.Test;

public class NetPongServerMatchTest extends ServerTestBase {

	@Test
	public void serverRunsAMatchBetweenTwoPlayers() throws Exception {
		TestPlayer ann = new TestPlayer("Ann");
		assertTrue(server.getScreen() instanceof ServerScreen);
		// IDs follow joining order, so Ann is 1 and Bob is 2.
		assertEquals(1, ann.next(ControlPlayer.class).ID);
		TestPlayer bob = new TestPlayer("Bob");
		assertEquals(2, bob.next(ControlPlayer.class).ID);
		GameState start = bob.next(GameState.class);
		assertEquals("Ann", start.p1name);
		assertEquals("Bob", start.p2name);
		
		// match point for Bob, and Ann's paddle goes out of the ball's way: Bob sees it move
		server.game.player2.score = PongGame.WIN_SCORE - 1;
		PaddleUpdate move = new PaddleUpdate();
		move.ID = 1;
		move.px = start.pUpdate1.px;
		// 150 from where the server first placed Ann's paddle.
		move.py = start.pUpdate1.py - 150;
		ann.client.sendTCP(move);
		// Bob gets Ann's move by ID, with the py she sent.
		PaddleUpdate moved = bob.next(PaddleUpdate.class);
		assertEquals(1, moved.ID);
		assertEquals(move.py, moved.py, 0);
		
		// after the countdown the server runs the ball past Ann, and the match ends for both
		GameState state;
		do {
			state = ann.next(GameState.class);
		} while (state.pScore2 < PongGame.WIN_SCORE);
		assertEquals(2, ann.next(Result.class).victorID);
		assertEquals(2, bob.next(Result.class).victorID);
		assertEquals(PongGame.GAME_OVER, server.game.gameState);
	}
}
