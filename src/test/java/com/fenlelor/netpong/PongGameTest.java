/*
 * Exercises PongGame's rules on a 640 by 384 field starting at y 48, with 16 by 64 paddles and a
 * 16 by 16 ball. It covers the serve countdown, scoring on a miss, bouncing off the top and
 * bottom, returns off a paddle and AI tracking. Most tests place the ball by hand and step update
 * by a small time.
 */
package com.fenlelor.netpong;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import org.junit.Before;
import org.junit.Test;

public class PongGameTest {

	/**
	 * The field spans x 0 to 640 and y 48 to 432; the serve position 312 in the asserts equals
	 * (640 - 16) / 2.
	 */
	static final Rectangle FIELD = new Rectangle(0, 48, 640, 384);
	
	PongGame game;
	Ball ball;
	
	static Player paddle(int ID) {
		Player player = new Player(new TextureRegion(), ID, "P" + ID);
		player.setSize(16, 64);
		return player;
	}
	
	@Before
	public void setUp() {
		ball = new Ball(new TextureRegion());
		ball.setSize(16, 16);
		// A new game is built before each test, so every test starts in the paused serve state
		// that serveWaitsForTheCountdown checks.
		game = new PongGame(FIELD, paddle(1), paddle(2), ball);
	}
	
	/**
	 * Forces GAME_RUNNING to skip the countdown, then steps 10 ms, which at 200 px/s moves the
	 * ball only 2 px.
	 */
	void run(float x, float y, float vx, float vy) {
		game.gameState = PongGame.GAME_RUNNING;
		ball.setPosition(x, y);
		ball.velocity.set(vx, vy);
		game.update(0.01f);
	}

	@Test
	public void serveWaitsForTheCountdown() {
		assertEquals(PongGame.GAME_PAUSED, game.gameState);
		assertEquals(312, ball.getX(), 0);
		assertEquals(200, Math.abs(ball.velocity.x), 0);
		assertEquals(0, ball.velocity.y, 0);
		
		// 2.5 s is still inside the countdown and 3.1 s in total is past it, so the serve delay
		// lies between 2500 and 3100 ms.
		game.update(2.5f);
		assertEquals(PongGame.GAME_PAUSED, game.gameState);
		assertEquals(312, ball.getX(), 0);
		game.update(0.6f);
		assertEquals(PongGame.GAME_RUNNING, game.gameState);
		game.update(0.1f);
		assertEquals(312 + ball.velocity.x * 0.1f, ball.getX(), 0.01f);
		
		// Once paused through pauseGame the delay is -1, and even 10 s of updates don't restart
		// play.
		game.pauseGame();
		game.update(10);
		assertEquals(PongGame.GAME_PAUSED, game.gameState);
		assertEquals(-1, game.millisDelay);
	}

	@Test
	public void missScoresForTheOtherSideAndPausesAgain() {
		// At x 1 and moving left, the ball is past player1's side, so player2 scores and the ball
		// is served again from 312 after SCORE_DELAY.
		run(1, 100, -200, 0);
		assertEquals(0, game.player1.score);
		assertEquals(1, game.player2.score);
		assertEquals(PongGame.GAME_PAUSED, game.gameState);
		assertEquals(PongGame.SCORE_DELAY, game.millisDelay);
		assertEquals(312, ball.getX(), 0);
		
		// 623 + 16 = 639 is at the right edge, moving right, so player1 scores this time.
		run(623, 100, 200, 0);
		assertEquals(1, game.player1.score);
		assertEquals(1, game.player2.score);
	}

	@Test
	public void wallsBounceTheBallBackIntoTheField() {
		// The ball's bottom sits half a pixel above the bottom edge at 48 and heads out, so vy is
		// flipped to 100; the next run does the same at the top edge, 48 + 384 = 432.
		run(300, 48.5f, 0, -100);
		assertEquals(100, ball.velocity.y, 0);
		run(300, 48 + 384 - 16.5f, 0, 100);
		assertEquals(-100, ball.velocity.y, 0);
		// already moving back into the field: left alone
		run(300, 40, 0, 100);
		assertEquals(100, ball.velocity.y, 0);
	}

	@Test
	public void paddleReturnsTheBallFasterAndAngledByWhereItHits() {
		Player left = game.player1;
		// The ball's left side is 17 px right of the paddle's x, 1 px clear of its 16 px width,
		// and its centre is level with the paddle's (24 + 8 = 32 = 64 / 2); speed rises from 200
		// to 220.
		run(left.getX() + 17, left.getY() + 24, -200, 0);
		assertEquals(220, ball.velocity.x, 0.01f);
		assertEquals(0, ball.velocity.y, 0.01f);
		
		// 16 above the paddle's centre: turned up by 15 degrees
		run(left.getX() + 17, left.getY() + 40, -200, 0);
		assertEquals(15, ball.velocity.angleDeg(), 0.01f);
		assertEquals(220, ball.velocity.len(), 0.01f);
		
		Player right = game.player2;
		// Mirrors the left case: the ball's right edge stops 1 px short of the right paddle.
		run(right.getX() - 17, right.getY() + 24, 200, 0);
		assertEquals(-220, ball.velocity.x, 0.01f);
	}

	@Test
	public void aiFollowsTheBallAtItsDifficultysSpeed() {
		// speed[level] is indexed by the level value itself, so the levels here run 0, 1 and 2.
		float[] speed = {50, 100, 200};
		for (int level = AIPlayer.AI_EASY; level <= AIPlayer.AI_HARD; level++) {
			AIPlayer ai = new AIPlayer(new TextureRegion(), level, 2);
			ai.setSize(16, 64);
			ai.setY(100);
			// A ball above the paddle gives +speed and one below gives -speed.
			ball.setY(300);
			ai.update(0.01f, ball);
			assertEquals(speed[level], ai.velocity.y, 0);
			ball.setY(10);
			ai.update(0.01f, ball);
			assertEquals(-speed[level], ai.velocity.y, 0);
		}
		
		// close enough to reach this frame: it stops on the ball
		AIPlayer ai = new AIPlayer(new TextureRegion(), AIPlayer.AI_HARD, 2);
		ai.setSize(16, 64);
		ai.setY(100);
		// Paddle centre 100 + 32 = 132 and ball centre 135 + 8 = 143; at 200 px/s for 0.1 s it
		// could move 20, so it moves just 11, to 111, and stops with the centres level.
		ball.setY(135);
		ai.update(0.1f, ball);
		assertEquals(0, ai.velocity.y, 0);
		assertEquals(111, ai.getY(), 0);
	}
}
