package com.veltatro.basketballmix.xml;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a document with the platform's SAX parser, handing each tag to the handler tree: outside
 * the root handler's tag only that tag is handled; inside a handled tag, the handler's children.
 * Tags no handler takes are passed over, and the tags inside them go to the same handlers.
 */
public class XMLParser {

	private TagHandler mElementHandler;

	public void setElementHandler(final TagHandler elementHandler) {
		this.mElementHandler = elementHandler;
	}

	public void parse(final InputSource inputSource) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(inputSource, new DefaultHandler() {
			// Per open tag: the handler whose children its inner tags go to (NONE: outside the root)
			private final Deque<TagHandler> mScopes = new ArrayDeque<TagHandler>();
			// Per open tag: its handler, or null when none took it
			private final Deque<TagHandler> mHandlers = new ArrayDeque<TagHandler>();

			@Override
			public void startDocument() throws SAXException {
				mElementHandler.handleStartDocument();
			}

			@Override
			public void endDocument() throws SAXException {
				mElementHandler.handleEndDocument();
			}

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes)
					throws SAXException {
				final TagHandler scope = mScopes.isEmpty() ? NONE : mScopes.peek();
				TagHandler handler;
				if (scope == NONE) {
					handler = mElementHandler.getTagName().equals(qName) ? mElementHandler : null;
				} else {
					handler = scope.getChildTagHandler(qName);
				}
				mHandlers.push(handler == null ? NONE : handler);
				mScopes.push(handler == null ? scope : handler);
				if (handler != null) {
					handler.setAttributes(attributes);
					handler.handleStartTag();
				}
			}

			@Override
			public void endElement(String uri, String localName, String qName) throws SAXException {
				mScopes.pop();
				final TagHandler handler = mHandlers.pop();
				if (handler != NONE) {
					handler.handleEndTag();
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				final TagHandler handler = mHandlers.peek();
				if (handler != null && handler != NONE) {
					handler.handleCharacterData(new String(ch, start, length));
				}
			}
		});
	}

	// ArrayDeque holds no nulls: this marks "no handler" and "outside the root"
	private static final TagHandler NONE = new TagHandler("");
}
