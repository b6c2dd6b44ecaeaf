/*
 * Base for KryoNet listeners that must also send a player's paddle and score.
 */
package com.fenlelor.netpong.listeners;

import com.fenlelor.netpong.NetPlayer;
import com.esotericsoftware.kryonet.Listener;

public abstract class AbstractListener extends Listener{
	public abstract void sendPaddle(NetPlayer player);
	public abstract void sendScore(NetPlayer player);
}
