/**
 * Counts fps() calls and publishes that count each time at least 1000 ms have accumulated, then
 * restarts.
 */
public class Fps{
	static long lastTime, allTime = 0;
	static int i_fps, fps;  
	public static int fps() { // fps надо вызывать в paint()
		long l = System.currentTimeMillis(); 
		long r = l-lastTime;
		lastTime = l;
		allTime = allTime + r;
		i_fps = i_fps + 1;
		if(allTime >= 1000){
			allTime = 0;
			fps = i_fps;
			i_fps = 0;
		}
		return fps;
	}
}
