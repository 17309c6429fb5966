// Stand-in for the shop's server, which the dashboard widget reads: a JDK HTTP server on
// 127.0.0.1 that answers GET /api/dashboard with figures computed from a data file
// (see shop-data.txt), and 401 to a request without a session the file lists.
// Start: java -cp target/classes shopserver.ShopServer stubs/shopserver/shop-data.txt 8080
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ShopServer {

  public static HttpServer start(Path data, int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/api/dashboard", exchange -> {
      try {
        answer(exchange, data);
      } finally {
        exchange.close();
      }
    });
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, Path data) throws IOException {
    Set<String> sessions = new HashSet<>();
    Set<String> tablesInUse = new HashSet<>();
    int tables = 0, orders = 0, returnCount = 0;
    double revenue = 0, returned = 0;
    for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
      String[] f = line.trim().split("\\s+");
      if (f[0].equals("session")) {
        sessions.add(f[1]);
      } else if (f[0].equals("tables")) {
        tables = Integer.parseInt(f[1]);
      } else if (f[0].equals("order")) {
        double total = Double.parseDouble(f[2]);
        if (f[3].equals("returned")) {
          returnCount++;
          returned += total;
        } else {
          orders++;
          if (f[3].equals("paid")) {
            revenue += total;
          } else if (!f[1].equals("0")) {
            tablesInUse.add(f[1]);
          }
        }
      }
    }
    String cookie = exchange.getRequestHeaders().getFirst("Cookie");
    boolean known = false;
    for (String session : sessions) {
      known |= cookie != null && cookie.matches("(.*;\\s*)?SessionId=" + session + "(;.*)?");
    }
    byte[] body = (known
        ? String.format(Locale.ROOT,
            "{\"Revenue\":%.2f,\"Orders\":%d,\"Return\":%.2f,\"ReturnCount\":%d,\"Table\":%d,\"TableCount\":%d}",
            revenue, orders, returned, returnCount, tablesInUse.size(), tables)
        : "{\"ResponseStatus\":{\"Message\":\"Unknown session\"}}").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(known ? 200 : 401, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
    start(Path.of(args[0]), port);
    System.out.println("Shop server on http://127.0.0.1:" + port + "/");
  }
}
