/*
 * Starts the MIDlet in a headless emulator, waits for its Canv, then runs the map, walk, exit and
 * frame-rate checks in name order, so the exit test comes after the tests that use the shared
 * canvas.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest{
	static Canv canv;
	
	@BeforeClass
	public static void startGame() throws Exception{
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "Main"});
		// Polls every 50 ms, up to 200 times (about ten seconds), until the MIDlet exists and
		// shows a Canv.
		for(int i = 0; i < 200 && !(Main.midlet != null && Display.getDisplay(Main.midlet).getCurrent() instanceof Canv); i++){
			Thread.sleep(50);
		}
		canv = (Canv)Display.getDisplay(Main.midlet).getCurrent();
	}
	@Test
	public void test1Start(){
		assertEquals(220, canv.mapWidth);
		assertEquals(220, canv.mapHeight);
		assertEquals(220, canv.map.getWidth());
		assertEquals(220, canv.map.getHeight());
		int[] rgb = new int[1];
		// tile 0 at 0,0 is frame 0; tile 1 at 22,0 is frame 1
		canv.map.getRGB(rgb, 0, 1, 5, 5, 1, 1);
		assertEquals(0x308030, rgb[0] & 0xffffff);
		canv.map.getRGB(rgb, 0, 1, 27, 5, 1, 1);
		assertEquals(0x907040, rgb[0] & 0xffffff);
		// tile 10 at 0,22 is frame 1 at angle 1: its dark top-left corner turns to the top-right
		canv.map.getRGB(rgb, 0, 1, 20, 23, 1, 1);
		assertEquals(0x503010, rgb[0] & 0xffffff);
		canv.map.getRGB(rgb, 0, 1, 1, 23, 1, 1);
		assertEquals(0x907040, rgb[0] & 0xffffff);
	}
	@Test
	public void test2Walk(){
		Canv c = new Canv();
		// Each row holds the key and the expected mapX, mapY, heroDirection and frame after one
		// walk; keys are never released between rows.
		int[][] steps = {{Canvas.KEY_NUM6, -2, 0, 1, 1}, {Canvas.KEY_NUM4, 0, 0, 3, 0}, {Canvas.KEY_NUM2, 0, 2, 0, 1}, {Canvas.KEY_NUM8, 0, 0, 2, 0}, {Canvas.KEY_NUM5, 0, 0, 2, 0}};
		for(int i = 0; i < steps.length; i++){
			c.keyPressed(steps[i][0]);
			c.walk();
			assertEquals(steps[i][1], c.mapX);
			assertEquals(steps[i][2], c.mapY);
			assertEquals(steps[i][3], c.heroDirection);
			assertEquals(steps[i][4], c.heroSprite.getFrame());
		}
		// Pressing and releasing before walk must leave mapX at 0.
		c.keyPressed(Canvas.KEY_NUM6);
		c.keyReleased(Canvas.KEY_NUM6);
		c.walk();
		assertEquals(0, c.mapX);
	}
	@Test
	public void test3Exit() throws Exception{
		// The test expects key code -7 to end the MIDlet, removing its context.
		canv.keyPressed(-7);
		assertNull(org.microemu.MIDletBridge.getMIDletContext(Main.midlet));
	}
	@Test
	public void test4Fps() throws Exception{
		// The first wait starts a fresh second; after the second wait, fps is expected to report
		// the three calls.
		Thread.sleep(1100);
		Fps.fps();
		Fps.fps();
		Fps.fps();
		Thread.sleep(1100);
		assertEquals(3, Fps.fps());
	}
}
