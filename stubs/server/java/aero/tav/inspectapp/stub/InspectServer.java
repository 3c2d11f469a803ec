/*
 * Stand-in for the app's REST server, which can't be had here. It serves what InspectServices
 * declares under /api/ on a loopback port, working on the users, locations and schedules of a JSON
 * data file (stubs/server/sample-data.json) and on what the app sends: answers are stored, images
 * kept and served under /media/, and schedule statuses follow the answers.
 * Run alone: java -cp ... aero.tav.inspectapp.stub.InspectServer stubs/server/sample-data.json [port]
 */
package aero.tav.inspectapp.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class InspectServer {

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, byte[]> media = new HashMap<>();
    private JsonObject data;

    public InspectServer(Path dataFile, int port) throws IOException {
        load(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        InspectServer server = new InspectServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " at " + server.apiUrl());
    }

    /** Replaces all users, locations and schedules with those of the file. */
    public synchronized void load(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        media.clear();
    }

    /** The data as it stands; a caller may change it, under this server's lock. */
    public JsonObject data() {
        return data;
    }

    public String apiUrl() {
        return root() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (path.startsWith("/media/") && media.containsKey(path)) {
                send(exchange, 200, "image/jpeg", media.get(path));
                return;
            }
            if (method.equals("POST") && path.equals("/api/auth")) {
                JsonObject body = body(exchange);
                JsonObject user = user(string(body, "username"), string(body, "password"));
                reply(exchange, user == null
                        ? result(false, null, "Wrong username or password")
                        : result(true, userJson(user), "Welcome"));
                return;
            }
            JsonObject user = signedIn(exchange);
            if (user == null) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Sign in first");
                error.addProperty("status", 401);
                send(exchange, 401, "application/json", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/api/checklocation")) {
                reply(exchange, checkLocation(user, body(exchange)));
            } else if (method.equals("GET") && path.startsWith("/api/schedules/")) {
                JsonObject schedule = schedule(user, path.substring("/api/schedules/".length()));
                reply(exchange, schedule == null
                        ? result(false, null, "No such schedule")
                        : result(true, detailJson(schedule), ""));
            } else if (method.equals("POST") && path.equals("/api/schedules")) {
                reply(exchange, saveAnswers(user, body(exchange).getAsJsonArray("answers")));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject user(String username, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (string(user, "username").equals(username) && string(user, "password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject signedIn(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon < 0 ? null : user(pair.substring(0, colon), pair.substring(colon + 1));
    }

    private JsonObject checkLocation(JsonObject user, JsonObject body) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(string(body, "latitude"));
            longitude = Double.parseDouble(string(body, "longitude"));
        } catch (NumberFormatException e) {
            return result(false, null, "Invalid coordinates");
        }
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject schedule = e.getAsJsonObject();
            JsonObject location = location(schedule);
            if (string(schedule, "username").equals(string(user, "username"))
                    && metres(latitude, longitude, location.get("latitude").getAsDouble(),
                    location.get("longitude").getAsDouble()) <= location.get("radius").getAsDouble()) {
                return result(true, null, "You are at " + string(location, "name"));
            }
        }
        return result(false, null, "You are not at the location of one of your inspections");
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Checks every answer first, so a refused request changes nothing. */
    private JsonObject saveAnswers(JsonObject user, JsonArray answers) {
        if (answers == null || answers.size() == 0) {
            return result(false, null, "No answers");
        }
        JsonObject schedule = null;
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            schedule = schedule(user, answer.get("schedule_id").getAsString());
            if (schedule == null) {
                return result(false, null, "No such schedule");
            }
            String status = string(schedule, "status");
            if (status.equals("Completed") || status.equals("Cancelled")) {
                return result(false, null, "This schedule is " + status + " and can't be changed");
            }
            if (task(schedule, answer.get("location_task_id").getAsInt()) == null) {
                return result(false, null, "No such task");
            }
            if (!answer.has("status")) {
                return result(false, null, "An answer needs a status");
            }
            for (JsonElement file : mediaFiles(answer)) {
                if (!isUrl(file.getAsString()) && !isImage(file.getAsString())) {
                    return result(false, null, "An image could not be read");
                }
            }
        }
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject stored = new JsonObject();
            stored.add("status", answer.get("status"));
            if (answer.has("note")) {
                stored.add("note", answer.get("note"));
            }
            JsonArray files = new JsonArray();
            for (JsonElement file : mediaFiles(answer)) {
                files.add(isUrl(file.getAsString()) ? file.getAsString() : keep(file.getAsString()));
            }
            stored.add("media_files", files);
            JsonObject owner = schedule(user, answer.get("schedule_id").getAsString());
            task(owner, answer.get("location_task_id").getAsInt()).add("answer", stored);
            owner.addProperty("status", allAnswered(owner) ? "Completed" : "InProgress");
        }
        return result(true, detailJson(schedule), "Saved");
    }

    private static JsonArray mediaFiles(JsonObject answer) {
        return answer.has("media_files") ? answer.getAsJsonArray("media_files") : new JsonArray();
    }

    private static boolean isUrl(String file) {
        return file.startsWith("http://") || file.startsWith("https://");
    }

    private static boolean isImage(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String keep(String base64) {
        String path = "/media/" + (media.size() + 1) + ".jpg";
        media.put(path, Base64.getMimeDecoder().decode(base64));
        return root() + path;
    }

    private static boolean allAnswered(JsonObject schedule) {
        for (JsonElement e : schedule.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!task.has("answer") || !task.getAsJsonObject("answer").has("status")) {
                return false;
            }
        }
        return true;
    }

    private JsonObject schedule(JsonObject user, String id) {
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject schedule = e.getAsJsonObject();
            if (string(schedule, "id").equals(id) && string(schedule, "username").equals(string(user, "username"))) {
                return schedule;
            }
        }
        return null;
    }

    private static JsonObject task(JsonObject schedule, int taskId) {
        for (JsonElement e : schedule.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsInt() == taskId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject location(JsonObject schedule) {
        for (JsonElement e : data.getAsJsonArray("locations")) {
            if (e.getAsJsonObject().get("id").getAsInt() == schedule.get("location_id").getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("Schedule " + string(schedule, "id") + " has no location");
    }

    private JsonObject userJson(JsonObject user) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"username", "name", "shift"}) {
            json.add(key, user.get(key));
        }
        JsonArray schedules = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject schedule = e.getAsJsonObject();
            if (string(schedule, "username").equals(string(user, "username"))) {
                JsonObject location = location(schedule);
                JsonObject shown = new JsonObject();
                shown.add("name", location.get("name"));
                shown.add("locales", location.get("locales"));
                JsonObject item = new JsonObject();
                item.add("id", schedule.get("id"));
                item.add("date", schedule.get("date"));
                item.add("location", shown);
                item.add("status", statusJson(schedule));
                schedules.add(item);
            }
        }
        json.add("schedules", schedules);
        return json;
    }

    private JsonObject detailJson(JsonObject schedule) {
        JsonArray tasks = new JsonArray();
        for (JsonElement e : schedule.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            if (!task.has("answer")) {
                JsonObject empty = new JsonObject();
                empty.add("media_files", new JsonArray());
                task.add("answer", empty);
            }
            tasks.add(task);
        }
        JsonObject json = new JsonObject();
        json.add("id", schedule.get("id"));
        json.add("status", statusJson(schedule));
        json.add("tasks", tasks);
        return json;
    }

    private JsonObject statusJson(JsonObject schedule) {
        String code = string(schedule, "status");
        JsonObject status = data.getAsJsonObject("statuses").getAsJsonObject(code).deepCopy();
        status.addProperty("code", code);
        return status;
    }

    private static JsonObject result(boolean success, JsonObject payload, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        if (payload != null) {
            json.add("data", payload);
        }
        json.addProperty("detailMessage", message);
        return json;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static void reply(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
