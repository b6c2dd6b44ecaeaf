/*
 * Base paddle: a scene2d Image with an ID, name, score and velocity, whose update does nothing and
 * is overridden by the keyboard and network paddles.
 */
package com.fenlelor.netpong;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Player extends Image{
	
	public int ID = 1;
	public String name = "";
	
	public Vector2 velocity = new Vector2();
	/**
	 * The paddles here use only the y component, as their top speed.
	 */
	public Vector2 max_vel = new Vector2(0.0f, 200.0f);
	
	public int score=0;
	
	public Player(TextureRegion paddle) {
		this (paddle, 1, "Player");
	}
	
	public Player(TextureRegion paddle, int ID, String name) {
		super(paddle);
		this.ID = ID;
		this.name = name;
	}
	
	public void update(float deltaTime) {
		
	}
	
	public void score(int points) {
		this.score += points;
	}
}
