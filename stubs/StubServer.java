/*
 * Stand-in for the app's server, which cannot be had here. A small plain-Java HTTP service that
 * answers the app's WebService from the files of a data folder:
 *   GET /modules/<AppID>                 an app's modules        (data/modules/<AppID>.tsv)
 *   GET /module/RSS/<AppModuleID>        an RSS module's entries (data/module/RSS/<id>.xml, RSS 2.0)
 *   GET /module/SOCIAL_LINKS/<id>        a social links module   (data/module/SOCIAL_LINKS/<id>.tsv)
 *   GET /userapps?Username=..&Password=..  the apps of the account with that username and password
 *   GET /<path>                          any other file of the data folder, such as images/*.png
 * Answers are JSON arrays of objects of string fields; a .tsv file's first line names the fields.
 * Start: java stubs/StubServer.java [data folder: stubs/data] [port: 8089]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StubServer {

	public static void main(String[] args) throws Exception {
		File data = new File(args.length > 0 ? args[0] : "stubs/data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, data);
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		System.out.println("Stand-in service on http://127.0.0.1:" + port + "/ serving " + data);
	}

	static void answer(HttpExchange exchange, File data) throws Exception {
		String path = exchange.getRequestURI().getPath();
		File file = new File(data, path);
		List<Map<String, String>> entries;
		if (path.equals("/userapps")) {
			Map<String, String> query = new LinkedHashMap<>();
			for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&"))
				query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
			entries = new ArrayList<>();
			for (Map<String, String> user : table(new File(data, "users.tsv"))) {
				if (user.remove("Username").equals(query.get("Username"))
						&& user.remove("Password").equals(query.get("Password")))
					entries.add(user);
			}
		} else if (new File(file + ".xml").isFile()) {
			entries = rss(new File(file + ".xml"));
		} else if (new File(file + ".tsv").isFile()) {
			entries = table(new File(file + ".tsv"));
		} else if (file.isFile()) {
			send(exchange, Files.readAllBytes(file.toPath()));
			return;
		} else {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		String json = entries.stream().map(entry -> entry.entrySet().stream()
				.map(field -> quote(field.getKey()) + ":" + quote(field.getValue()))
				.collect(Collectors.joining(",", "{", "}"))).collect(Collectors.joining(",", "[", "]"));
		send(exchange, json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, byte[] body) throws Exception {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Rows of a tab-separated file whose first line names the fields. */
	static List<Map<String, String>> table(File file) throws Exception {
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		String[] names = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty())
				continue;
			String[] values = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++)
				row.put(names[i], i < values.length ? values[i] : "");
			rows.add(row);
		}
		return rows;
	}

	/** A channel entry, an image entry when the channel has one, and an entry per item. */
	static List<Map<String, String>> rss(File file) throws Exception {
		Element channel = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(file).getElementsByTagName("channel").item(0);
		List<Map<String, String>> entries = new ArrayList<>();
		entries.add(fields(channel, "channel", "title", "link", "description"));
		Node image = child(channel, "image");
		if (image != null)
			entries.add(fields(image, "image", "url"));
		NodeList items = channel.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Map<String, String> item = fields(items.item(i), "item", "title", "link", "description");
			// "Tue, 15 Dec 2026 09:30:00 GMT": the date before the time, the time from its first digit.
			String[] pub = text(items.item(i), "pubDate").split(" (?=\\d+:)", 2);
			item.put("pubdate", pub[0]);
			item.put("pubtime", pub.length > 1 ? pub[1] : "");
			Node enclosure = child(items.item(i), "enclosure");
			item.put("image", enclosure == null ? "" : ((Element) enclosure).getAttribute("url"));
			entries.add(item);
		}
		return entries;
	}

	static Map<String, String> fields(Node node, String type, String... tags) {
		Map<String, String> entry = new LinkedHashMap<>();
		entry.put("type", type);
		for (String tag : tags)
			entry.put(tag, text(node, tag));
		return entry;
	}

	static Node child(Node node, String tag) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeName().equals(tag))
				return n;
		return null;
	}

	static String text(Node node, String tag) {
		Node n = child(node, tag);
		return n == null ? "" : n.getTextContent().trim();
	}

	static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + '"';
	}
}
