/*
 * Draws a tile map that scrolls under a hero sprite fixed at the screen centre. The constructor
 * loads fonts and the hero, then loadMap renders every tile once into a single map image. paint
 * draws that image offset by mapX and mapY, turns the hero to match heroDirection, overlays the
 * status text, and calls walk while a key is held. keyPressed and keyReleased only record the
 * current key for walk to read.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Canv extends Canvas{
	public int w, h, mapWidth, mapHeight;
	public Image map, hero, tiles, tileImage;
	public Sprite heroSprite, tilesSprite;
	public Graphics mapgraf, tilegraf;
	public int[] tileFrame, tileX, tileY, tileAngle;
	public int heroX, heroY, heroLive;
	public int mapX, mapY;
	public int trans[];
	public int heroDirection = 0;
	/**
	 * Index 0 is small, 1 medium and 2 large; paint uses 1 for the status line and 2 for Exit.
	 */
	public Font[] fnt =  new Font[3];
	
	public void paint(Graphics g){
		g.setColor(0x000000);
		g.fillRect(0,0,w,h);
		// The map's top-left corner sits at the screen centre plus the offset, so with w=240 and
		// mapX=-10 it is drawn at x=110.
		g.drawImage(map, mapX+w/2,mapY+h/2, Graphics.TOP|Graphics.LEFT);
		// Centring the reference pixel keeps the hero centred whichever rotation is applied.
		heroSprite.defineReferencePixel(heroSprite.getWidth()/2,heroSprite.getHeight()/2);
		heroSprite.setRefPixelPosition(w/2,h/2);
		// 0 faces up, 1 right, 2 down, 3 left, as set in walk().
		if(heroDirection==0){heroSprite.setTransform(Sprite.TRANS_NONE);}
		if(heroDirection==1){heroSprite.setTransform(Sprite.TRANS_ROT90);}
		if(heroDirection==2){heroSprite.setTransform(Sprite.TRANS_ROT180);}
		if(heroDirection==3){heroSprite.setTransform(Sprite.TRANS_ROT270);}
		heroSprite.paint(g);
		g.setColor(0xafafaf);
		g.setFont(fnt[1]);
		g.drawString("x:"+mapX+" y:"+mapY+" fps:"+Fps.fps(),3,3, Graphics.TOP|Graphics.LEFT);
		g.setFont(fnt[2]);
		// Right-aligned 3 px from the edge and raised by one font height so it sits on the bottom
		// edge.
		g.drawString("Exit", w-3-fnt[2].stringWidth("Exit"),h-fnt[2].getHeight(), Graphics.TOP|Graphics.LEFT);
		// Repainting from paint redraws continuously, and walk() runs once per frame while a key is
		// held, so the map moves 2 px per frame.
		this.repaint();
		if(key!=0){walk();}
	}
	/**
	 * The resource holds UTF strings parsed as ints: width, height, n, then n+1 records of four
	 * values. Any parse or read error is swallowed and the stream closed, leaving the map partly
	 * drawn.
	 */
	static void loadMap(Canv c){
		try {
			c.tiles = Image.createImage("/images/tails.png");
			c.tilesSprite = new Sprite(c.tiles, 22, 22);
			// Scratch buffer: each tile is painted here at 0,0, then copied onto the map at its
			// own position.
			c.tileImage = Image.createImage(22, 22); 
			c.tilegraf = c.tileImage.getGraphics();
		} catch (IOException e) {}
		DataInputStream in = new DataInputStream(c.getClass().getResourceAsStream("/map/0.map")); 
		try {
			c.mapWidth = Integer.parseInt(in.readUTF());
			c.mapHeight = Integer.parseInt(in.readUTF());
			c.map = Image.createImage(c.mapWidth, c.mapHeight);
			c.mapgraf = c.map.getGraphics();
			int n = Integer.parseInt(in.readUTF());
			// Sized n+1 because the loop runs from 0 to n inclusive, so n=2 reads three tiles.
			c.tileFrame = new int[n+1];
			c.tileX = new int[n+1];
			c.tileY = new int[n+1];
			c.tileAngle =  new int[n+1];
			// each tile: frame, x, y, angle; drawn onto the map image
			for(int i = 0; i <= n; i++){
				c.tileFrame[i] = Integer.parseInt(in.readUTF());
				c.tileX[i] = Integer.parseInt(in.readUTF());
				c.tileY[i] = Integer.parseInt(in.readUTF());
				c.tileAngle[i] = Integer.parseInt(in.readUTF());
				c.tilesSprite.setFrame(c.tileFrame[i]);
				// angle 0-3 turns the tile by quarter turns clockwise, as heroDirection does the hero
				c.tilesSprite.setTransform(c.trans[c.tileAngle[i]]);
				c.tilesSprite.setPosition(0, 0);
				c.tilesSprite.paint(c.tilegraf);
				c.mapgraf.drawImage(c.tileImage, c.tileX[i], c.tileY[i], Graphics.TOP|Graphics.LEFT);
			}
			in.close();
		} catch (Exception e) {try {in.close();} catch (Exception x) {}}
	}
	/**
	 * Holds the last pressed key code, or 0 when none is held.
	 */
	int key;
	public void keyPressed(int keyCode){
		key = keyCode;
		if (key == -7){Main.midlet.destroyApp(true);}
	}
	public void keyReleased(int keyCode){
		// Releasing any key clears key, so with two keys down, releasing either one stops
		// movement.
		key = 0;
	}
	/**
	 * The map moves opposite the hero's facing, so pressing 6 lowers mapX by 2 and the map slides
	 * left. Each case also advances the walk animation.
	 */
	public void walk(){
		switch(key){
		case Canvas.KEY_NUM6:
			heroSprite.nextFrame();
			heroDirection = 1;
			mapX = mapX-2;
			break;
		case Canvas.KEY_NUM4:
			heroSprite.nextFrame();
			heroDirection = 3;
			mapX = mapX+2;
			break;
		case Canvas.KEY_NUM2:
			heroSprite.nextFrame();
			heroDirection = 0;
			mapY = mapY+2;
			break;
		case Canvas.KEY_NUM8:
			heroSprite.nextFrame();
			heroDirection = 2;
			mapY = mapY-2;
			break;
		}
	}
	public Canv(){
		setFullScreenMode(true);
		w = getWidth(); 
		h = getHeight();
		// Must be set before loadMap, which indexes it.
		trans =  new int[]{Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270};
		fnt[0] = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		fnt[1] = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		fnt[2] = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		try {
			hero = Image.createImage("/res/hero.png");
			// Frames are squares as wide as the image is tall, so a 96x24 strip yields four 24x24
			// frames.
			heroSprite = new Sprite(hero, hero.getHeight(), hero.getHeight()); 
		} catch (IOException e) {}
		loadMap(this);		
	}
}
