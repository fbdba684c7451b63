package com.veltera.rts;

/**
 * HTTP client of COBOL programs (EIS). Only what the code base uses is here: the interface of
 * its HTTP implementation, rts.HTTPClientHelper.
 */
public class HTTPClient {

	/**
	 * The HTTP implementation of the client (rts.HTTPClientHelper, on java.net.http).
	 */
	public interface IHTTPClientHelper {
	}
}
