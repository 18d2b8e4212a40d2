/*
 * Stand-in for a set-top box on the local network (plain stand-in, not rebuilt): it answers SSDP searches for DIAL
 * devices on a loopback UDP port, serves its device description, and runs its "Graphene" DIAL app over HTTP: a POST
 * carries a command in form parameters (connect, launchLive, launchVOD, play, pause, stop, ...), a GET answers the
 * app's state (account, content, speed) in the DIAL service's additionalData.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class DialBox {
    private final DatagramSocket ssdp;
    private final HttpServer http;
    /** The commands received, each as its form parameters, in order. */
    public final List<Map<String, String>> commands = new CopyOnWriteArrayList<>();
    private final Map<String, String> state = new ConcurrentHashMap<>();

    private DialBox(String name) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(0, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/dd.xml", ex -> {
            ex.getResponseHeaders().add("Application-URL", base + "/apps/");
            send(ex, "<root><device><friendlyName>" + name + "</friendlyName><manufacturer>Acme</manufacturer>"
                    + "<modelName>STB-1</modelName><UDN>uuid:box-1</UDN></device></root>");
        });
        http.createContext("/apps/Graphene", ex -> {
            if (ex.getRequestMethod().equals("POST")) run(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StringBuilder data = new StringBuilder();
            state.forEach((k, v) -> data.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
            send(ex, "<service><name>Graphene</name><state>running</state><additionalData>" + data + "</additionalData></service>");
        });
        http.start();
        Thread answer = new Thread(this::answerSearches, "DialBox-SSDP");
        answer.setDaemon(true);
        answer.start();
    }

    public static DialBox start(String name) throws IOException {
        return new DialBox(name);
    }

    public InetSocketAddress ssdpAddress() {
        return (InetSocketAddress) ssdp.getLocalSocketAddress();
    }

    public String state(String key) {
        return state.get(key);
    }

    /** The box's own remote sets its sound's volume (0 mutes it), which the box reports with its state. */
    public void setVolume(int volume) {
        state.put("volume", String.valueOf(volume));
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    /** A command changes the app's state as the box's player would. */
    private void run(String form) {
        Map<String, String> p = new ConcurrentHashMap<>();
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(BackendServer.dec(kv.substring(0, i)), BackendServer.dec(kv.substring(i + 1)));
        }
        commands.add(p);
        switch (p.getOrDefault("command", "")) {
            case "connect": state.put("accountId", p.getOrDefault("account", "")); break;
            case "launchLive":
                state.put("contentMode", "LIVE");
                state.put("currentContent", p.getOrDefault("channel", ""));
                state.put("currentSpeed", "1");
                break;
            case "launchVoD":
                state.put("contentMode", "VOD");
                state.put("currentContent", p.getOrDefault("content", ""));
                state.put("currentSpeed", "1");
                break;
            case "play": state.put("currentSpeed", "1"); break;
            case "pause": state.put("currentSpeed", "0"); break;
            case "stop": state.remove("contentMode"); state.remove("currentContent"); break;
            default: break;
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                if (!new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).contains("urn:dial-multiscreen-org:service:dial:1")) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\nST: urn:dial-multiscreen-org:service:dial:1\r\nLOCATION: http://127.0.0.1:"
                        + http.getAddress().getPort() + "/dd.xml\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
