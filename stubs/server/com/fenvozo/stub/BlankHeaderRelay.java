/*
 * Part of the stand-in server: a relay in front of it for the SDK's store requests. Their headers
 * include one whose name the SDK leaves blank, and the JDK's HTTP server refuses a request with a
 * blank header name; the relay drops that header line and passes everything else on unchanged.
 */
package com.fenvozo.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * The constructor listens on a free loopback port on a daemon accept thread. Each client gets its
 * own connection to the target port: one thread copies replies back unchanged, another feeds
 * requests through requests. That drops header lines starting with a colon and forwards exactly
 * Content-Length body bytes. Whichever side ends closes the client socket.
 */
public final class BlankHeaderRelay {
    private final ServerSocket socket;
    private final int target;

    public BlankHeaderRelay(String targetUrl) throws IOException {
        target = URI.create(targetUrl).getPort();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        start(() -> {
            while (!socket.isClosed()) {
                Socket client = socket.accept();
                start(() -> {
                    try (Socket server = new Socket(InetAddress.getLoopbackAddress(), target)) {
                        start(() -> server.getInputStream().transferTo(client.getOutputStream()), client);
                        requests(client.getInputStream(), server.getOutputStream());
                    }
                }, client);
            }
        }, socket);
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Copies each request's header lines, but a blank-named one, then its body. */
    private static void requests(InputStream in, OutputStream out) throws IOException {
        for (String line = line(in); line != null; line = line(in)) {
            int length = 0;
            for (; line != null && !line.isEmpty(); line = line(in)) {
                if (!line.startsWith(":")) {
                    out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.write(in.readNBytes(length));
            out.flush();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1).stripTrailing();
    }

    private interface Job {
        void run() throws IOException;
    }

    /** Runs the job on a thread of its own, and closes the socket when it ends. */
    private static void start(Job job, java.io.Closeable closeWhenDone) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // the other side closed
            } finally {
                try {
                    closeWhenDone.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
