/*
 * Ball drawn as a scene2d Image that also carries a public velocity vector for game code to
 * update.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Ball extends Image {

	public Vector2 velocity = new Vector2();
	
	public Ball(TextureRegion region) {
		super(region);
	}

}
