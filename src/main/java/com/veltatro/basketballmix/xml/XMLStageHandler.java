/*
 * Builds Stage objects from SAX callbacks. Each stage tag appends a new Stage to the caller's list
 * and fills it from its attributes, and each level tag adds its name to the last stage appended.
 * Results are read from the caller's list after parsing.
 */
package com.veltatro.basketballmix.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class XMLStageHandler extends TagHandler {

	private List<Stage> mStages = new ArrayList<Stage>();

	public XMLStageHandler(String tag, List<Stage> stages) {
		super(tag);
		// The caller's list is filled in place, so stages already in it stay and count toward new
		// ids.
		this.mStages = stages;
	}

	@Override
	public void handleStartDocument() throws SAXException {
		super.handleStartDocument();
	}

	@Override
	public void handleStartTag() throws SAXException {
		super.handleStartTag();
		String currentTag = this.getTagName();
		if (XMLConstants.TAG_STAGE.getValue().equals(currentTag)) {
			Stage stage = new Stage();
			mStages.add(stage);

			// The id is the list size after adding: an empty list gives the first stage 1, the
			// second 2.
			stage.setId(mStages.size());
			stage.setCols(getIntAttribute(XMLConstants.ATTR_COLS));
			stage.setRows(getIntAttribute(XMLConstants.ATTR_ROWS));
			stage.setFolderName(getStringAttribute(XMLConstants.ATTR_FOLDER));
			stage.setIconName(getStringAttribute(XMLConstants.ATTR_ICON));
			stage.setBackgroundName(getStringAttribute(XMLConstants.ATTR_BACKGROUND));

		} else if (XMLConstants.TAG_LEVEL.getValue().equals(currentTag)) {
			// levels belong to the most recently opened stage; levels before any stage are ignored
			if (!mStages.isEmpty()) {
				Stage stage = mStages.get(mStages.size() - 1);
				stage.addLevel(getStringAttribute(XMLConstants.ATTR_NAME));
			}
		}
	}

	@Override
	public void handleEndTag() throws SAXException {
		super.handleEndTag();
	}

	@Override
	public void handleEndDocument() throws SAXException {
		super.handleEndDocument();
	}

	/**
	 * Text between tags is passed up unchanged; stages are built only from attributes.
	 */
	@Override
	public void handleCharacterData(String value) throws SAXException {
		super.handleCharacterData(value);
	}

}
