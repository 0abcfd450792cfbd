/*
 * Stand-in for the app's web server (cliente_ws.php and upload_img.php), which can't be had here.
 * Written from the app's WebService calls alone, JDK only, on 127.0.0.1 at the port it is given
 * (0: a free one). It answers from the tables of its data file (dados.txt, beside it) and from the
 * recipes sent to it, which it keeps in memory with their photos while it runs.
 * Start: java -cp target/test-classes servidor.ServidorWs PORT [stubs/servidor]
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves on the loopback address the JSON tables, recipe upload and photos that the app's web
 * service calls expect, from state held only in memory. The constructor loads the tab-separated
 * data file and every file of the fotos folder into tabelas and fotos, then binds the three
 * handlers. clienteWs reads those maps, uploadImg adds a recipe row, a photo and a newer base date
 * to them, and foto serves the stored bytes. The handlers are synchronized on the one instance, so
 * only one runs at a time against the shared maps. All of them answer through responder or enviar.
 */
public class ServidorWs {

    /** acao, then the table (the JSON wrapper) and the name of each item in it */
    static final String[][] ACOES = {
            {"controla_atualizacao", "controles", "controle"},
            {"empresas", "empresas", "empresa"},
            {"aditivos", "aditivos", "aditivo"},
            {"tipo_receitas", "tipo_receitas", "tipo_receita"},
            {"receitas", "receitas", "receita"},
            {"ingredientes", "ingredientes", "ingrediente"},
            {"corante", "corantes", "corante"},
    };
    /**
     * Fixed-width fields, so two values in this format compare as strings in the same order as in
     * time.
     */
    static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, List<Map<String, String>>> tabelas = new HashMap<>();
    final Map<String, byte[]> fotos = new HashMap<>();
    final HttpServer http;
    final String endereco;

    public ServidorWs(int porta, File pasta) throws IOException {
        lerDados(new File(pasta, "dados.txt"));
        for (File foto : new File(pasta, "fotos").listFiles()) {
            fotos.put(foto.getName(), Files.readAllBytes(foto.toPath()));
        }
        // Port 0 makes the system pick a free port, which is why endereco reads the port back from
        // the bound address instead of using porta.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        endereco = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/cliente_ws.php", this::clienteWs);
        http.createContext("/upload_img.php", this::uploadImg);
        // Contexts match by path prefix, so every request under /fotos/ reaches foto, which treats
        // the rest of the path as the file name.
        http.createContext("/fotos/", this::foto);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ServidorWs servidor = new ServidorWs(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/servidor"));
        System.out.println("servidor em " + servidor.getEndereco());
    }

    public String getEndereco() {
        return endereco;
    }

    public void parar() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** "[tabela]", then a line of column names, then one row a line; columns split by TAB */
    void lerDados(File arquivo) throws IOException {
        List<Map<String, String>> tabela = null;
        String[] colunas = null;
        for (String linha : Files.readAllLines(arquivo.toPath(), UTF_8)) {
            if (linha.isEmpty() || linha.startsWith("#")) {
                continue;
            }
            // The brackets are cut off by dropping the first and last character, so "[receitas]"
            // becomes the key receitas. The next non-comment line is then read as that table's
            // column names.
            if (linha.startsWith("[")) {
                tabela = new ArrayList<>();
                tabelas.put(linha.substring(1, linha.length() - 1), tabela);
                colunas = null;
            } else if (colunas == null) {
                colunas = linha.split("\t");
            } else {
                // The limit -1 keeps trailing empty fields, so a row ending in a TAB still has a
                // value, "", for its last column.
                String[] valores = linha.split("\t", -1);
                Map<String, String> registro = new LinkedHashMap<>();
                for (int i = 0; i < colunas.length; i++) {
                    registro.put(colunas[i], valores[i]);
                }
                tabela.add(registro);
            }
        }
    }

    synchronized void clienteWs(HttpExchange troca) throws IOException {
        String acao = campos(troca.getRequestURI().getRawQuery()).get("acao");
        // Returns the largest dt_alt by plain string comparison as a JSON string. An empty
        // empresas table gives "" quoted.
        if ("max_dt_alt_empresa".equals(acao)) {
            String maior = "";
            for (Map<String, String> empresa : tabelas.get("empresas")) {
                if (empresa.get("dt_alt").compareTo(maior) > 0) {
                    maior = empresa.get("dt_alt");
                }
            }
            responder(troca, 200, texto(maior));
            return;
        }
        // The wrapper and item names come from ACOES, so corante reads the corantes table. For two
        // rows this builds {"corantes":{"corante":[{...},{...}]}}, and for none
        // {"corantes":{"corante":[]}}.
        for (String[] a : ACOES) {
            if (a[0].equals(acao)) {
                StringBuilder json = new StringBuilder("{" + texto(a[1]) + ":{" + texto(a[2]) + ":[");
                for (Map<String, String> registro : tabelas.get(a[1])) {
                    // A comma goes before each object except the first, found by checking whether
                    // the builder still ends in the opening bracket.
                    json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
                    for (Map.Entry<String, String> c : registro.entrySet()) {
                        String valor = c.getValue();
                        // photos are kept as paths on this server
                        if (c.getKey().equals("url_foto") && valor.startsWith("/")) {
                            valor = endereco + valor;
                        }
                        json.append(json.charAt(json.length() - 1) == '{' ? "" : ",")
                                .append(texto(c.getKey())).append(':').append(texto(valor));
                    }
                    json.append('}');
                }
                responder(troca, 200, json.append("]}}").toString());
                return;
            }
        }
        // A missing acao parameter also lands here, with its value shown as null.
        responder(troca, 404, texto("acao desconhecida: " + acao));
    }

    /** stores the recipe and its photo, and moves the base date on so the next update brings it */
    synchronized void uploadImg(HttpExchange troca) throws IOException {
        Map<String, String> campos = campos(new String(troca.getRequestBody().readAllBytes(), UTF_8));
        List<Map<String, String>> receitas = tabelas.get("receitas");
        int id = 0;
        for (Map<String, String> receita : receitas) {
            id = Math.max(id, Integer.parseInt(receita.get("id")));
        }
        // The new id is one past the largest existing id, or 1 when there are no recipes yet.
        id++;
        String foto = "receita_" + id + ".jpg";
        // The MIME decoder ignores line breaks inside the Base64 text.
        fotos.put(foto, Base64.getMimeDecoder().decode(campos.get("image")));

        Map<String, String> receita = new LinkedHashMap<>();
        receita.put("id", String.valueOf(id));
        receita.put("nome", campos.get("nome"));
        receita.put("ingridientes", campos.get("ingredientes"));
        receita.put("modo_fazer", campos.get("modo_fazer"));
        receita.put("url_foto", "/fotos/" + foto);
        receita.put("id_tipo", campos.get("tipo"));
        receitas.add(receita);

        Map<String, String> controle = tabelas.get("controles").get(0);
        LocalDateTime anterior = LocalDateTime.parse(controle.get("dt_atualiza_base"), DATA);
        LocalDateTime agora = LocalDateTime.now().withNano(0);
        // Each upload strictly raises the base date. If the clock has not passed the stored value,
        // it moves one second past it, so a client comparing dates always sees a change.
        controle.put("dt_atualiza_base", (agora.isAfter(anterior) ? agora : anterior.plusSeconds(1)).format(DATA));
        responder(troca, 200, "{\"id\":" + id + "}");
    }

    synchronized void foto(HttpExchange troca) throws IOException {
        byte[] bytes = fotos.get(troca.getRequestURI().getPath().substring("/fotos/".length()));
        if (bytes == null) {
            responder(troca, 404, texto("foto desconhecida"));
            return;
        }
        troca.getResponseHeaders().set("Content-Type", "image/jpeg");
        enviar(troca, 200, bytes);
    }

    static Map<String, String> campos(String texto) {
        Map<String, String> campos = new HashMap<>();
        if (texto != null) {
            for (String par : texto.split("&")) {
                int igual = par.indexOf('=');
                // Pairs with no '=' or with an empty name are skipped. A null query or body gives
                // an empty map.
                if (igual > 0) {
                    campos.put(URLDecoder.decode(par.substring(0, igual), UTF_8),
                            URLDecoder.decode(par.substring(igual + 1), UTF_8));
                }
            }
        }
        return campos;
    }

    static String texto(String valor) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : valor.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    static void responder(HttpExchange troca, int status, String json) throws IOException {
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        enviar(troca, status, json.getBytes(UTF_8));
    }

    static void enviar(HttpExchange troca, int status, byte[] bytes) throws IOException {
        // With the JDK server, a length of 0 means a chunked response, so an empty photo is sent
        // chunked rather than with no body.
        troca.sendResponseHeaders(status, bytes.length);
        OutputStream os = troca.getResponseBody();
        os.write(bytes);
        // Closing the body stream ends the exchange.
        os.close();
    }
}
