/*
 * Shared KryoNet protocol: a port constant, plain message classes and a register method that both
 * ends call on their endpoint. The messages cover names, paddle, ball and score updates, full game
 * snapshots, pause and resume, control hand-off and match results.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

public class Network {
	/**
	 * Client and server must agree on this port.
	 */
	public static final int port = 54556;
	
	public static class RegisterName {
		public String name;
	}

	public static class PaddleUpdate {
		public int ID;
		public float px, py;
		public float vx, vy;
		public int millis;
	}
	
	public static class BallUpdate {
		public int millis;
		public float px, py;
		public float vx, vy;
	}
	
	public static class ScoreUpdate {
		public int p1score, p2score;
	}
	
	public static class GameState {
		public PaddleUpdate pUpdate1, pUpdate2;
		public BallUpdate bUpdate;
		public int pScore1, pScore2;
		public String p1name, p2name;
		public int millis;
		public int state;
		public int delay;
		
		/**
		 * Compares velocities, scores, names, state and delay but ignores positions and millis, so
		 * snapshots that differ only in position count as equal; both sides need non-null update
		 * fields.
		 */
		public boolean equals(GameState other) {
			if (this.pUpdate1.vx == other.pUpdate1.vx
					&& this.pUpdate1.vy == other.pUpdate1.vy
					&& this.pUpdate2.vx == other.pUpdate2.vx
					&& this.pUpdate2.vy == other.pUpdate2.vy
					&& this.bUpdate.vx == other.bUpdate.vx
					&& this.bUpdate.vy == other.bUpdate.vy
					&& this.pScore1 == other.pScore1
					&& this.pScore2 == other.pScore2
					&& this.p1name == other.p1name
					&& this.p2name == other.p2name
					&& this.state == other.state
					&& this.delay == other.delay) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Empty messages: the class alone carries the meaning.
	 */
	public static class PauseGame {
		
	}
	
	public static class ResumeGame {
		
	}
	
	public static class ControlPlayer {
		public int ID;
		
		/**
		 * Kryo builds received objects through this no-argument constructor.
		 */
		public ControlPlayer() {
			
		}
		
		public ControlPlayer(int ID) {
			this.ID = ID;
		}
	}
	
	public static class Result {
		public int victorID;
		
		public Result() {
			
		}
		
		public Result(int victorID) {
			this.victorID = victorID;
		}
	}

	/**
	 * Kryo numbers classes in registration order, so both endpoints must register the same classes
	 * in this same order.
	 */
	public static void register (EndPoint endPoint) {
		Kryo kryo = endPoint.getKryo();
		kryo.register(RegisterName.class);
		kryo.register(String[].class);
		kryo.register(Rectangle.class);
		kryo.register(Vector2.class);
		kryo.register(PongGame.class);
		kryo.register(PaddleUpdate.class);
		kryo.register(BallUpdate.class);
		kryo.register(ScoreUpdate.class);
		kryo.register(GameState.class);
		kryo.register(PauseGame.class);
		kryo.register(ResumeGame.class);
		kryo.register(ControlPlayer.class);
		kryo.register(Result.class);
	}
}
