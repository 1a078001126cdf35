// Stand-in for the stats server that Metrics reports to: prints each report it receives and answers 200.
package stub;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class StatsServer {
	
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			System.out.println("report: " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
	
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
