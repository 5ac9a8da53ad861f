/*
 * Stand-in for the upgrade server that the splash screen asks (http://upgrades.example/check).
 * The real server can't be had here; the game reaches this one through the JVM's proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
 *
 * Run: java stubs/UpgradeServer.java <port> <newest version> <download path>
 *
 * GET /check answers 200 with an int, 1 when the request's MIDlet-Version is older than the
 * newest version, followed by the download path as a UTF string; 0 otherwise. Any other path: 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class UpgradeServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String newest = args[1];
		String path = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> handle(exchange, newest, path));
		server.start();
		System.out.println("Upgrade server stand-in on port " + port + ", newest version " + newest);
	}

	private static void handle(HttpExchange exchange, String newest, String path) throws IOException {
		String version = exchange.getRequestHeaders().getFirst("MIDlet-Version");
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " MIDlet-Version: " + version);
		if (!"GET".equals(exchange.getRequestMethod()) || !"/check".equals(exchange.getRequestURI().getPath())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (compare(version == null ? "0" : version, newest) < 0) {
			out.writeInt(1);
			out.writeUTF(path);
		} else {
			out.writeInt(0);
		}
		exchange.sendResponseHeaders(200, bytes.size());
		try (OutputStream body = exchange.getResponseBody()) {
			bytes.writeTo(body);
		}
	}

	/** Compares dotted version numbers part by part; a missing part counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
}
