/*
 * A replacement of the app's content server, written from the app's callers: IzrekecitatiActivity's
 * readCount, readAllToDB, readAsyncNotif and posaljiIzvestaj, Noviteti's copies of them, PosaljiOmiljeni,
 * Sugestije, PosaljiCitat, DatabaseHelper.slike and ImageLoader. It is a test source, not part of
 * the app. stubs/hosts points the server's host names at 127.0.0.1, where this listens on port 80.
 *
 * Every answer is computed from the request and from the data file stubs/server/content.xml,
 * read again for each request: quotes, authors, categories, quote categories, stories and
 * notifications, each with the date it changed and its state (new, changed or deleted), and the
 * lowest app version that may sync. Each form posted to a gateway is kept, one line per form, in
 * target/received/, so that any class loader of the JVM (Robolectric has one per sandbox) reads
 * it back with received(). While the JVM's system property contentserver.down is true, the server
 * is out of reach: it closes each connection unanswered. Set to a path such as /feeds/, it does so
 * only for the addresses under that path.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ContentServer {
	static final File DATA = new File("stubs/server/content.xml");
	static final File RECEIVED = new File("target/received");
	private static boolean started;

	/** Runs the server until the process is stopped: java -cp target/test-classes contentserver.ContentServer */
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Content server on 127.0.0.1:80, data " + DATA.getAbsolutePath());
	}

	/**
	 * Starts the server on 127.0.0.1:80 once per JVM. When the port is taken, another class loader
	 * of this JVM is taken to have started it already.
	 */
	public static synchronized void start() throws IOException {
		if (started)
			return;
		started = true;
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		} catch (BindException e) {
			System.err.println("Port 80 is taken: the content server already running there answers.");
			return;
		}
		RECEIVED.mkdirs();
		for (File old : RECEIVED.listFiles())
			old.delete();
		server.createContext("/", ContentServer::handle);
		server.start();
	}

	/** The forms received at an address such as "quotes.example/gateway/favorites", oldest first. */
	public static List<Map<String, String>> received(String address) throws IOException {
		List<Map<String, String>> forms = new ArrayList<>();
		File file = new File(RECEIVED, address.replace('/', '_'));
		if (file.exists())
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
				forms.add(form(line));
		return forms;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String down = System.getProperty("contentserver.down", "");
		if (down.equals("true") || !down.isEmpty() && path.startsWith(down)) {
			exchange.close();
			return;
		}
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		String[] parts = path.split("/");
		int status = 200;
		String type = "text/xml; charset=UTF-8";
		byte[] body;
		try {
			Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(DATA)
					.getDocumentElement();
			if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/gateway/")) {
				body = receive(host + path, exchange.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/count/\\d*/version:\\d*")) {
				body = count(data, since(parts[2]), version(parts[3])).getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/update/\\d*/version:\\d*")) {
				body = update(data, since(parts[2])).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/feeds/stories.php")) {
				body = stories(data, since(query.get("update")), "1".equals(query.get("count")))
						.getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/feeds/notifications/\\d*/version:\\d*")) {
				body = notifications(data, since(parts[3])).getBytes(StandardCharsets.UTF_8);
			} else if (pictures(data).contains("http://" + host + path)) {
				type = "image/png";
				body = picture("http://" + host + path, query.get("size"));
			} else {
				status = 404;
				body = ("No such address: " + host + path).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** GET /count/{since}/version:{code} */
	static String count(Element data, String since, int version) {
		if (version < Integer.parseInt(data.getAttribute("minVersion")))
			return "<response><meta><error>401</error><message>Version " + version + " is below "
					+ data.getAttribute("minVersion") + "</message></meta></response>";
		int newQuotes = 0, changes = 0, authors = 0, newAuthors = 0;
		for (Element quote : quotes(data, since))
			if (type(quote, since) == 0)
				newQuotes++;
			else
				changes++;
		for (Element author : changed(data, "author", since)) {
			authors++;
			if (type(author, since) == 0)
				newAuthors++;
		}
		return "<response><meta><code>200</code></meta><count>" + tag("authors", authors)
				+ tag("newAuthors", newAuthors) + tag("newQuotations", newQuotes) + tag("changes", changes)
				+ "</count></response>";
	}

	/** GET /update/{since}/version:{code}: nested as readAllToDB walks it, under modified. */
	static String update(Element data, String since) {
		StringBuilder xml = new StringBuilder("<response><meta><cached>" + newest(data, "quote",
				"quoteCategory", "author", "category", "story") + "</cached></meta><modified><quotations>");
		for (Element quote : quotes(data, since)) {
			String id = quote.getAttribute("id");
			xml.append("<quotation>").append(tag("id", id)).append(tag("author", quote.getAttribute("author")))
					.append(tag("citation", quote.getTextContent().trim()))
					.append(tag("special", quote.getAttribute("special")))
					.append(tag("type", type(quote, since))).append("<categories>");
			for (Element link : all(data, "quoteCategory"))
				if (link.getAttribute("quote").equals(id) && !deleted(link))
					xml.append(tag("category", link.getAttribute("category")));
			xml.append("</categories></quotation>");
		}
		xml.append("</quotations><authors>");
		for (Element author : changed(data, "author", since))
			xml.append("<author>").append(tag("id", author.getAttribute("id")))
					.append(tag("name", author.getAttribute("name")))
					.append(tag("name_serbian", author.getAttribute("nameSerbian")))
					.append(tag("lifespan", author.getAttribute("lifespan")))
					.append(tag("url", author.getAttribute("url")))
					.append(tag("quote_count", liveCount(data, "quote", "author", author.getAttribute("id"))))
					.append(tag("is_active", author.getAttribute("active")))
					.append(tag("biography", author.getTextContent().trim()))
					.append(tag("photo", author.getAttribute("photo")))
					.append(tag("type", type(author, since))).append("</author>");
		xml.append("</authors><categories>");
		for (Element category : changed(data, "category", since))
			xml.append("<category>").append(tag("id", category.getAttribute("id")))
					.append(tag("name", category.getAttribute("name")))
					.append(tag("quote_count",
							liveCount(data, "quoteCategory", "category", category.getAttribute("id"))))
					.append(tag("type", type(category, since))).append("</category>");
		return xml.append("</categories></modified></response>").toString();
	}

	/** GET /feeds/stories.php?update={since}&version={code}[&count=1] */
	static String stories(Element data, String since, boolean countOnly) {
		List<Element> stories = new ArrayList<>();
		for (Element story : changed(data, "story", since))
			if (!deleted(story))
				stories.add(story);
		if (countOnly)
			return "<stories><count>" + tag("posts", stories.size()) + "</count></stories>";
		StringBuilder xml = new StringBuilder("<stories>");
		for (Element story : stories) {
			String[] day = story.getAttribute("changed").substring(0, 10).split("-");
			xml.append("<post>").append(tag("id", story.getAttribute("id")))
					.append(tag("title", story.getAttribute("title")))
					.append(tag("published", day[2] + "." + day[1] + "." + day[0]))
					.append(tag("content", story.getTextContent().trim()))
					.append(tag("image", story.getAttribute("image")))
					.append(tag("link", story.getAttribute("link"))).append("</post>");
		}
		return xml.append("</stories>").toString();
	}

	/** GET /feeds/notifications/{since}/version:{code} */
	static String notifications(Element data, String since) {
		StringBuilder xml = new StringBuilder("<response><meta><cached>" + newest(data, "notification")
				+ "</cached></meta><notifications>");
		for (Element note : changed(data, "notification", since))
			if (!deleted(note))
				xml.append("<notification>").append(tag("title", note.getAttribute("title")))
						.append(tag("text", note.getTextContent().trim()))
						.append(tag("link", note.getAttribute("link")))
						.append(tag("image", note.getAttribute("image"))).append("</notification>");
		return xml.append("</notifications></response>").toString();
	}

	/** POST /gateway/...: keeps the form and answers how many forms that address has received. */
	static synchronized String receive(String address, byte[] form) throws IOException {
		String line = new String(form, StandardCharsets.UTF_8).replace("\r", "").replace("\n", "") + "\n";
		Files.write(new File(RECEIVED, address.replace('/', '_')).toPath(), line.getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return "<response><meta><code>200</code></meta>" + tag("received", received(address).size())
				+ "</response>";
	}

	/** A plain PNG for a picture address of the data; size=W or WxH (as in "150x") sets its size. */
	static byte[] picture(String address, String size) throws IOException {
		String[] wh = (size == null || size.isEmpty() ? "96x96" : size).split("x");
		int width = Integer.parseInt(wh[0]);
		int height = wh.length > 1 && !wh[1].isEmpty() ? Integer.parseInt(wh[1]) : width;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((address.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/** The picture addresses that the data names, without their query. */
	static List<String> pictures(Element data) {
		List<String> addresses = new ArrayList<>();
		for (String[] kind : new String[][] { { "author", "photo" }, { "story", "image" }, { "notification", "image" } })
			for (Element e : all(data, kind[0]))
				if (!e.getAttribute(kind[1]).isEmpty())
					addresses.add(e.getAttribute(kind[1]).replaceFirst("\\?.*", ""));
		return addresses;
	}

	/** Quotes changed after since, or whose quote categories changed after since. */
	static List<Element> quotes(Element data, String since) {
		List<Element> quotes = new ArrayList<>();
		for (Element quote : all(data, "quote")) {
			boolean changed = stamp(quote).compareTo(since) > 0;
			for (Element link : changed(data, "quoteCategory", since))
				changed |= link.getAttribute("quote").equals(quote.getAttribute("id"));
			if (changed)
				quotes.add(quote);
		}
		return quotes;
	}

	/** 0 new, 1 changed, 2 deleted; a quote sent for its categories alone counts as changed. */
	static int type(Element e, String since) {
		if (stamp(e).compareTo(since) <= 0)
			return 1;
		return List.of("new", "changed", "deleted").indexOf(e.getAttribute("state"));
	}

	static List<Element> changed(Element data, String tag, String since) {
		List<Element> list = new ArrayList<>();
		for (Element e : all(data, tag))
			if (stamp(e).compareTo(since) > 0)
				list.add(e);
		return list;
	}

	/** The newest change date of the given kinds, as the data writes it (yyyy-MM-dd HH:mm:ss). */
	static String newest(Element data, String... tags) {
		String newest = "2000-01-01 00:00:00";
		for (String tag : tags)
			for (Element e : all(data, tag))
				if (e.getAttribute("changed").compareTo(newest) > 0)
					newest = e.getAttribute("changed");
		return newest;
	}

	static int liveCount(Element data, String tag, String attribute, String id) {
		int count = 0;
		for (Element e : all(data, tag))
			if (e.getAttribute(attribute).equals(id) && !deleted(e))
				count++;
		return count;
	}

	static boolean deleted(Element e) {
		return e.getAttribute("state").equals("deleted");
	}

	/** yyyyMMddHHmmss of the element's change date. */
	static String stamp(Element e) {
		return e.getAttribute("changed").replaceAll("\\D", "");
	}

	/** The request's since, as 14 digits. */
	static String since(String since) {
		return ((since == null ? "" : since.replaceAll("\\D", "")) + "00000000000000").substring(0, 14);
	}

	static int version(String part) {
		String digits = part.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	static List<Element> all(Element data, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = data.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		return list;
	}

	static String tag(String name, Object value) {
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> form = new LinkedHashMap<>();
		if (encoded != null && !encoded.isEmpty())
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return form;
	}
}
