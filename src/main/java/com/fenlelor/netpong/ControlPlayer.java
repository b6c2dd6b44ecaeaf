/*
 * Keyboard-driven paddle that sets its vertical velocity from the keys held at each update.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ControlPlayer extends Player {

	public ControlPlayer (TextureRegion paddle) {
		this(paddle, 1, "Player");
	}
	
	public ControlPlayer (TextureRegion paddle, int ID, String name) {
		super(paddle, ID, name);
	}
	
	/**
	 * Up or W gives +max_vel.y, Down or A gives its negative, and anything else gives zero; up
	 * wins if both are held.
	 */
	@Override
	public void update(float deltaTime) {
		if (Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.W))
			velocity.y = max_vel.y;
		else if (Gdx.input.isKeyPressed(Keys.DOWN) || Gdx.input.isKeyPressed(Keys.A))
			velocity.y = -1*max_vel.y;
		else
			velocity.y = 0;
	}

}
