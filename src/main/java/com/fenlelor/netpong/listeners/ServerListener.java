/*
 * Keeps the kryonet Server and the PongGame it is built with; it overrides the AbstractListener
 * paddle and score send hooks with empty bodies.
 */
package com.fenlelor.netpong.listeners;

import com.fenlelor.netpong.NetPlayer;
import com.fenlelor.netpong.PongGame;
import com.esotericsoftware.kryonet.Server;

public class ServerListener extends AbstractListener{

	private Server server;
	private PongGame game;
	
	public ServerListener(Server server,PongGame pongGame){
		this.server = server;
		this.game = pongGame;
	}
	
	@Override
	public void sendPaddle(NetPlayer player) {
	}

	@Override
	public void sendScore(NetPlayer player) {
	}

}
