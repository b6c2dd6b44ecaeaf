/*
 * Keeps the kryonet Client and the PongGame it is built with; its overrides of the
 * AbstractListener paddle and score send hooks have empty bodies.
 */
package com.fenlelor.netpong.listeners;

import com.fenlelor.netpong.NetPlayer;
import com.fenlelor.netpong.PongGame;
import com.esotericsoftware.kryonet.Client;

public class ClientListener extends AbstractListener {

	private Client client;
	private PongGame game;
	
	public ClientListener(Client client,PongGame pongGame){
		this.client = client;
		this.game = pongGame;
	}
	
	@Override
	public void sendPaddle(NetPlayer player) {
	}

	@Override
	public void sendScore(NetPlayer player) {
	}
}
