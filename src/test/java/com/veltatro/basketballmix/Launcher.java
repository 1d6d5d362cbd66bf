package com.veltatro.basketballmix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.veltatro.basketballmix.audio.Options;
import com.veltatro.basketballmix.menu.Menu;
import com.veltatro.basketballmix.menu.main.level.Point;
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
 * time, printing after each line the game status and the child scenes under the main scene, then
 * what they do not show: the level menu's page, the drawn lines a level shows, the sound option
 * when off, activities started and whether the activity is finishing.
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
			System.out.println(line + " | " + game.status() + shown(game));
		}
	}

	/** What the scenes do not show: the level menu's page, the lines, the sound option, activities started, the end. */
	private static String shown(GameDriver game) {
		final MixActivity activity = game.getActivity();
		final StringBuilder shown = new StringBuilder();
		if (game.scenes().equals("LevelMenu")) {
			for (int i = 0; i < Menu.getLevelMenu().getChildCount(); i++) {
				final Object child = Menu.getLevelMenu().getChild(i);
				if (child instanceof Point && ((Point) child).isActive()) {
					shown.append(" | page ").append(((Point) child).getId() + 1);
				}
			}
		}
		if (game.scenes().startsWith("level")) {
			final Set<LineConnector> lines = new HashSet<LineConnector>();
			for (LineConnectorStatus status : LineContainer.getAll()) {
				if (status.getLineConnector().getLineDraw().isVisible()) {
					lines.add(status.getLineConnector());
				}
			}
			shown.append(" | lines ").append(lines.size());
		}
		if (!Options.getMusic(activity)) {
			shown.append(" | sound off");
		}
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			final Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			shown.append(" | started ").append(intent.getAction().replace("android.intent.action.", "")).append(' ')
					.append(shared == null ? intent.getDataString()
							: shared.getAction().replace("android.intent.action.", "") + " " + shared.getType() + " \""
									+ shared.getStringExtra(Intent.EXTRA_SUBJECT) + "\" \""
									+ shared.getStringExtra(Intent.EXTRA_TEXT) + "\"");
		}
		if (activity.isFinishing()) {
			shown.append(" | finishing");
		}
		return shown.toString();
	}
}
