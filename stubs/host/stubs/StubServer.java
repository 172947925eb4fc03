// Stand-in for the picture-making server and the Weibo API: one small local HTTP server (JDK only).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class StubServer {

	public final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
	/** The text fields posted for each made picture, by its path. */
	public final Map<String, Map<String, String>> forms = new ConcurrentHashMap<String, Map<String, String>>();
	public final List<String> follows = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
	public final List<byte[]> statusPictures = Collections.synchronizedList(new ArrayList<byte[]>());

	private final HttpServer server;
	private final AtomicInteger counter = new AtomicInteger();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static StubServer start() {
		try {
			return new StubServer();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void close() {
		server.stop(0);
	}

	/** A parsed body: text fields in order, and the one file part if any. */
	private static class Form {
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		String fileField;
		byte[] file;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean post = "POST".equals(ex.getRequestMethod());
			if (path.startsWith("/images/") && !post) {
				byte[] img = pictures.get(path.substring(1));
				reply(ex, img == null ? 404 : 200, img == null ? "text/plain" : "image/jpeg",
						img == null ? "not found".getBytes(StandardCharsets.UTF_8) : img);
				return;
			}
			Form form = !post ? null : parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
			if (!post) {
				text(ex, 404, "text/plain", "not found");
			} else if (path.equals("/gx/make")) {
				make(ex, form);
			} else if (path.equals("/2/friendships/create.json")) {
				// Unlike the Weibo API, which requires an access_token and answers with a full
				// user object, this stub checks only uid. It records the uid and replies with id
				// and screen_name alone.
				String uid = form.fields.get("uid");
				if (uid == null || uid.isEmpty()) {
					text(ex, 400, "application/json", "{\"error\":\"uid required\"}");
					return;
				}
				follows.add(uid);
				String name = form.fields.containsKey("screen_name") ? form.fields.get("screen_name") : "";
				String id = uid.matches("\\d{1,18}") ? uid : json(uid);
				text(ex, 200, "application/json", "{\"id\":" + id + ",\"screen_name\":" + json(name) + "}");
			} else if (path.equals("/2/statuses/upload.json")) {
				// Unlike the Weibo API, which requires an access_token and returns a full status
				// object, only status and a file part named pic are checked here. The reply id is
				// 1000 plus the stored count, so the first upload gets 1001.
				String status = form.fields.get("status");
				if (status == null || status.isEmpty() || form.file == null || !"pic".equals(form.fileField)) {
					text(ex, 400, "application/json", "{\"error\":\"status and pic required\"}");
					return;
				}
				statuses.add(status);
				statusPictures.add(form.file);
				text(ex, 200, "application/json", "{\"id\":" + (1000 + statuses.size()) + ",\"text\":" + json(status) + "}");
			} else {
				text(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			text(ex, 500, "text/plain", "error: " + e);
		} finally {
			ex.close();
		}
	}

	private void make(HttpExchange ex, Form form) throws IOException {
		Map<Integer, String> byNumber = new TreeMap<Integer, String>();
		for (Map.Entry<String, String> e : form.fields.entrySet()) {
			if (e.getKey().matches("txt\\d{1,4}") && !e.getValue().isEmpty()) {
				byNumber.put(Integer.valueOf(e.getKey().substring(3)), e.getValue());
			}
		}
		List<String> texts = new ArrayList<String>(byNumber.values());
		if (texts.isEmpty()) {
			text(ex, 200, "text/html; charset=utf-8", "error: no text");
			return;
		}
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(245, 240, 225));
		g.fillRect(0, 0, 480, 640);
		BufferedImage photo = null;
		try {
			photo = form.file == null ? null : ImageIO.read(new ByteArrayInputStream(form.file));
		} catch (IOException | RuntimeException e) { // unreadable: no photo
		}
		if (photo != null) { // fitted, keeping its shape, into a 440x340 box at the top
			double k = Math.min(440.0 / photo.getWidth(), 340.0 / photo.getHeight());
			int w = (int) (photo.getWidth() * k), h = (int) (photo.getHeight() * k);
			g.drawImage(photo, (480 - w) / 2, 20 + (340 - h) / 2, w, h, null);
		}
		g.setColor(new Color(40, 40, 60));
		g.setFont(textFont().deriveFont(28f));
		int y = 400;
		for (String t : texts) {
			g.drawString(t, 20, y);
			y += 36;
		}
		g.drawString("type " + form.fields.getOrDefault("type", ""), 20, y);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		String name = "images/" + counter.incrementAndGet() + ".jpg";
		pictures.put(name, out.toByteArray());
		forms.put(name, form.fields);
		text(ex, 200, "text/html; charset=utf-8", "ok<img>" + name + "</img>");
	}

	/** Chinese and Latin glyphs: a face of the Noto Sans CJK collection in Robolectric's native runtime jar. */
	private static Font textFont;

	private static synchronized Font textFont() throws IOException {
		if (textFont == null) {
			try (InputStream in = StubServer.class.getResourceAsStream("/fonts/NotoSansCJK-Regular.ttc")) {
				for (Font f : Font.createFonts(in)) {
					if (f.getFontName(Locale.ROOT).equals("Noto Sans CJK SC Regular")) {
						textFont = f;
					}
				}
			} catch (FontFormatException e) {
				throw new IOException(e);
			}
		}
		return textFont;
	}

	private static Form parse(String type, byte[] body) throws IOException {
		Form form = new Form();
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			int b = type.indexOf("boundary=");
			String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
			byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, sep, 0);
			while (pos >= 0) {
				int start = pos + sep.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				int next = indexOf(body, sep, start);
				if (next < 0) {
					break;
				}
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd >= 0 && headEnd < next) {
					String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
					int end = next - 2; // the CRLF before the next boundary
					byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
					String name = param(head, "name");
					String filename = param(head, "filename");
					if (filename != null) {
						form.fileField = name;
						form.file = data;
					} else if (name != null) {
						form.fields.put(name, new String(data, StandardCharsets.UTF_8));
					}
				}
				pos = next;
			}
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				form.fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
		return form;
	}

	/** The value of name="..." in a Content-Disposition header block (not matching filename= for name=). */
	private static String param(String head, String key) {
		for (String line : head.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(key + "=")) {
					return part.substring(key.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
	}

	private static void text(HttpExchange ex, int code, String type, String body) throws IOException {
		reply(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
