/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves: only the members
 * that ConnectWS calls, written from its calls.
 */
package org.ksoap2.serialization;

/**
 * A text answer: the result element's namespace and name, and its text.
 */
public class SoapPrimitive {
	private String namespace;
	private String name;
	private String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/** The answer's text. */
	@Override
	public String toString() {
		return value;
	}
}
