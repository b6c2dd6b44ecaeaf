package com.fenlelor.netpong;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PongGame {
	public static final int GAME_NONE = 0;
	public static final int GAME_RUNNING = 1;
	public static final int GAME_PAUSED = 2;
	public static final int GAME_OVER = 3;
	
	public static final int SCORE_DELAY = 3 * 1000;// in milliseconds
	public static final int WIN_SCORE = 5;
	
	public Player player1;
	public Player player2;

	public Rectangle fieldBounds;
	public boolean isLandscape = true;
	public Ball ball;
	public int gameState = GAME_NONE;
	public int millisSinceStart = 0;
	// Used to count down before game starts and after someone scores
	public int millisDelay = 0;

	public PongGame(Rectangle field, Player player1, Player player2, Ball ball) {
		this.fieldBounds = field;
		this.player1 = player1;
		this.player2 = player2;
		this.ball = ball;
		this.resetBall();
	}

	// place ball in the center of the field, and prepare for a new round
	public void resetBall() {
		this.ball.setX(this.fieldBounds.getX()
				+ (this.fieldBounds.getWidth() - this.ball.getWidth()) * 0.5f);
		this.ball.setY(this.fieldBounds.getY()
				+ (this.fieldBounds.getHeight() - this.ball.getHeight()) * 0.5f);
		this.ball.velocity.set(200 * (Math.random() > 0.5 ? 1 : -1), 0);

		player1.setPosition(this.fieldBounds.getX() + 50, this.fieldBounds.getY()
				+ (this.fieldBounds.getHeight() - player1.getHeight()) * 0.5f);
		player1.velocity.set(0, 0);
		player2.setPosition(this.fieldBounds.getX() + this.fieldBounds.getWidth() - 50,
				this.fieldBounds.getY() + (this.fieldBounds.getHeight() - player2.getHeight()) * 0.5f);
		player2.velocity.set(0, 0);

		// pause the game for the score delay before the next round
		gameState = GAME_PAUSED;
		millisDelay = SCORE_DELAY;
	}

	public void ballCollide(Player player) {
		int delta;
		if (this.ball.getX() + this.ball.getWidth() * 0.5f > player.getX()
				&& this.ball.getX() + this.ball.getWidth() * 0.5f < player.getX() + player.getWidth()) {
			// if the ball's center is within the player's width, it hit the
			// top or bottom of the player, so only change the Y velocity

			// only change Y velocity if the ball was moving towards the player
			// in Y direction to begin with
			if (this.ball.getY() < player.getY() && this.ball.velocity.y > 0) {
				this.ball.velocity.y *= -1;
			} else if (this.ball.getY() + this.ball.getHeight() > player.getY() + player.getHeight()
					&& this.ball.velocity.y < 0) {
				this.ball.velocity.y *= -1;
			}
		} else {
			// the ball's angle will be capped at 30 degrees, measured
			// from the center of the paddle
			delta = (int) (30 * ((this.ball.getY() + this.ball.getHeight() * 0.5) - (player.getY() + player
					.getHeight() * 0.5)) / (player.getHeight() * 0.5));

			// only change the X velocity and angle of the ball if it
			// was moving towards the player
			if ((this.ball.getX() < player.getX() && this.ball.velocity.x > 0)
					|| (this.ball.getX() + this.ball.getWidth() > player.getX() + player.getWidth()
							&& this.ball.velocity.x < 0)) {
				this.ball.velocity.x *= -1;

				this.ball.velocity.rotate(delta * (ball.getX() < player.getX() ? -1 : 1));
			}
		}
	}

	public void updatePlayerNames(String p1, String p2) {
		this.player1.name = p1;
		this.player2.name = p2;
	}

	// update positions and set pause state if someone scores
	public void update(float delta) {
		switch (this.gameState) {
		case GAME_RUNNING:
			millisSinceStart += (int)(1000*delta);
			this.player1.setY(player1.getY() + player1.velocity.y * delta);
			if (player1.getY() < this.fieldBounds.getY()) {
				player1.setY(this.fieldBounds.getY());
			}
			if (player1.getY() + player1.getHeight() > this.fieldBounds.getY() + this.fieldBounds.getHeight()) {
				player1.setY(this.fieldBounds.getY() + this.fieldBounds.getHeight() - player1.getHeight());
			}

			this.player2.setY(player2.getY() + player2.velocity.y * delta);
			if (player2.getY() < this.fieldBounds.getY()) {
				player2.setY(this.fieldBounds.getY());
			}
			if (player2.getY() + player2.getHeight() > this.fieldBounds.getY() + this.fieldBounds.getHeight()) {
				player2.setY(this.fieldBounds.getY() + this.fieldBounds.getHeight() - player2.getHeight());
			}

			this.ball.setPosition(this.ball.getX() + this.ball.velocity.x * delta, this.ball.getY()
					+ this.ball.velocity.y * delta);

			// if the ball passes a player, the other one scores; otherwise bounce off the top and bottom
			if (this.ball.getX() < this.fieldBounds.getX()) {
				player2.score(1);
				this.resetBall();
			} else if (this.ball.getX() + this.ball.getWidth() > this.fieldBounds.getX() + this.fieldBounds.getWidth()) {
				player1.score(1);
				this.resetBall();
			} else if (this.ball.getY() < this.fieldBounds.getY()) {
				if(this.ball.velocity.y<0){
					this.ball.velocity.y*=-1;
				}
			} else if (this.ball.getY() + this.ball.getHeight() > this.fieldBounds.getY()
					+ this.fieldBounds.getHeight()) {
				if(this.ball.velocity.y>0){
					this.ball.velocity.y*=-1;
				}
			}

			if (this.imageCollide(this.ball, this.player1)) {
				this.ballCollide(player1);
				this.ball.velocity.scl(1.1f);
			} else if (this.imageCollide(this.ball, this.player2)) {
				this.ballCollide(player2);
				this.ball.velocity.scl(1.1f);
			}
			break;
		case GAME_PAUSED:
			// decrement the count down, unless its -1
			// -1 => indefinitely paused
			if (millisDelay != -1) {
				millisDelay -= 1000 * delta;
				if (millisDelay <= 0) {
					millisDelay = 0;
					gameState = GAME_RUNNING;
				}
			}
			break;
		default:
			break;
		}
	}

	// Just a rough approximation of collision between two images
	public boolean imageCollide(Image a, Image b) {
		return !(a.getX() > (b.getX() + b.getWidth()) || (a.getX() + a.getWidth()) < b.getX()
				|| a.getY() > b.getY() + b.getHeight() || a.getY() + a.getHeight() < b.getY());
	}

	public void pauseGame() {
		this.gameState = GAME_PAUSED;
		this.millisDelay = -1;
	}

	public void setToControl(int id) {
		if(id == 1&& this.player1 instanceof NetPlayer){
			((NetPlayer)this.player1).localControl = true;
		}else if(id == 2&& this.player2 instanceof NetPlayer){
			((NetPlayer)this.player2).localControl = true;
		}
	}
}
