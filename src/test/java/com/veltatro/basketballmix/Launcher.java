package com.veltatro.basketballmix;

import android.view.KeyEvent;

import com.veltatro.basketballmix.physics.container.LineContainer;
import com.veltatro.basketballmix.physics.paint.LineConnector;
import com.veltatro.basketballmix.physics.paint.LineConnectorStatus;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and plays the input file named by -Dinput=FILE, a line at a
 * time, printing after each line the game status and the child scenes under the main scene, and
 * while the level scene shows, how many drawn lines it shows.
 * Lines: tap X Y | drag X1 Y1 X2 Y2 [X3 Y3 ...] | key BACK|MENU | wait SECONDS | pause | resume |
 * relaunch. Coordinates are screen pixels. Without an input file the game runs a few seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		final GameDriver game = new GameDriver();
		game.start();
		final String input = System.getProperty("input");
		if (input == null || input.isEmpty()) {
			game.waitSeconds(3);
			System.out.println("start | " + game.status());
			return;
		}
		for (String line : Files.readAllLines(Paths.get(input))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			final String[] words = line.split("\\s+");
			final float[] numbers = new float[words.length - 1];
			for (int i = 1; i < words.length && !words[0].equals("key"); i++) {
				numbers[i - 1] = Float.parseFloat(words[i]);
			}
			switch (words[0]) {
			case "tap":
				game.tap(numbers[0], numbers[1]);
				break;
			case "drag":
				game.drag(numbers);
				break;
			case "key":
				game.key(words[1].equals("MENU") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK);
				break;
			case "wait":
				game.waitSeconds(numbers[0]);
				break;
			case "pause":
				game.pause();
				break;
			case "resume":
				game.resume();
				break;
			case "relaunch":
				game.relaunch();
				break;
			default:
				throw new IllegalArgumentException("Unknown line: " + line + " (" + Arrays.toString(words) + ")");
			}
			System.out.println(line + " | " + game.status() + lines(game));
		}
	}

	/** While the level scene shows: how many drawn lines it shows. */
	private static String lines(GameDriver game) {
		if (!game.scenes().startsWith("level")) {
			return "";
		}
		final Set<LineConnector> shown = new HashSet<LineConnector>();
		for (LineConnectorStatus status : LineContainer.getAll()) {
			if (status.getLineConnector().getLineDraw().isVisible()) {
				shown.add(status.getLineConnector());
			}
		}
		return " | lines " + shown.size();
	}
}
