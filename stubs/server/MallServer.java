// Stand-in for the shop's web server, which can't be had here: it computes each answer from mall.tsv beside it.
// Run from the project's root: java stubs/server/MallServer.java (on 127.0.0.1, at the port that strings.xml names).
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class MallServer {
	// The columns of mall.tsv.
	static final int KIND = 0, ID = 1, EVENT = 2, SORT = 3, CLASS = 4, BRAND = 5, TITLE = 6, PRICE = 7, SALES = 8, VISITS = 9, SPEC = 10;
	static List<String[]> rows;

	public static void main(String[] args) throws Exception {
		rows = Files.readAllLines(Path.of("stubs/server/mall.tsv")).stream().map(line -> line.split("\t", -1)).toList();
		String port = Files.readString(Path.of("src/main/res/values/strings.xml")).replaceAll("(?s).*127\\.0\\.0\\.1:(\\d+).*", "$1");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
			String body = switch (exchange.getRequestURI().getPath()) {
				case "/category" -> categories(query.get("eventid"));
				case "/brand" -> json(of("brand").filter(r -> all(query.get("id")) || r[EVENT].equals(query.get("id")))
						.map(r -> item("brandid", r) + "}"));
				case "/commodity" -> commodities(query);
				default -> "";
			};
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.out.println("MallServer on http://127.0.0.1:" + port + "/");
	}

	/** No filter: empty, "0" (all brands) or "noeventid" (every navigation). */
	static boolean all(String value) {
		return value == null || value.isEmpty() || value.equals("0") || value.equals("noeventid");
	}

	static Stream<String[]> of(String kind) {
		return rows.stream().filter(r -> r[KIND].equals(kind));
	}

	static String item(String key, String[] r) {
		return "{\"" + key + "\":" + str(r[ID]) + ",\"title\":" + str(r[TITLE]);
	}

	static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String json(Stream<String> items) {
		return items.collect(Collectors.joining(",", "[", "]"));
	}

	/** Top categories, each with its subcategories under "catalog". */
	static String categories(String eventid) {
		return json(of("category").filter(r -> r[SORT].isEmpty() && (all(eventid) || r[EVENT].equals(eventid)))
				.map(r -> item("id_N", r) + ",\"catalog\":" + json(of("category").filter(c -> c[SORT].equals(r[ID])).map(c -> item("id_N", c) + "}")) + "}"));
	}

	/** A page of the products that match each filter, sorted by px: price up, sales or visits down. */
	static String commodities(Map<String, String> query) {
		Stream<String[]> products = of("product");
		for (Map.Entry<String, Integer> filter : Map.of("id", ID, "eventid", EVENT, "sortid", SORT, "classid", CLASS, "brandid", BRAND).entrySet()) {
			String value = query.get(filter.getKey());
			if (!all(value)) products = products.filter(r -> r[filter.getValue()].equals(value));
		}
		Integer by = Map.of("price", PRICE, "sales", SALES, "visits", VISITS).get(query.get("px"));
		if (by != null) products = products.sorted(Comparator.comparingDouble(r -> (by == PRICE ? 1 : -1) * Double.parseDouble(r[by])));
		int page = Integer.parseInt(query.get("page")), size = Integer.parseInt(query.get("size"));
		return json(products.skip((long) (page - 1) * size).limit(size)
				.map(r -> item("id_N", r) + ",\"price\":" + str(r[PRICE]) + ",\"spec\":"
						+ json(Arrays.stream(r[SPEC].split(",")).map(t -> "{\"title\":" + str(t) + "}")) + "}"));
	}
}
