/*
 * Reads levels/stages.xml into a list of Stage objects, using a stage tag handler with a level
 * handler registered beneath it, both sharing one list. Any exception, SAXException included, is
 * printed, and the method then returns null rather than a partial list.
 */
package com.veltatro.basketballmix.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class StageLoader {

	public static final String PATH_STAGE = "levels/stages.xml";

	public static List<Stage> loadStageFromAsset(final BaseGameActivity activity)
			throws SAXException {
		try {
			// Created up front so both handlers append to the same list.
			final ArrayList<Stage> stages = new ArrayList<Stage>();

			final InputStream is = activity.getAssets().open(PATH_STAGE);

			final XMLStageHandler stageTagHandler = new XMLStageHandler(
					XMLConstants.TAG_STAGE.getValue(), stages);

			final XMLStageHandler levelTagHandler = new XMLStageHandler(
					XMLConstants.TAG_LEVEL.getValue(), stages);

			stageTagHandler.addChildTagHandler(levelTagHandler);

			final XMLParser xmlParser = new XMLParser();
			xmlParser.setElementHandler(stageTagHandler);
			// The finally block frees the asset stream whether or not parsing succeeds.
			try {
				xmlParser.parse(new InputSource(new BufferedInputStream(is)));
			} finally {
				is.close();
			}

			return stages;
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
