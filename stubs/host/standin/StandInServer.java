/*
 * Serves from one in-memory copy of the data file: once the uaehandball.server property holds a
 * URL, start() returns it without starting another server, so within one JVM every later caller
 * shares the first server and any rows posted to it. A request's name is the script name, or fun
 * for api.php, minus a trailing _ar or _en; the name:METHOD route is tried before the plain name.
 * Matching rows are filtered, paged by start_row and limit_to, and written as JSON, and a name
 * with no route gets a 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the federation's server (api.php?fun=... and the other scripts under /SD08/msf/), which can't be
 * had here. Answers come from stubs/server-data.json and the request: each table's "routes" name the funs and
 * scripts that read it and the parameters they filter on; its "keys" are further names its rows are read by ("col",
 * "col.ar", "col>table>key" for a linked row, or an average over another table). Posted rows stay in memory.
 */
@SuppressWarnings("unchecked")
public class StandInServer implements HttpHandler {

    private final Map<String, Object> tables, routes = new HashMap<>();

    private StandInServer(Map<String, Object> tables) {
        this.tables = tables;
        for (String table : tables.keySet()) {
            for (Map.Entry<String, Object> r : map(map(tables.get(table)).get("routes")).entrySet()) {
                map(r.getValue()).put("table", table);
                routes.put(r.getKey(), r.getValue());
            }
        }
    }

    public static synchronized String start() {
        String url = System.getProperty("uaehandball.server");
        if (url != null) return url;
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new StandInServer(map(new Parser(text).value())));
            // requests are served one at a time on the server's thread, a daemon when the thread that starts it is one
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/SD08/msf/";
            System.setProperty("uaehandball.server", url);
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            form(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
            if (name.equals("api")) name = q.getOrDefault("fun", "");
            boolean en = q.getOrDefault("lang", name.endsWith("_en") ? "en" : "ar").matches("en|2");
            name = name.replaceAll("_(ar|en)$", "");
            Map<String, Object> route = map(routes.getOrDefault(name + ":" + ex.getRequestMethod(), routes.get(name)));
            String type = "application/json; charset=utf-8", body = "{\"dataArray\":false}";
            int status = 200;
            if (route.containsKey("insert")) {
                type = "text/html; charset=utf-8";
                body = insert(route, q);
                if (body.equals(route.get("fail"))) status = 400;
            } else if (!route.isEmpty()) {
                body = answer(route, q, en);
            } else {
                status = 404;
                if (path.endsWith(".php")) System.err.println("stand-in server: no route for " + ex.getRequestURI());
            }
            if (!"true".equals(route.get("raw"))) body = escaped(body);
            byte[] bytes = body.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private String answer(Map<String, Object> route, Map<String, String> q, boolean en) {
        String table = (String) route.get("table");
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> filter = map(route.get("filter"));
        for (Object name : route.get("filter") instanceof List ? (List<?>) route.get("filter") : List.of()) filter.put((String) name, name);
        for (Object r : rows(table)) {
            Map<String, Object> row = view(table, map(r), en);
            if (matches(row, map(route.get("where")), null) && matches(row, filter, q)) rows.add(row);
        }
        if (route.containsKey("rank")) rows = rank(rows);
        int from = Math.min(rows.size(), Integer.parseInt(q.getOrDefault("start_row", "0")));
        int to = Math.min(rows.size(), from + Integer.parseInt(q.getOrDefault("limit_to", "" + rows.size())));
        StringBuilder b = new StringBuilder("{");
        json(route.getOrDefault("key", "dataArray"), b);
        b.append(':');
        if (from < to) json(rows.subList(from, to), b); else b.append(route.getOrDefault("none", "false"));
        return b.append('}').toString();
    }

    private static boolean matches(Map<String, Object> row, Map<String, Object> conditions, Map<String, String> q) {
        for (Map.Entry<String, Object> c : conditions.entrySet()) {
            String want = q == null ? (String) c.getValue() : q.get(c.getKey());
            Object columns = q == null ? c.getKey() : c.getValue();
            boolean found = want == null;
            for (Object column : columns instanceof List ? (List<?>) columns : List.of(columns)) {
                Object v = row.get(column);
                found |= v instanceof List ? ((List<?>) v).contains(want) : String.valueOf(v).equals(want);
            }
            if (!found) return false;
        }
        return true;
    }

    private String insert(Map<String, Object> route, Map<String, String> q) {
        for (Map.Entry<String, Object> c : map(route.get("check")).entrySet()) {
            if (!q.getOrDefault(c.getKey(), "").matches((String) c.getValue())) return (String) route.get("fail");
        }
        List<Object> rows = rows((String) route.get("table"));
        int id = 0;
        for (Object r : rows) id = Math.max(id, Integer.parseInt((String) map(r).get("id")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", "" + (id + 1));
        row.put("date", LocalDate.now().toString());
        for (Map.Entry<String, Object> s : map(route.get("set")).entrySet()) row.put(s.getKey(), q.get(s.getValue()));
        rows.add(row);
        return (String) route.get("ok");
    }

    /** Standings: 2 points a win, 1 a draw; "Win" 4 and 5 mean the second or first team withdrew. */
    private static List<Map<String, Object>> rank(List<Map<String, Object>> games) {
        Map<String, int[]> teams = new LinkedHashMap<>();
        Map<String, Object> names = new HashMap<>();
        List<String> groups = new ArrayList<>();
        for (Map<String, Object> g : games) {
            String group = String.valueOf(g.get("Group_ID")), win = String.valueOf(g.get("Win"));
            if (!groups.contains(group)) groups.add(group);
            int[] goals = {Integer.parseInt((String) g.getOrDefault("ResultB", "0")), Integer.parseInt((String) g.getOrDefault("Result2", "0"))};
            for (int side = 0; side < 2; side++) {
                String key = group + "/" + g.get(side == 0 ? "a" : "b");
                names.put(key, g.get(side == 0 ? "ClubNam1" : "ClubName2"));
                int[] t = teams.computeIfAbsent(key, k -> new int[8]);
                boolean won = win.equals(side == 0 ? "1" : "2") || win.equals(side == 0 ? "4" : "5");
                t[0]++;
                t[won ? 1 : win.equals("3") ? 2 : win.equals(side == 0 ? "5" : "4") ? 4 : 3]++;
                t[5] += goals[side];
                t[6] += goals[1 - side];
                t[7] = 2 * t[1] + t[2];
            }
        }
        List<String> order = new ArrayList<>(teams.keySet());
        order.sort(Comparator.<String>comparingInt(k -> groups.indexOf(k.substring(0, k.indexOf('/'))))
                .thenComparingInt(k -> -teams.get(k)[7]).thenComparingInt(k -> teams.get(k)[6] - teams.get(k)[5]));
        String[] fields = {"Total", "winned", "draw", "Lost", "Withdrawal", "winnedP", "LostP", "totalP"};
        List<Map<String, Object>> out = new ArrayList<>();
        String last = null;
        int serial = 0;
        for (String k : order) {
            String group = k.substring(0, k.indexOf('/'));
            serial = group.equals(last) ? serial + 1 : 1;
            last = group;
            Map<String, Object> row = new LinkedHashMap<>();
            if (!group.equals("null")) row.put("Group_ID", group);
            row.put("Serial", "" + serial);
            row.put("ar_title", names.get(k));
            int[] t = teams.get(k);
            for (int i = 0; i < fields.length; i++) row.put(fields[i], "" + t[i]);
            row.put("diff", "" + (t[5] - t[6]));
            out.add(row);
        }
        return out;
    }

    private List<Object> rows(String table) {
        return (List<Object>) map(tables.get(table)).getOrDefault("rows", new ArrayList<>());
    }

    private Map<String, Object> raw(String table, Object row) {
        Map<String, Object> raw = new LinkedHashMap<>(map(map(tables.get(table)).get("defaults")));
        raw.putAll(map(row));
        return raw;
    }

    private Map<String, Object> view(String table, Map<String, Object> row, boolean en) {
        Map<String, Object> raw = raw(table, row), out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : raw.entrySet()) out.put(e.getKey(), lang(e.getValue(), en));
        for (String key : map(map(tables.get(table)).get("keys")).keySet()) {
            Object v = field(table, raw, key, en);
            if (v != null) out.put(key, v);
        }
        return out;
    }

    private Object field(String table, Map<String, Object> raw, String key, boolean en) {
        Object spec = map(map(tables.get(table)).get("keys")).getOrDefault(key, key);
        if (spec instanceof Map) {
            Map<String, Object> avg = map(spec);
            double sum = 0;
            int n = 0;
            for (Object r : rows((String) avg.get("avg"))) {
                if (same(raw.get(avg.getOrDefault("by", "id")), map(r).get(avg.get("on")))) {
                    sum += Double.parseDouble((String) map(r).get(avg.get("of")));
                    n++;
                }
            }
            return n == 0 ? null : "" + Math.round(sum * 10 / n) / 10.0;
        }
        String s = (String) spec;
        if (s.endsWith(".ar") || s.endsWith(".en")) {
            en = s.endsWith(".en");
            s = s.substring(0, s.length() - 3);
        }
        String[] link = s.split(">");
        if (link.length == 3) {
            for (Object r : rows(link[1])) {
                if (same(raw.get(link[0]), map(r).get("id"))) return field(link[1], raw(link[1], r), link[2], en);
            }
            return null;
        }
        return lang(raw.get(s), en);
    }

    private static boolean same(Object a, Object b) {
        return a != null && a.equals(b);
    }

    private static Object lang(Object v, boolean en) {
        return v instanceof Map ? map(v).get(en ? "en" : "ar") : v;
    }

    private static void form(String text, Map<String, String> q) {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static void json(Object v, StringBuilder b) {
        if (v instanceof Map || v instanceof List) {
            boolean isMap = v instanceof Map;
            b.append(isMap ? '{' : '[');
            int n = 0;
            for (Object e : isMap ? map(v).entrySet() : (List<?>) v) {
                if (n++ > 0) b.append(',');
                if (isMap) {
                    json(((Map.Entry<?, ?>) e).getKey(), b);
                    b.append(':');
                    e = ((Map.Entry<?, ?>) e).getValue();
                }
                json(e, b);
            }
            b.append(isMap ? '}' : ']');
            return;
        }
        b.append('"');
        for (char c : String.valueOf(v).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }

    /** Reads the data file: objects, arrays and strings (a backslash keeps the next character); a number stays text. */
    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) i++;
                else do {
                    if (c == '[') l.add(value());
                    else {
                        String k = (String) value();
                        skip();
                        i++;
                        m.put(k, value());
                    }
                    skip();
                } while (s.charAt(i++) == ',');
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c == '\\') c = s.charAt(i++);
                }
                return b.toString();
            }
            int start = i;
            while (",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            return s.substring(start, i);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }

    /** Non-ASCII text as \\u escapes, as PHP's json_encode writes it unless a script asks for raw UTF-8. */
    private static String escaped(String body) {
        StringBuilder sb = new StringBuilder();
        for (char c : body.toCharArray()) sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return sb.toString();
    }
}
