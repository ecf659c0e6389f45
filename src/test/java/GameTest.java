import static org.junit.Assert.*;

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
		for(int i = 0; i < 200 && !(Main.midlet != null && Display.getDisplay(Main.midlet).getCurrent() instanceof Canv); i++){
			Thread.sleep(50);
		}
		canv = (Canv)Display.getDisplay(Main.midlet).getCurrent();
	}
	@Test
	public void test3Exit() throws Exception{
		canv.keyPressed(-7);
		assertNull(org.microemu.MIDletBridge.getMIDletContext(Main.midlet));
	}
}
