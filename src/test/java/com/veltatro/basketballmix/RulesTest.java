/*
 * Checks two rules on a started game. The first is how MixDbManager.saveItem stores a level's
 * score and open flag, as read back through getScoreById, isOpened and fetchOpenedItems. The
 * second is how an XMLParser driven by nested XMLStageHandler instances fills Stage beans from
 * level XML, and what loading a level asset that does not exist returns. Each test starts its own
 * game through GameDriver first.
 */
package com.veltatro.basketballmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltatro.basketballmix.db.MixDbManager;
import com.veltatro.basketballmix.xml.LevelLoader;
import com.veltatro.basketballmix.xml.Stage;
import com.veltatro.basketballmix.xml.XMLConstants;
import com.veltatro.basketballmix.xml.XMLParser;
import com.veltatro.basketballmix.xml.XMLStageHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

/** The rules under the jobs: how scores are saved, and how level data is read. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void savedScoresAreCappedNeverLoweredAndASkippedLevelIsRewritten() {
		new GameDriver().start();
		// A score of 5 is above the cap, so it is stored as 3. The next save of 1 for the same
		// level leaves the stored 3 in place.
		MixDbManager.saveItem(0, 5, true);
		assertEquals(Integer.valueOf(3), MixDbManager.getScoreById(0));
		MixDbManager.saveItem(0, 1, true);
		assertEquals(Integer.valueOf(3), MixDbManager.getScoreById(0));

		// Saved with false, level 1 is neither open nor scored. The later save with true makes it
		// open with score 1, so levels 0 and 1 make two opened items.
		MixDbManager.saveItem(1, 2, false);
		assertFalse(MixDbManager.isOpened(1));
		assertNull(MixDbManager.getScoreById(1));
		MixDbManager.saveItem(1, 1, true);
		assertTrue(MixDbManager.isOpened(1));
		assertEquals(Integer.valueOf(1), MixDbManager.getScoreById(1));
		assertEquals(2, MixDbManager.fetchOpenedItems());
	}

	@Test
	public void levelDataReadsAbsentValuesAsZeroOrNullAndSkipsWhatNoHandlerTakes() throws Exception {
		final MixActivity activity = new GameDriver().start();
		final List<Stage> stages = new ArrayList<Stage>();
		final XMLStageHandler stageHandler = new XMLStageHandler(XMLConstants.TAG_STAGE.getValue(), stages);
		stageHandler.addChildTagHandler(new XMLStageHandler(XMLConstants.TAG_LEVEL.getValue(), stages));
		final XMLParser parser = new XMLParser();
		parser.setElementHandler(stageHandler);
		// The level tag that comes before any stage is dropped. The group tag, which no handler
		// takes, is skipped, but the level nested inside it still reaches the stage.
		parser.parse(new InputSource(new StringReader("<stages><level name=\"before\"/>"
				+ "<stage cols=\"2\" folder=\"f\"><group><level name=\"a.xml\"/></group></stage></stages>")));

		assertEquals(1, stages.size());
		assertEquals(2, stages.get(0).getCols());
		// The rows attribute is absent, so it reads as 0. The icon is absent too, so it reads as
		// null.
		assertEquals(0, stages.get(0).getRows());
		assertNull(stages.get(0).getIconName());
		assertEquals("[a.xml]", stages.get(0).getLevels().toString());

		// A level asset that cannot be opened gives null, not an exception.
		assertNull(LevelLoader.loadLevelFromAsset(activity, 9, "missing.xml"));
	}
}
