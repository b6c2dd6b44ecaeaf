/*
 * Runs a networked Pong match over KryoNet in one of two roles chosen at construction. As a client
 * it opens a Client and applies the GameState, ControlPlayer, PaddleUpdate and Result messages it
 * receives to the shared PongGame and the current screen. As a server it builds a PongGame with
 * two NetPlayers and binds a Server. The first two connections that send RegisterName take seats 1
 * and 2, and filling the second seat starts a loop thread. On the server, render feeds that thread
 * a frame flag and accumulated time, which it uses to advance the game and broadcast snapshots.
 */
package com.fenlelor.netpong;

import com.fenlelor.netpong.Network.BallUpdate;
import com.fenlelor.netpong.Network.ControlPlayer;
import com.fenlelor.netpong.Network.GameState;
import com.fenlelor.netpong.Network.PaddleUpdate;
import com.fenlelor.netpong.Network.RegisterName;
import com.fenlelor.netpong.Network.Result;
import com.fenlelor.netpong.screens.GameScreen;
import com.fenlelor.netpong.screens.MenuScreen;
import com.fenlelor.netpong.screens.ServerScreen;
import com.fenlelor.netpong.screens.SplashScreen;
import com.fenlelor.netpong.screens.StartMultiPlayerScreen;
import com.fenlelor.netpong.screens.StartSinglePlayerScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.esotericsoftware.minlog.Log;

import java.io.IOException;

public class NetPong extends Game {
	
	public static final String LOG = NetPong.class.getSimpleName();
	
	/**
	 * Client-side link, set only when create runs in the CLIENT role.
	 */
	public Client client;
	public String host;
	public Connection clientConn;
	
	public String playerName = "Net Player";
	/**
	 * Paddle this client steers, taken from the server's ControlPlayer message; stays 0 until one
	 * arrives.
	 */
	public int controlID = 0;
	
	Server server;
	/**
	 * Connections seated as player 1 and 2; null means the seat is free, and the match loop runs
	 * only while both are set.
	 */
	Connection p1Conn, p2Conn;
	/**
	 * Written by the render thread and read and reset by the match loop thread, hence volatile.
	 */
	volatile float accumTime = 0;
	volatile boolean newFrame = false;
	/**
	 * Previous broadcast snapshot, used to skip sending a repeat.
	 */
	GameState lastState;
	PongGame game;
	
	public static final int CLIENT = 0;
	public static final int SERVER = 1;
	
	public int type;
	
	public NetPong() {
		this(CLIENT);
	}
	
	public NetPong(int type) {
		this.type = type;
	}
	
	private FPSLogger fpsLogger;
	
	public SplashScreen getSplashScreen() {
		return new SplashScreen(this);
	}
	
	@Override
	public void create() {
		fpsLogger = new FPSLogger();
		
		// Debug level makes KryoNet's minlog output visible.
		Log.set(Log.LEVEL_DEBUG);
		
		if (type == CLIENT) {
			this.setScreen(getSplashScreen());
			
			client = new Client();
			client.start();
			
			// Message classes are registered before any traffic; the server branch registers the
			// same set so both ends serialize alike.
			Network.register(client);
			
			client.addListener(new Listener(){
				public void connected(Connection connection) {
				}
				
				public void received (Connection connection, Object object) {
					if (object instanceof GameState) {
						applyGameState((GameState)object);
					}
					else if (object instanceof ControlPlayer) {
						controlID = ((ControlPlayer)object).ID;
					}
					else if (object instanceof PaddleUpdate) {
						applyPaddleUpdate((PaddleUpdate)object);
					}
					else if (object instanceof Result) {
						Result result = (Result)object;
						// A Result that arrives while another screen is showing is dropped.
						if (NetPong.this.getScreen() instanceof GameScreen) {
							((GameScreen)NetPong.this.getScreen()).setResult(result);
						}
					}
				}
				
				public void disconnected(Connection connection) {
				}
			});
		}
		else if (type == SERVER) {
			this.setScreen(new ServerScreen(this));
			
			Texture t = new Texture("paddle-basic.png");
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			final TextureRegion paddle = new TextureRegion(t, 0, 0, t.getWidth(), t.getHeight());
			
			t = new Texture("ball-basic.png");
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			final TextureRegion ball = new TextureRegion(t, 0, 0, t.getWidth(), t.getHeight());

			// Play field spans the full width and the middle 80% of the height, e.g. a 480 px
			// screen gives y 48 and height 384.
			game = new PongGame(new Rectangle(0.0f, Gdx.graphics.getHeight()*0.1f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.8f),
					new NetPlayer(paddle, NetPong.this, 1), new NetPlayer(paddle, NetPong.this, 2), new Ball(ball));
			// Held paused until a second player joins and startGame runs.
			game.pauseGame();
			
			server = new Server();
			Network.register(server);
			
			// If the port cannot be bound, the application exits.
			try {
				server.bind(Network.port);
				server.start();
			} catch (IOException ex) {
				ex.printStackTrace();
				Gdx.app.exit();
			}
			
			server.addListener(new Listener() {
				public void received(final Connection connection, final Object object) {
					// A seated connection only renames its player and rebroadcasts it. A new
					// connection takes the first free seat, receives a full snapshot and its
					// ControlPlayer ID, and filling seat 2 starts the match. Any further
					// connection is sent the game object.
					if (object instanceof RegisterName) {
						RegisterName rName = (RegisterName)object;
						Gdx.app.log(LOG, "Received RegisterName");
						
						if (connection == p1Conn) {
							game.player1.name = rName.name;
							server.sendToAllTCP(game.player1);
						}
						else if (connection == p2Conn) {
							game.player2.name = rName.name;
							server.sendToAllTCP(game.player2);
						}
						else if (p1Conn == null) {
							p1Conn = connection;
							game.player1.name = rName.name;
							sendGameState(connection.getID());
							server.sendToTCP(connection.getID(), new ControlPlayer(1));
							Gdx.app.log(LOG, "Sending ControlPlayer(1)");
						}
						else if (p2Conn == null) {
							p2Conn = connection;
							game.player2.name = rName.name;
							sendGameState(connection.getID());
							server.sendToTCP(connection.getID(), new ControlPlayer(2));
							Gdx.app.log(LOG, "Sending ControlPlayer(2)");
							startGame();
						}
						else {
							server.sendToTCP(connection.getID(), game);
						}
					}
					// Only seated connections may move paddles; the relayed copy is restamped with
					// the server's clock so other clients see server time.
					if (object instanceof PaddleUpdate) {
						if (connection == p1Conn) {
							applyPaddleUpdate((PaddleUpdate)object);
							((PaddleUpdate)object).millis = game.millisSinceStart;
							server.sendToAllExceptTCP(connection.getID(), object);
						}
						else if (connection == p2Conn) {
							applyPaddleUpdate((PaddleUpdate)object);
							((PaddleUpdate)object).millis = game.millisSinceStart;
							server.sendToAllExceptTCP(connection.getID(), object);
						}
					}
				}
				// Clearing a seat also makes the match loop's condition false, so that thread
				// exits after endGame.
				public void disconnected(Connection connection) {
					if (connection == p1Conn) {
						p1Conn = null;
						if (NetPong.this.game != null) {
							endGame();
						}
					}
					if (connection == p2Conn) {
						p2Conn = null;
						if (NetPong.this.game != null) {
							endGame();
						}
					}
				}
			});
		}
	}

	/**
	 * The server answers with a seat assignment, or a rename if this connection already holds one.
	 */
	public void sendClientName() {
		RegisterName rName = new RegisterName();
		rName.name = playerName;
		client.sendTCP(rName);
	}

	/**
	 * A client sends only while connected; the server broadcasts to every connection.
	 */
	public void sendPaddleUpdate(Player player) {
		PaddleUpdate pUpdate = new PaddleUpdate();
		pUpdate.ID = player.ID;
		pUpdate.millis = game.millisSinceStart;
		pUpdate.px = player.getX();
		pUpdate.py = player.getY();
		pUpdate.vx = player.velocity.x;
		pUpdate.vy = player.velocity.y;

		if (type == CLIENT && client.isConnected()) {
			client.sendTCP(pUpdate);
		} else if (type == SERVER) {
			server.sendToAllTCP(pUpdate);
		}
	}

	/**
	 * Updates whose ID is neither 1 nor 2 are ignored.
	 */
	protected void applyPaddleUpdate(PaddleUpdate pUpdate) {
		int deltaTime = 0;
		if (pUpdate.ID == 1) {
			float avgV = (game.player1.velocity.y + pUpdate.vy) * 0.5f;
			// With deltaTime 0 the paddle lands exactly at the reported position.
			game.player1.setPosition(pUpdate.px, pUpdate.py + avgV * deltaTime);
			game.player1.velocity.set(pUpdate.vx, pUpdate.vy);
		} else if (pUpdate.ID == 2) {
			float avgV = (game.player2.velocity.y + pUpdate.vy) * 0.5f;
			game.player2.setPosition(pUpdate.px, pUpdate.py + avgV * deltaTime);
			game.player2.velocity.set(pUpdate.vx, pUpdate.vy);
		}
	}
	
	private void applyBallUpdate(BallUpdate bUpdate) {
		int deltaTime = 0;
		Vector2 avgV = new Vector2((bUpdate.vx + game.ball.velocity.x) * 0.5f,
				(bUpdate.vy + game.ball.velocity.y) * 0.5f);
		game.ball.setPosition(bUpdate.px + avgV.x * deltaTime, bUpdate.py + avgV.y * deltaTime);
		game.ball.velocity.set(bUpdate.vx, bUpdate.vy);
	}

	/**
	 * Shortens the remaining delay by the time elapsed since the snapshot, e.g. local 1200,
	 * snapshot 1000, delay 3000 gives millisDelay 2800.
	 */
	protected void applyGameState(GameState state) {
		int deltaTime = game.millisSinceStart - state.millis;
		
		game.gameState = state.state;
		
		game.millisDelay = state.delay - deltaTime;
		
		game.player1.score = state.pScore1;
		game.player1.name = state.p1name;
		game.player2.score = state.pScore2;
		game.player2.name = state.p2name;
		
		applyPaddleUpdate(state.pUpdate1);
		applyPaddleUpdate(state.pUpdate2);
		applyBallUpdate(state.bUpdate);
	}

	protected void sendGameState() {
		GameState state = createGameState();
		
		// Broadcasts only when the new snapshot is not equal to the previous one; lastState is
		// updated either way.
		if (lastState == null || !lastState.equals(state)) {
			server.sendToAllTCP(createGameState());
		}
		
		lastState = state;
	}
	
	/**
	 * Sent to one connection regardless of lastState, so a joining player always gets a full
	 * picture.
	 */
	protected void sendGameState(int id) {
		server.sendToTCP(id, createGameState());
	}

	/**
	 * Both paddle updates and the ball update carry the snapshot's millis, so receivers compute
	 * one shared delta.
	 */
	private GameState createGameState() {
		GameState gState = new GameState();

		gState.millis = game.millisSinceStart;

		gState.state = game.gameState;
		gState.delay = game.millisDelay;

		gState.pScore1 = game.player1.score;
		gState.pScore2 = game.player2.score;

		gState.p1name = game.player1.name;
		gState.p2name = game.player2.name;
		
		gState.pUpdate1 = new PaddleUpdate();
		gState.pUpdate1.ID = 1;
		gState.pUpdate1.millis = gState.millis;
		gState.pUpdate1.px = game.player1.getX();
		gState.pUpdate1.py = game.player1.getY();
		gState.pUpdate1.vx = game.player1.velocity.x;
		gState.pUpdate1.vy = game.player1.velocity.y;

		gState.pUpdate2 = new PaddleUpdate();
		gState.pUpdate2.ID = 2;
		gState.pUpdate2.millis = gState.millis;
		gState.pUpdate2.px = game.player2.getX();
		gState.pUpdate2.py = game.player2.getY();
		gState.pUpdate2.vx = game.player2.velocity.x;
		gState.pUpdate2.vy = game.player2.velocity.y;

		gState.bUpdate = new BallUpdate();
		gState.bUpdate.millis = gState.millis;
		gState.bUpdate.px = game.ball.getX();
		gState.bUpdate.py = game.ball.getY();
		gState.bUpdate.vx = game.ball.velocity.x;
		gState.bUpdate.vy = game.ball.velocity.y;

		return gState;
	}

	public void startGame() {
		// Play begins after a SCORE_DELAY countdown.
		game.millisDelay = PongGame.SCORE_DELAY;
		sendGameState();

		new Thread() {
			@Override
			public void run() {
				while (p1Conn != null && p2Conn != null) {
					// At most one game step per rendered frame, sized by the graphics delta time.
					if (newFrame) {
						game.update(Gdx.graphics.getDeltaTime());
						newFrame = false;
					}
					// Broadcasts a snapshot after more than 0.05 s has built up, about 20 per
					// second.
					if (accumTime > 0.05f) {
						accumTime = 0;
						sendGameState();
					}

					if (game.gameState == PongGame.GAME_RUNNING) {
						if (game.player1.score >= PongGame.WIN_SCORE || game.player2.score >= PongGame.WIN_SCORE)
							endGame();
					}
				}
				
				// Reached when a seat empties; a match still running is closed out.
				if (game.gameState == PongGame.GAME_RUNNING) {
					endGame();
				}
			}
		}.start();
	}
	
	/**
	 * The higher score wins. On a tie, the player still connected wins, e.g. 5 to 5 with only
	 * player 2 connected gives victor 2. Otherwise victor stays 0.
	 */
	public void endGame() {
		game.gameState = PongGame.GAME_OVER;
		sendGameState();

		int victor = 0;

		if (game.player1.score > game.player2.score) {
			victor = 1;
		} else if (game.player1.score < game.player2.score) {
			victor = 2;
		}
		else if (p1Conn == null && p2Conn != null) {
			victor = 2;
		}
		else if (p2Conn == null && p1Conn != null) {
			victor = 1;
		}
		
		server.sendToAllTCP(new Result(victor));
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void render() {
		super.render();
		
		// Only the server role drives the match loop thread.
		if (type == SERVER) {
			accumTime += Gdx.graphics.getDeltaTime();
			newFrame = true;
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}
	
	/**
	 * Each screen getter builds a new screen instance on every call.
	 */
	public Screen getMenuScreen() {
		return new MenuScreen(this);
	}
	
	public StartMultiPlayerScreen getStartMultiPlayerScreen() {
		return new StartMultiPlayerScreen(this);
	}
	
	public StartSinglePlayerScreen getStartSinglePlayerScreen() {
		return new StartSinglePlayerScreen(this);
	}
	
	public Screen getGameScreen() {
		return new GameScreen(this);
	}
	
	public Screen getGameScreen(int gameType) {
		return new GameScreen(this, gameType);
	}
	
	public Screen getGameScreen(int gameType, int aiDifficulty) {
		return new GameScreen(this, gameType, aiDifficulty);
	}
	
	/**
	 * Replaces the PongGame that the message handlers and senders read and write.
	 */
	public void setGame(PongGame pGame) {
		this.game = pGame;
	}
}
