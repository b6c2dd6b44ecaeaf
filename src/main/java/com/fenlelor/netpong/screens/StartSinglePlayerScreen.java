/*
 * Lets the player pick an AI difficulty and then starts a single-player game. The layout is a
 * centred title, a label, and one button per level, each of which opens the game screen at its
 * level.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.AIPlayer;
import com.fenlelor.netpong.NetPong;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class StartSinglePlayerScreen extends AbstractScreen {

	public StartSinglePlayerScreen(NetPong game) {
		super(game);
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		
		Table table = new Table(getSkin());
		table.setFillParent(true);
		stage.addActor(table);
		table.add("Single Player Setup").spaceBottom(50);
		table.row();
		table.add("AI difficulty:").spaceBottom(10);
		table.row();
		addLevelButton(table, "Easy", AIPlayer.AI_EASY);
		addLevelButton(table, "Medium", AIPlayer.AI_MEDIUM);
		addLevelButton(table, "Hard", AIPlayer.AI_HARD);
	}
	
	/**
	 * Adds one full-size button on its own row. The level is captured as final so the click
	 * listener can pass it to the game screen.
	 */
	private void addLevelButton(Table table, String text, final int level){
		final TextButton btn = new TextButton(text, getSkin());
		btn.addListener(new ClickListener(){
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Switching happens on touchUp, so the game only starts when the press is
				// released.
				game.setScreen(game.getGameScreen(GameScreen.GAME_SINGLEPLAYER, level));
			}
		});
		// uniform() with fill() gives every difficulty button the same size, using the menu
		// screen's button dimensions and spacing.
		table.add(btn).size(MenuScreen.BUTTON_WIDTH, MenuScreen.BUTTON_HEIGHT).uniform().fill().spaceBottom(MenuScreen.BUTTON_SPACING);
		table.row();
	}
}
