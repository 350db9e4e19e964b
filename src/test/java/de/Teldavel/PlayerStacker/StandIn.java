/*
 * Each run wipes ./plugins, swaps System.in for the queued action lines and System.out for a
 * buffer, and calls the server's main; the static block must already have pointed HTTP at the
 * local listener. The has and hasNot checks then work on the returned text, while saved and
 * stackMode read and match the config.yml that the run left behind.
 */
package de.Teldavel.PlayerStacker;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import standin.StandInServer;

/**
 * Runs the stand-in server's own entry on action lines, from a fresh plugins folder, and returns
 * what it prints. A Runnable among the lines runs once the lines before it are done. Every HTTP
 * request goes through http.proxyHost to a local listener, never to an outside address.
 */
final class StandIn {
	/**
	 * The path is relative to the working directory, the same folder that run deletes.
	 */
	static final Path CONFIG = Path.of("plugins/PlayerStacker/config.yml");
	/**
	 * A thread-safe list, since the listener's handler thread adds to it while tests read it.
	 */
	static final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Volatile, because the handler reads it on the listener's thread after a test has set it.
	 */
	static volatile String updateAnswer = "1.0";
	static final String proxyPort;

	static {
		try {
			// Port 0 lets the system pick a free port, which is then published as the proxy port.
			HttpServer listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			listener.createContext("/", exchange -> {
				String request = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
				requests.add(request);
				// The update request gets updateAnswer; any other request, such as the statistics
				// report, gets "OK".
				byte[] answer = (request.contains("spigotmc") ? updateAnswer : "OK").getBytes(UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			});
			listener.start();
			proxyPort = String.valueOf(listener.getAddress().getPort());
			// Setting these before any connection makes every HttpURLConnection send its request
			// to the listener.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", proxyPort);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static String run(String plugins, Object... lines) throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			try (var files = Files.walk(Path.of("plugins"))) {
				// Reverse order deletes files before the folders that hold them, since a folder
				// that still has entries is not deleted.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		Iterator<Object> next = Arrays.asList(lines).iterator();
		// SequenceInputStream asks for each element only when the one before it is used up, so a
		// Runnable runs just after the server has read every earlier line; its empty stream adds
		// no input.
		System.setIn(new SequenceInputStream(new Enumeration<InputStream>() {
			public boolean hasMoreElements() {
				return next.hasNext();
			}

			public InputStream nextElement() {
				Object line = next.next();
				if (line instanceof Runnable edit) {
					edit.run();
					return InputStream.nullInputStream();
				}
				return new ByteArrayInputStream((line + "\n").getBytes(UTF_8));
			}
		}));
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			// An empty list gives no arguments; otherwise plugin names are split on single spaces.
			// System.out is restored even if main throws.
			StandInServer.main(plugins.isEmpty() ? new String[0] : plugins.split(" "));
		} finally {
			System.setOut(console);
		}
		return printed.toString(UTF_8);
	}

	/** Replaces text in config.yml (a missing file reads as ""); /PlayerStacker reload then reads it. */
	static Runnable edit(String from, String to) {
		return () -> {
			try {
				Files.createDirectories(CONFIG.getParent());
				Files.writeString(CONFIG, (Files.exists(CONFIG) ? Files.readString(CONFIG) : "").replace(from, to));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		};
	}

	static String saved() throws IOException {
		return Files.readString(CONFIG);
	}

	/** The stand-in server gives offline-mode UUIDs. */
	static UUID uuid(String player) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(UTF_8));
	}

	static String stackMode(String player, boolean on) {
		// Matches the block-style dump: the player's UUID key one level deep, with StackMode
		// beneath it.
		return uuid(player) + ":\n    StackMode: " + on;
	}

	static void has(String out, String... texts) {
		for (String text : texts) {
			assertTrue("expected: " + text + "\nin:\n" + out, out.contains(text));
		}
	}

	static void hasNot(String out, String... texts) {
		for (String text : texts) {
			assertFalse("not expected: " + text + "\nin:\n" + out, out.contains(text));
		}
	}
}
