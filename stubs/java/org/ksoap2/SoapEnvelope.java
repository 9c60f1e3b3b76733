/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves: only the members
 * that ConnectWS calls, written from its calls.
 */
package org.ksoap2;

/**
 * A SOAP envelope: the request body going out and the answer coming in.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public final int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
