/*
 * Draws and drives one Pong match on a libGDX stage. show loads the textures and builds a
 * PongGame: two NetPlayers for multiplayer (paused until told otherwise), or a local NetPlayer
 * against an AIPlayer. It hands that game to NetPong and lays out borders, midline and labels
 * around its field. Each render frame updates both paddles, steps the PongGame, checks the
 * single-player win score and repositions the labels. resize and setResult rebuild the actors
 * through addGraphics, which reads pGame, so show must run before either.
 */
package com.fenlelor.netpong.screens;

import com.fenlelor.netpong.AIPlayer;
import com.fenlelor.netpong.Ball;
import com.fenlelor.netpong.NetPlayer;
import com.fenlelor.netpong.NetPong;
import com.fenlelor.netpong.Network;
import com.fenlelor.netpong.PongGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameScreen extends AbstractScreen {
	public static final int GAME_SINGLEPLAYER = 0;
	public static final int GAME_MULTIPLAYER = 1;
	
	/**
	 * Created in show, not in the constructor; null until then, which updateLabels checks for.
	 */
	protected PongGame pGame;
	private int gameType = GAME_SINGLEPLAYER;
	private int aiDifficulty = AIPlayer.AI_EASY;
		
	private Texture borderImage, midlineImage, ballTexture, paddleTexture;
	private Label p1name, p1score, p2name, p2score;
	private Label pauseLabel;
	private Image topBorder, bottomBorder, midLine;
	
	private Label statusLabel;
	
	/**
	 * Seconds since the last tick of the 0.05 s timer in render.
	 */
	public float accumTime = 0;
	
	public GameScreen(NetPong game) {
		this(game, GAME_SINGLEPLAYER);
	}

	public GameScreen(NetPong game, int gameType) {
		this(game, gameType, AIPlayer.AI_EASY);
	}
	
	public GameScreen(NetPong game, int gameType, int aiLevel){
		super(game);
		this.gameType = gameType;
		this.aiDifficulty = aiLevel;
		
	}
	
	/**
	 * Sets new text only when it differs from the game's current name or score, then repositions
	 * every label against the borders and midline, so it is cheap enough to run each frame.
	 */
	public void updateLabels(){
		if(pGame == null){
			return;
		}
		//Update player 1 (left side)
		if(!p1name.getText().equals(pGame.player1.name)){
			p1name.setText(pGame.player1.name);
			p1name.invalidateHierarchy();
		}
		p1name.setPosition(0, topBorder.getY() + topBorder.getHeight());
		
		if(!p1score.getText().equals(Integer.toString(pGame.player1.score))){
			p1score.setText(Integer.toString(pGame.player1.score));
			p1score.invalidateHierarchy();
		}
		// The score's right edge sits half a midline width left of the midline's x; p2score starts
		// 1.5 widths right of that x, giving the same half-width gap past the midline's right
		// edge.
		p1score.setPosition(midLine.getX() - midLine.getWidth()*0.5f - p1score.getWidth(), 
				topBorder.getY() + topBorder.getHeight());
		//Update player 2 (right side)
		if(!p2name.getText().equals(pGame.player2.name)){
			p2name.setText(pGame.player2.name);
			// pack resizes the label immediately, so the right-alignment below uses the new name's
			// width.
			p2name.pack();
		}
		p2name.setPosition(topBorder.getX() + topBorder.getWidth() - p2name.getWidth(), 
				topBorder.getY() + topBorder.getHeight());
		
		if(!p2score.getText().equals(Integer.toString(pGame.player2.score))){
			p2score.setText(Integer.toString(pGame.player2.score));
			p2score.invalidateHierarchy();
		}
		p2score.setPosition(midLine.getX() + midLine.getWidth()*1.5f, topBorder.getY() + topBorder.getHeight());
		
		//Highlight the locally controlled player
		if(pGame.player1 instanceof NetPlayer && ((NetPlayer)pGame.player1).localControl){
			p1name.setColor(1,1,0,1);
			p1score.setColor(1, 1, 0, 1);
		}
		if(pGame.player2 instanceof NetPlayer && ((NetPlayer)pGame.player2).localControl){
			p2name.setColor(1, 1, 0, 1);
			p2score.setColor(1, 1, 0, 1);
		}
		
		// The pause label is centred on the midline and placed three quarters of the way up its
		// free height; the status label is centred below the bottom border, one border height plus
		// its own height under the border's y.
		pauseLabel.setPosition(midLine.getX() + (midLine.getWidth()-pauseLabel.getWidth())*0.5f,
				midLine.getY() + (midLine.getHeight() - pauseLabel.getHeight())*0.75f);
		statusLabel.setPosition(bottomBorder.getX() + 
				(bottomBorder.getWidth()-statusLabel.getWidth())*0.5f, 
				bottomBorder.getY() - bottomBorder.getHeight() - statusLabel.getHeight());
	}
	
	/**
	 * Adds the scenery and labels first and the paddles and ball last, so the moving pieces draw
	 * on top. Adding an actor already on the stage moves it instead of duplicating it, which lets
	 * resize call this repeatedly. pauseLabel is not added here, so after a stage.clear it is
	 * gone.
	 */
	public void addGraphics(){
		stage.addActor(midLine);
		stage.addActor(bottomBorder);
		stage.addActor(topBorder);		
		stage.addActor(p1name);
		stage.addActor(p2name);
		stage.addActor(p1score);
		stage.addActor(p2score);
		
		
		if(pGame != null && pGame.gameState == PongGame.GAME_PAUSED){
			if(pGame.millisDelay > 0){
			}else{
			}
		}
		stage.addActor(statusLabel);

		stage.addActor(pGame.player1);
		stage.addActor(pGame.player2);
		stage.addActor(pGame.ball);
		
	}
	@Override
	public void show() {
		// Every texture gets linear filtering and a region covering the whole image; the two
		// borders share one region.
		paddleTexture = new Texture(Gdx.files.internal("paddle-basic.png"));
		paddleTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureRegion paddleRegion = new TextureRegion(paddleTexture, 0, 0, paddleTexture.getWidth(), paddleTexture.getHeight());

		ballTexture = new Texture(Gdx.files.internal("ball-basic.png"));
		ballTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureRegion ballRegion = new TextureRegion(ballTexture, 0, 0, ballTexture.getWidth(), ballTexture.getHeight());
		
		borderImage = new Texture(Gdx.files.internal("border.png"));
		borderImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		midlineImage = new Texture(Gdx.files.internal("midline.png"));
		midlineImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		 
		TextureRegion borderRegion = new TextureRegion(borderImage, 0, 0, borderImage.getWidth(), borderImage.getHeight());
		topBorder = new Image(borderRegion);
		bottomBorder = new Image(borderRegion);
	
		TextureRegion midlineRegion = new TextureRegion(midlineImage, 0, 0, midlineImage.getWidth(), midlineImage.getHeight());
		midLine = new Image(midlineRegion);
		
		// The field spans the full width and the middle 80% of the height. On an 800x480 screen
		// that gives x 0, y 48, width 800, height 384, so the top border sits at y 432.
		Rectangle bounds = new Rectangle(0, Gdx.graphics.getHeight()*0.10f, 
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.80f);
		if(gameType == GAME_MULTIPLAYER){
			pGame = new PongGame(bounds, 
					new NetPlayer(paddleRegion, game, 1), 
					new NetPlayer(paddleRegion, game, 2), new Ball(ballRegion));
			// millisDelay -1 is never counted down by PongGame.update, so play waits for outside
			// code; the game is registered with NetPong before the name is sent.
			pGame.pauseGame();
			game.setGame(pGame);
			game.sendClientName();
		}else{
			pGame = new PongGame(bounds, 
					new NetPlayer(paddleRegion, game, 1), 
					new AIPlayer(paddleRegion, aiDifficulty, 2), new Ball(ballRegion));
			pGame.setToControl(1);
			game.setGame(pGame);
		}

		p1name = new Label("Player 1", getSkin());
		stage.addActor(p1name);
		p1score = new Label("0", getSkin());
		stage.addActor(p1score);
		p2name = new Label("Player 2", getSkin());
		stage.addActor(p2name);
		p2score = new Label("0", getSkin());
		stage.addActor(p2score);
		pauseLabel = new Label("Game Paused", getSkin());
		stage.addActor(pauseLabel);
		statusLabel = new Label("", getSkin());
		stage.addActor(statusLabel);
		
		stage.addActor(midLine);
		stage.addActor(topBorder);
		stage.addActor(bottomBorder);
		
		// Both borders are stretched to the field width; the top one rests on the field's upper
		// edge and the bottom one sits just below its lower edge.
		topBorder.setPosition(pGame.fieldBounds.getX(), pGame.fieldBounds.getY() + pGame.fieldBounds.getHeight());
		topBorder.setWidth(pGame.fieldBounds.getWidth());
		bottomBorder.setPosition(pGame.fieldBounds.getX(), pGame.fieldBounds.getY() - bottomBorder.getHeight());
		bottomBorder.setWidth(pGame.fieldBounds.getWidth());
		midLine.setPosition(pGame.fieldBounds.getX() + (pGame.fieldBounds.getWidth()-midLine.getWidth())*0.5f,
				pGame.fieldBounds.getY());
		// The midline runs from the field bottom through the top border and up into the label row.
		midLine.setHeight(bounds.getHeight()+topBorder.getHeight()+p1name.getHeight());
		
		updateLabels();
	}

	@Override
	public void render(float delta){
		super.render(delta);
		// Lets a controlID set on NetPong after show take effect: whenever that player lacks local
		// control, control is given to it.
		if((this.game.controlID == 1 && !((NetPlayer)pGame.player1).localControl)
				 || (this.game.controlID ==2 && !((NetPlayer)pGame.player2).localControl)){
			pGame.setToControl(this.game.controlID);

		}
		// AIPlayer's update also takes the ball; both paddles update before pGame.update moves and
		// clamps them.
		if(pGame.player1 instanceof AIPlayer){
			((AIPlayer)pGame.player1).update(delta, pGame.ball);
		}else{
			pGame.player1.update(delta);
		}
		if(pGame.player2 instanceof AIPlayer){
			((AIPlayer)pGame.player2).update(delta, pGame.ball);
		}else{
			pGame.player2.update(delta);
		}
		pGame.update(delta);
		accumTime += delta;
		if(accumTime > 0.05){
			if(this.game.controlID == 1 && pGame.player1 instanceof NetPlayer && 
					((NetPlayer)pGame.player1).localControl){
			}else if(this.game.controlID ==2 && pGame.player2 instanceof NetPlayer
					&& ((NetPlayer)pGame.player2).localControl){
			}
			// Resetting to zero drops any overshoot. At 60 fps (delta about 0.0167) the threshold
			// is passed on the fourth frame, so a tick comes about every 67 ms.
			accumTime = 0;
		}
	
		// Only single-player checks for a winner here, and player 1 is tested first; once a score
		// reaches WIN_SCORE (5), the check stays true on later frames.
		if(gameType == GAME_SINGLEPLAYER){
			if(pGame.player1.score >= PongGame.WIN_SCORE){
				setResult(new Network.Result(1));
			}else if(pGame.player2.score >= PongGame.WIN_SCORE){
				setResult(new Network.Result(2));
			}
		}
		updateLabels();
	}
	
	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		updateLabels();
		addGraphics();
	}
	
	public PongGame getPongGame(){
		return pGame;
	}
	/**
	 * Ends the match and swaps in a new status label: victorID 1 points left to player 1, victorID
	 * 2 points right to player 2, and anything else gives a generic message. The stage is then
	 * cleared and rebuilt through addGraphics, which adds the new label.
	 */
	public void setResult(Network.Result result){
		 this.pGame.gameState = PongGame.GAME_OVER;
		 if(result.victorID == 1){
			statusLabel = new Label("<--- " + pGame.player1.name + " wins!", getSkin());
		 }else if(result.victorID == 2){
			statusLabel = new Label(pGame.player2.name + " wins! --->", getSkin());
		 }else{
			statusLabel = new Label("Game over?", getSkin());
		 }
		 stage.clear();
		 updateLabels();
		 addGraphics();
	}
}
