// Stands in for the company's server, which the app talks to and which cannot be had here: a small
// working replacement, built on the JDK only, that answers the app's endpoints from plain text files
// in a data folder (see server-data/ and its README section). Start it with
//     java -cp target/classes server.CompanyServer 8085 server-data
// and point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8085 (the request
// line then carries the absolute URL; only its path, e.g. /Android.ImportarDados, is looked at).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompanyServer {
    /** The body fields that the app's exports can carry, in any order. */
    private static final String[] EXPORT_KEYS = {"vendedor", "senha", "versao", "quantidadepedidos", "aprovacao",
            "dados", "visitas", "pesquisas", "solicitacoes", "cadastro"};
    private static final DateTimeFormatter BR_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Path dir;

    private CompanyServer(Path dataDir) {
        this.dir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) serving the given data folder. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        CompanyServer s = new CompanyServer(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::handle);
        // Daemon workers, so that a test which stops the server leaves no thread behind.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "company-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path data = Path.of(args.length > 1 ? args[1] : "server-data");
        HttpServer http = start(port, data);
        System.out.println("CompanyServer on 127.0.0.1:" + http.getAddress().getPort() + ", data in " + data.toAbsolutePath());
    }

    /** An answer: HTTP status, content type and body. */
    private record Reply(int status, String type, byte[] body) {
        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        String path = ex.getRequestURI().getPath();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            r = switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "EXT.ValidarHorario" -> validarHorario(body);
                case "Android.ExportarDados" -> exportar(body, false);
                case "Android.ExportarClientes" -> exportar(body, true);
                case "Android.ImportarDados" -> importarDados(ex.getRequestURI().getRawQuery());
                case "Android.VerificarVersao" -> Reply.text(200, config().getProperty("versao", "1").trim());
                case "Android.ConsultarEstoque" -> consultarEstoque(body);
                case "Android.AtualizarPrecos" -> atualizarPrecos(body);
                default -> Reply.text(404, "Endpoint desconhecido: " + path);
            };
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.text(500, "Erro no servidor: " + e);
        }
        System.out.println(STAMP.format(LocalDateTime.now()) + " " + ex.getRequestMethod() + " " + path + " -> " + r.status());
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    // ---- endpoints ----

    /** "true" when the seller is known and the server's clock is within the sync hours, else the reason. */
    private Reply validarHorario(String body) throws IOException {
        String vendedor = fields(body, EXPORT_KEYS).getOrDefault("vendedor", "");
        if (account(vendedor) == null)
            return Reply.text(200, "Vendedor " + vendedor + " não cadastrado no servidor.");
        Properties c = config();
        LocalTime from = LocalTime.parse(c.getProperty("sincronizacao_inicio", "00:00").trim());
        LocalTime to = LocalTime.parse(c.getProperty("sincronizacao_fim", "23:59").trim());
        LocalTime now = LocalTime.now(zone(c));
        if (now.isBefore(from) || now.isAfter(to))
            return Reply.text(200, "Fora do horário de sincronização (" + from + " às " + to + ").");
        return Reply.text(200, "true");
    }

    /** Android.ExportarDados (seller or approver form) and Android.ExportarClientes: appends what came. */
    private Reply exportar(String body, boolean cadastro) throws IOException {
        Map<String, String> f = fields(body.replace("<perc>", "%"), EXPORT_KEYS);
        String vendedor = f.getOrDefault("vendedor", "");
        Reply refused = checkLogin(vendedor, f.get("senha"));
        if (refused != null)
            return refused;
        String received = STAMP.format(LocalDateTime.now());
        String[] lists = cadastro ? new String[] {"cadastro"}
                : "true".equals(f.get("aprovacao")) ? new String[] {"aprovacao"}
                : new String[] {"dados", "visitas", "pesquisas", "solicitacoes"};
        int stored = 0;
        for (String key : lists) {
            String json = f.get(key.equals("aprovacao") ? "dados" : key);
            if (json == null || json.isBlank())
                continue;
            StringBuilder line = new StringBuilder("{\"recebido\":\"" + received + "\"");
            for (String k : new String[] {"versao", "quantidadepedidos"})
                if (f.containsKey(k))
                    line.append(",\"").append(k).append("\":\"").append(f.get(k).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            append(vendedor, key + ".jsonl", line + ",\"" + key + "\":" + json.replace("\r", " ").replace("\n", " ") + "}");
            stored++;
        }
        return Reply.text(200, "OK " + stored);
    }

    /** A zip holding <vendedor>.txt: one SQLite statement per line, built from that seller's tables. */
    private Reply importarDados(String rawQuery) throws Exception {
        Map<String, String> q = new LinkedHashMap<>();
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0)
                q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String vendedor = q.getOrDefault("vendedor", "").trim();
        Reply refused = checkLogin(vendedor, q.get("senha"));
        if (refused != null)
            return refused;
        byte[] script = importScript(vendedor).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry(vendedor + ".txt"));
            z.write(script);
            z.closeEntry();
        }
        Path stamp = sellerOutDir(vendedor).resolve("ultima_carga.txt");
        Files.writeString(stamp, sha256(script) + " " + STAMP.format(LocalDateTime.now()) + " versao=" + q.getOrDefault("versao", "") + "\n");
        return new Reply(200, "application/zip", zip.toByteArray());
    }

    /** [{idProduto, hoje, d1..d6}] for the asked products, from the dated movements in estoque.csv. */
    private Reply consultarEstoque(String body) throws IOException {
        Map<String, String> f = fields(body, "data", "produtos");
        LocalDate day;
        try {
            day = LocalDate.parse(f.getOrDefault("data", "").trim(), BR_DATE);
        } catch (Exception e) {
            day = LocalDate.now(zone(config()));
        }
        Map<String, TreeMap<LocalDate, Double>> moves = new LinkedHashMap<>();
        for (Map<String, String> row : readCsv(dir.resolve("estoque.csv"))) {
            String data = row.getOrDefault("data", "");
            LocalDate d = data.isEmpty() ? LocalDate.MIN : data.contains("/") ? LocalDate.parse(data, BR_DATE) : LocalDate.parse(data);
            moves.computeIfAbsent(row.get("idProduto"), k -> new TreeMap<>()).merge(d, Double.parseDouble(row.get("quantidade")), Double::sum);
        }
        StringBuilder out = new StringBuilder("[");
        for (String id : f.getOrDefault("produtos", "").split(",")) {
            TreeMap<LocalDate, Double> m = moves.get(id.trim());
            if (m == null)
                continue;
            out.append(out.length() > 1 ? "," : "").append("{\"idProduto\":\"").append(id.trim()).append('"');
            for (int k = 0; k <= 6; k++) {
                double sum = m.headMap(day.plusDays(k), true).values().stream().mapToDouble(Double::doubleValue).sum();
                out.append(",\"").append(k == 0 ? "hoje" : "d" + k).append("\":").append(num(sum));
            }
            out.append('}');
        }
        return new Reply(200, "application/json; charset=utf-8", out.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"atualizarPreco":1} when the seller's import would differ from the one he last took. */
    private Reply atualizarPrecos(String body) throws Exception {
        String vendedor = fields(body, "vendedor").getOrDefault("vendedor", "").trim();
        if (account(vendedor) == null)
            return Reply.text(404, "Vendedor " + vendedor + " não cadastrado no servidor.");
        Path stamp = sellerOutDir(vendedor).resolve("ultima_carga.txt");
        String last = Files.exists(stamp) ? Files.readString(stamp).split(" ")[0] : "";
        boolean changed = !last.equals(sha256(importScript(vendedor).getBytes(StandardCharsets.UTF_8)));
        return new Reply(200, "application/json", ("{\"atualizarPreco\":" + (changed ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8));
    }

    // ---- data folder ----

    private Properties config() throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dir.resolve("servidor.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static ZoneId zone(Properties c) {
        String z = c.getProperty("fuso_horario", "").trim();
        return z.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(z);
    }

    /** The seller's row of vendedores.csv, or null when there is none. */
    private Map<String, String> account(String vendedor) throws IOException {
        for (Map<String, String> row : readCsv(dir.resolve("vendedores.csv")))
            if (row.get("codigo").equals(vendedor))
                return row;
        return null;
    }

    /** null when the seller is known and the password right, else the refusal to send. */
    private Reply checkLogin(String vendedor, String senha) throws IOException {
        Map<String, String> acc = account(vendedor);
        if (acc == null)
            return Reply.text(404, "Vendedor " + vendedor + " não cadastrado no servidor.");
        if (!acc.get("senha").equals(senha == null ? "" : senha.trim()))
            return Reply.text(401, "Senha inválida para o vendedor " + vendedor + ".");
        return null;
    }

    /**
     * The import text for a seller: for each table file in comum/ and then in vendedor/<codigo>/, one
     * INSERT per row, the CSV header naming the columns. parametro rows use INSERT OR REPLACE, since the
     * app keeps that table (with its own settings) across imports instead of emptying it.
     */
    private String importScript(String vendedor) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path folder : List.of(dir.resolve("comum"), dir.resolve("vendedor").resolve(vendedor))) {
            if (!Files.isDirectory(folder))
                continue;
            List<Path> files;
            try (Stream<Path> s = Files.list(folder)) {
                files = s.filter(p -> p.toString().endsWith(".csv")).sorted().toList();
            }
            for (Path file : files) {
                String table = file.getFileName().toString().replaceFirst("\\.csv$", "");
                String insert = table.equals("parametro") ? "INSERT OR REPLACE INTO " : "INSERT INTO ";
                for (Map<String, String> row : readCsv(file)) {
                    List<String> values = new ArrayList<>();
                    for (String v : row.values())
                        values.add("'" + v.replace("'", "''") + "'");
                    sb.append(insert).append(table).append(" (").append(String.join(",", row.keySet()))
                            .append(") VALUES (").append(String.join(",", values)).append(");\n");
                }
            }
        }
        return sb.toString();
    }

    private Path sellerOutDir(String vendedor) throws IOException {
        return Files.createDirectories(dir.resolve("recebidos").resolve(vendedor));
    }

    private synchronized void append(String vendedor, String file, String line) throws IOException {
        Files.writeString(sellerOutDir(vendedor).resolve(file), line + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * Rows of a ';'-separated file whose first line names the columns. Blank lines and lines starting
     * with '#' are skipped; a field may be put in double quotes to hold ';' ("" stands for a quote).
     */
    static List<Map<String, String>> readCsv(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        if (!Files.exists(file))
            return rows;
        List<String> header = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            List<String> cells = splitCsv(line);
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.size(); i++)
                row.put(header.get(i), i < cells.size() ? cells.get(i) : "");
            rows.add(row);
        }
        return rows;
    }

    private static List<String> splitCsv(String line) {
        List<String> cells = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                cur.append('"');
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ';' && !quoted) {
                cells.add(cur.toString().trim());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        cells.add(cur.toString().trim());
        return cells;
    }

    // ---- helpers ----

    /**
     * Splits a body built as "k1=v1&k2=v2..." by the app. It is not URL-encoded, so values may hold any
     * character: a value starting with '[' or '{' runs to its matching bracket (JSON strings respected),
     * any other value runs up to the next "&<known key>=".
     */
    static Map<String, String> fields(String body, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        int p = 0;
        while (p < body.length()) {
            String key = null;
            for (String k : keys)
                if (body.startsWith(k + "=", p))
                    key = k;
            if (key == null)
                break;
            int start = p + key.length() + 1;
            int end = jsonEnd(body, start);
            if (end < 0 || (end < body.length() && body.charAt(end) != '&')) {
                end = body.length();
                for (String k : keys) {
                    int i = body.indexOf("&" + k + "=", start);
                    if (i >= 0 && i < end)
                        end = i;
                }
            }
            out.put(key, body.substring(start, end));
            p = end + 1;
        }
        return out;
    }

    /** Index just past the JSON array/object starting at i, or -1 when none starts there or it never closes. */
    private static int jsonEnd(String s, int i) {
        if (i >= s.length() || (s.charAt(i) != '[' && s.charAt(i) != '{'))
            return -1;
        int depth = 0;
        boolean inString = false;
        for (int j = i; j < s.length(); j++) {
            char c = s.charAt(j);
            if (inString) {
                if (c == '\\')
                    j++;
                else if (c == '"')
                    inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if ((c == ']' || c == '}') && --depth == 0) {
                return j + 1;
            }
        }
        return -1;
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String sha256(byte[] b) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(b));
    }
}
