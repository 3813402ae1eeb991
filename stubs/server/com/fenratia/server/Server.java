// Stand-in for the app's backend (server.example / shop.example / store.example / api.example /
// images.example): a small replacement written from the requests the app sends, keeping its data
// in memory. Host names are ignored: every request is served by path. JDK only (com.sun.net.httpserver).
package com.fenratia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Server {

    // ------------------------------------------------------------------ stored objects

    public static class Photo {
        public final String id, name;
        public Photo(String id, String name) { this.id = id; this.name = name; }
    }

    public static class Member {
        public String id, email, phone, name, label = "Member", stateId, cityId;
        /** md5(md5(plain)) in lowercase hex, as the app sends it. */
        public String password;
        public boolean feed;
        public final List<Photo> images = new ArrayList<>();
    }

    public static class Seller {
        public String id, username, phone, name, stateId, cityId;
        public String contactPhone = "", contactMessaging = "", url = "", location = "";
        /** md5(md5(plain)) in lowercase hex. */
        public String password;
        public boolean active;
        public final List<Photo> images = new ArrayList<>(), covers = new ArrayList<>();
    }

    public static class Product {
        public String id, sellerId, title = "", description = "", url = "";
        /** Ids from filters.json (f_categories, f_qualities, f_types, ...); null = not set. */
        public String category, quality, type, subtype, brand, country, stuff, color;
        public int pro = 1, price, priceOff;
        public boolean freeShipping, wsOnly;
        /** pro 1 and 3: comma list of sizes; pro 1: length and weight. */
        public String sizes = "", length = "", weight = "";
        /** pro 2: f_bags_sizes / f_bags_openings / f_bags_bindings ids. */
        public String bagSize, opening, binding;
        /** pro 3: comma list of f_clothes_sizes ids. */
        public String cSizes = "";
        public final List<Photo> images = new ArrayList<>();

        /** The price after the discount; sorting (s=c/e) and the price buckets use it. */
        public int finalPrice() { return price - price * priceOff / 100; }
    }

    public static class Comment {
        public String id, productId, memberId, text;
    }

    /** A message sent to support (r=contact). */
    public static class Message {
        public String memberId, name, phone, text;
    }

    /** A curated page: one of the config's categories (f_categories), whose id its links carry (the app
     *  opens a page link as that category's results); on the home tab (-5) it shows as a banner and a
     *  gallery of that category's products. */
    public static class Page {
        public String id, title, banner;
    }

    /** Price buckets of f_prices: id -> [min, max) of the price after discount. */
    public static final Map<String, long[]> PRICE_BUCKETS = new LinkedHashMap<>();
    static {
        PRICE_BUCKETS.put("1", new long[]{0, 500_000});
        PRICE_BUCKETS.put("2", new long[]{500_000, 1_000_000});
        PRICE_BUCKETS.put("3", new long[]{1_000_000, 2_000_000});
        PRICE_BUCKETS.put("4", new long[]{2_000_000, Long.MAX_VALUE});
    }

    public final Map<String, Member> members = new LinkedHashMap<>();
    public final Map<String, Seller> sellers = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    /** Deleted products stay here so a paging cursor that names one still finds its place. */
    public final Map<String, Product> deletedProducts = new HashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    /** member id -> liked product ids. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** member id -> followed seller ids. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    /** Stored images by file name (uploads and seeds). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Page> pages = new LinkedHashMap<>();

    private final Map<String, String> memberTokens = new HashMap<>(), sellerTokens = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, String> regKeys = new HashMap<>(), resetKeys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextSeller = 1, nextMember = 1001, nextProduct = 101, nextComment = 1, nextPhoto = 1;

    // filters.json and the state/city assets, for names of the ids products and profiles carry
    private final Object filtersJson;
    private final int filtersVersion;
    private final Map<String, Map<String, Map<String, Object>>> lookups = new HashMap<>();

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    // ------------------------------------------------------------------ life cycle

    /** port 0 picks a free port. Assets are read from src/main/assets (system property fenratia.assets). */
    public Server(int port) {
        this.requestedPort = port;
        String dir = System.getProperty("fenratia.assets", "src/main/assets");
        filtersJson = Json.parse(read(dir + "/filters.json"));
        filtersVersion = ((Number) ((Map<?, ?>) filtersJson).get("version")).intValue();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) filtersJson).entrySet())
            if (e.getValue() instanceof List) lookups.put((String) e.getKey(), byId(e.getValue()));
        lookups.put("states", byId(Json.parse(read(dir + "/f_states.json"))));
        lookups.put("cities", byId(Json.parse(read(dir + "/f_cities.json"))));
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + path + " (run from the project root)", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> byId(Object list) {
        Map<String, Map<String, Object>> m = new LinkedHashMap<>();
        for (Object o : (List<Object>) list) m.put(String.valueOf(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
        return m;
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "fenratia-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.seedDemo();
        server.start();
        System.out.println(server.url());
    }

    // ------------------------------------------------------------------ public API for tests

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app sends for a password: md5(md5(plain)). */
    public static String hash(String plain) { return md5(md5(plain)); }

    public synchronized String addSeller(String username, String password, String name, boolean active) {
        Seller s = new Seller();
        s.id = String.valueOf(nextSeller++);
        s.username = username;
        s.password = hash(password);
        s.name = name;
        s.active = active;
        sellers.put(s.id, s);
        return s.id;
    }

    public synchronized String addMember(String email, String password, String name) {
        Member m = new Member();
        m.id = String.valueOf(nextMember++);
        m.email = email;
        m.password = hash(password);
        m.name = name;
        members.put(m.id, m);
        return m.id;
    }

    /** Adds a product with one generated photo (lists leave out products without photos). */
    public synchronized String addProduct(String sellerId, int pro, String title, int price) {
        Product p = new Product();
        p.id = String.valueOf(nextProduct++);
        p.sellerId = sellerId;
        p.pro = pro;
        p.title = title;
        p.price = price;
        products.put(p.id, p);
        addPhoto(p.id);
        return p.id;
    }

    /** Stores a generated image for the product and adds it as a photo. */
    public synchronized Photo addPhoto(String productId) {
        Product p = products.get(productId);
        String name = p.sellerId + "." + p.id + "." + nextPhoto + ".png";
        files.put(name, png(300, 300, colorOf(p.color), 0xFFFFFF));
        Photo photo = new Photo(String.valueOf(nextPhoto++), name);
        p.images.add(photo);
        return photo;
    }

    public synchronized String addComment(String productId, String memberId, String text) {
        Comment c = new Comment();
        c.id = String.valueOf(nextComment++);
        c.productId = productId;
        c.memberId = memberId;
        c.text = text;
        comments.add(c);
        return c.id;
    }

    public synchronized void like(String memberId, String productId) { likesOf(memberId).add(productId); }

    public synchronized void follow(String memberId, String sellerId) { followsOf(memberId).add(sellerId); }

    /** A shopper session token, as r=login would give. */
    public synchronized String loginMember(String memberId) { return token(memberTokens, memberId); }

    /** A seller-panel session token, as panel r=login would give. */
    public synchronized String loginSeller(String sellerId) { return token(sellerTokens, sellerId); }

    public synchronized Member member(String id) { return members.get(id); }

    public synchronized Member memberByEmail(String email) {
        for (Member m : members.values()) if (m.email != null && m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    public synchronized Seller seller(String id) { return sellers.get(id); }

    public synchronized Seller sellerByUsername(String username) {
        for (Seller s : sellers.values()) if (s.username.equalsIgnoreCase(username)) return s;
        return null;
    }

    public synchronized Seller sellerByPhone(String phone) {
        for (Seller s : sellers.values()) if (phone.equals(s.phone)) return s;
        return null;
    }

    public synchronized Product product(String id) { return products.get(id); }

    /** The seller's products, newest first. */
    public synchronized List<Product> productsOf(String sellerId) {
        List<Product> l = new ArrayList<>();
        for (Product p : products.values()) if (p.sellerId.equals(sellerId)) l.add(0, p);
        return l;
    }

    /** The product's comments, newest first (display order). */
    public synchronized List<Comment> commentsOf(String productId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.productId.equals(productId)) l.add(0, c);
        return l;
    }

    public synchronized boolean isLiked(String memberId, String productId) { return likesOf(memberId).contains(productId); }

    public synchronized boolean isFollowing(String memberId, String sellerId) { return followsOf(memberId).contains(sellerId); }

    public synchronized int likeCount(String productId) {
        int n = 0;
        for (Set<String> s : likes.values()) if (s.contains(productId)) n++;
        return n;
    }

    public synchronized byte[] file(String name) { return files.get(name); }

    /** The last text-message code "sent" to this phone (sign-up or password reset), or null. */
    public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

    // ------------------------------------------------------------------ demo data

    /** Sellers shoe.house, bag.corner, style.line (active) and new.shop (inactive), password "secret";
     *  member member@example.com / "secret"; 8 products of each kind with photos, one draft without
     *  photos, 23 comments on the first product, a curated page of category "2" with a banner. */
    public synchronized void seedDemo() {
        String[][] shops = {
                {"shoe.house", "Shoe House", "09120000001", "1", "1", "Vali-e Asr St."},
                {"bag.corner", "Bag Corner", "09120000002", "2", "4", "Chahar Bagh St."},
                {"style.line", "Style Line", "09120000003", "3", "6", "Zand Blvd."}};
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = addSeller(shops[i][0], "secret", shops[i][1], true);
            Seller s = sellers.get(ids[i]);
            s.phone = shops[i][2];
            s.stateId = shops[i][3];
            s.cityId = shops[i][4];
            s.location = shops[i][5];
            s.contactPhone = "021" + shops[i][2].substring(4);
            s.contactMessaging = "@" + shops[i][0].replace('.', '_');
            s.url = "http://" + shops[i][0] + ".example";
            s.images.add(storeImage(s.id + ".avatar.png", 200, 200, 0x5B6F8A + i * 0x202000, 0xFFFFFF));
            s.covers.add(storeImage(s.id + ".cover.png", 600, 400, 0x40A0C0 - i * 0x102010, 0xF0E0C0));
        }
        String inactive = addSeller("new.shop", "secret", "New Shop", false);
        sellers.get(inactive).phone = "09120000004";

        // pro, title, price, priceOff, category, type, subtype, brand, stuff, color, quality, country, extra
        String[][] shoes = {
                {"Leather sneakers", "850000", "0", "1", "1", "2", "1", "1", "1", "1", "1", "40,41,42,43"},
                {"Suede ankle boots", "1450000", "10", "2", "2", "3", "2", "2", "3", "1", "2", "37,38,39"},
                {"Canvas sandals", "320000", "0", "3", "3", "", "3", "3", "5", "2", "1", "30,31,32"},
                {"Oxford shoes", "2300000", "0", "1", "4", "", "1", "1", "1", "1", "3", "41,42,43,44"},
                {"Running sneakers", "990000", "20", "2", "1", "1", "3", "4", "2", "2", "4", "36,37,38"},
                {"Winter boots", "1750000", "0", "1", "2", "4", "2", "1", "3", "1", "2", "42,43,44"},
                {"Beach sandals", "180000", "0", "2", "3", "", "3", "4", "4", "3", "5", "36,37"},
                {"Kids sneakers", "450000", "15", "3", "1", "2", "1", "3", "6", "2", "1", "28,29,30"}};
        String[][] bags = {
                {"Leather handbag", "1200000", "0", "2", "5", "5", "4", "5", "3", "1", "1", "2,2,2"},
                {"Travel backpack", "780000", "0", "1", "6", "", "5", "6", "7", "2", "4", "3,1,4"},
                {"Slim wallet", "260000", "0", "1", "7", "", "4", "5", "1", "1", "2", "1,3,"},
                {"Evening clutch", "640000", "25", "2", "5", "6", "5", "5", "4", "1", "3", "1,2,2"},
                {"School backpack", "380000", "0", "3", "6", "", "5", "6", "5", "3", "4", "2,1,4"},
                {"Shoulder bag", "2450000", "0", "2", "5", "5", "4", "5", "8", "1", "3", "2,2,1"},
                {"Card holder", "150000", "0", "1", "7", "", "4", "5", "3", "2", "1", "1,3,"},
                {"Weekend bag", "1650000", "10", "1", "6", "", "5", "6", "6", "2", "2", "3,1,2"}};
        String[][] clothes = {
                {"Linen shirt", "540000", "0", "1", "8", "7", "6", "9", "2", "1", "1", "38,40,42|2,3,4"},
                {"Wool trousers", "920000", "0", "1", "9", "", "7", "8", "7", "1", "2", "40,42,44|3,4,5"},
                {"Evening dress", "2800000", "30", "2", "10", "9", "6", "10", "4", "1", "3", "36,38|1,2,3"},
                {"Pleated skirt", "610000", "0", "2", "11", "", "7", "7", "1", "2", "2", "36,38,40|2,3"},
                {"Kids' summer set", "350000", "0", "3", "12", "", "6", "7", "5", "2", "1", "4,6,8|1,2"},
                {"Winter jacket", "1890000", "15", "1", "13", "10", "7", "10", "6", "1", "4", "40,42,44,46|3,4,5,6"},
                {"Cotton T-shirt", "210000", "0", "1", "8", "8", "6", "7", "2", "2", "4", "38,40,42,44|2,3,4,5"},
                {"Denim jacket", "1150000", "0", "2", "13", "", "7", "7", "5", "2", "2", "36,38,40|2,3,4"}};
        String[][][] kinds = {shoes, bags, clothes};
        List<String> created = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            for (int k = 0; k < 3; k++) {
                String[] d = kinds[k][i];
                String id = addProduct(ids[k], k + 1, d[0], Integer.parseInt(d[1]));
                Product p = products.get(id);
                p.priceOff = Integer.parseInt(d[2]);
                p.category = d[3];
                p.type = d[4];
                p.subtype = d[5].isEmpty() ? null : d[5];
                p.brand = d[6];
                p.stuff = d[7];
                p.color = d[8];
                p.quality = d[9];
                p.country = d[10];
                p.description = d[0] + ", well made and ready to ship. Ask the shop for more details.";
                p.freeShipping = i % 3 == 0;
                p.wsOnly = i == 6 && k == 0;
                if (k == 0) {
                    p.sizes = d[11];
                    p.length = String.valueOf(25 + i);
                    p.weight = String.valueOf(400 + 50 * i);
                } else if (k == 1) {
                    String[] x = d[11].split(",", -1);
                    p.bagSize = x[0];
                    p.opening = x[1].isEmpty() ? null : x[1];
                    p.binding = x[2].isEmpty() ? null : x[2];
                } else {
                    String[] x = d[11].split("\\|");
                    p.sizes = x[0];
                    p.cSizes = x[1];
                }
                files.put(p.images.get(0).name, png(300, 300, colorOf(p.color), 0xFFFFFF)); // colour now known
                addPhoto(id);
                created.add(id);
            }
        String draft = addProduct(ids[0], 1, "Draft: sample loafers", 700000);
        files.remove(products.get(draft).images.get(0).name);
        products.get(draft).images.clear();

        String memberId = addMember("member@example.com", "secret", "Demo Member");
        Member m = members.get(memberId);
        m.phone = "09120000010";
        m.stateId = "1";
        m.cityId = "2";
        String first = created.get(0);
        for (int i = 1; i <= 23; i++) addComment(first, memberId, "Comment number " + i + " on this product.");
        addComment(created.get(1), memberId, "Lovely colour.");
        like(memberId, created.get(0));
        like(memberId, created.get(4));
        follow(memberId, ids[0]);

        Page page = new Page();
        page.id = "2";
        page.title = "Editor's picks";
        page.banner = "banner2.png";
        files.put(page.banner, png(600, 250, 0xD35400, 0xFDEBD0));
        pages.put(page.id, page);
        System.out.println("seeded " + sellers.size() + " sellers, " + products.size() + " products, "
                + members.size() + " member(s)");
    }

    private Photo storeImage(String name, int w, int h, int rgb, int rgb2) {
        files.put(name, png(w, h, rgb, rgb2));
        return new Photo(String.valueOf(nextPhoto++), name);
    }

    private static int colorOf(String colorId) {
        int[] c = {0xB0B0B0, 0x222222, 0xF2F2F2, 0x8B5A2B, 0xC0392B, 0x2E6DB4, 0x2E8B57, 0x888888, 0xE8D9B5};
        try {
            return c[Integer.parseInt(colorId)];
        } catch (Exception e) {
            return c[0];
        }
    }

    /** A plain PNG: the top two thirds in rgb, the rest in rgb2. */
    public static byte[] png(int w, int h, int rgb, int rgb2) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                int c = y < h * 2 / 3 ? rgb : rgb2;
                for (int x = 0; x < w; x++) {
                    raw.write(c >> 16 & 255);
                    raw.write(c >> 8 & 255);
                    raw.write(c & 255);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ------------------------------------------------------------------ HTTP

    private static final String[] IMAGE_DIRS = {"/app/images_shoes/", "/app/products/images/thumbs/",
            "/app/sellers/images/", "/app/sellers/covers/", "/app/members/images/", "/app/gViews/banners/"};

    private static final String TERMS = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Terms</title></head>"
            + "<body><h1>Terms of use</h1><p>Sellers are responsible for the products they list and for the accuracy "
            + "of their descriptions, prices and photos.</p><p>Shoppers contact sellers directly; orders, payment and "
            + "delivery are agreed between shopper and seller.</p><p>Comments must be polite and on topic; we may remove "
            + "any content that breaks these terms.</p></body></html>";

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (path) {
                case "/app/app.php": json(ex, app(form(ex, body))); return;
                case "/app/panel.php": json(ex, panel(form(ex, body))); return;
                case "/app/api/v2/filters/filters.php": json(ex, filters(form(ex, body))); return;
                case "/app/api/v2/gViews/list.php": json(ex, list(form(ex, body))); return;
                case "/app/api/v2/products/info.php": json(ex, info(form(ex, body))); return;
                case "/app/upload_member_image.php":
                case "/app/upload_seller_image.php":
                case "/app/upload_image_product.php":
                case "/app/upload_seller_cover.php": upload(ex, body); return;
                case "/app/pages/terms.html":
                    send(ex, 200, "text/html; charset=utf-8", TERMS.getBytes(StandardCharsets.UTF_8)); return;
            }
            for (String dir : IMAGE_DIRS)
                if (path.startsWith(dir)) {
                    byte[] data = file(path.substring(dir.length()));
                    if (data != null) {
                        boolean isPng = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
                        send(ex, 200, isPng ? "image/png" : "image/jpeg", data);
                        return;
                    }
                }
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    private static void json(HttpExchange ex, Object envelope) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Query string and body, both parsed as x-www-form-urlencoded UTF-8 (the body wins). */
    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> f = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), f);
        parseForm(new String(body, StandardCharsets.UTF_8), f);
        return f;
    }

    private static void parseForm(String s, Map<String, String> f) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A form value; an empty value counts as absent. */
    private static String v(Map<String, String> f, String k) {
        String s = f.get(k);
        return s == null || s.isEmpty() ? null : s;
    }

    private static int intOr(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return Long.MIN_VALUE;
        }
    }

    // ------------------------------------------------------------------ envelope and JSON shapes

    private static Map<String, Object> ok(Object result) { return Json.obj("code", 0, "result", result); }

    private static Map<String, Object> err(int code) { return Json.obj("code", code); }

    private static Map<String, Object> err(int code, Object result) { return Json.obj("code", code, "result", result); }

    private static Map<String, Object> nullId() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", null);
        return m;
    }

    private Map<String, Object> look(String list, String id) {
        return id == null ? null : lookups.get(list).get(id);
    }

    private Map<String, Object> lookOrNull(String list, String id) {
        Map<String, Object> m = look(list, id);
        return m != null ? m : nullId();
    }

    private static List<Object> photos(List<Photo> l) {
        List<Object> out = new ArrayList<>();
        for (Photo p : l) out.add(Json.obj("id", p.id, "name", p.name));
        return out;
    }

    private static String nn(String s) { return s == null ? "" : s; }

    private Map<String, Object> profileJson(Seller s, Member me) {
        return Json.obj("id", s.id, "username", s.username, "contactPhone", nn(s.contactPhone),
                "contactMessaging", nn(s.contactMessaging), "url", nn(s.url), "name", nn(s.name),
                "state", lookOrNull("states", s.stateId), "city", lookOrNull("cities", s.cityId),
                "location", nn(s.location), "covers", photos(s.covers), "images", photos(s.images),
                "flw", me != null && followsOf(me.id).contains(s.id));
    }

    private Map<String, Object> productJson(Product p, Member me) {
        Object ex;
        if (p.pro == 1) ex = Json.obj("sizes", p.sizes, "length", p.length.isEmpty() ? "0" : p.length,
                "weight", p.weight.isEmpty() ? "0" : p.weight);
        else if (p.pro == 2) ex = Json.obj("size", lookOrNull("f_bags_sizes", p.bagSize),
                "opening", lookOrNull("f_bags_openings", p.opening), "binding", lookOrNull("f_bags_bindings", p.binding));
        else {
            List<Object> cs = new ArrayList<>();
            for (String id : p.cSizes.split(",")) if (look("f_clothes_sizes", id) != null) cs.add(look("f_clothes_sizes", id));
            ex = Json.obj("sizes", p.sizes, "cSizes", cs);
        }
        List<String> thumbs = new ArrayList<>();
        for (Photo ph : p.images) thumbs.add(ph.name);
        Seller s = sellers.get(p.sellerId);
        return Json.obj("id", p.id, "title", p.title, "description", p.description, "url", p.url,
                "price", p.price, "priceOff", p.priceOff, "freeShipping", p.freeShipping, "wsOnly", p.wsOnly,
                "category", look("f_categories", p.category), "quality", look("f_qualities", p.quality),
                "type", look("f_types", p.type), "subtype", look("f_subtypes", p.subtype),
                "brand", look("f_brands", p.brand), "country", look("f_countries", p.country),
                "stuff", look("f_stuffs", p.stuff), "color", look("f_colors", p.color),
                "user", s == null ? null : profileJson(s, me), "images", photos(p.images), "thumbs", thumbs,
                "pro", p.pro, "ex", ex, "isL", me != null && likesOf(me.id).contains(p.id),
                "lc", likeCount(p.id), "ld", true);
    }

    private Map<String, Object> commentJson(Comment c) {
        Member m = members.get(c.memberId);
        return Json.obj("id", c.id, "text", c.text, "member",
                Json.obj("name", m == null ? "" : nn(m.name), "images", photos(m == null ? new ArrayList<>() : m.images)));
    }

    private Map<String, Object> memberJson(Member m) {
        return Json.obj("id", m.id, "name", nn(m.name), "label", nn(m.label), "phone", nn(m.phone),
                "email", nn(m.email), "feed", m.feed ? "1" : "0", "state", lookOrNull("states", m.stateId),
                "city", lookOrNull("cities", m.cityId), "images", photos(m.images));
    }

    // ------------------------------------------------------------------ sessions and helpers

    private String token(Map<String, String> tokens, String id) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), id);
        return sb.toString();
    }

    private Member memberOf(Map<String, String> f) {
        String t = v(f, "token");
        return t == null ? null : members.get(memberTokens.get(t));
    }

    private Seller sellerOf(Map<String, String> f) {
        String t = v(f, "token");
        return t == null ? null : sellers.get(sellerTokens.get(t));
    }

    private Set<String> likesOf(String memberId) { return likes.computeIfAbsent(memberId, k -> new HashSet<>()); }

    private Set<String> followsOf(String memberId) { return follows.computeIfAbsent(memberId, k -> new HashSet<>()); }

    private Photo newPhoto(String name) { return new Photo(String.valueOf(nextPhoto++), name); }

    /**
     * No message leaves the machine: the code is printed and kept for lastSmsCode, whereas the
     * real service has to get it to the phone's owner for the check step to be passable.
     */
    private void sendSms(String phone) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": your code is " + code);
    }

    /** Checks the text-message code; on success returns [{"key": k}] and remembers k for the phone. */
    private Map<String, Object> checkCode(Map<String, String> f, Map<String, String> keys) {
        String phone = v(f, "phone"), code = v(f, "code");
        if (phone == null || code == null || !code.equals(pendingCodes.get(phone))) return err(-36);
        pendingCodes.remove(phone);
        String key = token(keys, phone);
        return ok(List.of(Json.obj("key", key)));
    }

    private static boolean mobile(String phone) {
        return phone != null && phone.length() == 11 && phone.startsWith("09") && phone.chars().allMatch(Character::isDigit);
    }

    /** Items after the cursor b: b's position in the list, else the place b's own item (ref) would take. */
    private static <T> int start(List<T> list, String b, Function<T, String> idOf, Comparator<T> order, T ref) {
        if (b == null) return 0;
        for (int i = 0; i < list.size(); i++) if (idOf.apply(list.get(i)).equals(b)) return i + 1;
        if (ref == null) return list.size();
        int i = 0;
        while (i < list.size() && order.compare(list.get(i), ref) <= 0) i++;
        return i;
    }

    // ------------------------------------------------------------------ catalog endpoints

    synchronized Map<String, Object> filters(Map<String, String> f) {
        return intOr(v(f, "filters"), 0) < filtersVersion ? ok(filtersJson) : ok(null);
    }

    synchronized Map<String, Object> info(Map<String, String> f) {
        Product p = products.get(nn(v(f, "id")));
        return p == null ? err(-961, Json.obj()) : ok(productJson(p, memberOf(f)));
    }

    private boolean matches(Product p, Map<String, String> f, Member me) {
        Seller s = sellers.get(p.sellerId);
        if (!"1".equals(v(f, "withoutImages")) && (p.images.isEmpty() || s == null || !s.active)) return false;
        String cat = v(f, "category");
        if ("-4".equals(cat)) {
            if (me == null || !followsOf(me.id).contains(p.sellerId)) return false;
        } else if (cat != null && !cat.equals("-5") && !cat.equals(p.category)) return false;
        String[][] eq = {{"pro", String.valueOf(p.pro)}, {"quality", p.quality}, {"type", p.type},
                {"brand", p.brand}, {"country", p.country}, {"stuff", p.stuff}, {"color", p.color},
                {"userId", p.sellerId}, {"bagSize", p.bagSize}, {"id", p.id},
                {"state", s == null ? null : s.stateId}, {"city", s == null ? null : s.cityId}};
        for (String[] e : eq) if (v(f, e[0]) != null && !v(f, e[0]).equals(e[1])) return false;
        if (p.id.equals(v(f, "visitedPId"))) return false;
        String ws = v(f, "wsOnly");
        if (("1".equals(ws) || "0".equals(ws)) && p.wsOnly != ws.equals("1")) return false;
        if ("1".equals(v(f, "liked")) && (me == null || !likesOf(me.id).contains(p.id))) return false;
        if (v(f, "price") != null) {
            long[] r = PRICE_BUCKETS.get(v(f, "price"));
            if (r == null || p.finalPrice() < r[0] || p.finalPrice() >= r[1]) return false;
        }
        if (v(f, "sizeMin") != null || v(f, "sizeMax") != null) {
            double min = dbl(v(f, "sizeMin"), 26), max = dbl(v(f, "sizeMax"), 50);
            boolean any = false;
            for (String size : p.sizes.split(",")) any |= dbl(size, -1) >= min && dbl(size, -1) <= max;
            if (!any) return false;
        }
        String kw = v(f, "keyword");
        if (kw != null) {
            String k = kw.trim().toLowerCase(Locale.ROOT);
            if (!p.title.toLowerCase(Locale.ROOT).contains(k) && !p.description.toLowerCase(Locale.ROOT).contains(k)) return false;
        }
        return true;
    }

    synchronized Map<String, Object> list(Map<String, String> f) {
        Member me = memberOf(f);
        String s = v(f, "s");
        Comparator<Product> newest = Comparator.comparingLong((Product p) -> num(p.id)).reversed();
        Comparator<Product> order = "c".equals(s) ? Comparator.comparingInt(Product::finalPrice).thenComparing(newest)
                : "e".equals(s) ? Comparator.comparingInt(Product::finalPrice).reversed().thenComparing(newest) : newest;
        List<Product> ps = new ArrayList<>();
        for (Product p : products.values()) if (matches(p, f, me)) ps.add(p);
        ps.sort(order);
        int room = intOr(v(f, "l"), 20);
        String b = v(f, "b");
        List<Object> out = new ArrayList<>();
        if (b == null && "-5".equals(v(f, "category"))) {
            // the home tab's first page starts with each curated page's banner and gallery
            List<Object> extras = new ArrayList<>();
            int count = 0;
            for (Page pg : pages.values()) {
                String target = Json.write(Json.obj("type", "page", "target", pg.id));
                if (pg.banner != null) {
                    extras.add(Json.obj("id", "banner" + pg.id, "type", "1", "title", pg.title, "target", target,
                            "images", List.of(Json.obj("id", pg.id, "name", pg.banner)), "fw", true));
                    count++;
                }
                List<Object> content = new ArrayList<>();
                for (Product p : ps) if (content.size() < 4 && pg.id.equals(p.category)) content.add(productJson(p, me));
                if (!content.isEmpty()) {
                    extras.add(Json.obj("id", "gallery" + pg.id, "type", "2", "title", pg.title, "title2", pg.title,
                            "target", target, "content", content));
                    count += 1 + content.size();
                }
            }
            if (count < room) {
                out.addAll(extras);
                room -= count;
            }
        }
        Product ref = products.containsKey(b) ? products.get(b) : deletedProducts.get(b);
        if (ref == null && b != null && order == newest && num(b) != Long.MIN_VALUE) {
            ref = new Product();
            ref.id = b;
        }
        for (int i = start(ps, b, p -> p.id, order, ref); i < ps.size() && room > 0; i++, room--)
            out.add(Json.obj("type", "0", "id", ps.get(i).id, "content", List.of(productJson(ps.get(i), me))));
        return ok(out);
    }

    // ------------------------------------------------------------------ app.php

    synchronized Map<String, Object> app(Map<String, String> f) {
        Member me = memberOf(f);
        String r = nn(v(f, "r"));
        switch (r) {
            case "login": {
                String login = nn(v(f, "email")), pw = nn(v(f, "password"));
                for (Member m : members.values())
                    if ((login.equalsIgnoreCase(m.email) || login.equals(m.phone)) && pw.equalsIgnoreCase(m.password))
                        return ok(Json.obj("token", token(memberTokens, m.id), "id", m.id, "name", nn(m.name)));
                return err(-5);
            }
            case "register": {
                String phone = nn(v(f, "phone")), email = nn(v(f, "email")), name = nn(v(f, "name")).trim();
                if (phone.length() != 11) return err(-910);
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(-911);
                if (v(f, "password") == null || name.length() < 3) return err(-901);
                for (Member m : members.values()) {
                    if (phone.equals(m.phone)) return err(-8);
                    if (email.equalsIgnoreCase(m.email)) return err(-10);
                }
                Member m = members.get(addMember(email, "", name));
                m.password = v(f, "password").toLowerCase(Locale.ROOT);
                m.phone = phone;
                m.stateId = look("states", v(f, "stateId")) != null ? v(f, "stateId") : null;
                m.cityId = look("cities", v(f, "cityId")) != null ? v(f, "cityId") : null;
                m.feed = "1".equals(v(f, "feed"));
                return ok(Json.obj("token", token(memberTokens, m.id), "id", m.id, "name", m.name));
            }
            case "comments": {
                List<Comment> cs = commentsOf(nn(v(f, "pId")));
                Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> num(c.id)).reversed();
                Comment ref = null;
                if (v(f, "b") != null && num(v(f, "b")) != Long.MIN_VALUE) {
                    ref = new Comment();
                    ref.id = v(f, "b");
                }
                List<Object> out = new ArrayList<>();
                int l = intOr(v(f, "l"), 20);
                for (int i = start(cs, v(f, "b"), c -> c.id, newest, ref); i < cs.size() && out.size() < l; i++)
                    out.add(commentJson(cs.get(i)));
                return ok(out);
            }
            case "users": return users(f, me);
            case "contact": {
                if (v(f, "text") == null) return err(-901);
                Message msg = new Message();
                msg.memberId = me == null ? null : me.id;
                msg.name = v(f, "name");
                msg.phone = v(f, "phone");
                msg.text = v(f, "text");
                messages.add(msg);
                return ok(null);
            }
        }
        if (me == null) return err(-6, r.equals("setMemberPhoto") ? Json.obj() : List.of());
        switch (r) {
            case "logout":
                memberTokens.remove(v(f, "token"));
                return ok(null);
            case "info": return ok(memberJson(me));
            case "editMember": {
                if (v(f, "password") != null) {
                    if (v(f, "oldPassword") == null || !hash(v(f, "oldPassword")).equals(me.password)) return err(-7);
                    if (v(f, "password").length() < 3) return err(-901);
                }
                if (v(f, "name") != null && v(f, "name").trim().length() < 3) return err(-901);
                if (v(f, "password") != null) me.password = hash(v(f, "password"));
                if (v(f, "name") != null) me.name = v(f, "name").trim();
                if (v(f, "stateId") != null) {
                    me.stateId = v(f, "stateId");
                    me.cityId = v(f, "cityId");
                }
                if ("1".equals(v(f, "feed")) || "0".equals(v(f, "feed"))) me.feed = v(f, "feed").equals("1");
                return ok(null);
            }
            case "like":
            case "unlike": {
                String pId = nn(v(f, "pId"));
                if (!products.containsKey(pId)) return err(-961);
                if (r.equals("like")) likesOf(me.id).add(pId);
                else likesOf(me.id).remove(pId);
                return ok(null);
            }
            case "follow":
            case "unfollow": {
                String sId = nn(v(f, "sId"));
                if (!sellers.containsKey(sId)) return err(-960);
                if (r.equals("follow")) followsOf(me.id).add(sId);
                else followsOf(me.id).remove(sId);
                return ok(null);
            }
            case "newComment": {
                if (!products.containsKey(nn(v(f, "pId")))) return err(-961, List.of());
                if (v(f, "text") == null || v(f, "text").trim().isEmpty()) return err(-901, List.of());
                return ok(Json.obj("id", addComment(v(f, "pId"), me.id, v(f, "text").trim())));
            }
            case "setMemberPhoto": {
                if (v(f, "name") == null) return err(-105, Json.obj());
                Photo p = newPhoto(v(f, "name"));
                me.images.clear();
                me.images.add(p);
                return ok(Json.obj("id", p.id));
            }
            case "removeAllMemberImages":
                me.images.clear();
                return ok(List.of());
        }
        return err(-105);
    }

    private Map<String, Object> users(Map<String, String> f, Member me) {
        List<Seller> list = new ArrayList<>();
        String kw = v(f, "keyword") == null ? null : v(f, "keyword").trim().toLowerCase(Locale.ROOT);
        for (Seller s : sellers.values()) {
            if (!s.active) continue;
            if (v(f, "username") != null && !s.username.equalsIgnoreCase(v(f, "username"))) continue;
            if ("1".equals(v(f, "followings")) && (me == null || !followsOf(me.id).contains(s.id))) continue;
            if (kw != null && !nn(s.name).toLowerCase(Locale.ROOT).contains(kw) && !s.username.toLowerCase(Locale.ROOT).contains(kw))
                continue;
            list.add(s);
        }
        Comparator<Seller> newest = Comparator.comparingLong((Seller s) -> num(s.id)).reversed();
        list.sort(newest);
        Seller ref = null;
        if (v(f, "b") != null && num(v(f, "b")) != Long.MIN_VALUE) {
            ref = new Seller();
            ref.id = v(f, "b");
        }
        List<Object> out = new ArrayList<>();
        int l = intOr(v(f, "l"), 20);
        for (int i = start(list, v(f, "b"), s -> s.id, newest, ref); i < list.size() && out.size() < l; i++)
            out.add(profileJson(list.get(i), me));
        return ok(out);
    }

    // ------------------------------------------------------------------ panel.php

    synchronized Map<String, Object> panel(Map<String, String> f) {
        String r = nn(v(f, "r"));
        String phone = v(f, "phone");
        switch (r) {
            case "login": {
                Seller s = sellerByUsername(nn(v(f, "username")).trim());
                if (s == null || !nn(v(f, "password")).equalsIgnoreCase(s.password)) return err(-5);
                if (!s.active) return ok(Json.obj("isActive", 0, "token", "", "id", s.id, "name", nn(s.name)));
                return ok(Json.obj("isActive", 1, "token", token(sellerTokens, s.id), "id", s.id, "name", nn(s.name)));
            }
            case "forgot":
                if (!mobile(phone)) return err(-37);
                if (sellerByPhone(phone) == null) return err(-960);
                sendSms(phone);
                return ok(null);
            case "forgot_check": return checkCode(f, resetKeys);
            case "forgot_change": {
                String key = v(f, "key");
                Seller s = phone == null ? null : sellerByPhone(phone);
                if (key == null || s == null || !phone.equals(resetKeys.get(key))) return err(-36);
                if (v(f, "password") == null) return err(-901);
                resetKeys.remove(key);
                s.password = v(f, "password").toLowerCase(Locale.ROOT);
                return ok(null);
            }
            case "newSellerRequest":
                if (!mobile(phone)) return err(-37);
                if (sellerByPhone(phone) != null) return err(-8);
                sendSms(phone);
                return ok(null);
            case "newSellerCheck": return checkCode(f, regKeys);
            case "logout": // ends the session if there is one; a stale token is logged out too
                sellerTokens.remove(nn(v(f, "token")));
                return ok(null);
            case "newSellerCreate": {
                String key = v(f, "key"), username = nn(v(f, "username")), name = nn(v(f, "name")).trim();
                if (key == null || phone == null || !phone.equals(regKeys.get(key))) return err(-36);
                if (!username.matches("[0-9a-zA-Z._]{4,15}")) return err(-912);
                if (sellerByUsername(username) != null) return err(-9);
                if (sellerByPhone(phone) != null) return err(-8);
                if (name.length() < 3 || v(f, "password") == null) return err(-901);
                regKeys.remove(key);
                Seller s = sellers.get(addSeller(username, "", name, true));
                s.password = v(f, "password").toLowerCase(Locale.ROOT);
                s.phone = phone;
                s.stateId = v(f, "stateId");
                s.cityId = v(f, "cityId");
                s.location = nn(v(f, "location"));
                s.contactPhone = nn(v(f, "contactPhone"));
                s.contactMessaging = nn(v(f, "contactMessaging"));
                s.url = nn(v(f, "url"));
                return ok(null);
            }
        }
        Seller me = sellerOf(f);
        if (me == null) return err(-6);
        switch (r) {
            case "info": return ok(profileJson(me, null));
            case "editUser": {
                if (f.containsKey("oldPassword")) {
                    if (!nn(v(f, "oldPassword")).equalsIgnoreCase(me.password)) return err(-7);
                    if (v(f, "password") == null) return err(-901);
                    me.password = v(f, "password").toLowerCase(Locale.ROOT);
                    return ok(null);
                }
                if (v(f, "name") != null) me.name = v(f, "name").trim();
                if (f.containsKey("contactPhone")) me.contactPhone = nn(v(f, "contactPhone"));
                if (f.containsKey("contactMessaging")) me.contactMessaging = nn(v(f, "contactMessaging"));
                if (f.containsKey("location")) me.location = nn(v(f, "location"));
                if (f.containsKey("url")) me.url = nn(v(f, "url"));
                if (f.containsKey("stateId")) me.stateId = v(f, "stateId");
                if (f.containsKey("cityId")) me.cityId = v(f, "cityId");
                return ok(null);
            }
            case "newPro": {
                int pro = intOr(v(f, "pro"), 0);
                if (pro < 1 || pro > 3) return err(-105);
                Product p = new Product();
                p.pro = pro;
                int e = editProduct(p, f, true);
                if (e != 0) return err(e);
                p.id = String.valueOf(nextProduct++);
                p.sellerId = me.id;
                products.put(p.id, p);
                return ok(Json.obj("id", p.id));
            }
            case "editPro": {
                Product p = products.get(nn(v(f, "pId")));
                if (p == null || !p.sellerId.equals(me.id)) return err(-961);
                int e = editProduct(p, f, false);
                return e != 0 ? err(e) : ok(null);
            }
            case "deleteShoe": {
                Product p = products.get(nn(v(f, "shoeId")));
                if (p == null || !p.sellerId.equals(me.id)) return err(-961);
                deletedProducts.put(p.id, products.remove(p.id));
                return ok(null);
            }
            case "addShoePhoto": {
                Product p = products.get(nn(v(f, "shoeId")));
                if (p == null || !p.sellerId.equals(me.id)) return err(-961);
                if (v(f, "name") == null || p.images.size() >= 5) return err(-105);
                Photo ph = newPhoto(v(f, "name"));
                p.images.add(ph);
                return ok(Json.obj("id", ph.id));
            }
            case "removeShoePhoto":
                for (Product p : products.values())
                    if (p.sellerId.equals(me.id) && p.images.removeIf(ph -> ph.id.equals(v(f, "imageId")))) return ok(null);
                return err(-105);
            case "addCoverPhoto": {
                if (v(f, "name") == null || me.covers.size() >= 5) return err(-105);
                Photo ph = newPhoto(v(f, "name"));
                me.covers.add(ph);
                return ok(Json.obj("id", ph.id));
            }
            case "removeCoverPhoto":
                return me.covers.removeIf(ph -> ph.id.equals(v(f, "imageId"))) ? ok(null) : err(-105);
            case "setSellerPhoto": {
                if (v(f, "name") == null) return err(-105);
                Photo ph = newPhoto(v(f, "name"));
                me.images.clear();
                me.images.add(ph);
                return ok(Json.obj("id", ph.id));
            }
            case "removeAllSellerPhotos":
                me.images.clear();
                return ok(null);
        }
        return err(-105);
    }

    /** Checks, then applies the product fields of newPro/editPro; returns 0 or an error code. */
    private int editProduct(Product p, Map<String, String> f, boolean isNew) {
        String title = v(f, "title");
        if (title != null ? title.trim().length() < 3 : isNew) return -901;
        if (v(f, "price") != null ? intOr(v(f, "price"), -1) < 0 : isNew) return -903;
        if (v(f, "priceOff") != null && (intOr(v(f, "priceOff"), -1) < 0 || intOr(v(f, "priceOff"), -1) > 100)) return -904;
        if (p.pro == 1 && v(f, "length") != null && intOr(v(f, "length"), Integer.MIN_VALUE) == Integer.MIN_VALUE) return -905;
        if (p.pro == 1 && v(f, "weight") != null && intOr(v(f, "weight"), Integer.MIN_VALUE) == Integer.MIN_VALUE) return -906;
        if (title != null) p.title = title.trim();
        if (v(f, "price") != null) p.price = intOr(v(f, "price"), 0);
        if (v(f, "priceOff") != null) p.priceOff = intOr(v(f, "priceOff"), 0);
        if (f.containsKey("description")) p.description = nn(v(f, "description"));
        if (f.containsKey("url")) p.url = nn(v(f, "url"));
        if (f.containsKey("freeShipping")) p.freeShipping = "1".equals(v(f, "freeShipping"));
        if (f.containsKey("wsOnly")) p.wsOnly = "1".equals(v(f, "wsOnly"));
        if (f.containsKey("category")) p.category = v(f, "category");
        if (f.containsKey("quality")) p.quality = v(f, "quality");
        if (f.containsKey("type")) p.type = v(f, "type");
        if (f.containsKey("subtype")) p.subtype = v(f, "subtype");
        if (f.containsKey("brand")) p.brand = v(f, "brand");
        if (f.containsKey("country")) p.country = v(f, "country");
        if (f.containsKey("stuff")) p.stuff = v(f, "stuff");
        if (f.containsKey("color")) p.color = v(f, "color");
        if (f.containsKey("sizes")) p.sizes = nn(v(f, "sizes"));
        if (f.containsKey("length")) p.length = nn(v(f, "length"));
        if (f.containsKey("weight")) p.weight = nn(v(f, "weight"));
        if (f.containsKey("size")) p.bagSize = v(f, "size");
        if (f.containsKey("opening")) p.opening = v(f, "opening");
        if (f.containsKey("binding")) p.binding = v(f, "binding");
        if (f.containsKey("cSizes")) p.cSizes = nn(v(f, "cSizes"));
        return 0;
    }

    // ------------------------------------------------------------------ uploads

    /** multipart/form-data (one file part; the name from a fileName/name field or the part's filename)
     *  or a raw body (the name from the query: fileName / name, or a Content-Disposition header). */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = nn(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        String partName = filename(ex.getRequestHeaders().getFirst("Content-Disposition"));
        byte[] data = body;
        int bi = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && bi >= 0) {
            data = null;
            String boundary = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int partStart = pos + delim.length + 2;
                int next = indexOf(body, delim, partStart);
                if (next < 0 || partStart > body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String fn = filename(head);
                int ni = head.indexOf("name=\"");
                String field = ni < 0 ? "" : head.substring(ni + 6, head.indexOf('"', ni + 6));
                if (fn != null || head.toLowerCase(Locale.ROOT).contains("content-type: image")) {
                    data = content;
                    if (fn != null) partName = fn;
                } else fields.put(field, new String(content, StandardCharsets.UTF_8).trim());
                pos = next;
            }
        }
        String name = null;
        for (String k : new String[]{"fileName", "filename", "file_name", "name"}) if (name == null) name = v(fields, k);
        if (name == null) name = partName;
        if (name == null)
            for (String val : fields.values()) if (val.matches("[\\w.\\-]+\\.(jpe?g|png)")) name = val;
        if (name != null) name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name == null || name.isEmpty() || data == null || data.length == 0) {
            send(ex, 400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            files.put(name, data);
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(ok(Json.obj("name", name))).getBytes(StandardCharsets.UTF_8));
    }

    private static String filename(String header) {
        if (header == null) return null;
        int i = header.indexOf("filename=\"");
        return i < 0 ? null : header.substring(i + 10, header.indexOf('"', i + 10));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
