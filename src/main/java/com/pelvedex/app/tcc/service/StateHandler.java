package com.pelvedex.app.tcc.service;

import com.pelvedex.app.tcc.model.dto.State;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StateHandler extends DefaultHandler {
	private ArrayList<State> states;
	private String lastName;
	private State currentState;

	/**
	 * Null until startDocument has run.
	 */
	public final ArrayList<State> getParsedData() {
		return states;
	}

	@Override
	public final void startDocument() throws SAXException {
		states = new ArrayList<State>();
	}

	@Override
	public final void endDocument() throws SAXException {
		// nothing to do
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue"> */
	@Override
	public final void startElement(final String namespaceURI,
			final String localName, final String qName,
			final Attributes attributes) throws SAXException {
		// The parsers are not namespace-aware, so the name is in qName (localName is empty).
		lastName = qName;
		if (qName.equals("state")) {
			currentState = new State();
			// Both fields start as empty strings so characters() can append to them and
			// neither field is ever null.
			currentState.setStatename("");
			currentState.setStatecode("");
		}

	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public final void endElement(final String namespaceURI,
			final String localName, final String qName) throws SAXException {
		
		lastName = null;
		if (qName.equals("state")) {
			if (currentState != null) {
				states.add(currentState);
			}
		}

	}

	@Override
	public final void characters(final char[] cha, final int off, final int len)
			throws SAXException {

		// Every characters() call for each field is appended. endElement() clears lastName, which
		// keeps whitespace that follows a closed child from being added to the value.
		if (currentState != null && lastName != null) {
			if (lastName.equals("statename")) {
				currentState.setStatename(currentState.getStatename()
						+ String.copyValueOf(cha, off, len));
			} else if (lastName.equals("statecode")) {
				currentState.setStatecode(currentState.getStatecode()
						+ String.copyValueOf(cha, off, len));
			}
		}
	}

}
