// Stand-in for the back ends' own work where an answer depends on the request (see StubServer): the data file's
// answer is cut to what was asked (the entry of the asked id, the entries of the asked course, status or type), and
// what earlier requests posted (a comment, an order, a medal worn) is kept in memory and answered back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Asked {

    /** Turns the data file's answer (parsed) into the answer to the request. */
    interface Rule {
        void apply(StubRequest r, JsonObject answer) throws IOException;
    }

    private static final Map<String, Rule> RULES = new ConcurrentHashMap<>();
    /** What earlier requests set: "medal id" wear state, "order id" amount, "comment lessonId" comment. */
    private static final Map<String, JsonElement> STATE = new ConcurrentHashMap<>();
    private static final AtomicInteger ORDERS = new AtomicInteger(9001);

    private Asked() {
    }

    static {
        // entries whose field (left of '=') is one of the values the request gives for the param (right of '=')
        keep("GET /teaching-course/app/mycourse/get/courselist", "results.list", "status=status");
        keep("GET /teaching-extension/app/mycourse/offline/live/list/without/group", "results", "courseId=courseId");
        keep("POST /teaching-extension/app/mycourse/offline/sync/lessons", "results", "lessonId=lessonId");
        keep("GET /teaching-extension/app/mycourse/material/sub/list", "results", "materialId=materialId");
        keep("GET /api/qb/get", "results", "questionId=questionId");
        keep("GET /api/mcore/course/r/listByGroup", "data.list", "groupId=groupId");
        RULES.put("GET /api/channel/r/list", (r, a) -> keep(r, a, "data.list", false, "type=type",
                "1".equals(r.param("myFollow")) ? "myFollow=myFollow" : null));
        // the asked column's entries of the asked tab (firstClass -1: all its tabs)
        RULES.put("GET /kc-main-commodity/api/commodity/column/list", (r, a) -> keep(r, a, "data.list", false, "columnId=id",
                "-1".equals(r.param("firstClass")) ? null : "firstClass=firstClass"));
        // the one entry asked for
        one("GET /teaching-extension/app/mycourse/offline/live", "results", "course.courseId=courseId",
                "lesson.lessonId=lessonId");
        one("GET /teaching-grab/app/course/grab/group/detail", "results", "groupId=groupId");
        // the dynamic or comment (a posted one too) asked for, its count of comments or replies with those posted less those
        // deleted
        RULES.put("GET /teaching-grab/app/course/grab/dynamics/detail", (r, a) -> count(r, keep(r, a, "results", true,
                "id=dynamicId"), "commentNum", "/teaching-grab/app/course/grab/dynamics/comments", "dynamicId=dynamicId"));
        RULES.put("GET /teaching-grab/app/course/grab/dynamics/comments/detail", (r, a) -> {
            STATE.forEach((k, v) -> {
                if (k.startsWith("comments ")) {
                    a.getAsJsonArray("results").addAll(((JsonArray) v).deepCopy());
                }
            });
            count(r, keep(r, a, "results", true, "id=commentId"), "replyNum", "/teaching-grab/app/course/grab/dynamics/comments/reply",
                    "commentId=commentId");
        });
        // the groups' entries of the asked course or order (groups left empty dropped)
        keepIn("GET /teaching-extension/app/mycourse/offline/assist/service", "results", "lessons", "courseId=courseId");
        keepIn("GET /kc-main-sale/api/order/r/expressList", "data.list", "list", "orderId=orderId");

        RULES.put("POST /kc-main-user/api/medal/w/wearing", (r, a) -> {
            STATE.put("medal " + r.param("medalId"), new JsonPrimitive(Integer.parseInt(r.param("wearType"))));
            a.addProperty("data", r.param("wearType"));
        });
        RULES.put("GET /kc-main-user/api/medal/r/get", (r, a) -> {
            keep(r, a, "data", true, "id=medalId");
            JsonElement worn = STATE.get("medal " + r.param("medalId"));
            if (worn != null) {
                at(a, "data").getAsJsonObject().add("wearStatus", worn);
            }
        });

        // the goods asked, each at its price times the count asked; an order of them at that less the sale's
        // discounts and the coupons used; the payment centre asks for that order's amount (payment stays unpaid)
        RULES.put("POST /kc-main-sale/api/order/r/getInfo", (r, a) -> {
            JsonObject goods = at(a, "data.goods").getAsJsonObject();
            JsonArray list = new JsonArray();
            int total = 0;
            for (JsonElement e : goods.getAsJsonArray("goodsList")) {
                JsonObject g = e.getAsJsonObject();
                int count = sellCount(r, g.get("goodsId").getAsString());
                if (count > 0) {
                    g.addProperty("sellCount", count);
                    g.addProperty("totalAmount", count * g.get("goodsPrice").getAsInt());
                    total += count * g.get("goodsPrice").getAsInt();
                    list.add(g);
                }
            }
            goods.add("goodsList", list);
            goods.addProperty("totalAmount", total);
            goods.addProperty("totalCount", list.size());
        });
        RULES.put("POST /kc-main-sale/api/order/w/create", (r, a) -> {
            // the sale as getInfo answers this request: the goods asked with their counts and amount
            JsonObject info = file("POST", "/kc-main-sale/api/order/r/getInfo");
            RULES.get("POST /kc-main-sale/api/order/r/getInfo").apply(r, info);
            JsonObject sale = info.getAsJsonObject("data");
            int amount = sale.getAsJsonObject("goods").get("totalAmount").getAsInt();
            int count = 0;
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement g : sale.getAsJsonObject("goods").getAsJsonArray("goodsList")) {
                ids.add(g.getAsJsonObject().get("goodsId").getAsString());
                count += g.getAsJsonObject().get("sellCount").getAsInt();
            }
            for (JsonElement d : sale.getAsJsonArray("discountList")) {
                amount -= d.getAsJsonObject().get("discountAmount").getAsInt();
            }
            Set<String> coupons = values(r, "couponList");
            for (JsonElement c : sale.getAsJsonObject("coupon").getAsJsonArray("couponList")) {
                if (coupons.contains(c.getAsJsonObject().get("couponNo").getAsString())) {
                    amount -= c.getAsJsonObject().get("couponAmount").getAsInt();
                }
            }
            String orderId = String.valueOf(ORDERS.getAndIncrement());
            STATE.put("order " + orderId, new JsonPrimitive(Math.max(0, amount)));
            JsonObject order = at(a, "data").getAsJsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("payAmount", Math.max(0, amount));
            order.addProperty("goodsId", String.join(",", ids));
            order.addProperty("goodsCount", count);
        });
        RULES.put("GET /kc-main-sale/api/sale/pay/center", (r, a) -> {
            JsonElement amount = STATE.get("order " + r.param("orderId"));
            if (amount == null) {
                JsonObject listed = keep(r, file("GET", "/kc-main-sale/api/order/r/getOrderList"), "data.list", true,
                        "orderId=orderId").getAsJsonObject("data");
                amount = listed.get("list").isJsonNull() ? null : listed.getAsJsonObject("list").get("payAmount");
            }
            if (amount != null) {
                at(a, "data").getAsJsonObject().add("totalMoney", amount);
            }
        });

        // the answers posted to a practice: its questions (and sub-questions) asked again carry each one's latest answer
        // and the first one posted, which the result counts, and its time (a passage's shared by its answers)
        RULES.put("POST /teaching-practice/app/practice/answer", (r, a) -> {
            JsonObject answers = r.json.getAsJsonObject().getAsJsonObject("userAnswer");
            for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
                String key = "practice " + r.param("practiceId") + " " + r.param("lessonId") + " " + e.getKey();
                JsonElement answer = e.getValue().getAsJsonObject().get("userAnswer");
                if (answer != null && !answer.isJsonNull()) {
                    STATE.putIfAbsent("first " + key, answer);
                    STATE.put(key, answer);
                    STATE.put("time " + key, new JsonPrimitive(Long.parseLong(r.param("spendTime")) / answers.size()));
                }
            }
        });
        RULES.put("GET /teaching-practice/app/practice/list", (r, a) -> {
            String practice = "practice " + r.param("practiceId") + " " + r.param("lessonId") + " ";
            for (JsonElement e : a.getAsJsonArray("results")) {
                JsonArray each = new JsonArray();
                each.add(e);
                if (at(e, "subQuestion") != null && at(e, "subQuestion").isJsonArray()) {
                    each.addAll(at(e, "subQuestion").getAsJsonArray());
                }
                for (JsonElement q : each) {
                    String key = practice + q.getAsJsonObject().get("questionNo").getAsString();
                    if (STATE.containsKey(key)) {
                        q.getAsJsonObject().add("userAnswer", STATE.get(key));
                        q.getAsJsonObject().add("firstUserAnswer", STATE.get("first " + key));
                        q.getAsJsonObject().add("spendTime", STATE.get("time " + key));
                    }
                }
            }
        });

        // the answers saved for a stage test; its analysis is its paper (as all/questions answers it) with each saved
        // answer, right (status 3) where it is the question's answer; a passage is judged by its sub-questions
        RULES.put("POST /teaching-practice/app/stage-test/answer/save", (r, a) ->
                save(r, r.param("questionNo"), r.param("userAnswer")));
        // the answers whose saving failed, sent again together
        RULES.put("POST /teaching-practice/app/stage-test/answer/batchsave", (r, a) -> {
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("answers")) {
                save(r, at(e, "questionNo").getAsString(), at(e, "answer") == null ? null : at(e, "answer").getAsString());
            }
        });
        RULES.put("GET /teaching-practice/app/stage-test/all/analysis", (r, a) -> {
            String exam = "exam " + r.param("examId") + " " + r.param("userExamNo") + " ";
            JsonArray paper = JsonParser.parseString(StubServer.answered("GET",
                    "/teaching-practice/app/stage-test/all/questions")).getAsJsonObject().getAsJsonArray("results");
            for (JsonElement part : paper) {
                for (JsonElement e : part.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonArray each = new JsonArray();
                    if (at(e, "subQuestion") != null && at(e, "subQuestion").isJsonArray()
                            && at(e, "subQuestion").getAsJsonArray().size() > 0) {
                        each.addAll(at(e, "subQuestion").getAsJsonArray());
                        e.getAsJsonObject().add("status", JsonNull.INSTANCE);
                    } else {
                        each.add(e);
                    }
                    for (JsonElement q : each) {
                        JsonElement saved = STATE.get(exam + q.getAsJsonObject().get("questionNo").getAsString());
                        if (saved != null) {
                            q.getAsJsonObject().add("userAnswer", saved);
                            if (saved.equals(q.getAsJsonObject().get("answer"))) {
                                q.getAsJsonObject().addProperty("status", 3);
                            }
                        }
                    }
                }
            }
            a.add("results", paper);
        });

        // a question done counts once under each knowledge point of its path (the bank's questions give the paths),
        // once for its exam type however often it is sent (the app sends its kept answers again on each visit)
        Rule done = (r, a) -> {
            JsonObject counts = new JsonObject();
            JsonArray bank = file("GET", "/api/qb/get").getAsJsonArray("results");
            for (JsonElement answer : JsonParser.parseString(r.param("answers")).getAsJsonArray()) {
                String id = answer.getAsJsonObject().get("questionId").getAsString();
                Set<String> points = new LinkedHashSet<>();
                for (JsonElement q : bank) {
                    if (q.getAsJsonObject().get("questionId").getAsString().equals(id)
                            && STATE.putIfAbsent("done " + r.param("examType") + " " + id, JsonNull.INSTANCE) == null) {
                        collect(q.getAsJsonObject().get("knowledge"), "id", points);
                    }
                }
                for (String k : points) {
                    counts.addProperty(k, counts.has(k) ? counts.get(k).getAsInt() + 1 : 1);
                }
            }
            at(a, "results").getAsJsonObject().add("done", counts);
            add((JsonObject) STATE.computeIfAbsent("done " + r.param("examType"), k -> new JsonObject()), counts);
        };
        RULES.put("POST /api/qr/commit", done);
        RULES.put("POST /api/qr/commit/once", done);
        RULES.put("POST /api/qr/commit/sync", done);
        // the subject's counts: the data file's and what its commits added
        RULES.put("GET /api/qr/done", (r, a) -> {
            JsonElement added = STATE.get("done " + r.param("examType"));
            if (added != null) {
                add(at(a, "results.done").getAsJsonObject(), added.getAsJsonObject());
            }
        });

        // the user's own comment on a lesson
        RULES.put("POST /teaching-live/app/comment/add", (r, a) -> {
            JsonObject comment = new JsonObject();
            comment.addProperty("lessonId", r.param("lessonId"));
            comment.addProperty("content", r.param("content"));
            comment.addProperty("rank", r.param("rank"));
            comment.addProperty("ctime", System.currentTimeMillis());
            comment.addProperty("isMycomment", true);
            STATE.put("comment " + r.param("lessonId"), comment);
        });
        RULES.put("GET /teaching-live/app/comment/commentPageInfo", (r, a) ->
                at(a, "results").getAsJsonObject().add("myCommentInfo", STATE.get("comment " + r.param("lessonId"))));

        // a dynamic's comments and a comment's replies: the data file's of the asked id, then those posted, newest first,
        // less those deleted; each comment with its count of replies as comments/detail counts it
        RULES.put("POST /teaching-grab/app/course/grab/dynamics/comments", (r, a) -> post(r, "comments " + r.param("dynamicId")));
        RULES.put("GET /teaching-grab/app/course/grab/dynamics/comments", (r, a) -> {
            posted(keep(r, a, "results.list", false, "dynamicId=dynamicId"), "comments " + r.param("dynamicId"));
            for (JsonElement e : at(a, "results.list").getAsJsonArray()) {
                JsonObject one = new JsonObject();
                one.add("results", e);
                StubRequest asked = new StubRequest();
                asked.query.put("commentId", at(e, "id").getAsString());
                count(asked, one, "replyNum", "/teaching-grab/app/course/grab/dynamics/comments/reply", "commentId=commentId");
            }
        });
        RULES.put("POST /teaching-grab/app/course/grab/dynamics/comments/reply", (r, a) -> post(r, "replies " + r.param("commentId")));
        RULES.put("GET /teaching-grab/app/course/grab/dynamics/comments/reply", (r, a) ->
                posted(keep(r, a, "results.list", false, "commentId=commentId"), "replies " + r.param("commentId")));
        RULES.put("POST /teaching-grab/app/course/grab/dynamics/comments/delete", (r, a) ->
                STATE.put("deleted comments " + r.param("commentId"), new JsonPrimitive(true)));
        RULES.put("POST /teaching-grab/app/course/grab/dynamics/comment/reply/delete", (r, a) ->
                STATE.put("deleted replies " + r.param("replyId"), new JsonPrimitive(true)));
    }

    /** The answer to the request from the data file's text: the text itself where no rule follows the request. */
    static String answer(StubRequest r, String text) throws IOException {
        Rule rule = RULES.get(r.method + " " + r.path);
        if (rule == null) {
            return text;
        }
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        rule.apply(r, answer);
        return StubServer.GSON.toJson(answer);
    }

    /** Forgets what earlier requests set (a new server). */
    static void reset() {
        STATE.clear();
        ORDERS.set(9001);
    }

    private static void keep(String key, String list, String... fields) {
        RULES.put(key, (r, a) -> keep(r, a, list, false, fields));
    }

    private static void one(String key, String list, String... fields) {
        RULES.put(key, (r, a) -> keep(r, a, list, true, fields));
    }

    private static void keepIn(String key, String groups, String list, String... fields) {
        RULES.put(key, (r, a) -> {
            JsonArray all = at(a, groups).getAsJsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (keep(r, all.get(i).getAsJsonObject(), list, false, fields).getAsJsonArray(list).size() == 0) {
                    all.remove(i);
                }
            }
        });
    }

    /**
     * Keeps the posted body, with an id of its own, the signed-in user's name and avatar (the user data file's),
     * expand 3 (its owner may answer or delete it), no replies and the name of the entry its replyId answers (listed
     * at the request's path), first in the list of that key.
     */
    private static void post(StubRequest r, String key) throws IOException {
        JsonArray before = (JsonArray) STATE.getOrDefault(key, new JsonArray());
        JsonObject entry = r.json.getAsJsonObject().deepCopy();
        JsonObject user = file("GET", "/kc-main-user/api/user/get").getAsJsonObject("data");
        entry.addProperty("id", key.replace(' ', '-') + "-" + (before.size() + 1));
        entry.add("nickname", user.get("nickName"));
        entry.add("avatar", user.get("avatarUrl"));
        entry.addProperty("expand", 3);
        entry.addProperty("replyNum", 0);
        JsonObject listed = file("GET", r.path);
        RULES.get("GET " + r.path).apply(r, listed);
        entry.add("replyName", at(keep(r, listed, "results.list", true, "id=replyId"), "results.list.nickname"));
        JsonArray list = new JsonArray();
        list.add(entry);
        list.addAll(before);
        STATE.put(key, list);
    }

    /** The answer's results.list after the entries posted under the key ("comments id"), less those deleted. */
    private static void posted(JsonObject answer, String key) {
        JsonArray list = new JsonArray();
        list.addAll(((JsonArray) STATE.getOrDefault(key, new JsonArray())).deepCopy());
        list.addAll(at(answer, "results.list").getAsJsonArray());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (STATE.containsKey("deleted " + key.split(" ")[0] + " " + at(list.get(i), "id").getAsString())) {
                list.remove(i);
            }
        }
        at(answer, "results").getAsJsonObject().add("list", list);
    }

    /** Adds to the count field of the entry answered the entries that the list at the path now answers for the request
     *  beyond its data file's (of the field=param asked): those posted less those deleted. */
    private static void count(StubRequest r, JsonObject answer, String field, String path, String asked) throws IOException {
        JsonElement entry = at(answer, "results");
        if (entry.isJsonObject()) {
            JsonObject listed = file("GET", path);
            int had = at(keep(r, listed.deepCopy(), "results.list", false, asked), "results.list").getAsJsonArray().size();
            RULES.get("GET " + path).apply(r, listed);
            int more = at(listed, "results.list").getAsJsonArray().size() - had;
            entry.getAsJsonObject().addProperty(field, entry.getAsJsonObject().get(field).getAsInt() + more);
        }
    }

    /**
     * Keeps the entries of the list at the dotted path whose fields match the request: for each field=param pair, the
     * entry's field is one of the request's values of the param (a null pair, or in a list one whose param the
     * request lacks, matches all). With one, the list becomes the entry asked for (or null).
     */
    private static JsonObject keep(StubRequest r, JsonObject answer, String path, boolean one, String... fields) {
        int dot = path.lastIndexOf('.');
        JsonObject parent = dot < 0 ? answer : at(answer, path.substring(0, dot)).getAsJsonObject();
        String name = path.substring(dot + 1);
        JsonArray kept = new JsonArray();
        for (JsonElement e : parent.getAsJsonArray(name)) {
            boolean match = true;
            for (String f : fields) {
                if (f != null) {
                    Set<String> asked = values(r, f.substring(f.indexOf('=') + 1));
                    Set<String> has = values(at(e, f.substring(0, f.indexOf('='))));
                    match &= asked.isEmpty() && !one || has.stream().anyMatch(asked::contains);
                }
            }
            if (match) {
                kept.add(e);
            }
        }
        parent.add(name, one ? (kept.size() > 0 ? kept.get(0) : JsonNull.INSTANCE) : kept);
        return answer;
    }

    private static JsonObject file(String method, String path) throws IOException {
        return JsonParser.parseString(StubServer.readData(path, method)).getAsJsonObject();
    }

    private static JsonElement at(JsonElement e, String path) {
        for (String part : path.split("\\.")) {
            e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(part) : null;
        }
        return e;
    }

    /** Adds the counts of from to those of to, point by point. */
    private static void add(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> c : from.entrySet()) {
            int had = to.has(c.getKey()) ? to.get(c.getKey()).getAsInt() : 0;
            to.addProperty(c.getKey(), had + c.getValue().getAsInt());
        }
    }

    /** Keeps the answer saved for the stage test's question (the request's exam); no answer forgets it. */
    private static void save(StubRequest r, String questionNo, String answer) {
        String key = "exam " + r.param("examId") + " " + r.param("userExamNo") + " " + questionNo;
        if (answer == null) {
            STATE.remove(key);
        } else {
            STATE.put(key, new JsonPrimitive(answer));
        }
    }

    /** The count asked of the goods: its sellCount in the request's goodsList, 0 when not asked. */
    private static int sellCount(StubRequest r, String goodsId) {
        int n = 0;
        for (JsonElement g : r.json.getAsJsonObject().getAsJsonArray("goodsList")) {
            if (g.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                n += g.getAsJsonObject().get("sellCount").getAsInt();
            }
        }
        return n;
    }

    /**
     * The values the request gives for a name: a query or form field (comma-separated), or the fields of that name
     * anywhere in a JSON body (a list of lessons, the goods of an order).
     */
    private static Set<String> values(StubRequest r, String name) {
        Set<String> out = new LinkedHashSet<>();
        if (r.json != null) {
            collect(r.json, name, out);
        } else if (r.param(name) != null) {
            for (String v : r.param(name).split(",")) {
                out.add(v.trim());
            }
        }
        return out;
    }

    /** The plain values in a JSON value (itself, or the items of a list, nested lists flattened). */
    private static Set<String> values(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.addAll(values(item));
            }
        } else if (e != null && e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static void collect(JsonElement e, String name, Set<String> out) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item, name, out);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getKey().equals(name)) {
                    out.addAll(values(f.getValue()));
                }
                collect(f.getValue(), name, out);
            }
        }
    }
}
