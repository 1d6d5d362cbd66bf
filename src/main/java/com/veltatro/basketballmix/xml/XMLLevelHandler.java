/*
 * Builds Level content as start tags arrive. Each instance is made for one tag name; it reads x
 * and y and adds the matching bean to the shared Level. The level tag sets the ball position, side
 * attributes become enum constants, and the other hooks only defer to TagHandler.
 */
package com.veltatro.basketballmix.xml;

import com.veltatro.basketballmix.physics.components.block.SideBlock;
import com.veltatro.basketballmix.physics.components.jumper.SideJumper;
import com.veltatro.basketballmix.physics.components.teleport.SideTeleport;

import org.xml.sax.SAXException;

public class XMLLevelHandler extends TagHandler {

	private Level mLevel;

	public XMLLevelHandler(final String tagName,
			final Level level) {
		super(tagName);
		this.mLevel = level;
	}

	@Override
	public void handleCharacterData(final String characterData)
			throws SAXException {
		super.handleCharacterData(characterData);
	}

	@Override
	public void handleEndDocument() throws SAXException {
		super.handleEndDocument();
	}

	@Override
	public void handleEndTag() throws SAXException {
		super.handleEndTag();
	}

	@Override
	public void handleStartDocument() throws SAXException {
		super.handleStartDocument();
	}

	@Override
	public void handleStartTag() throws SAXException {
		super.handleStartTag();

		// A tag name that matches no branch adds nothing, though x and y are still read.
		final String tag = getTagName();

		final float x = getFloatAttribute(XMLConstants.ATTR_X);
		final float y = getFloatAttribute(XMLConstants.ATTR_Y);

		// The level element's own x and y are the ball's start position.
		if (XMLConstants.TAG_LEVEL.getValue().equals(tag)) {
			final XYBean ball = new XYBean(x, y);
			mLevel.setBall(ball);
		} else if (XMLConstants.TAG_PIPE.getValue().equals(tag)) {
			final XYBean pipe = new XYBean(x, y);
			mLevel.addPipe(pipe);
		} else if (XMLConstants.TAG_JUMPER.getValue().equals(tag)) {
			// The attribute is upper-cased before valueOf, so "left" looks up a constant named
			// LEFT; a name with no such constant makes valueOf throw IllegalArgumentException.
			final SideJumper side = SideJumper.valueOf(getStringAttribute(
					XMLConstants.ATTR_SIDE).toUpperCase());
			final JumperBean jumper = new JumperBean();
			jumper.setX(x);
			jumper.setY(y);
			jumper.setSideJumper(side);
			mLevel.addJumper(jumper);
		} else if (XMLConstants.TAG_BLOCK.getValue().equals(tag)) {
			final SideBlock side = SideBlock.valueOf(getStringAttribute(
					XMLConstants.ATTR_SIDE).toUpperCase());
			final BlockBean block = new BlockBean();
			block.setX(x);
			block.setY(y);
			block.setSideBlock(side);
			mLevel.addBlock(block);
		} else if (XMLConstants.TAG_HINT.getValue().equals(tag)) {
			// Hints read each remaining attribute separately: second point, size and image file
			// name.
			final HintBean hint = new HintBean();
			hint.setX(x);
			hint.setY(y);
			hint.setX2(getFloatAttribute(XMLConstants.ATTR_X2));
			hint.setY2(getFloatAttribute(XMLConstants.ATTR_Y2));
			hint.setWidth(getFloatAttribute(XMLConstants.ATTR_WIDTH));
			hint.setHeight(getFloatAttribute(XMLConstants.ATTR_HEIGHT));
			hint.setFileName(getStringAttribute(XMLConstants.ATTR_FILE));
			mLevel.addHint(hint);
		} else if (XMLConstants.TAG_TELEPORT.getValue().equals(tag)) {
			final SideTeleport side = SideTeleport.valueOf(getStringAttribute(
					XMLConstants.ATTR_SIDE).toUpperCase());
			// Both ends need a side; side2 goes through the same upper-case lookup as side.
			final SideTeleport side2 = SideTeleport.valueOf(getStringAttribute(
					XMLConstants.ATTR_SIDE2).toUpperCase());
			final TeleportBean teleport = new TeleportBean();
			teleport.setX(x);
			teleport.setY(y);
			teleport.setX2(getFloatAttribute(XMLConstants.ATTR_X2));
			teleport.setY2(getFloatAttribute(XMLConstants.ATTR_Y2));
			teleport.setSideTeleport(side);
			teleport.setSideTeleport2(side2);
			mLevel.addTeleport(teleport);
		} else if (XMLConstants.TAG_STAR.getValue().equals(tag)) {
			final XYBean star = new XYBean(x, y);
			mLevel.addStar(star);
		}
	}

	public Level getLevel() {
		return mLevel;
	}

	/**
	 * Points the handler at a different Level after construction; later start tags add to that
	 * one.
	 */
	public void setLevel(final Level level) {
		this.mLevel = level;
	}

}
