/*
 * Stand-in for the ad services' servers (AppDriver's API and nend's banner server; ad services,
 * not rebuilt here): a plain HTTP server on 127.0.0.1 that keeps the path and query of each
 * request and answers 200 with a line of text, or 503 to requests under a path that a test told it
 * to refuse. Tests start it: on the port of the domains in the AppDriver SDK's config.properties,
 * or on any free port (0) that they give nend's banner as the system property nend.url.
 */
package adserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AdServer implements HttpHandler {
	private final HttpServer server;
	private final List<String> requests = new ArrayList<String>();
	private final Map<String, Integer> refusals = new HashMap<String, Integer>();

	public AdServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Only tests call this: the next requests under the path, so many times, are answered 503. */
	public synchronized void refuse(String path, int times) {
		refusals.put(path, times);
	}

	/** The path and query of each request so far, in order. */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = answer(exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery());
		// Whatever the path or query, the body is this one line with only the status in it,
		// whereas the real ad servers answer with ad content.
		byte[] reply = ("ad server stand-in: " + status + "\n").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private synchronized int answer(String path, String query) {
		requests.add(query == null ? path : path + "?" + query);
		for(Map.Entry<String, Integer> refusal : refusals.entrySet()) {
			if(path.startsWith(refusal.getKey()) && refusal.getValue() > 0) {
				refusal.setValue(refusal.getValue() - 1);
				return 503;
			}
		}
		return 200;
	}
}
