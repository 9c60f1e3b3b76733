/*
 * Stand-in for the ad and notification SOAP server, which cannot be had here: it answers the
 * app's getNotifications, getadv and clicks calls with the ads of notifications.json and adv.json
 * beside it, serves the pictures beside it under /pics/, and prints each click it receives.
 * It speaks HTTPS only, as the app does, with a certificate for advserver.example that the JDK's
 * keytool makes once in the temp folder. The port given is a proxy that tunnels each CONNECT to it.
 *
 * Start: java stubs/adserver/AdServer.java [port [folder]], then point the app's HTTPS at it with
 * -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=port and the trust store flags that it prints.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdServer {
	/** The clicks received, each as "id aim package". */
	public static final List<String> CLICKS = Collections.synchronizedList(new ArrayList<String>());

	public static final String PASSWORD = "adserver";

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, Paths.get(args.length > 1 ? args[1] : "stubs/adserver"));
		System.out.println("ad server stand-in on 127.0.0.1:" + port + "; trust it with -Djavax.net.ssl.trustStore="
				+ keyStore() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
	}

	/** Starts the server and its proxy; closing the result stops both. */
	public static Closeable start(int port, final Path folder) throws Exception {
		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context(true)));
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
		final ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try {
				while (true) {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client, server.getAddress().getPort()));
				}
			} catch (IOException closed) {
			}
		});
		return () -> {
			proxy.close();
			server.stop(0);
		};
	}

	/** The certificate's key store, made by keytool on first use. */
	public static Path keyStore() throws Exception {
		Path file = Paths.get(System.getProperty("java.io.tmpdir"), "adserver-stand-in.p12");
		if (!Files.exists(file)) {
			Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-alias", "advserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=advserver.example", "-ext", "SAN=dns:advserver.example", "-storetype", "PKCS12",
					"-keystore", file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		return file;
	}

	/** A TLS context that holds the certificate (server) or trusts it (client). */
	public static SSLContext context(boolean server) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore())) {
			store.load(in, PASSWORD.toCharArray());
		}
		SSLContext context = SSLContext.getInstance("TLS");
		if (server) {
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD.toCharArray());
			context.init(keys.getKeyManagers(), null, null);
		} else {
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			context.init(null, trust.getTrustManagers(), null);
		}
		return context;
	}

	/** Answers a CONNECT, whatever host it names, and then carries the bytes both ways. */
	private static void tunnel(Socket client, int port) {
		try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
			InputStream in = c.getInputStream();
			OutputStream out = c.getOutputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.append((char) b);
			}
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			daemon(() -> {
				try {
					in.transferTo(server.getOutputStream());
					server.shutdownOutput();
				} catch (IOException closed) {
				}
			});
			server.getInputStream().transferTo(out);
		} catch (IOException closed) {
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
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
