/*
 * Stand-in for the game's server, where torritec.rewards posts: a plain HTTP server on 127.0.0.1
 * that answers the four commands (GETINVITEDCODE, SENDINITCODE, PRESENTCHECK, REWARDCHECK) in the
 * XML that the flows' parseResponse reads, and keeps its state in memory while it runs.
 * Tests start it in-process with new GameServer(0); from a shell it starts with
 * "java torritec.server.GameServer PORT" and prints the address to give as -Dtorritec.server.
 */
package torritec.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class GameServer implements HttpHandler {
	private final HttpServer server;
	private int nextCode = 10000001;
	private final Set<String> codes = new HashSet<String>();
	/** the code each user entered, by the user's own code */
	private final Map<String, String> entered = new HashMap<String, String>();
	private final Map<String, Integer> rewards = new HashMap<String, Integer>();

	public GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service.asmx/api";
	}

	public void stop() {
		server.stop(0);
	}

	/** Only tests call this: points held for a user until REWARDCHECK answers them. */
	public synchronized void giveReward(String code, int points) {
		rewards.put(code, points);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for(String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if(eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] reply = answer(form).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private synchronized String answer(Map<String, String> form) {
		String cmd = form.get("CMD");
		String myCode = form.get("MYCODE");
		if("GETINVITEDCODE".equals(cmd)) {
			String code = String.valueOf(nextCode++);
			codes.add(code);
			return response(0, "", "<code>" + code + "</code>");
		} else if("SENDINITCODE".equals(cmd)) {
			String otherCode = form.get("OTHERCODE");
			if(!codes.contains(otherCode)) {
				return response(1, "招待番号が正しくありません。", "");
			}
			entered.put(myCode, otherCode);
			return response(0, "", "");
		} else if("PRESENTCHECK".equals(cmd)) {
			int count = 0;
			for(String code : entered.values()) {
				if(code.equals(myCode)) {
					count++;
				}
			}
			return response(0, "", "<totalpresentcount>" + count + "</totalpresentcount>");
		} else if("REWARDCHECK".equals(cmd)) {
			Integer points = rewards.remove(myCode);
			return response(0, "", "<rewardpoint>" + (points == null ? 0 : points) + "</rewardpoint>");
		}
		return response(1, "unknown command", "");
	}

	private static String response(int value, String description, String child) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response value=\"" + value + "\" description=\"" + description + "\">" + child + "</Response>";
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new GameServer(Integer.parseInt(args[0])).getUrl());
	}
}
