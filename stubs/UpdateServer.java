/*
 * Stand-in for the app's update server (https://updates.example/apkupdate), which can't be had here.
 * Start: java -Djavax.net.ssl.keyStore=KEYSTORE -Djavax.net.ssl.keyStorePassword=PASSWORD stubs/UpdateServer.java
 *        PACKAGE LATEST_VERSION DOWNLOAD_URL
 * It listens with TLS, with the key in KEYSTORE, on 127.0.0.1:443 and answers POST /apkupdate with "yes" + newline
 * + DOWNLOAD_URL when pn is PACKAGE and v is an older dotted version than LATEST_VERSION, else "no".
 * It prints each request's pn, v and did.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/apkupdate", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
			}
			System.out.println("pn=" + form.get("pn") + " v=" + form.get("v") + " did=" + form.get("did"));
			boolean newer = exchange.getRequestMethod().equals("POST") && args[0].equals(form.get("pn"))
					&& isOlder(form.get("v"), args[1]);
			byte[] reply = (newer ? "yes\n" + args[2] : "no").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.out.println("listening on 127.0.0.1:443");
	}

	/* Whether the dotted version comes before the latest one; a missing part counts as 0 */
	static boolean isOlder(String version, String latest) {
		try {
			String[] a = version.split("\\."), b = latest.split("\\.");
			for (int i = 0; i < Math.max(a.length, b.length); i++) {
				int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
				if (x != y) {
					return x < y;
				}
			}
		} catch (RuntimeException e) {
			// no version, or not a dotted one
		}
		return false;
	}
}
