// Stand-in for the app's backend: the endpoints the app calls under .../api/, each computed from the
// in-memory state (seeded from stubs/backend/data/seed.json) and the request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {

    static final class User {
        final String id;
        final String mobile;
        boolean blocked;
        String otp;
        /** Each business under the app's own field names (user_business_id, business_name, ...). */
        final List<Map<String, String>> businesses = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    record Order(String id, String invoiceId, String image, String productId) {
    }

    private static final String[] SECTIONS = {"one", "two", "three", "four"};
    private static final String[] BUSINESS_FIELDS = {"business_name", "business_email", "business_website",
            "business_mobile", "business_address", "business_category_id", "business_logo"};

    private final JsonObject seed;
    private final int pageSize;
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    /** Uploaded files by name, served under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId, nextBusinessId, nextOrderId, nextFileId = 1;

    Api(Path dataDir) throws IOException {
        seed = JsonParser.parseString(Files.readString(dataDir.resolve("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = seed.get("page_size").getAsInt();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = new User(str(o, "id"), str(o, "mobile"));
            user.blocked = o.has("blocked") && o.get("blocked").getAsBoolean();
            for (JsonElement b : o.getAsJsonArray("businesses")) {
                Map<String, String> business = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) {
                    business.put(e.getKey(), e.getValue().getAsString());
                }
                user.businesses.add(business);
                nextBusinessId = Math.max(nextBusinessId, Integer.parseInt(business.get("user_business_id")));
            }
            for (JsonElement r : o.getAsJsonArray("orders")) {
                JsonObject ro = r.getAsJsonObject();
                user.orders.add(new Order(str(ro, "id"), invoice(str(ro, "id")), str(ro, "image"), str(ro, "product_id")));
                nextOrderId = Math.max(nextOrderId, Integer.parseInt(str(ro, "id")));
            }
            add(user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.id));
        }
    }

    User user(String mobile) {
        return usersByMobile.get(mobile);
    }

    /** Answers one endpoint; null when the route is unknown. base is "http://host:port" as the client reached us. */
    JsonObject call(String route, Map<String, String> p, Map<String, Multipart.Upload> uploads, String base) {
        switch (route) {
            case "user/api-login.php":
                return login(p, true, base);
            case "user/api-send-otp.php":
                return login(p, false, base);
            case "user/api-verify-otp.php":
                return verifyOtp(p, base);
            case "user/api-logout.php":
                return logout(p);
            case "user/api-dashboard.php":
                return dashboard(p, base);
            case "user/api-business-registration.php":
            case "user/api-edit-business.php":
                return saveBusiness(p, route.endsWith("api-edit-business.php"), base);
            case "user/api-user-business-list.php":
                return businessList(p, base);
            case "user/api-add-business-logo.php":
                return upload(p, uploads.get("business_logo"), "logo", base);
            case "product/api-list-category.php":
                return categoryList(p, base);
            case "product/api-list-product.php":
                return productList(p, base);
            case "product/api-list-business-category.php":
                return businessTypeList(p, base);
            case "order/api-list-order.php":
                return orderList(p, base);
            case "order/api-check-download-availability.php":
                return downloadAvailability(p, base);
            case "order/api-upload-order.php":
                return upload(p, uploads.containsKey("image") ? uploads.get("image") : uploads.get("cus_modified_image"), "order", base);
            default:
                return null;
        }
    }

    // ---- user and OTP

    private JsonObject login(Map<String, String> p, boolean createUnknown, String base) {
        String mobile = p.getOrDefault("mobile_number", "").trim();
        if (mobile.isEmpty()) {
            return fail("Mobile number is required.");
        }
        if (!mobile.matches("\\d{10}")) {
            return fail("Enter a valid 10 digit mobile number.");
        }
        User user = usersByMobile.get(mobile);
        if (user == null && createUnknown) {
            user = add(new User(String.valueOf(++nextUserId), mobile));
        }
        if (user == null) {
            return fail("No account for this mobile number. Log in first.");
        }
        if (user.blocked) {
            return blocked(base);
        }
        user.otp = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("OTP for " + mobile + ": " + user.otp);
        JsonObject out = ok("OTP sent to " + mobile + ".");
        out.addProperty("mobile_number", mobile);
        return out;
    }

    private JsonObject verifyOtp(Map<String, String> p, String base) {
        User user = usersByMobile.get(p.getOrDefault("mobile_number", "").trim());
        String otp = p.getOrDefault("mobile_otp", "").trim();
        if (user == null) {
            return fail("No account for this mobile number.");
        }
        if (user.blocked) {
            return blocked(base);
        }
        if (user.otp == null) {
            return fail("No OTP was sent to this number. Request a new one.");
        }
        if (!user.otp.equals(otp)) {
            return fail("The OTP is wrong. Try again.");
        }
        user.otp = null;
        JsonObject out = ok("Logged in.");
        out.addProperty("user_id", user.id);
        out.addProperty("mobile_number", user.mobile);
        out.addProperty("is_business_available", user.businesses.isEmpty() ? "0" : "1");
        return out;
    }

    private JsonObject logout(Map<String, String> p) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        if (user == null) {
            return fail("Unknown user.");
        }
        user.otp = null;
        return ok("Logged out.");
    }

    // ---- dashboard

    private JsonObject dashboard(Map<String, String> p, String base) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        JsonObject refused = refuse(user, base);
        if (refused != null) {
            return refused;
        }
        Map<String, String> active = user.businesses.isEmpty() ? new HashMap<>() : user.businesses.get(0);
        for (Map<String, String> b : user.businesses) {
            if (b.get("user_business_id").equals(p.get("user_business_id"))) {
                active = b;
            }
        }
        JsonObject out = businessJson(active, base);
        out.addProperty("flag", 1);
        out.addProperty("message", "Dashboard loaded.");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        JsonArray sections = seed.getAsJsonArray("dashboard");
        for (int i = 0; i < SECTIONS.length; i++) {
            JsonObject section = sections.get(i).getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement e : section.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                String sub = str(it, "sub_category_id");
                JsonObject o = new JsonObject();
                if (i == 0) {
                    o.addProperty("slider_id", String.valueOf(items.size() + 1));
                    o.addProperty("slider_type", str(it, "slider_type"));
                } else {
                    o.addProperty("title", str(find("sub_categories", sub), "name"));
                }
                o.addProperty("image_url", url(base, it.has("image") ? str(it, "image") : firstImage(sub)));
                o.addProperty("sub_category_id", sub);
                o.addProperty("can_edit", it.has("can_edit") ? str(it, "can_edit") : "1");
                o.addProperty("can_edit_error_message", str(it, "can_edit_error_message"));
                items.add(o);
            }
            out.addProperty("is_section_" + SECTIONS[i] + "_available", items.size() > 0 ? "1" : "0");
            out.addProperty("section_" + SECTIONS[i] + "_title", str(section, "title"));
            out.add("section_" + SECTIONS[i], items);
        }
        // The home grid pages its categories by currentpage, as the category list does.
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject c : categories("")) {
            categories.add(categoryJson(c, base));
        }
        out.add("category", page(categories, "category", p, "").get("category"));
        return out;
    }

    // ---- businesses

    private JsonObject saveBusiness(Map<String, String> p, boolean edit, String base) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        JsonObject refused = refuse(user, base);
        if (refused != null) {
            return refused;
        }
        Map<String, String> business = null;
        if (edit) {
            for (Map<String, String> b : user.businesses) {
                if (b.get("user_business_id").equals(p.get("user_business_id"))) {
                    business = b;
                }
            }
            if (business == null) {
                return fail("This business was not found.");
            }
        }
        if (p.getOrDefault("business_name", "").trim().isEmpty()) {
            return fail("Business name is required.");
        }
        if (p.getOrDefault("business_mobile", "").trim().isEmpty()) {
            return fail("Business phone is required.");
        }
        if (find("business_types", p.getOrDefault("business_category_id", "")) == null) {
            return fail("Choose a business type.");
        }
        if (business == null) {
            business = new LinkedHashMap<>();
            business.put("user_business_id", String.valueOf(++nextBusinessId));
            user.businesses.add(business);
        }
        for (String f : BUSINESS_FIELDS) {
            if (p.containsKey(f) || !business.containsKey(f)) {
                business.put(f, p.getOrDefault(f, "").trim());
            }
        }
        JsonObject out = ok(edit ? "Business details updated." : "Business registered.");
        out.addProperty("user_business_id", business.get("user_business_id"));
        return out;
    }

    private JsonObject businessList(Map<String, String> p, String base) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        JsonObject refused = refuse(user, base);
        if (refused != null) {
            return refused;
        }
        String term = p.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Map<String, String> b : user.businesses) {
            JsonObject row = businessJson(b, base);
            if ((str(row, "business_name") + " " + str(row, "business_category")).toLowerCase(Locale.ROOT).contains(term)) {
                rows.add(row);
            }
        }
        return page(rows, "business_info", p, term.isEmpty() ? "No business added yet." : "No business matches your search.");
    }

    /** A business as the list and the dashboard answer it: its fields, its type's name, its logo URL. */
    JsonObject businessJson(Map<String, String> b, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("user_business_id", nz(b.get("user_business_id")));
        for (String f : BUSINESS_FIELDS) {
            o.addProperty(f, nz(b.get(f)));
        }
        o.addProperty("business_category", str(find("business_types", nz(b.get("business_category_id"))), "name"));
        o.addProperty("business_logo", url(base, b.get("business_logo")));
        return o;
    }

    // ---- catalogue

    private JsonObject categoryList(Map<String, String> p, String base) {
        String term = p.getOrDefault("term", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : categories(term)) {
            JsonObject row = categoryJson(c, base);
            row.addProperty("category_name_initials", initials(str(c, "name")));
            rows.add(row);
        }
        return page(rows, "category", p, term.isEmpty() ? "No categories yet." : "No category matches \"" + term + "\".");
    }

    private JsonObject productList(Map<String, String> p, String base) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        JsonObject refused = refuse(user, base);
        if (refused != null) {
            return refused;
        }
        String categoryId = p.getOrDefault("category_id", "").trim();
        String subCategoryId = p.getOrDefault("sub_category_id", "").trim();
        if (categoryId.isEmpty() && subCategoryId.isEmpty()) {
            return fail("A category or sub-category is required.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            String sub = str(product, "sub_category_id");
            if (subCategoryId.isEmpty() ? categoryId.equals(str(find("sub_categories", sub), "category_id")) : subCategoryId.equals(sub)) {
                JsonObject row = new JsonObject();
                row.addProperty("product_id", str(product, "id"));
                row.addProperty("product_images", url(base, str(product, "image")));
                rows.add(row);
            }
        }
        return page(rows, "product", p, "No designs in this category yet.");
    }

    private JsonObject businessTypeList(Map<String, String> p, String base) {
        String term = p.getOrDefault("term", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("business_types")) {
            JsonObject type = e.getAsJsonObject();
            if (str(type, "name").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                JsonObject row = new JsonObject();
                row.addProperty("business_category_id", str(type, "id"));
                row.addProperty("business_category", str(type, "name"));
                row.addProperty("business_category_icon", url(base, str(type, "icon")));
                row.addProperty("business_category_name_initials", initials(str(type, "name")));
                rows.add(row);
            }
        }
        return page(rows, "business_category_list", p, term.isEmpty() ? "No business types yet." : "No business type matches \"" + term + "\".");
    }

    // ---- orders and uploads

    private JsonObject orderList(Map<String, String> p, String base) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        JsonObject refused = refuse(user, base);
        if (refused != null) {
            return refused;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = user.orders.size() - 1; i >= 0; i--) {
            rows.add(orderJson(user.orders.get(i), base));
        }
        return page(rows, "order", p, "No downloads yet. Designs you download show here.");
    }

    JsonObject orderJson(Order order, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("user_order_id", order.id());
        o.addProperty("invoice_id", order.invoiceId());
        o.addProperty("cus_modified_image", url(base, order.image()));
        o.addProperty("product_id", nz(order.productId()));
        return o;
    }

    private JsonObject downloadAvailability(Map<String, String> p, String base) {
        JsonObject refused = refuse(usersById.get(p.getOrDefault("user_id", "")), base);
        return refused != null ? refused : ok("Download available.");
    }

    /** Stores an uploaded image; kind "logo" answers its URL, kind "order" also adds an order for the user. */
    private JsonObject upload(Map<String, String> p, Multipart.Upload file, String kind, String base) {
        User user = usersById.get(p.getOrDefault("user_id", ""));
        JsonObject refused = refuse(user, base);
        if (refused != null) {
            return refused;
        }
        if (file == null || file.bytes().length == 0) {
            return fail("No image was uploaded.");
        }
        byte[] b = file.bytes();
        String ext = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? ".png"
                : b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? ".jpg" : null;
        if (ext == null) {
            return fail("The upload is not a PNG or JPEG image.");
        }
        String name = kind + "_" + nextFileId++ + ext;
        files.put(name, b);
        if (kind.equals("logo")) {
            JsonObject out = ok("Logo uploaded.");
            out.addProperty("business_logo", url(base, "files/" + name));
            return out;
        }
        String id = String.valueOf(++nextOrderId);
        Order order = new Order(id, invoice(id), "files/" + name, p.getOrDefault("product_id", ""));
        user.orders.add(order);
        JsonObject out = orderJson(order, base);
        out.addProperty("flag", 1);
        out.addProperty("message", "Your design is saved in Downloads.");
        return out;
    }

    // ---- helpers

    /** Null when the user may go on; otherwise the answer for an unknown (flag 0) or blocked (flag 3) user. */
    private JsonObject refuse(User user, String base) {
        return user == null ? fail("Unknown user. Log in again.") : user.blocked ? blocked(base) : null;
    }

    private JsonObject blocked(String base) {
        JsonObject notice = seed.getAsJsonObject("blocked_notice");
        JsonObject out = new JsonObject();
        out.addProperty("flag", 3);
        out.addProperty("message", str(notice, "logout_message"));
        out.addProperty("logout_title", str(notice, "logout_title"));
        out.addProperty("logout_message", str(notice, "logout_message"));
        out.addProperty("logout_icon", url(base, str(notice, "logout_icon")));
        return out;
    }

    /** One page (request param currentpage, from 1): flag 1 with rows, 2 past the end, 0 when there are none at all. */
    private JsonObject page(List<JsonObject> rows, String key, Map<String, String> p, String emptyMessage) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("currentpage", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            items.add(rows.get(i));
        }
        JsonObject out = items.size() > 0 ? ok("Page " + page + " of " + ((rows.size() + pageSize - 1) / pageSize) + ".")
                : rows.isEmpty() ? fail(emptyMessage) : withFlag(2, "No more records.");
        out.add(key, items);
        return out;
    }

    private List<JsonObject> categories(String term) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject categoryJson(JsonObject c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("category_id", str(c, "id"));
        o.addProperty("category_name", str(c, "name"));
        String image = "";
        for (JsonElement s : seed.getAsJsonArray("sub_categories")) {
            if (image.isEmpty() && str(c, "id").equals(str(s.getAsJsonObject(), "category_id"))) {
                image = firstImage(str(s.getAsJsonObject(), "id"));
            }
        }
        o.addProperty("category_image", url(base, image));
        return o;
    }

    /** The image of the sub-category's first product: what the dashboard and the category list show for it. */
    private String firstImage(String subCategoryId) {
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (subCategoryId.equals(str(e.getAsJsonObject(), "sub_category_id"))) {
                return str(e.getAsJsonObject(), "image");
            }
        }
        return "";
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private User add(User user) {
        usersByMobile.put(user.mobile, user);
        usersById.put(user.id, user);
        return user;
    }

    /** The first letters of the first and the last word: "Gym and Fitness" gives "GF". */
    private static String initials(String name) {
        String[] words = name.trim().split("\\s+");
        String first = words[0].isEmpty() ? "" : words[0].substring(0, 1);
        return (words.length > 1 ? first + words[words.length - 1].charAt(0) : first).toUpperCase(Locale.ROOT);
    }

    private static String invoice(String orderId) {
        return String.format("INV%05d", Integer.parseInt(orderId));
    }

    /** A ref without a scheme ("images/x.png", "files/x.png") is served here: made absolute with base. */
    static String url(String base, String ref) {
        return ref == null || ref.isEmpty() || ref.contains("://") ? nz(ref) : base + "/" + ref;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject ok(String message) {
        return withFlag(1, message);
    }

    private static JsonObject fail(String message) {
        return withFlag(0, message);
    }

    private static JsonObject withFlag(int flag, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("flag", flag);
        out.addProperty("message", message);
        return out;
    }
}
