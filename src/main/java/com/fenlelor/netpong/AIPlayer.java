/*
 * Computer paddle that steers its vertical velocity toward the ball's centre at a share of
 * max_vel.y chosen by difficulty level.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AIPlayer extends Player {
	
	public static final int AI_EASY = 0;
	public static final int AI_MEDIUM = 1;
	public static final int AI_HARD = 2;
	
	public int difficulty = AI_EASY;
	
	public AIPlayer(TextureRegion paddle) {
		super(paddle, 1, "HAL");
	}
	
	public AIPlayer(TextureRegion paddle, int aiDifficulty, int ID) {
		super(paddle, ID, "HAL");
		difficulty = aiDifficulty;
	}
	
	public void update(float deltaTime, Ball ball) {
		// Difficulty values outside the three constants keep 1f; with max_vel.y at 200, easy gives
		// 50 units per second.
		float speedMod = 1f;
		switch (difficulty) {
		case AI_EASY:
			speedMod = 0.25f;
			break;
		case AI_MEDIUM:
			speedMod = 0.5f;
			break;
		case AI_HARD:
			speedMod = 1.0f;
			break;
		}

		int dir = 0;
		if (getY() + getHeight()*0.5f > ball.getY() + ball.getHeight()*0.5f)
			dir = -1;
		else if (getY() + getHeight()*0.5f < ball.getY() + ball.getHeight()*0.5f)
			dir = 1;
		
		velocity.y = dir*speedMod*max_vel.y;
		// Snaps centre to centre once the gap is under one frame's travel. For example, hard at
		// deltaTime 0.016 covers 3.2 units, so a 2-unit gap snaps and stops instead of
		// overshooting.
		if (Math.abs(getY()+getHeight()*0.5f - (ball.getY() + ball.getHeight()*0.5f)) < velocity.y*deltaTime) {
			setY(ball.getY()+ball.getHeight()*0.5f - getHeight()*0.5f);
			velocity.y = 0;
		}
	}
	
}
