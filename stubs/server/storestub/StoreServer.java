// Stand-in for the store's servers (store.example, mall.example, wallet.example, vendor.example,
// the image and document hosts, and the IP lookup on www.ip-api.com), which can't be had here.
// One small working server: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, answering every call
// the app makes with the parameter names and JSON keys the app uses. It keeps its state in memory,
// starting from stubs/seed.json, so what the app writes it reads back. The senangPay payment page
// is a plain billing stand-in that always answers unpaid. The hosts reach it through a hosts file
// (stubs/hosts) and a self-signed certificate the build makes (see pom.xml).
package storestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StoreServer {

    private static StoreServer instance;

    /** The state: the seed's lists, changed by the calls that write. */
    public JSONObject db;
    /** Push notifications, as received. */
    public final List<Map<String, String>> pushes = new ArrayList<>();
    /** Document files of document orders, by the path the order list gives. */
    final Map<String, byte[]> documents = new HashMap<>();
    /** Paths whose requests are dropped unanswered, as a failed connection (set by a test). */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** The target (path and query) of every request, as received. */
    public final List<String> targets = Collections.synchronizedList(new ArrayList<>());
    private int next = 9000;

    /** Starts the server once per JVM and returns it. */
    public static synchronized StoreServer start() throws Exception {
        if (instance == null) {
            StoreServer s = new StoreServer();
            s.reset();
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            InetAddress local = InetAddress.getByName("127.0.0.1");
            s.listen(ssl.getServerSocketFactory().createServerSocket(443, 50, local));
            s.listen(new ServerSocket(80, 50, local));
            instance = s;
        }
        return instance;
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException, JSONException {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        pushes.clear();
        documents.clear();
        refused.clear();
        targets.clear();
    }

    // A plain HTTP/1.1 server: the JDK's HttpServer refuses the points address, whose path starts
    // with "//". One request per connection, answered with Content-Length and closed.
    private void listen(ServerSocket server) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        }, "store-stub");
        t.setDaemon(true);
        t.start();
    }

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "store-stub-request");
        t.setDaemon(true);
        return t;
    });

    private void serve(Socket socket) {
        try (Socket so = socket) {
            InputStream in = new BufferedInputStream(so.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            String method = request[0], target = request[1];
            targets.add(target);
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replace("//", "/");
            if (refused.contains(path)) {
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(q < 0 ? null : target.substring(q + 1), p, StandardCharsets.UTF_8.name());
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                n += Math.max(0, in.read(body, n, length - n));
            }
            parse(new String(body, StandardCharsets.ISO_8859_1), p, "ISO-8859-1");
            Object reply;
            try {
                synchronized (this) {
                    reply = answer(String.valueOf(headers.get("host")), path, p, so.getInetAddress().getHostAddress());
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = e;
            }
            int code = reply == null ? 404 : reply instanceof Exception ? 500 : 200;
            byte[] out = reply instanceof byte[] ? (byte[]) reply
                    : code == 200 ? reply.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
            String type = reply instanceof byte[] ? (path.endsWith(".jpg") ? "image/jpeg" : "image/png")
                    : (reply instanceof String ? "text/html" : "application/json") + "; charset=utf-8";
            OutputStream os = so.getOutputStream();
            os.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(method)) {
                os.write(out);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n' && c >= 0; c = in.read()) {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    private static void parse(String s, Map<String, String> p, String charset) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset);
            p.put(k, v);
        }
    }

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ helpers over the state

    private JSONArray list(String name) throws JSONException {
        return db.getJSONArray(name);
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray a = list(list);
        for (int i = 0; i < a.length(); i++) {
            if (value.equalsIgnoreCase(a.getJSONObject(i).optString(key))) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray where(String list, String key, String value) throws JSONException {
        JSONArray a = list(list), out = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            if (value.equals(a.getJSONObject(i).optString(key))) {
                out.put(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, row.isNull(k) ? JSONObject.NULL : row.get(k));
        }
        return o;
    }

    private static JSONArray pickAll(JSONArray rows, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(pick(rows.getJSONObject(i), keys));
        }
        return out;
    }

    private static JSONObject ok(String message, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("iserror", "false").put("message", message);
        return data == null ? o : o.put("Data", data);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("iserror", "true").put("message", message).put("Data", new JSONArray());
    }

    private static JSONObject table(Object... rows) throws JSONException {
        JSONArray a = new JSONArray();
        for (Object r : rows) {
            a.put(r);
        }
        return new JSONObject().put("Table", a);
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String newKey() {
        return String.valueOf(++next);
    }

    private JSONObject wallet(String field, String value) throws JSONException {
        return find("wallets", field, value);
    }

    private static final String[] ITEM = {"mp09key", "ItemName", "ItempPrice", "parentcategory", "SubCategoryName", "ItemImage"};
    private static final String[] OFFER = {"ID", "ItemCode", "ItemDetails", "ItemId", "ItemImage", "ItemName", "ItemPrice",
            "buy_qty", "ItemTotalPrice", "OfferItemCode", "OfferItemId", "OfferItemImage", "OfferItemName", "OfferItemQty",
            "OfferMainImage", "offer", "offer_from", "offer_till", "offer_text", "offer_type", "discount_percentage",
            "flat_discount", "device_id"};
    private static final String[] ORDER = {"OrderNo", "PaymentStatus", "MP12Key", "username", "ShopName", "OrderDate",
            "orderamount", "OrderDocumentAmount", "DeliveryDate", "DeliveryType", "DeliveryStatus", "NoOfProducts",
            "DeliveryBoyName", "DeliveryCharges", "TotalAmount", "TotalAmount2", "TotalAmount3", "PaidAmount",
            "OrderDocument", "payableamount", "OTP", "CompanyEmailId", "job_id", "CompanyCode"};
    private static final String[] SHOP = {"CompanyId", "CompanyName", "Image", "MobileNo", "Email", "MC01Key", "Name",
            "Address", "MP04Area", "LandMark", "MP03City", "MP02State", "MP01Country", "Pincode", "MP02User", "g_address",
            "latitute", "longitude", "device_id", "Total"};

    // ------------------------------------------------------------------ the calls

    private Object answer(String host, String path, Map<String, String> p, String caller) throws Exception {
        switch (path) {
            case "/api/ExternalAuth":
                return auth(p);
            case "/api/CheckCustomerEmail":
                return find("customers", "Email", v(p, "Email")) == null ? ok("Email available", null) : error("Email id already exists");
            case "/api/CheckMobile":
                return find("customers", "Mobile", v(p, "MobileNo")) == null ? ok("Mobile available", null) : error("Mobile number already exists");
            case "/api/CheckReferral":
                return find("customers", "Mp02user", v(p, "Referral")) != null ? ok("Valid referral code", null) : error("Invalid referral code");
            case "/androidapp/ChangePassword.aspx": {
                JSONObject c = find("customers", "Mp02user", v(p, "MP02User"));
                if (c == null || v(p, "Password").isEmpty()) {
                    return table(new JSONObject().put("iserror", "true").put("message", "Password not changed"));
                }
                c.put("Password", v(p, "Password"));
                return table(new JSONObject().put("iserror", "false").put("message", "Password changed"));
            }
            case "/api/UpdateDeviceId": {
                // Home sends userid and deviceid, Shop_Items UserId and device_id.
                JSONObject c = find("customers", "Userid", p.containsKey("userid") ? v(p, "userid") : v(p, "UserId"));
                if (c == null) {
                    return new JSONObject().put("iserror", "true").put("resultcode", "404").put("message", "User not found");
                }
                c.put("device_id", p.containsKey("deviceid") ? v(p, "deviceid") : v(p, "device_id"));
                return new JSONObject().put("iserror", "false").put("resultcode", "200");
            }
            case "/api/SubCategoryList":
                return new JSONObject().put("Data", pickAll(list("categories"), "SubCategoryId", "SubCategoryName"));
            case "/api/loadvalues":
                return ok("", pickAll(list("categories"), "SubCategoryId", "SubCategoryName"));
            case "/api/Product":
                return new JSONObject().put("Data", pickAll("SubCategory".equals(v(p, "type"))
                        ? where("items", "SubCategoryId", v(p, "SubCatId")) : list("items"), ITEM));
            case "/api/TopSellingProducts":
                return new JSONObject().put("Data", pickAll(where("items", "TopSelling", "true"), ITEM));
            case "/api/toppicksforyou":
                return new JSONObject().put("Data", pickAll(where("items", "Pick", "true"), ITEM));
            case "/api/LoadOffers":
                if ("Load".equals(v(p, "type"))) {
                    JSONObject offer = find("offers", "ID", v(p, "id"));
                    return offer == null ? error("Offer not found") : ok("", new JSONArray().put(pick(offer, OFFER)));
                }
                return ok("", pickAll(list("offers"), OFFER));
            case "/api/mobilecart/country":
                return ok("", pickAll(list("countries"), "Text", "Value"));
            case "/api/mobilecart/state":
                return ok("", pickAll(where("states", "parent", v(p, "country")), "Text", "Value"));
            case "/api/mobilecart/city":
                return ok("", pickAll(where("cities", "parent", v(p, "state")), "Text", "Value"));
            case "/api/mobilecart/area":
                return ok("", pickAll(where("areas", "parent", v(p, "city")), "Text", "Value"));
            case "/androidapp/CustomerAddress.aspx": {
                JSONArray rows = where("addresses", "MP02User", v(p, "mp02user"));
                for (int i = 0; i < rows.length(); i++) {
                    rows.getJSONObject(i).put("iserror", "false");
                }
                return new JSONObject().put("Table", pickAll(rows, "iserror", "MC01Key", "Address", "g_address", "latitute", "longitude"));
            }
            case "/androidapp/Getshippingaddress.aspx":
                return insertAddress(p);
            case "/api/LoadDeliveryTime":
                return ok("", pickAll(list("slots"), "id", "value"));
            case "/api/GetShops":
                return shops(p);
            case "/androidapp/New_confirm_Order.aspx":
                return placeOrder(p, false);
            case "/androidapp/ConfirmDocumentOrder.aspx":
                return placeOrder(p, true);
            case "/gateway/Action.aspx":
                pushes.add(p);
                return new JSONObject().put("resultcode", "200");
            case "/androidapp/CustomerOrderList.aspx": {
                JSONArray rows = where("orders", "MP02user", v(p, "MP02User")), out = new JSONArray();
                for (int i = rows.length() - 1; i >= 0; i--) {
                    out.put(pick(rows.getJSONObject(i), ORDER));
                }
                return new JSONObject().put("Table", out);
            }
            case "/androidapp/ItemDetails.aspx":
                return orderItems(v(p, "MP12Key"));
            case "/api/cancelorder": {
                JSONObject order = find("orders", "MP12Key", v(p, "MP12Key"));
                String status = order == null ? "" : order.getString("DeliveryStatus");
                if (!status.equals("W") && !status.equals("A")) {
                    return error("This order can not be cancelled");
                }
                order.put("DeliveryStatus", "Cancelled");
                return ok("Cancelled", new JSONArray());
            }
            case "/api/GoGetStatus":
            case "/api/SpeedyStatus": {
                JSONObject order = find("orders", "job_id", v(p, "JobId"));
                if (order == null || order.isNull("tracking_url")) {
                    return error("Job not found");
                }
                return new JSONObject().put(path.equals("/api/GoGetStatus") ? "tracking_url" : "tracking_url_customer",
                        order.getString("tracking_url"));
            }
            case "/androidapp/UserPoints.aspx": {
                JSONObject c = find("customers", "Mp02user", v(p, "MP02User"));
                return c == null ? table() : table(new JSONObject().put("iserror", "false").put("Points", c.getString("Points")));
            }
            case "/api/NxtwalPointsList":
                return new JSONObject().put("Data", pickAll(where("points", "MP02User", v(p, "MP02User")),
                        "Name", "ReferredName", "UserID", "points_in", "points_out", "ref_key", "remarks", "trans_date"));
            case "/api/NxtwalToEzipay":
                return transfer(p);
            case "/api/Ezipay.aspx":
                return ezipay(p);
            case "/androidapp/EzipayPayment.aspx":
                return payOrder(p);
            case "/androidapp/SelectShop.aspx":
                return shopTable(where("shops", "Area", v(p, "AreaID")));
            case "/androidapp/FavouriteShops.aspx": {
                JSONObject c = find("customers", "Mp02user", v(p, "MP02User"));
                JSONArray ids = c == null ? new JSONArray() : c.getJSONArray("FavouriteShops"), shops = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    shops.put(find("shops", "CompanyId", ids.getString(i)));
                }
                return shopTable(shops);
            }
            case "/androidapp/FavouriteShopCount.aspx": {
                JSONObject c = find("customers", "Mp02user", v(p, "MP02User"));
                int count = c == null ? 0 : c.getJSONArray("FavouriteShops").length();
                return table(new JSONObject().put("iserror", "false").put("message", "").put("Count", String.valueOf(count)));
            }
            case "/androidapp/LoadAreaNameList.aspx":
                return areas(v(p, "AreaName"));
            case "/androidapp/SenangpayPayment.aspx":
                return senangpay(p);
            case "/json": {
                JSONObject place = db.getJSONObject("ips").optJSONObject(caller);
                return (place == null ? new JSONObject().put("status", "fail") : pick(place, "status", "country", "countryCode"))
                        .put("query", caller);
            }
            default:
                if (host.startsWith("shop.example") && path.startsWith("/androidapp/")) {
                    return documents.get(path.substring("/androidapp".length()));
                }
                return image(path);
        }
    }

    /** Login, register and forgot-password share one address, told apart by their parameters. */
    private JSONObject auth(Map<String, String> p) throws JSONException {
        if (p.containsKey("ConfirmPassword")) {
            if (find("customers", "Email", v(p, "Email")) != null || v(p, "Password").isEmpty()) {
                return error("Registration failed");
            }
            String key = "C" + newKey().substring(1);
            JSONObject c = new JSONObject().put("Mp02user", key).put("Userid", newKey()).put("Name", v(p, "UserName"))
                    .put("Email", v(p, "Email")).put("Mobile", v(p, "MobileNo")).put("Password", v(p, "Password"))
                    .put("Points", "0").put("FavouriteShops", new JSONArray()).put("device_id", v(p, "device_id"))
                    .put("Referral", v(p, "Referral"));
            list("customers").put(c);
            return ok("Registered", new JSONArray().put(new JSONObject().put("Mp02user", key)));
        }
        if (p.containsKey("Email")) {
            return find("customers", "Email", v(p, "Email")) != null ? ok("Mail sent", null) : error("Email not found");
        }
        JSONObject c = find("customers", "Email", v(p, "UserName"));
        if (c == null || !c.getString("Password").equals(v(p, "Password"))) {
            return error("Email id or Password is incorrect");
        }
        return ok("OK", new JSONArray().put(new JSONObject().put("Mp02user", c.getString("Mp02user"))
                .put("Mobile", c.getString("Mobile")).put("Name", c.getString("Name"))
                .put("UserName", c.getString("Email")).put("Userid", c.getString("Userid"))));
    }

    private JSONObject insertAddress(Map<String, String> p) throws JSONException {
        if (find("customers", "Mp02user", v(p, "MP02User")) == null || v(p, "Address").isEmpty()) {
            return table(new JSONObject().put("iserror", "true"));
        }
        list("addresses").put(new JSONObject().put("MC01Key", newKey()).put("MP02User", v(p, "MP02User"))
                .put("Address", v(p, "Address")).put("g_address", JSONObject.NULL).put("latitute", v(p, "latitute"))
                .put("longitude", v(p, "longitude")).put("MP04Area", v(p, "MP04Area")).put("MP03City", v(p, "MP03City"))
                .put("MP02State", v(p, "MP02State")).put("MP01Country", v(p, "MP01Country")).put("Pincode", v(p, "Pincode")));
        return table(new JSONObject().put("iserror", "false"));
    }

    /** Every shop with its distance in km from the given point (0 when no point is given). */
    private JSONObject shops(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray(), shops = list("shops");
        boolean at = !v(p, "Latitude").isEmpty() && !v(p, "Longitude").isEmpty();
        for (int i = 0; i < shops.length(); i++) {
            JSONObject s = shops.getJSONObject(i);
            double d = at ? distance(num(v(p, "Latitude")), num(v(p, "Longitude")), num(s.getString("Latitude")), num(s.getString("Longitude"))) : 0;
            out.put(pick(s, "CompanyId", "CompanyImage", "CompanyName", "MP02User", "device_id", "Address").put("Distance", money(d)));
        }
        return new JSONObject().put("Data", out);
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject placeOrder(Map<String, String> p, boolean document) throws JSONException {
        JSONObject c = find("customers", "Mp02user", v(p, "MP02user"));
        JSONObject shop = find("shops", "CompanyId", v(p, "MP01Company"));
        String picture = document ? v(p, "OrderDocument") : v(p, "base64Str");
        byte[] file;
        try {
            file = Base64.getDecoder().decode(picture);
        } catch (IllegalArgumentException e) {
            file = null;
        }
        if (c == null || shop == null || file == null) {
            return table(new JSONObject().put("iserror", "true").put("MP12Key", "").put("OrderNo", "")
                    .put("TotalCharges", "").put("PaymentStatus", "").put("PaymentType", ""));
        }
        String key = newKey();
        String no = (document ? "DOC" : "ORD") + key;
        JSONArray items = new JSONArray();
        if (!document) {
            for (String line : v(p, "description").split("\\^")) {
                String[] f = line.split("~");
                if (f.length >= 3) {
                    items.put(new JSONObject().put("MP09Key", f[0]).put("Qty", f[1]).put("TotalAmount", f[2]));
                }
            }
        }
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date());
        String amount = document ? "0" : v(p, "OrderAmount");
        JSONObject order = new JSONObject().put("OrderNo", no).put("PaymentStatus", document ? "NotPaid" : v(p, "PaymentStatus"))
                .put("MP12Key", key).put("username", c.getString("Name")).put("ShopName", shop.getString("CompanyName"))
                .put("OrderDate", document ? today : v(p, "OrderDate")).put("orderamount", amount)
                .put("OrderDocumentAmount", JSONObject.NULL)
                .put("DeliveryDate", v(p, "DeliveryDate")).put("DeliveryType", v(p, "DeliveryType")).put("DeliveryStatus", "W")
                .put("NoOfProducts", String.valueOf(items.length())).put("DeliveryBoyName", JSONObject.NULL)
                .put("DeliveryCharges", JSONObject.NULL).put("TotalAmount", amount).put("TotalAmount2", amount)
                .put("TotalAmount3", amount).put("PaidAmount", JSONObject.NULL).put("OrderDocument", JSONObject.NULL)
                .put("payableamount", JSONObject.NULL).put("OTP", String.valueOf(1000 + Integer.parseInt(key) % 9000))
                .put("CompanyEmailId", shop.getString("Email")).put("job_id", JSONObject.NULL).put("CompanyCode", JSONObject.NULL)
                .put("MP02user", c.getString("Mp02user")).put("PaymentType", v(p, "PaymentType")).put("MP01Company", shop.getString("CompanyId"))
                .put("MC01BillingAddress", v(p, "MC01BillingAddress")).put("MC01ShippingAddress", v(p, "MC01ShippingAddress"))
                .put("Time", v(p, "Time")).put("ToTime", v(p, "ToTime")).put("items", items);
        if (file.length > 0) {
            String docPath = "/Documents/" + key + ".jpg";
            documents.put(docPath, file);
            order.put("OrderDocument", docPath);
        }
        list("orders").put(order);
        JSONObject row = new JSONObject().put("iserror", "false").put("MP12Key", key).put("OrderNo", no);
        if (!document) {
            row.put("TotalCharges", amount).put("PaymentStatus", order.getString("PaymentStatus")).put("PaymentType", order.getString("PaymentType"));
        }
        return table(row);
    }

    private JSONObject orderItems(String key) throws JSONException {
        JSONObject order = find("orders", "MP12Key", key);
        JSONArray out = new JSONArray();
        JSONArray items = order == null ? new JSONArray() : order.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject item = find("items", "mp09key", it.getString("MP09Key"));
            out.put(new JSONObject().put("MP09Key", it.getString("MP09Key"))
                    .put("ItemName", item == null ? it.getString("MP09Key") : item.getString("ItemName"))
                    .put("ItemPrice", item == null ? it.getString("TotalAmount") : item.getString("ItempPrice"))
                    .put("ItemImage", item == null ? "/Attachment/no_Image.JPG" : item.getString("ItemImage"))
                    .put("Qty", it.getString("Qty")).put("TotalAmount", it.getString("TotalAmount")).put("MC0902Key", String.valueOf(i + 1)));
        }
        return new JSONObject().put("Table", out);
    }

    private JSONObject transfer(Map<String, String> p) throws JSONException {
        JSONObject c = find("customers", "Mp02user", v(p, "MP02User"));
        JSONObject w = wallet("appuser_id", v(p, "AppUserID"));
        double amount = num(v(p, "Points"));
        if (c == null || w == null || amount <= 0 || amount > num(c.getString("Points"))) {
            return error("Transfer failed");
        }
        c.put("Points", strip(num(c.getString("Points")) - amount));
        w.put("current_balance", money(num(w.getString("current_balance")) + amount));
        list("points").put(new JSONObject().put("MP02User", c.getString("Mp02user")).put("Name", c.getString("Name"))
                .put("ReferredName", "Ezipay").put("UserID", c.getString("Userid")).put("points_in", "0")
                .put("points_out", v(p, "Points")).put("ref_key", w.getString("appuser_id")).put("remarks", "Transferred to Ezipay")
                .put("trans_date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date())));
        return ok("Transferred", new JSONArray());
    }

    private static String strip(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private JSONObject ezipay(Map<String, String> p) throws JSONException {
        JSONObject w = wallet("emailid", v(p, "emailid"));
        if (w == null) {
            return new JSONObject().put("resultcode", "404").put("message", "Not found").put("result", new JSONArray());
        }
        return new JSONObject().put("resultcode", "200").put("message", "OK")
                .put("result", new JSONArray().put(pick(w, "appuser_id", "current_balance")));
    }

    private JSONObject payOrder(Map<String, String> p) throws JSONException {
        JSONObject order = find("orders", "MP12Key", v(p, "MP12Key"));
        JSONObject from = wallet("appuser_id", v(p, "FromId")), to = wallet("appuser_id", v(p, "ToId"));
        double amount = num(v(p, "PayableAmount"));
        if (order == null || from == null || to == null || amount <= 0 || amount > num(from.getString("current_balance"))) {
            return table(new JSONObject().put("iserror", "true").put("message", "Payment failed"));
        }
        from.put("current_balance", money(num(from.getString("current_balance")) - amount));
        to.put("current_balance", money(num(to.getString("current_balance")) + amount));
        double paid = num(order.optString("PaidAmount")) + amount;
        double due = num(order.getString("TotalAmount3")) - paid;
        order.put("PaidAmount", money(paid)).put("payableamount", money(Math.max(due, 0)));
        if (due <= 0.005) {
            order.put("PaymentStatus", "Paid");
        }
        return table(new JSONObject().put("iserror", "false").put("message", "Payment done"));
    }

    private JSONObject shopTable(JSONArray shops) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < shops.length(); i++) {
            JSONObject s = shops.getJSONObject(i);
            JSONObject area = find("areas", "Value", s.getString("Area"));
            JSONObject city = find("cities", "Value", area.getString("parent"));
            out.put(new JSONObject().put("iserror", "false").put("message", "").put("CompanyId", s.getString("CompanyId"))
                    .put("CompanyName", s.getString("CompanyName")).put("Image", s.getString("CompanyImage"))
                    .put("MobileNo", s.getString("MobileNo")).put("Email", s.getString("Email")).put("MC01Key", s.getString("CompanyId"))
                    .put("Name", s.getString("CompanyName")).put("Address", s.getString("Address")).put("MP04Area", area.getString("Value"))
                    .put("LandMark", "").put("MP03City", city.getString("Value")).put("MP02State", city.getString("parent"))
                    .put("MP01Country", "3").put("Pincode", area.getString("Pincode")).put("MP02User", s.getString("MP02User"))
                    .put("g_address", s.getString("Address")).put("latitute", s.getString("Latitude"))
                    .put("longitude", s.getString("Longitude")).put("device_id", s.getString("device_id")).put("Total", s.getString("Total")));
        }
        if (out.length() == 0) {
            out.put(new JSONObject().put("iserror", "true").put("message", "No shops found"));
        }
        return new JSONObject().put("Table", out);
    }

    private JSONObject areas(String name) throws JSONException {
        JSONArray areas = list("areas"), out = new JSONArray();
        for (int i = 0; i < areas.length(); i++) {
            JSONObject a = areas.getJSONObject(i);
            if (!name.isEmpty() && a.getString("Text").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                JSONObject city = find("cities", "Value", a.getString("parent"));
                out.put(new JSONObject().put("iserror", "false").put("message", "").put("MP04Key", a.getString("Value"))
                        .put("AreaName1", a.getString("Text") + ", " + city.getString("Text")).put("AreaName", a.getString("Text"))
                        .put("AreaPincode", a.getString("Pincode")).put("MP03City", city.getString("Value")).put("CityName", city.getString("Text")));
            }
        }
        if (out.length() == 0) {
            out.put(new JSONObject().put("iserror", "true").put("message", "No area found"));
        }
        return new JSONObject().put("Table", out);
    }

    /** The payment gateway is not rebuilt: this page always reports the order as not paid. */
    private String senangpay(Map<String, String> p) throws JSONException {
        JSONObject order = find("orders", "MP12Key", v(p, "Orderkey"));
        String back = v(p, "ReturnUrl") + "?status_id=0&order_id=" + v(p, "OrderNo") + "&msg=Payment_not_made";
        return "<html><body><p>senangPay stand-in: order " + v(p, "OrderNo") + ", RM " + v(p, "TotalAmount") + ", "
                + (order == null ? "unknown order" : order.getString("PaymentStatus")) + ".</p>"
                + "<p>Payment not made.</p><a id=\"return\" href=\"" + back + "\">Back to the shop</a></body></html>";
    }

    /** Images the catalogue names are there; anything else is not. */
    private Object image(String path) throws JSONException {
        String[] lists = {"items", "offers", "shops"};
        String[] keys = {"ItemImage", "OfferMainImage", "CompanyImage"};
        for (int i = 0; i < lists.length; i++) {
            if (find(lists[i], keys[i], path) != null) {
                return PNG;
            }
        }
        return path.equals("/Attachment/no_Image.JPG") ? PNG : null;
    }

    /** A 1x1 grey PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
}
