package com.veltatro.basketballmix.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles one tag name, with handlers for the tags it holds. XMLParser sets the current tag's
 * attributes before handleStartTag. An absent number attribute reads as 0, an absent string as
 * null.
 */
public class TagHandler {

	private final String mTagName;
	private final List<TagHandler> mChildTagHandlers = new ArrayList<TagHandler>();
	private Attributes mAttributes;

	public TagHandler(final String tagName) {
		this.mTagName = tagName;
	}

	public void addChildTagHandler(final TagHandler tagHandler) {
		mChildTagHandlers.add(tagHandler);
	}

	/**
	 * The child handler for this tag name, or null.
	 */
	public TagHandler getChildTagHandler(final String tagName) {
		for (TagHandler tagHandler : mChildTagHandlers) {
			if (tagHandler.getTagName().equals(tagName)) {
				return tagHandler;
			}
		}
		return null;
	}

	public String getTagName() {
		return mTagName;
	}

	public void setAttributes(final Attributes attributes) {
		this.mAttributes = attributes;
	}

	public String getStringAttribute(final XMLConstants attribute) {
		return mAttributes.getValue(attribute.getValue());
	}

	public float getFloatAttribute(final XMLConstants attribute) {
		final String value = getStringAttribute(attribute);
		return value == null ? 0 : Float.parseFloat(value);
	}

	public int getIntAttribute(final XMLConstants attribute) {
		final String value = getStringAttribute(attribute);
		return value == null ? 0 : Integer.parseInt(value);
	}

	public void handleStartDocument() throws SAXException {
	}

	public void handleEndDocument() throws SAXException {
	}

	public void handleStartTag() throws SAXException {
	}

	public void handleEndTag() throws SAXException {
	}

	public void handleCharacterData(final String characterData) throws SAXException {
	}
}
