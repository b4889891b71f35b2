/*
 * Replacement for the lead server (Constants.BASE_URL), JDK only: every IWebServices call, with
 * users, tokens, leads and their photos kept in memory. Run it alone on loopback:
 *   java stubs/server/leadserver/LeadServer.java 8080
 * and point the app at it with -Dbravevik.baseUrl=http://127.0.0.1:8080/api/
 */
package leadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class LeadServer {
    /** Leads a page of GetUserLeads and GetAllLeads. */
    public static final int PAGE_SIZE = 10;
    /** Points for each box that the capture form sends as checked. */
    public static final int POINTS_PER_BOX = 10;
    static final List<String> ESTADOS = List.of("Ciudad de México", "Jalisco", "Nuevo León", "Puebla", "Yucatán");
    static final List<String> ORIGENES = List.of("Visita", "Llamada", "Recomendación", "Redes sociales");

    private final HttpServer server;
    private final Map<String, Map<String, Object>> usersByEmail = new HashMap<>();
    private final Map<String, Map<String, Object>> usersByToken = new HashMap<>();
    private final List<Map<String, Object>> leads = new ArrayList<>();
    private final Map<Integer, byte[]> photos = new HashMap<>();
    private int nextUserId = 1;
    private int nextLeadId = 1;

    public LeadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/lead-img/", this::photo);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        LeadServer server = new LeadServer(Integer.parseInt(args.length > 0 ? args[0] : "8080"));
        System.out.println("Lead server on " + server.baseUrl());
    }

    /** The base URL of the calls, for the app's "bravevik.baseUrl" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> photo = new HashMap<>();
        Map<String, String> form = form(exchange, photo);
        Map<String, Object> user = usersByToken.get(form.get("token"));
        Map<String, Object> answer;
        switch (call) {
            case "UserRegistration":
                answer = usersByEmail.containsKey(form.get("email"))
                        ? status(400, "El correo ya está registrado")
                        : signIn(register(form.get("username"), form.get("email"), form.get("password")));
                break;
            case "Login":
                Map<String, Object> known = usersByEmail.get(form.get("username"));
                answer = known != null && form.get("password").equals(known.get("password"))
                        ? signIn(known) : status(401, "Correo o contraseña incorrectos");
                break;
            case "LoginWithFacebook":
                Map<String, Object> fbUser = usersByEmail.get(form.get("email"));
                if (fbUser == null) {
                    fbUser = register(form.get("email").split("@")[0], form.get("email"), null);
                }
                fbUser.put("fb_profile_pic", form.get("fb_profile_pic_url"));
                answer = signIn(fbUser);
                break;
            case "GetAllLeads":
                answer = page(leads, form.get("page"));
                break;
            default:
                answer = user == null ? status(501, "Tu sesión ha expirado, inicia sesión de nuevo") : userCall(call, user, form, photo, exchange);
        }
        send(exchange, 200, "application/json", json(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> userCall(String call, Map<String, Object> user, Map<String, String> form,
                                         Map<String, Object> photo, HttpExchange exchange) {
        switch (call) {
            case "Logout":
                usersByToken.remove(form.get("token"));
                return status(200, "Sesión cerrada");
            case "GetOrigenEstado":
                Map<String, Object> lists = status(200, "OK");
                lists.put("estado", ESTADOS);
                lists.put("origen", ORIGENES);
                return lists;
            case "GetUserLeads":
                List<Map<String, Object>> own = new ArrayList<>();
                for (Map<String, Object> lead : leads) {
                    if (lead.get("user_id").equals(user.get("id"))) {
                        own.add(lead);
                    }
                }
                return page(own, form.get("page"));
            case "LeadRegistration":
                if (photo.get("bytes") == null) {
                    return status(400, "Falta la foto");
                }
                Map<String, Object> lead = new LinkedHashMap<>(form);
                lead.remove("token");
                int id = nextLeadId++;
                photos.put(id, (byte[]) photo.get("bytes"));
                lead.put("id", id);
                lead.put("user_id", user.get("id"));
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                lead.put("createdAt", utc.format(new Date()));
                lead.put("status", "Pendiente");
                lead.put("puntos", points(form.get("razonsocial")));
                lead.put("pictureserverpath", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/lead-img/" + id + ".jpg");
                leads.add(0, lead);
                Map<String, Object> saved = status(200, "Lead registrado");
                saved.put("data", List.of(lead));
                return saved;
            case "DeleteLead":
                for (Map<String, Object> each : leads) {
                    if (String.valueOf(each.get("id")).equals(form.get("lead_id")) && each.get("user_id").equals(user.get("id"))) {
                        leads.remove(each);
                        photos.remove(each.get("id"));
                        return status(200, "Lead eliminado");
                    }
                }
                return status(404, "El lead no existe");
            default:
                return status(404, "Llamada desconocida: " + call);
        }
    }

    /**
     * The capture form sends its six boxes (nombre, razón social, RFC, web, teléfono, e-mail) as
     * six 0/1 flags in razonsocial: each 1 is worth POINTS_PER_BOX. Any other razonsocial, such as
     * the full address form's company name, gives no points.
     */
    static int points(String flags) {
        return flags != null && flags.matches("[01]{6}") ? flags.replace("0", "").length() * POINTS_PER_BOX : 0;
    }

    private Map<String, Object> register(String username, String email, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", nextUserId++);
        user.put("username", username);
        user.put("email", email);
        user.put("fb_profile_pic", "");
        user.put("password", password);
        usersByEmail.put(email, user);
        return user;
    }

    private Map<String, Object> signIn(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("password");
        Map<String, Object> answer = status(200, "OK");
        answer.put("data", List.of(Map.of("token", token, "user", shown)));
        return answer;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, String page) {
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        Map<String, Object> answer = status(200, "OK");
        answer.put("data", from < 0 || from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return answer;
    }

    private static Map<String, Object> status(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("statusCode", code);
        answer.put("message", message);
        return answer;
    }

    private synchronized void photo(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/lead-img/".length());
        byte[] bytes = name.matches("\\d+\\.jpg") ? photos.get(Integer.parseInt(name.replace(".jpg", ""))) : null;
        send(exchange, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
    }

    /** The form fields of a urlencoded or multipart body; a multipart file goes to photo. */
    private static Map<String, String> form(HttpExchange exchange, Map<String, Object> photo) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    photo.put("bytes", value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object each : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(each));
            }
            return out.append(']').toString();
        }
        if (value instanceof Number || value == null) {
            return String.valueOf(value);
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
