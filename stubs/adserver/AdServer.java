/*
 * Stand-in for the ad and notification SOAP server, which cannot be had here: it answers the
 * app's getNotifications, getadv and clicks calls with the ads of notifications.json and adv.json
 * beside it, serves the pictures beside it under /pics/, and prints each click it receives.
 *
 * Start: java stubs/adserver/AdServer.java [port [folder]], then point the app's HTTP at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdServer {
	/** The clicks received, each as "id aim package". */
	public static final List<String> CLICKS = Collections.synchronizedList(new ArrayList<String>());

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, Paths.get(args.length > 1 ? args[1] : "stubs/adserver"));
		System.out.println("ad server stand-in on 127.0.0.1:" + port);
	}

	public static HttpServer start(int port, final Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				if ("GET".equals(exchange.getRequestMethod())) {
					picture(exchange, folder);
				} else {
					soap(exchange, folder);
				}
			} catch (Exception e) {
				send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static void picture(HttpExchange exchange, Path folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Path file = folder.resolve(name);
		if (!path.contains("/pics/") || name.isEmpty() || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, "image/png", Files.readAllBytes(file));
	}

	private static void soap(HttpExchange exchange, Path folder) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		byte[] body = exchange.getRequestBody().readAllBytes();
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
				.getDocumentElement();
		Element call = firstElement(firstElement(envelope));
		String method = call.getLocalName();
		String result;
		if (method.equals("getNotifications")) {
			result = LocalDate.now() + "[:]" + Files.readString(folder.resolve("notifications.json"));
		} else if (method.equals("getadv")) {
			result = LocalDate.now() + "[:]" + Files.readString(folder.resolve("adv.json"));
		} else if (method.equals("clicks")) {
			String click = property(call, "id") + " " + property(call, "aim") + " "
					+ property(call, "package");
			CLICKS.add(click);
			System.out.println("click: " + click);
			result = "1";
		} else {
			send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>"
					+ "soap:Client</faultcode><faultstring>unknown method " + escape(method)
					+ "</faultstring></soap:Fault>"));
			return;
		}
		send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method
				+ "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
				+ "</" + method + "Result></" + method + "Response>"));
	}

	private static String property(Element call, String name) {
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (name.equals(n.getLocalName())) {
				return n.getTextContent();
			}
		}
		return "";
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element in " + parent.getNodeName());
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
				+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
