package telderen.JLZH.main;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program under Robolectric and plays the script named by -Dscript: lines "tap X Y", "drag X1 Y1 X2 Y2",
 * "wait MS" and "shot FILE.png", in the game's 480x320 coordinates. Not a test: run it by name (see README).
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void play() throws Exception {
		Host.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				Host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				Host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "wait":
				Host.run(Long.parseLong(w[1]));
				break;
			case "shot":
				Host.shot(w[1]);
				break;
			default:
				break;
			}
		}
	}
}
