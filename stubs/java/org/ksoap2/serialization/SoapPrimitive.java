/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves: only the members
 * that ConnectWS calls, written from its calls. This client gives text answers as String, so
 * nothing here makes a SoapPrimitive.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private String namespace;
	private String name;

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}
}
