/*
 * Shows a form for a player name and a server address; a Connect click tries to join that server
 * and then switches to the multiplayer GameScreen.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.NetPong;
import com.fenlelor.netpong.Network;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.io.IOException;

public class StartMultiPlayerScreen extends AbstractScreen {

	protected TextField nameField;
	protected TextField address;
	
	public StartMultiPlayerScreen(NetPong game) {
		super(game);
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		
		// The table is built in resize and fills the stage. Two uniform columns hold the labels
		// and fields, while the title, button and status span both.
		Table table = new Table(getSkin());
		table.setFillParent(true);
		stage.addActor(table);
		table.add("Multiplayer Setup").spaceBottom(50).colspan(2);
		table.row();
		Label nameLabel = new Label("Player name:", getSkin());
		table.add(nameLabel).spaceBottom(10).uniform().fill();
		nameField = new TextField("Player", getSkin());
		table.add(nameField).uniform().fill().spaceBottom(10);
		table.row();
		table.add("Server Address:").uniform().fill().spaceBottom(10);
		
		address = new TextField("localhost", getSkin());
		table.add(address).uniform().fill().spaceBottom(10);
		table.row();
		final TextButton btn = new TextButton("Connect", getSkin());
		table.add(btn).uniform().fill().colspan(2).spaceBottom(10);
		table.row();
		final Label status = new Label("", getSkin());
		table.add(status).uniform().fill().colspan(2);
		btn.addListener(new ClickListener(){
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				status.setText("Attempting connection to " + address.getText());
				try {
					// Name and host are saved on NetPong first; connect then waits up to 5000 ms
					// for Network.port on that host, and the screen switches only if it returns
					// without error.
					game.playerName = nameField.getText();
					game.host = address.getText();
					game.client.connect(5000, game.host, Network.port);
					game.setScreen(game.getGameScreen(GameScreen.GAME_MULTIPLAYER));
				} catch (IOException e) {
					e.printStackTrace();
					status.setText("Connection Failed: " + e.getMessage());
				}
				
			}
		});
	}
}
