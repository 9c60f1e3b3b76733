/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves: only the members
 * that ConnectWS calls, written from its calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Writes the request .NET style: the method's namespace is the default one of its properties. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/**
	 * The answer's result element, as a SoapPrimitive.
	 */
	public Object getResponse() {
		return bodyIn;
	}
}
