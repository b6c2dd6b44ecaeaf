/*
 * Shows a title briefly, then moves on to the menu screen.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.NetPong;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class SplashScreen extends AbstractScreen {

	public static final float SPLASH_TIME = 2;
	
	private float time = 0;
	
	public SplashScreen(NetPong game) {
		super(game);
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		Table table = new Table(getSkin());
		table.setFillParent(true);
		stage.addActor(table);
		table.add("NetPong");
	}

	@Override
	public void render(float delta){
		super.render(delta);
		// Time adds up across frames. With SPLASH_TIME 2, frames of 0.5 s reach 2.0 on the fourth
		// frame and switch screens on the fifth, because the check is strictly greater.
		time += delta;
		if(time > SPLASH_TIME){
			game.setScreen(game.getMenuScreen());
		}
	}
}
