/*
 * Builds the main menu, a title above three buttons stacked in a table that fills the stage. The
 * widgets are created in resize after the base screen resizes, using the base screen's skin and
 * stage. Each button's click handler either swaps the game's active screen or exits the
 * application.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.NetPong;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MenuScreen extends AbstractScreen {

	/**
	 * Size in pixels of each menu button, applied both to the button and to its table cell.
	 */
	public static final float BUTTON_WIDTH = 300;
	public static final float BUTTON_HEIGHT = 60;
	public static final float BUTTON_SPACING = 10;
	
	public MenuScreen(NetPong game) {
		super(game);
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		Skin skin = super.getSkin();
		final TextButton spButton = new TextButton("Single Player", skin);
		spButton.setWidth(BUTTON_WIDTH);
		spButton.setHeight(BUTTON_HEIGHT);
		spButton.addListener(new ClickListener() {			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(NetPong.LOG, "spButton clicked");
				game.setScreen(game.getStartSinglePlayerScreen());
			}
		});
		
		final TextButton mpButton = new TextButton("Multiplayer", skin);
		mpButton.setWidth(BUTTON_WIDTH);
		mpButton.setHeight(BUTTON_HEIGHT);
		mpButton.addListener(new ClickListener() {			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(NetPong.LOG, "mpButton clicked");
				game.setScreen(game.getStartMultiPlayerScreen());
			}
		});
		
		final TextButton exitButton = new TextButton("Exit", skin);
		exitButton.setWidth(BUTTON_WIDTH);
		exitButton.setHeight(BUTTON_HEIGHT);
		exitButton.addListener(new ClickListener() {			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(NetPong.LOG, "exitButton clicked");
				// libGDX closes the application after the current frame rather than immediately.
				Gdx.app.exit();
			}
		});
		
		Table table = new Table(skin);
		// Filling the parent sizes the table to the stage, so the rows sit centred on screen.
		table.setFillParent(true);
		stage.addActor(table);
		table.add("Welcome to NetPong").spaceBottom(50);
		table.row();
		// uniform gives the button cells one shared size, and fill stretches each button to its
		// cell.
		table.add(spButton).size(BUTTON_WIDTH,BUTTON_HEIGHT).uniform().fill().spaceBottom(10);
		table.row();
		table.add(mpButton).size(BUTTON_WIDTH,BUTTON_HEIGHT).uniform().fill().spaceBottom(10);
		table.row();
		table.add(exitButton).size(BUTTON_WIDTH,BUTTON_HEIGHT).uniform().fill();
		table.row();
	}
}
