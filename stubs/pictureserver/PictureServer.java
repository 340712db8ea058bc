/*
 * Stand-in for the game's picture server (PicturePuzzleActivity's SERVER_URL), which can't be
 * reached here: a small HTTP server on localhost. GET <folder>/N.jpg answers with the bytes of the
 * (N modulo their count)th picture of the folder it is given, in name order; anything else is 404.
 */
package pictureserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class PictureServer {
	private final HttpServer server;
	private final String folder;

	public PictureServer(String folder, File pictures) throws IOException {
		this.folder = folder;
		final File[] files = pictures.listFiles();
		Arrays.sort(files);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/" + folder + "/", exchange -> {
			String name = new File(exchange.getRequestURI().getPath()).getName();
			if (name.matches("\\d+\\.jpg") && files.length > 0) {
				byte[] picture = Files.readAllBytes(files[Integer.parseInt(name.replace(".jpg", "")) % files.length].toPath());
				exchange.sendResponseHeaders(200, picture.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(picture);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	// The address to give as the setting picturepuzzle.server.
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + folder + "/";
	}

	public void stop() {
		server.stop(0);
	}
}
