// Stand-in for the club's feed server (http://feeds.example/jangwani/...), which can't be had here.
// Run as `java stubs/FeedServer.java PORT FOLDER`: on the loopback address it answers each GET with the
// file at FOLDER + the request's path, 404 when there is none. The app reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so a request comes in the absolute form.

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class FeedServer {
    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve("." + exchange.getRequestURI().getPath()).normalize();
            if (file.startsWith(folder) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("FeedServer: serving " + folder + " on " + server.getAddress());
    }
}
