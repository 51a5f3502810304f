package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the federation's server (api.php and the other scripts under /SD08/msf/), which can't be had here.
 * Every answer is computed from stubs/server-data.json and the request: "routes" maps each fun or script name to a
 * table with the parameters it filters on; "tables" hold rows plus "keys", the extra names a row is also read by
 * ("col", "col.ar", "col>table>key" for a linked row, or an average over another table). Posted rows stay in memory.
 */
@SuppressWarnings("unchecked")
public class StandInServer implements HttpHandler {

    private static final String PROPERTY = "uaehandball.server";

    private final Map<String, Object> tables;
    private final Map<String, Object> routes;

    private StandInServer(Map<String, Object> data) {
        tables = map(data.get("tables"));
        routes = map(data.get("routes"));
    }

    public static synchronized String start() {
        String url = System.getProperty(PROPERTY);
        if (url != null) return url;
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new StandInServer(map(new Parser(text).value())));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/SD08/msf/";
            System.setProperty(PROPERTY, url);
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
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
            if (name.equals("api")) name = q.getOrDefault("fun", "");
            Map<String, Object> route = map(routes.get(name));
            int status = 200;
            String type = "application/json; charset=utf-8", body;
            synchronized (this) {
                if (route.isEmpty()) {
                    status = 404;
                    body = "{\"dataArray\":false}";
                    System.err.println("stand-in server: no route for " + ex.getRequestURI());
                } else if (route.containsKey("insert")) {
                    type = "text/html; charset=utf-8";
                    body = insert(route, q);
                } else {
                    body = answer(route, q, name);
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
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

    private String answer(Map<String, Object> route, Map<String, String> q, String name) {
        String l = route.containsKey("lang") ? str(route.get("lang")) : q.getOrDefault("lang", name.endsWith("_en") ? "en" : "ar");
        boolean en = l.equals("en") || l.equals("2");
        String table = str(route.get("table"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object r : rows(table)) {
            Map<String, Object> row = view(table, map(r), en);
            if (matches(row, map(route.get("where")), null) && matches(row, map(route.get("filter")), q)) rows.add(row);
        }
        if (route.containsKey("rank")) rows = rank(rows);
        String sort = str(route.get("sort"));
        if (sort != null) {
            rows.sort(Comparator.comparingDouble(r -> Double.parseDouble(str(r.get(sort.replace("-", ""))))));
            if (sort.startsWith("-")) Collections.reverse(rows);
        }
        int from = Math.min(rows.size(), Integer.parseInt(q.getOrDefault("start_row", "0")));
        int to = Math.min(rows.size(), from + Integer.parseInt(q.getOrDefault("limit_to", "" + rows.size())));
        StringBuilder b = new StringBuilder("{");
        json(route.getOrDefault("key", "dataArray"), b);
        b.append(':');
        if (from < to) json(rows.subList(from, to), b); else b.append("false");
        return b.append('}').toString();
    }

    /** A condition holds when its value (the request's parameter, or the fixed value of "where") is in one of its columns. */
    private static boolean matches(Map<String, Object> row, Map<String, Object> conditions, Map<String, String> q) {
        for (Map.Entry<String, Object> c : conditions.entrySet()) {
            String want = q == null ? str(c.getValue()) : q.get(c.getKey());
            if (want == null) continue;
            Object columns = q == null ? c.getKey() : c.getValue();
            boolean found = false;
            for (Object column : columns instanceof List ? (List<?>) columns : List.of(columns)) {
                Object v = row.get(str(column));
                found |= v instanceof List ? ((List<?>) v).contains(want) : want.equals(str(v));
            }
            if (!found) return false;
        }
        return true;
    }

    private String insert(Map<String, Object> route, Map<String, String> q) {
        for (Map.Entry<String, Object> c : map(route.get("check")).entrySet()) {
            if (!q.getOrDefault(c.getKey(), "").matches(str(c.getValue()))) return str(route.get("fail"));
        }
        List<Object> rows = rows(str(route.get("insert")));
        int id = 0;
        for (Object r : rows) id = Math.max(id, Integer.parseInt(str(map(r).get("id"))));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(id + 1));
        for (Map.Entry<String, Object> s : map(route.get("set")).entrySet()) row.put(s.getKey(), q.get(str(s.getValue())));
        rows.add(row);
        return str(route.get("ok"));
    }

    /** The ranking table of the given games: 2 points a win, 1 a draw, "Win" 4 and 5 meaning the second or first team withdrew. */
    private static List<Map<String, Object>> rank(List<Map<String, Object>> games) {
        Map<String, int[]> teams = new LinkedHashMap<>();
        Map<String, Object> names = new HashMap<>();
        List<String> groups = new ArrayList<>();
        for (Map<String, Object> g : games) {
            String group = str(g.get("Group_ID")), win = str(g.get("Win"));
            if (!groups.contains(group)) groups.add(group);
            int goalsA = Integer.parseInt(str(g.getOrDefault("ResultB", "0"))), goalsB = Integer.parseInt(str(g.getOrDefault("Result2", "0")));
            for (int side = 0; side < 2; side++) {
                String key = group + "/" + str(g.get(side == 0 ? "a" : "b"));
                names.put(key, g.get(side == 0 ? "ClubNam1" : "ClubName2"));
                int[] t = teams.computeIfAbsent(key, k -> new int[8]);
                boolean won = win.equals(side == 0 ? "1" : "2") || win.equals(side == 0 ? "4" : "5");
                t[0]++;
                t[won ? 1 : win.equals("3") ? 2 : win.equals(side == 0 ? "5" : "4") ? 4 : 3]++;
                t[5] += side == 0 ? goalsA : goalsB;
                t[6] += side == 0 ? goalsB : goalsA;
                t[7] = 2 * t[1] + t[2];
            }
        }
        List<String> order = new ArrayList<>(teams.keySet());
        order.sort(Comparator.<String>comparingInt(k -> groups.indexOf(k.substring(0, k.indexOf('/'))))
                .thenComparingInt(k -> -teams.get(k)[7]).thenComparingInt(k -> teams.get(k)[6] - teams.get(k)[5]));
        List<Map<String, Object>> out = new ArrayList<>();
        String[] fields = {"Total", "winned", "draw", "Lost", "Withdrawal", "winnedP", "LostP", "totalP"};
        int serial = 0;
        String last = null;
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
        Object rows = map(tables.get(table)).get("rows");
        return rows == null ? new ArrayList<>() : (List<Object>) rows;
    }

    /** A row as the app reads it: its columns and defaults in the request's language, then its extra keys. */
    private Map<String, Object> view(String table, Map<String, Object> row, boolean en) {
        Map<String, Object> raw = new LinkedHashMap<>(map(map(tables.get(table)).get("defaults")));
        raw.putAll(row);
        Map<String, Object> out = new LinkedHashMap<>();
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
            for (Object r : rows(str(avg.get("avg")))) {
                if (str(map(r).get(str(avg.get("on")))).equals(str(raw.get(avg.getOrDefault("by", "id"))))) {
                    sum += Double.parseDouble(str(map(r).get(str(avg.get("of")))));
                    n++;
                }
            }
            return n == 0 ? null : String.valueOf(Math.round(sum * 10 / n) / 10.0);
        }
        String s = str(spec);
        String[] link = s.split(">");
        if (link.length == 3) {
            for (Object r : rows(link[1])) {
                if (str(map(r).get("id")).equals(str(raw.get(link[0])))) {
                    Map<String, Object> other = new LinkedHashMap<>(map(map(tables.get(link[1])).get("defaults")));
                    other.putAll(map(r));
                    return field(link[1], other, link[2], en);
                }
            }
            return null;
        }
        if (s.endsWith(".ar") || s.endsWith(".en")) return lang(raw.get(s.substring(0, s.length() - 3)), s.endsWith(".en"));
        return lang(raw.get(s), en);
    }

    private static Object lang(Object v, boolean en) {
        return v instanceof Map && map(v).containsKey("ar") ? map(v).get(en ? "en" : "ar") : v;
    }

    private static void form(String text, Map<String, String> q) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    /** Writes JSON with the text as it is (UTF-8 on the wire), escaping only what JSON requires. */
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

    /** Reads the data file: objects, arrays and strings; numbers and other literals are kept as their text. */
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
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                skip();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '[') {
                            l.add(value());
                        } else {
                            String k = (String) value();
                            skip();
                            i++;
                            m.put(k, value());
                        }
                        skip();
                    } while (s.charAt(i++) == ',');
                }
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c != '\\') continue;
                    c = s.charAt(i++);
                    if (c == 'n') c = '\n';
                    else if (c == 't') c = '\t';
                    else if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    }
                }
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            return s.substring(start, i);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
