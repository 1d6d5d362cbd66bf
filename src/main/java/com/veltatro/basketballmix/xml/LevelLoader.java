/*
 * Parses one level XML asset under levels/ into a Level. It builds a tree of tag handlers that all
 * write into the same object, then runs XMLParser over the buffered stream. Any exception,
 * including a missing asset, is printed and turns into a null result.
 */
package com.veltatro.basketballmix.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LevelLoader {

	public static final String PATH_LEVELS = "levels/";

	public static Level loadLevelFromAsset(final BaseGameActivity activity, final int levelId,
			final String fileName) throws SAXException {
		try {
			// Built before parsing so every handler can fill it; the id comes from the argument,
			// not the file.
			final Level level = new Level(levelId);

			final InputStream is = activity.getAssets().open(PATH_LEVELS + fileName);

			final XMLLevelHandler levelTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_LEVEL.getValue(), level);

			final XMLLevelHandler pipeTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_PIPE.getValue(), level);

			final XMLLevelHandler jumperTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_JUMPER.getValue(), level);

			final XMLLevelHandler blockTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_BLOCK.getValue(), level);
			
			final XMLLevelHandler hintTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_HINT.getValue(), level);
			
			final XMLLevelHandler teleportTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_TELEPORT.getValue(), level);
			
			final XMLLevelHandler starTagHandler = new XMLLevelHandler(
					XMLConstants.TAG_STAR.getValue(), level);

			// Pipe, jumper, block, hint, teleport and star handlers are registered under the level
			// handler, which is the one given to the parser.
			levelTagHandler.addChildTagHandler(pipeTagHandler);
			levelTagHandler.addChildTagHandler(jumperTagHandler);
			levelTagHandler.addChildTagHandler(blockTagHandler);
			levelTagHandler.addChildTagHandler(hintTagHandler);
			levelTagHandler.addChildTagHandler(teleportTagHandler);
			levelTagHandler.addChildTagHandler(starTagHandler);
			
			final XMLParser xmlParser = new XMLParser();
			xmlParser.setElementHandler(levelTagHandler);
			try {
				xmlParser.parse(new InputSource(new BufferedInputStream(is)));
			} finally {
				is.close();
			}

			return level;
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
