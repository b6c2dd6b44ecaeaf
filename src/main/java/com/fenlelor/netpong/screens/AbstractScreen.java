/*
 * Base for the libGDX screens: each screen owns a Stage that takes input once shown, and is
 * cleared to black, acted and drawn every frame. The stage is emptied on each resize, so
 * subclasses rebuild their widgets there. Hiding a screen disposes its stage and skin.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.NetPong;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public abstract class AbstractScreen implements Screen {

	protected NetPong game;
	protected Stage stage;
	private Skin skin;
	
	public AbstractScreen(NetPong game) {
		this.game = game;
		this.stage = new Stage();
	}
	
	/**
	 * Loads the skin on first call and reuses it after that, so every widget a subclass builds
	 * shares one skin instance.
	 */
	protected Skin getSkin() {
		if (skin == null) {
			skin = new Skin(Gdx.files.internal("uiskin.json"));
		}
		return skin;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	// screens build their actors in resize(), so the stage starts empty each time
	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera on the new viewport, so layouts built afterwards use the
		// new size.
		stage.getViewport().update(width, height, true);
		stage.clear();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// After hide the stage is disposed, so this instance cannot be shown again.
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		if (skin != null) {
			skin.dispose();
		}
	}
}
