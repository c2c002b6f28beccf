/*
 * Stand-in for the OpenWeatherMap server (api.openweathermap.org can't be reached here). It answers
 * GET /data/2.5/weather?q=City,Country in the shape that TemperatureActivity reads, with each
 * city's readings taken from the file that the system property "weather.data.file" names (by
 * default stubs/weather.json), and a 404 for a city that the file lacks. The app reaches it
 * through the JVM's HTTP proxy setting (http.proxyHost / http.proxyPort).
 * Run: mvn -q compile exec:java -Dexec.mainClass=openweathermap.WeatherServer [-Dweather.port=18089]
 */
package openweathermap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WeatherServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String body;
                try {
                    // Only the q parameter is read. A request without appid still gets 200 here,
                    // where OpenWeatherMap answers 401. The units parameter is also ignored, so
                    // temp comes back exactly as the data file stores it rather than converted
                    // (the real service defaults to Kelvin).
                    JSONObject reading = readings().optJSONObject(query(exchange.getRequestURI().getRawQuery()));
                    if (reading == null) {
                        status = 404;
                        body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
                    } else {
                        body = answer(reading).toString();
                    }
                } catch (JSONException e) {
                    status = 500;
                    body = "{\"cod\":\"500\",\"message\":\"bad data file\"}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static JSONObject readings() throws IOException, JSONException {
        String file = System.getProperty("weather.data.file", "stubs/weather.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    /** The "q" parameter, e.g. "Pune,India". */
    private static String query(String rawQuery) throws IOException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("q=")) {
                    return URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
        }
        return "";
    }

    private static JSONObject answer(JSONObject reading) throws JSONException {
        JSONObject main = new JSONObject()
                .put("temp", reading.getDouble("temp"))
                .put("humidity", reading.getInt("humidity"))
                .put("pressure", reading.getInt("pressure"));
        JSONObject weather = new JSONObject().put("icon", reading.getString("icon"));
        // The real response also carries fields such as coord, wind and sys; this one has only
        // these.
        return new JSONObject()
                .put("main", main)
                .put("weather", new JSONArray().put(weather))
                .put("name", reading.getString("name"));
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("weather.port", 18089);
        start(port);
        System.out.println("Weather stand-in listening on 127.0.0.1:" + port);
    }
}
