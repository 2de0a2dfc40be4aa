package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Stand-in for the app's server (the real one can't be reached from here): a small HTTP server on
 * 127.0.0.1 that answers the app's calls from its own state in memory, seeded from
 * stubs/server-data.json. A call is told apart by the last segment of its path, so the Volley
 * hosts and the web-service root all end up here once the app's hamgaman.server setting points
 * at it. The online payment page stands in for a billing service: payments stay unpaid unless a
 * test calls markPaid.
 */
public class StubServer {

    /** A call: its query and form fields, and the parts of a multipart body. */
    public static class Call {
        public final Map<String, String> fields = new HashMap<>();
        /** A JSON body, or null. */
        public JsonObject json;
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    /** A reply: status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object body) {
            return json(200, body);
        }

        static Reply json(int status, Object body) {
            String text = body instanceof JsonElement ? body.toString() : new Gson().toJson(body);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String body) {
            return new Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Path SEED = Paths.get("stubs", "server-data.json");

    private final HttpServer server;
    private final Map<String, Function<Call, Reply>> routes = new HashMap<>();
    private final Random random = new Random();
    private JsonObject data;
    /** The driver who last verified a code: the one getProfile answers for. */
    private String sessionMobile;
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        reset();
        route("Status", this::status);
        route("syncDeviceToken", this::syncDeviceToken);
        route("checkUpdate", this::checkUpdate);
        route("insertLogApp", this::insertLogApp);
        route("getMessagesForDriver", this::messages);
        route("getWalletDriver", this::wallet);
        route("payment", this::payment);
        route("requestOtp", this::requestOtp);
        route("verify", this::verify);
        route("getProfile", this::profile);
        route("files", this::file);
        route("getGoodsImages", this::goodsImages);
        route("getCompanyPhone", this::companyPhone);
        route("submitComment", this::comment);
        route("reserve", this::reserve);
        route("submitScore", this::score);
        route("submitCompensation", this::compensation);
        route("fetchFreeGoods", this::reservations);
        route("getGoodsList", this::cargoItems);
        route("cancelReserve", this::cancelReserve);
        route("getDriverGoods", this::driverGoods);
        route("getGoods", this::cargoItems);
        route("submitAuthForm", this::authForm);
        route("getVehicleBySmartNumber", this::vehicleLookup);
        route("AddMyVehicle", this::addVehicle);
        route("updateMyVehicle", this::updateVehicle);
        route("submitSpecialService", this::loadAlert);
        route("getCircularRoutes", call -> routes(true));
        route("getRoundTripRoutes", call -> routes(false));
        route("getDriverScores", this::driverScores);
        route("submitSignature", this::signature);
    }

    /** Starts a server on the port (0: a free one) and prints its address. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Stand-in server on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Back to the seeded state. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        sessionMobile = null;
        sentCodes.clear();
        tokens.clear();
        payments.clear();
        calls.clear();
        uploads.clear();
    }

    /** The seeded and stored state, for a test to look at or change. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The method names of the calls answered so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The gateway's own confirmation of a payment: credits the driver's wallet. */
    public synchronized void markPaid(int paymentId) {
        JsonObject payment = payments.get(paymentId - 1);
        if (payment.get("paid").getAsBoolean()) {
            return;
        }
        payment.addProperty("paid", true);
        JsonObject wallet = driver(payment.get("mobile").getAsString()).getAsJsonObject("wallet");
        long amount = payment.get("amount").getAsLong();
        wallet.addProperty("balance", wallet.get("balance").getAsLong() + amount);
        JsonArray transactions = wallet.getAsJsonArray("transactions");
        JsonObject entry = new JsonObject();
        entry.addProperty("TransactionID", transactions.size() + 1);
        entry.addProperty("Date", "1403/09/25");
        entry.addProperty("Time", "12:00");
        entry.addProperty("ReferenceID", 900000 + paymentId);
        entry.addProperty("Description", "پرداخت آنلاین");
        entry.addProperty("Debtor", 0);
        entry.addProperty("Creditor", amount);
        entry.addProperty("Status", 1);
        entry.addProperty("Type", 1);
        transactions.add(entry);
    }

    /** The payments started through the payment page, in order; ids start at 1. */
    public synchronized int paymentCount() {
        return payments.size();
    }

    void route(String name, Function<Call, Reply> handler) {
        routes.put(name, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = parse(exchange);
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/")) {
                call.fields.put("name", name);
                name = "files";
            }
            synchronized (this) {
                calls.add(name);
                Function<Call, Reply> handler = routes.get(name);
                reply = handler == null ? Reply.json(404, error("unknown call " + name)) : handler.apply(call);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, error(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, call.fields);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            call.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), call.fields);
        }
        return call;
    }

    private static void form(String text, Map<String, String> fields) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    /** The driver with this mobile, or null. */
    public JsonObject driver(String mobile) {
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            if (driver.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return driver.getAsJsonObject();
            }
        }
        return null;
    }

    /** The driver a call names by its Mobile field, else the driver of the session. */
    JsonObject caller(Call call) {
        JsonObject driver = driver(call.get("Mobile"));
        return driver != null ? driver : sessionMobile == null ? null : driver(sessionMobile);
    }

    // ---- start screen (Volley) ----

    private Reply status(Call call) {
        JsonObject status = data.getAsJsonObject("status").deepCopy();
        status.addProperty("url", url());
        return Reply.json(status);
    }

    private Reply syncDeviceToken(Call call) {
        JsonObject driver = driver(call.get("Mobile"));
        if (driver == null) {
            return Reply.text("404");
        }
        driver.addProperty("fcmToken", call.get("FToken"));
        return Reply.text("200");
    }

    private Reply checkUpdate(Call call) {
        JsonObject update = data.getAsJsonObject("update");
        JsonObject reply = new JsonObject();
        reply.add("Response", update.get("Response"));
        reply.add("Link", update.get("Link"));
        JsonObject driver = driver(call.get("Mobile"));
        if (driver == null || !driver.has("profile")) {
            reply.add("Info", JsonNull.INSTANCE);
        } else {
            JsonObject profile = driver.getAsJsonObject("profile");
            JsonObject info = new JsonObject();
            info.addProperty("Status", driver.has("signedOut") && driver.get("signedOut").getAsBoolean() ? "0" : "1");
            info.add("Name", profile.get("name"));
            info.add("Family", profile.get("family"));
            info.add("Mobile", driver.get("mobile"));
            info.add("Phone", profile.get("phone"));
            info.add("Address", profile.get("address"));
            info.add("MelliCode", profile.get("melliCode"));
            info.add("FatherName", profile.get("fatherName"));
            info.add("StateName", profile.get("stateTitle"));
            info.add("StateCode", profile.get("stateCode"));
            info.add("CityName", profile.get("cityTitle"));
            info.add("CityCode", profile.get("cityCode"));
            info.addProperty("Token", driver.get("driverId").getAsString());
            reply.add("Info", info);
        }
        reply.add("MAPP", update.get("MAPP"));
        reply.add("MAPPM", update.get("MAPPM"));
        JsonObject msg = new JsonObject();
        msg.addProperty("PriLID", lastId(driver == null ? new JsonArray() : driver.getAsJsonArray("messages")));
        msg.addProperty("PubLID", lastId(data.getAsJsonArray("publicMessages")));
        reply.add("Msg", msg);
        return Reply.json(reply);
    }

    private static long lastId(JsonArray messages) {
        long last = 0;
        for (JsonElement message : messages) {
            last = Math.max(last, message.getAsJsonObject().get("id").getAsLong());
        }
        return last;
    }

    private Reply insertLogApp(Call call) {
        if (!data.has("logs")) {
            data.add("logs", new JsonArray());
        }
        JsonArray logs = data.getAsJsonArray("logs");
        for (JsonElement log : JsonParser.parseString(call.get("Data")).getAsJsonArray()) {
            logs.add(log);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 200);
        return Reply.json(reply);
    }

    private Reply messages(Call call) {
        JsonArray all = new JsonArray();
        JsonObject driver = driver(call.get("Mobile"));
        if (driver != null && driver.has("messages")) {
            all.addAll(driver.getAsJsonArray("messages"));
        }
        all.addAll(data.getAsJsonArray("publicMessages"));
        JsonObject response = new JsonObject();
        response.add("notifications", all);
        JsonObject reply = new JsonObject();
        reply.add("Response", response);
        return Reply.json(reply);
    }

    private static final int WALLET_PAGE = 10;

    private Reply wallet(Call call) {
        JsonObject response = new JsonObject();
        JsonObject driver = driver(call.get("Mobile"));
        if (driver == null || !driver.has("wallet")) {
            response.addProperty("Wallet", "NoData");
            response.addProperty("Total", 0);
            response.addProperty("Max", 0);
            response.add("Data", new JsonArray());
        } else {
            JsonObject wallet = driver.getAsJsonObject("wallet");
            response.add("Wallet", wallet.get("balance"));
            response.add("Blocked", wallet.get("blocked"));
            // Newest first; a page never holds entries newer than the Max of the first page.
            List<JsonObject> entries = new ArrayList<>();
            long max = Long.parseLong(call.get("Max").isEmpty() ? "-1" : call.get("Max"));
            long newest = 0;
            for (JsonElement entry : wallet.getAsJsonArray("transactions")) {
                long id = entry.getAsJsonObject().get("TransactionID").getAsLong();
                newest = Math.max(newest, id);
                if (max < 0 || id <= max) {
                    entries.add(0, entry.getAsJsonObject());
                }
            }
            response.addProperty("Total", entries.size());
            response.addProperty("Max", max < 0 ? newest : max);
            int page = Math.max(1, Integer.parseInt(call.get("Offset").isEmpty() ? "1" : call.get("Offset")));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * WALLET_PAGE; i < Math.min(entries.size(), page * WALLET_PAGE); i++) {
                items.add(entries.get(i));
            }
            response.add("Data", items);
        }
        JsonObject reply = new JsonObject();
        reply.add("Response", response);
        return Reply.json(reply);
    }

    private Reply payment(Call call) {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", payments.size() + 1);
        payment.addProperty("mobile", call.get("Mobile"));
        payment.addProperty("amount", Long.parseLong(call.get("Amount")));
        payment.addProperty("paid", false);
        payments.add(payment);
        return Reply.html("<html><body dir=\"rtl\"><h3>پرداخت شماره " + payments.size() + "</h3><p>مبلغ "
                + call.get("Amount") + " ریال: پرداخت نشده است.</p></body></html>");
    }

    // ---- login and profile (web service) ----

    private Reply requestOtp(Call call) {
        JsonObject reply = new JsonObject();
        JsonObject driver = driver(call.get("Mobile"));
        if (driver != null && driver.has("blocked") && driver.get("blocked").getAsBoolean()) {
            reply.addProperty("code", 405);
            return Reply.json(reply);
        }
        sendCode(call.get("Mobile"));
        reply.addProperty("code", 200);
        return Reply.json(reply);
    }

    /** Texts a new code to a mobile, as requestOtp does; returns it. */
    public synchronized String sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        sentCodes.put(mobile, code);
        return code;
    }

    private Reply verify(Call call) {
        JsonObject reply = new JsonObject();
        String mobile = call.get("Mobile");
        String code = sentCodes.get(mobile);
        if (code == null || !code.equals(call.get("Code"))) {
            reply.addProperty("status", "401");
            reply.addProperty("token", "کد وارد شده صحیح نیست");
            return Reply.json(reply);
        }
        sentCodes.remove(mobile);
        reply.addProperty("status", "200");
        reply.addProperty("token", startSession(mobile));
        return Reply.json(reply);
    }

    /** Signs a driver in as verify does (a new driver gets an empty profile and empty lists); returns the token. */
    public synchronized String startSession(String mobile) {
        if (driver(mobile) == null) {
            JsonObject driver = new JsonObject();
            driver.addProperty("mobile", mobile);
            driver.addProperty("driverId", String.valueOf(600 + data.getAsJsonArray("drivers").size()));
            JsonObject profile = new JsonObject();
            for (String field : new String[]{"melliCode", "name", "family", "fatherName", "phone", "address",
                    "mobileOrg", "stateTitle", "stateCode", "cityTitle", "cityCode"}) {
                profile.addProperty(field, "");
            }
            profile.addProperty("authStatus", 0);
            driver.add("profile", profile);
            driver.add("messages", new JsonArray());
            driver.add("vehicles", new JsonArray());
            JsonObject wallet = new JsonObject();
            wallet.addProperty("balance", 0);
            wallet.addProperty("blocked", 0);
            wallet.add("transactions", new JsonArray());
            driver.add("wallet", wallet);
            data.getAsJsonArray("drivers").add(driver);
        }
        String token = "tok-" + Long.toHexString(random.nextLong());
        tokens.put(token, mobile);
        sessionMobile = mobile;
        return token;
    }

    private Reply profile(Call call) {
        JsonObject reply = new JsonObject();
        JsonObject driver = caller(call);
        if (driver == null || !driver.has("profile")) {
            reply.addProperty("statusCode", 404);
            return Reply.json(reply);
        }
        JsonObject profileData = driver.getAsJsonObject("profile").deepCopy();
        profileData.add("driverId", driver.get("driverId"));
        profileData.add("mobile", driver.get("mobile"));
        reply.addProperty("statusCode", 200);
        reply.add("data", profileData);
        return Reply.json(reply);
    }

    // ---- loads: details, images, company, comments, reservations, scores ----

    private static final Path FILES = Paths.get("stubs", "server-files");

    private Reply file(Call call) {
        try {
            byte[] bytes = Files.readAllBytes(FILES.resolve(Paths.get(call.get("name")).getFileName()));
            return new Reply(200, "image/png", bytes);
        } catch (IOException e) {
            return Reply.json(404, error("no such file"));
        }
    }

    /** The seeded load with this id (its load, goods or reserved-load id), or null. */
    public JsonObject load(String id) {
        for (JsonElement load : data.getAsJsonArray("loads")) {
            if (load.getAsJsonObject().get("id").getAsString().equals(id)) {
                return load.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply goodsImages(Call call) {
        JsonObject images = data.getAsJsonObject("loadImages");
        JsonObject reply = new JsonObject();
        reply.add("images", images.has(call.get("GoodsId")) ? images.get(call.get("GoodsId")) : new JsonArray());
        return Reply.json(reply);
    }

    private Reply companyPhone(Call call) {
        for (JsonElement load : data.getAsJsonArray("loads")) {
            if (load.getAsJsonObject().get("loadCode").getAsString().equals(call.get("LoadCode"))) {
                String companyId = load.getAsJsonObject().get("companyId").getAsString();
                for (JsonElement company : data.getAsJsonArray("companies")) {
                    if (company.getAsJsonObject().get("id").getAsString().equals(companyId)) {
                        JsonObject inner = new JsonObject();
                        inner.add("company", company);
                        JsonObject reply = new JsonObject();
                        reply.add("data", inner);
                        return Reply.json(reply);
                    }
                }
            }
        }
        return Reply.json(404, error("load not found"));
    }

    private Reply comment(Call call) {
        JsonObject comment = new JsonObject();
        for (String field : new String[]{"Type", "TargetId", "Rating", "Comment"}) {
            comment.addProperty(field, call.get(field));
        }
        data.getAsJsonArray("comments").add(comment);
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", 201);
        return Reply.json(reply);
    }

    /** The driver a call names by its token (the driver id the update check hands out), else the caller. */
    private JsonObject byToken(Call call) {
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            JsonObject d = driver.getAsJsonObject();
            if (d.has("driverId") && d.get("driverId").getAsString().equals(call.get("Token"))) {
                return d;
            }
        }
        String mobile = tokens.get(call.get("Token"));
        return mobile != null ? driver(mobile) : caller(call);
    }

    private Reply reserve(Call call) {
        JsonObject reply = new JsonObject();
        JsonObject load = load(call.get("ReservedFreeGoodId"));
        JsonObject driver = byToken(call);
        if (load == null || driver == null) {
            reply.addProperty("code", 404);
            reply.addProperty("message", load == null ? "بار یافت نشد" : "راننده یافت نشد");
            return Reply.json(reply);
        }
        String status = load.get("status").getAsString();
        if (!status.equals("1") && !status.equals("2")) {
            reply.addProperty("code", 409);
            reply.addProperty("message", "این بار قابل رزرو نیست");
            return Reply.json(reply);
        }
        JsonObject reservation = load.deepCopy();
        JsonArray reservations = data.getAsJsonArray("reservations");
        String id = String.valueOf(5000 + reservations.size() + 1);
        reservation.addProperty("id", id);
        reservation.addProperty("reserveId", id);
        reservation.addProperty("driverMobile", driver.get("mobile").getAsString());
        reservation.addProperty("status", "0");
        reservation.addProperty("acceptState", "0");
        reservation.addProperty("cancelState", "0");
        reservation.addProperty("rejectState", "0");
        // A new reservation's payment and progress flags are all unset.
        for (String flag : new String[]{"paymentType", "assignedFlag", "dispatchedFlag", "arrivedFlag", "unloadedFlag",
                "waitingFlag", "deliveredFlag", "confirmFlag", "canceledFlag", "loadedFlag", "blockedFlag", "issuedFlag",
                "finishedFlag", "rejectedFlag", "pendingFlag", "closedFlag", "expiredFlag", "verifiedFlag"}) {
            reservation.addProperty(flag, "0");
        }
        reservation.addProperty("reserveType", call.get("ReserveType"));
        reservation.addProperty("forName", call.get("Name"));
        reservation.addProperty("forMelliCode", call.get("MelliCode"));
        reservation.addProperty("forMobile", call.get("Mobile"));
        reservation.addProperty("phone", companyPhoneOf(load));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        reservation.addProperty("createdTime", now);
        reservation.addProperty("createDate", now);
        reservations.add(reservation);
        reply.addProperty("code", 201);
        reply.addProperty("message", "رزرو ثبت شد");
        return Reply.json(reply);
    }

    private String companyPhoneOf(JsonObject load) {
        for (JsonElement company : data.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("id").getAsString().equals(load.get("companyId").getAsString())) {
                return company.getAsJsonObject().get("phone").getAsString();
            }
        }
        return "";
    }

    private Reply score(Call call) {
        JsonArray scores = data.getAsJsonArray("scores");
        for (JsonElement score : scores) {
            if (score.getAsJsonObject().get("ReservedFreegoodId").getAsString().equals(call.get("ReservedFreegoodId"))
                    && score.getAsJsonObject().get("Mobile").getAsString().equals(call.get("Mobile"))) {
                return Reply.json(402, error("already rated"));
            }
        }
        JsonObject score = new JsonObject();
        for (String field : new String[]{"Mobile", "CompanyUserId", "ReservedFreegoodId", "GoodId", "Rating", "Points", "Description"}) {
            score.addProperty(field, call.get(field));
        }
        scores.add(score);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 201);
        reply.addProperty("message", "ثبت شد");
        return Reply.json(reply);
    }

    private Reply compensation(Call call) {
        data.getAsJsonArray("compensations").add(call.json);
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", 201);
        return Reply.json(reply);
    }

    // ---- the driver's reservations ----

    private static final int PAGE = 10;

    /** One page of a list, with the page number counted from 1. */
    private static JsonArray page(List<JsonObject> all, String pageField) {
        int page = Math.max(1, pageField.isEmpty() ? 1 : Integer.parseInt(pageField));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            items.add(all.get(i));
        }
        return items;
    }

    /** {data: {nextId: id of the first item after this page or -1, lastId: the list's size, items}}. */
    private static JsonObject pageWithIds(List<JsonObject> all, String pageField) {
        JsonArray items = page(all, pageField);
        int shown = (Math.max(1, pageField.isEmpty() ? 1 : Integer.parseInt(pageField)) - 1) * PAGE + items.size();
        JsonObject page = new JsonObject();
        page.addProperty("nextId", shown < all.size() ? Integer.parseInt(all.get(shown).get("id").getAsString()) : -1);
        page.addProperty("lastId", all.size());
        page.add("items", items);
        JsonObject reply = new JsonObject();
        reply.add("data", page);
        return reply;
    }

    private Reply reservations(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement reservation : data.getAsJsonArray("reservations")) {
            if (reservation.getAsJsonObject().get("driverMobile").getAsString().equals(call.get("Mobile"))) {
                mine.add(0, reservation.getAsJsonObject());
            }
        }
        return Reply.json(pageWithIds(mine, call.get("Page")));
    }

    private Reply cargoItems(Call call) {
        JsonObject cargo = data.getAsJsonObject("cargoItems");
        String id = call.get("CargoId").isEmpty() ? call.get("GoodId") : call.get("CargoId");
        List<JsonObject> all = new ArrayList<>();
        if (cargo.has(id)) {
            for (JsonElement item : cargo.getAsJsonArray(id)) {
                all.add(item.getAsJsonObject());
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", all.size());
        page.add("items", page(all, call.get("Page")));
        JsonObject reply = new JsonObject();
        reply.add("data", page);
        return Reply.json(reply);
    }

    /** The reservation with this id, or null. */
    public JsonObject reservation(String id) {
        for (JsonElement reservation : data.getAsJsonArray("reservations")) {
            if (reservation.getAsJsonObject().get("reserveId").getAsString().equals(id)) {
                return reservation.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply cancelReserve(Call call) {
        JsonObject reply = new JsonObject();
        JsonObject reservation = reservation(call.get("ReserveId"));
        if (reservation == null || !reservation.get("cancelState").getAsString().equals("0")) {
            reply.addProperty("resultCode", reservation == null ? 404 : 409);
            reply.addProperty("message", reservation == null ? "رزرو یافت نشد" : "این رزرو قبلا لغو شده است");
            return Reply.json(reply);
        }
        reservation.addProperty("cancelState", "1");
        reservation.addProperty("status", "-1");
        reply.addProperty("resultCode", 200);
        reply.addProperty("message", "لغو شد");
        return Reply.json(reply);
    }

    // ---- lists of loads ----

    private Reply driverGoods(Call call) {
        List<JsonObject> loads = new ArrayList<>();
        String list = call.get("List");
        JsonObject driver = driver(call.get("Mobile"));
        for (JsonElement element : data.getAsJsonArray("loads")) {
            JsonObject load = element.getAsJsonObject();
            String status = load.get("status").getAsString();
            boolean listed = list.equals("free") ? !status.equals("5")
                    : driver != null && driver.has(list + "Loads") && driver.getAsJsonArray(list + "Loads").contains(load.get("id"));
            if (listed) {
                loads.add(load);
            }
        }
        return Reply.json(pageWithIds(loads, call.get("Page")));
    }

    // ---- identity form ----

    /** A file the app uploaded, by the name the server gave it. */
    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    private Reply authForm(Call call) {
        JsonObject reply = new JsonObject();
        JsonObject driver = caller(call);
        if (driver == null || !call.files.containsKey("MelliCardImage") || !call.files.containsKey("CertificateImage")) {
            reply.addProperty("Status", driver == null ? "404" : "400");
            return Reply.json(reply);
        }
        JsonObject profile = driver.getAsJsonObject("profile");
        boolean edit = profile.has("images") && !profile.get("images").getAsString().isEmpty();
        String card = driver.get("mobile").getAsString() + "-card.jpg";
        String licence = driver.get("mobile").getAsString() + "-licence.jpg";
        uploads.put(card, call.files.get("MelliCardImage"));
        uploads.put(licence, call.files.get("CertificateImage"));
        profile.addProperty("melliCode", call.get("MelliCode"));
        profile.addProperty("name", call.get("FirstName"));
        profile.addProperty("family", call.get("LastName"));
        profile.addProperty("stateTitle", call.get("BirthState"));
        profile.addProperty("stateCode", call.get("BirthStateID"));
        profile.addProperty("cityTitle", call.get("BirthCity"));
        profile.addProperty("cityCode", call.get("BirthCityID"));
        profile.addProperty("images", card + "/" + licence);
        profile.addProperty("authStatus", 0);
        reply.addProperty("Status", edit ? "202" : "201");
        return Reply.json(reply);
    }

    // ---- vehicles ----

    private JsonObject registered(String smartNumber) {
        for (JsonElement vehicle : data.getAsJsonArray("vehicleRegister")) {
            if (vehicle.getAsJsonObject().get("smartNumber").getAsString().equals(smartNumber)) {
                return vehicle.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(int status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        return reply;
    }

    private Reply vehicleLookup(Call call) {
        JsonObject vehicle = registered(call.get("id"));
        if (vehicle == null) {
            return Reply.json(status(404));
        }
        if (vehicle.has("owner")) {
            return Reply.json(status(409));
        }
        JsonObject reply = status(200);
        JsonObject found = vehicle.deepCopy();
        found.remove("smartNumber");
        reply.add("Response", found);
        return Reply.json(reply);
    }

    private Reply addVehicle(Call call) {
        JsonObject driver = driver(call.get("Mobile"));
        JsonObject registered = registered(call.get("VehicleSmartNumber"));
        if (driver == null || registered == null || registered.has("owner")) {
            return Reply.json(status(driver == null || registered == null ? 404 : 409));
        }
        JsonObject vehicle = new JsonObject();
        call.fields.forEach(vehicle::addProperty);
        driver.getAsJsonArray("vehicles").add(vehicle);
        registered.addProperty("owner", driver.get("mobile").getAsString());
        return Reply.json(status(200));
    }

    private Reply updateVehicle(Call call) {
        JsonObject driver = driver(call.get("Mobile"));
        if (driver != null) {
            for (JsonElement vehicle : driver.getAsJsonArray("vehicles")) {
                if (vehicle.getAsJsonObject().get("VehicleSmartNumber").getAsString().equals(call.get("VehicleSmartNumber"))) {
                    call.fields.forEach(vehicle.getAsJsonObject()::addProperty);
                    return Reply.json(status(200));
                }
            }
        }
        return Reply.json(status(404));
    }

    // ---- load alerts ----

    private Reply loadAlert(Call call) {
        JsonObject driver = caller(call);
        if (driver == null) {
            return Reply.json(status(404));
        }
        JsonObject filter = new JsonObject();
        for (String field : new String[]{"Origin", "Destinations", "LoaderTypes", "Capacity"}) {
            filter.addProperty(field, call.get(field));
        }
        if (!driver.has("alerts")) {
            driver.add("alerts", new JsonArray());
        }
        driver.getAsJsonArray("alerts").add(filter);
        return Reply.json(status(201));
    }

    // ---- busiest routes and the driver's scores ----

    /** A city's name without its district in brackets: "تهران(شهر ری)" is تهران. */
    private static String city(JsonObject load, String field) {
        return load.get(field).getAsString().replaceAll("\\(.*?\\)", "").trim();
    }

    /** Cities' loads by leg "from>to", with the car counts added up. */
    private Map<String, Integer> legs() {
        Map<String, Integer> legs = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("loads")) {
            JsonObject load = element.getAsJsonObject();
            legs.merge(city(load, "startCity") + ">" + city(load, "stopCity"),
                    Integer.parseInt(load.get("carCount").getAsString()), Integer::sum);
        }
        return legs;
    }

    /**
     * Round-trip routes: city pairs with loads both ways. Circular routes: the legs of three-city
     * loops. Busiest first, by the trucks asked for.
     */
    private Reply routes(boolean circular) {
        Map<String, Integer> legs = legs();
        Map<String, Integer> routes = new HashMap<>();
        for (String leg : legs.keySet()) {
            String from = leg.split(">")[0];
            String to = leg.split(">")[1];
            if (!circular && from.compareTo(to) < 0 && legs.containsKey(to + ">" + from)) {
                routes.put(leg, legs.get(leg) + legs.get(to + ">" + from));
            }
            for (String next : legs.keySet()) {
                String third = next.split(">")[1];
                if (circular && next.startsWith(to + ">") && !third.equals(from) && legs.containsKey(third + ">" + from)) {
                    routes.put(leg, legs.get(leg));
                }
            }
        }
        List<Map.Entry<String, Integer>> busiest = new ArrayList<>(routes.entrySet());
        busiest.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> route : busiest) {
            JsonObject from = null;
            JsonObject to = null;
            for (JsonElement element : data.getAsJsonArray("loads")) {
                JsonObject load = element.getAsJsonObject();
                from = city(load, "startCity").equals(route.getKey().split(">")[0]) ? load : from;
                to = city(load, "stopCity").equals(route.getKey().split(">")[1]) ? load : to;
            }
            JsonObject info = new JsonObject();
            info.addProperty("CityName", city(from, "startCity"));
            info.add("StateName", from.get("startState"));
            info.addProperty("TargetCityName", city(to, "stopCity"));
            info.add("TargetStateName", to.get("stopState"));
            info.addProperty("CarCount", String.valueOf(route.getValue()));
            list.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("Routes", list);
        return Reply.json(reply);
    }

    private Reply driverScores(Call call) {
        JsonArray scores = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("scores")) {
            JsonObject stored = element.getAsJsonObject();
            if (!stored.get("Mobile").getAsString().equals(call.get("Mobile"))) {
                continue;
            }
            JsonObject score = new JsonObject();
            String companyId = stored.get("CompanyUserId").getAsString().replaceFirst("^U", "");
            for (JsonElement company : data.getAsJsonArray("companies")) {
                if (company.getAsJsonObject().get("id").getAsString().equals(companyId)) {
                    score.add("companyName", company.getAsJsonObject().get("name"));
                }
            }
            score.addProperty("rating", Float.parseFloat(stored.get("Rating").getAsString()));
            score.add("points", stored.get("Points"));
            score.add("description", stored.get("Description"));
            scores.add(score);
        }
        JsonObject reply = new JsonObject();
        reply.add("scores", scores);
        return Reply.json(reply);
    }

    // ---- delivery signature ----

    /** Keeps the signature (a Base64 JPEG) on the caller's reservations of the load. */
    private Reply signature(Call call) {
        JsonObject driver = caller(call);
        boolean stored = false;
        for (JsonElement element : data.getAsJsonArray("reservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (driver != null && reservation.get("reservedFreeGoodId").getAsString().equals(call.get("FreeGoodReservedId"))
                    && reservation.get("driverMobile").getAsString().equals(driver.get("mobile").getAsString())) {
                reservation.addProperty("signature", call.get("Signature"));
                stored = true;
            }
        }
        return stored ? Reply.json(status(200)) : Reply.json(404, error("رزرو یافت نشد"));
    }
}
