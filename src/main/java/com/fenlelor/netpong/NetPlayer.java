/*
 * Networked paddle that, when localControl is set, reads the keyboard like a local player and
 * reports each velocity change through NetPong.sendPaddleUpdate.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NetPlayer extends Player {
	
	private NetPong app;
	public boolean localControl = false;
	
	public NetPlayer(TextureRegion paddle, NetPong app, int ID) {
		super(paddle);
		this.app = app;
		this.ID = ID;
	}
	
	@Override
	public void update(float deltaTime) {
		if (localControl) {
			float oldVel = velocity.y;
			if (Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.W))
				velocity.y = max_vel.y;
			else if (Gdx.input.isKeyPressed(Keys.DOWN) || Gdx.input.isKeyPressed(Keys.A))
				velocity.y = -1*max_vel.y;
			else
				velocity.y = 0;
			
			// Sending only on change means one message per key press or release, not one per
			// frame.
			if (oldVel != velocity.y) {
				app.sendPaddleUpdate(this);
			}
		}
	}

}
