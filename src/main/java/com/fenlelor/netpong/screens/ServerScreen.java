/*
 * Shows a status screen that names the server and shows the port it listens on. It has no input
 * widgets.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.NetPong;
import com.fenlelor.netpong.Network;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ServerScreen extends AbstractScreen {

	public ServerScreen(NetPong game) {
		super(game);
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		Table table = new Table(getSkin());
		table.setFillParent(true);
		stage.addActor(table);
		table.add("NetPong Server").spaceBottom(50);
		table.row();
		// The port is read each time the layout is rebuilt.
		table.add("Server running on port " + Network.port);
	}
}
