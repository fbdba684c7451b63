/*
 * Parses a SOAP 1.1 or 1.2 message with a namespace-aware SAX parser in the constructor and
 * records the local name and namespace URI of the first element inside the Body. A small state
 * machine runs in startElement: start, then Envelope, then Body, then done or error. Getters
 * return null when no such element was reached.
 */
package com.veltera.web;

import com.veltera.rts.RtsUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class implements a SAX parser able to find SOAP envelope
 * and method name according to SOAP 1.1 and SOAP 1.2 namespaces
 */
public class SOAPEnvelopeParser extends DefaultHandler {
	public static final String NAMESPACE1 = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String NAMESPACE2 = "http://www.w3.org/2003/05/soap-envelope";
	private static final int ST_ERR_INVALID_ENVELOPE = -1;
	private static final int ST_END_OK = 0;
	private static final int ST_START = 1;
	private static final int ST_ENVELOPE = 2;
	private static final int ST_BODY = 3;
	
	/**
	 * Negative values mean error, zero means the method was found, positive values mean the search
	 * is still running.
	 */
	private int status = ST_START;
	private String methName;
	private String methURI;
	
	public SOAPEnvelopeParser(InputStream in) throws IOException, ParserConfigurationException, SAXException {
		SAXParserFactory parserFactory = RtsUtil.newSAXParserFactory();
		parserFactory.setNamespaceAware(true);
		SAXParser parser = parserFactory.newSAXParser();
		parser.parse(in, this);
	}

	@Override
	public void startElement(String uri, String lName, String qName, Attributes atts) throws SAXException {
		// Once done or invalid, later elements are ignored, but SAX still reads the rest of the
		// stream.
		if (status <=  0) {
			return;
		}
		// Any first child counts: <soap:Body><m:GetPrice xmlns:m="urn:x"> gives "GetPrice" and
		// "urn:x".
		if (status == ST_BODY){
			methName = lName;
			methURI = uri;
			status = ST_END_OK;
		} else if ("Envelope".equalsIgnoreCase(lName) && isEnvelopeNS(uri)) {
			if (status != ST_START) { //more than one Envelope element
				status = ST_ERR_INVALID_ENVELOPE;
			} else {
				status = ST_ENVELOPE;
			}
		} else if ("Body".equalsIgnoreCase(lName) && isEnvelopeNS(uri)) {
			if (status != ST_ENVELOPE) { //more than one Body element or Envelope not found
				status = ST_ERR_INVALID_ENVELOPE;
			} else {
				status = ST_BODY;
			}
		}
	}
	
	private boolean isEnvelopeNS(String uri) {
		return NAMESPACE1.equals(uri)
			|| NAMESPACE2.equals(uri); 
	}

	public String getMethodName() {
		return methName;
	}

	public String getMethodURI() {
		return methURI;
	}

}
