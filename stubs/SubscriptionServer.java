/*
 * Stand-in for the carrier's subscription server, which cannot be had here. It listens only on
 * 127.0.0.1, on the port given as its one argument, and always refuses: the check request is
 * answered with "return=0;auth=...;wap=...;", whose auth address points back at this server,
 * and the auth request with "retcode=0;" (user not subscribed). It never grants a subscription.
 *
 * Run: java stubs/SubscriptionServer.java PORT
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SubscriptionServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String self = "http://127.0.0.1:" + port;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/check", exchange -> answer(exchange, "return=0;auth=" + self + "/auth?"
				+ exchange.getRequestURI().getRawQuery() + ";wap=" + self + "/wap;"));
		server.createContext("/auth", exchange -> answer(exchange, "retcode=0;"));
		server.start();
		System.out.println("subscription stand-in on " + self + "/check (always refuses)");
	}

	static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("US-ASCII");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
