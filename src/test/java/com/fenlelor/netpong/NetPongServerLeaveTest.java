/*
 * Two players join the shared server and Bob's client then closes, so Ann, who joined first as
 * player 1, must get a Result naming her and the server's game must reach GAME_OVER.
 */
package com.fenlelor.netpong;

import static org.junit.Assert.assertEquals;

import com.fenlelor.netpong.Network.ControlPlayer;
import com.fenlelor.netpong.Network.Result;
import org.junit.Test;

public class NetPongServerLeaveTest extends ServerTestBase {

	@Test
	public void playerWhoLeavesALevelMatchLoses() throws Exception {
		TestPlayer ann = new TestPlayer("Ann");
		ann.next(ControlPlayer.class);
		TestPlayer bob = new TestPlayer("Bob");
		bob.next(ControlPlayer.class);
		
		bob.client.close();
		assertEquals(1, ann.next(Result.class).victorID);
		assertEquals(PongGame.GAME_OVER, server.game.gameState);
	}
}
