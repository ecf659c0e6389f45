/*
 * Records the running MIDlet in a static field and, on start, puts a new Canv on screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet{
	public static Main midlet;
	
	public Main(){
		midlet = this;
	}
	public void startApp(){
		Display.getDisplay(this).setCurrent(new Canv());
	}
	public void pauseApp(){
	}
	public void destroyApp(boolean unconditional){
		notifyDestroyed();
	}
}
