/*
 * Stand-in for the ksoap2 SOAP client library, which no registry here serves: only the members
 * that ConnectWS calls, written from its calls.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * A SOAP call: the method's namespace and name, and its properties in order.
 */
public class SoapObject {
	private final String namespace;
	private final String name;
	final ArrayList<String[]> properties = new ArrayList<String[]>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.add(new String[] { name, value == null ? "" : value.toString() });
		return this;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/**
	 * The method element with one child element a property.
	 */
	public String toXml(boolean dotNet) {
		String tag = dotNet ? name : "n0:" + name;
		StringBuilder xml = new StringBuilder("<" + tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				+ escape(namespace) + "\">");
		for (String[] p : properties) {
			xml.append("<").append(p[0]).append(">").append(escape(p[1])).append("</")
					.append(p[0]).append(">");
		}
		return xml.append("</").append(tag).append(">").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
