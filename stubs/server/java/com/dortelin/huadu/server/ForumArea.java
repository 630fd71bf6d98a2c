package com.dortelin.huadu.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The community forum: the categories of data.json per community, and the articles, comments,
 * replies and reports the app sends. Titles and texts are kept as the app sends them (it
 * URL-encodes them and decodes what it shows); a search compares the decoded texts.
 */
public class ForumArea extends Area {
    private final List<JsonObject> categories = catalogue("bbsCategories");
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextId = 1;

    ForumArea(StandInServer s) {
        super(s);
        s.route("GET", "bbs/getCategroyList.action", r -> ok(where(categories, "commId", r.req("commId"))));
        s.route("GET", "bbs/queryBindCommList.action", r -> ok(boundCommunities(r.req("companyId"), r.req("account"))));
        s.route("GET", "bbs/getCatagoryByComId.action", this::pageInfo);
        s.route("GET", "bbs/queryTopicList.action", r -> articles(r, ""));
        s.route("POST", "bbs/queryTopicList.action", r -> articles(r, r.req("key")));
        s.route("GET", "bbs/getTopic.action", r -> ok(article(r.req("topicId"))));
        s.route("GET", "bbs/queryReplayList.action", this::comments);
        s.route("POST", "bbs/saveTopic.action", this::post);
        s.route("POST", "bbs/saveReplay.action", this::comment);
        s.route("POST", "bbs/informTopic.action", this::report);
    }

    /** BoundCommunity: the communities of the rooms the account has bound in the company. */
    private List<JsonObject> boundCommunities(String companyId, String account) {
        LinkedHashSet<JsonObject> set = new LinkedHashSet<>();
        for (JsonObject b : s.users.bindings(account, companyId)) {
            JsonObject c = s.users.community(s.users.room(str(b, "roomId")));
            set.add(obj("commId", str(c, "communityId"), "communityName", str(c, "communityName")));
        }
        return new ArrayList<>(set);
    }

    /** BBSPageInfoTrue: each bound community (type 0) followed by its categories (type 1); certify: the account owns a bound room there. */
    private Object pageInfo(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : boundCommunities(r.req("companyId"), r.req("account"))) {
            boolean certify = false;
            for (JsonObject b : s.users.bindings(r.req("account"), r.req("companyId"))) {
                JsonObject room = s.users.room(str(b, "roomId"));
                certify |= str(s.users.community(room), "communityId").equals(str(c, "commId")) && str(room, "ownerPhone").equals(r.req("account"));
            }
            list.add(obj("type", 0, "name", str(c, "communityName"), "commId", str(c, "commId"), "certify", certify));
            for (JsonObject cat : where(categories, "commId", str(c, "commId"))) {
                JsonObject o = cat.deepCopy();
                o.addProperty("type", 1);
                o.addProperty("certify", certify);
                list.add(o);
            }
        }
        return ok(list);
    }

    private static String decoded(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Newest first, of a community and (if given) a category; with a key only those whose title or text has it. */
    private Object articles(Req r, String key) {
        String commId = r.req("commId");
        String category = r.opt("categroyId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : where(articles, "companyId", r.req("companyId"))) {
            if (!str(a, "commId").equals(commId) || !category.isEmpty() && !str(a, "categroyId").equals(category)
                    || !key.isEmpty() && !decoded(str(a, "topicTitle")).contains(decoded(key))
                    && !decoded(str(a, "content")).contains(decoded(key))) {
                continue;
            }
            JsonObject o = a.deepCopy();
            o.addProperty("bbs_replay", where(comments, "topicId", str(a, "topicId")).size());
            list.add(0, o);
        }
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }

    JsonObject article(String topicId) {
        JsonObject a = find(articles, "topicId", topicId);
        if (a == null) {
            throw no("帖子不存在");
        }
        return a;
    }

    /** Oldest first: positionNum is the floor. */
    private Object comments(Req r) {
        article(r.req("topicId"));
        return ok(page(where(comments, "topicId", r.req("topicId")), r.num("offset", 0), r.num("pageSize", 10)));
    }

    private Object post(Req r) {
        String companyId = r.req("companyId");
        JsonObject user = s.users.user(r.req("account"));
        String commId = r.req("commId");
        JsonObject category = find(where(categories, "commId", commId), "categroyId", r.req("categroyId"));
        String title = r.req("topicTitle");
        String content = r.req("content");
        if (category == null) {
            return fail("版块不存在");
        }
        String id = String.valueOf(nextId++);
        articles.add(obj("topicId", id, "companyId", companyId, "commId", commId, "categroyId", str(category, "categroyId"),
                "account", str(user, "mobilePhone"), "tUser", r.opt("tUser").isEmpty() ? str(user, "userName") : r.opt("tUser"),
                "tUserAvator", str(user, "member_avatar"), "topicTitle", title, "content", content, "tTime", now(),
                "filePath", str(user, "member_avatar")));
        return ok(id);
    }

    /** replayConcent: the comment replied to, as the app sends it (JSON of tUser, tUserAvator, content); "" for a comment on the article. */
    private Object comment(Req r) {
        JsonObject user = s.users.user(r.req("account"));
        JsonObject a = article(r.req("topicId"));
        String content = r.req("content");
        String id = String.valueOf(nextId++);
        comments.add(obj("replayId", id, "topicId", str(a, "topicId"), "account", str(user, "mobilePhone"),
                "tUser", r.opt("userName").isEmpty() ? str(user, "userName") : r.opt("userName"),
                "tUserAvator", str(user, "member_avatar"), "content", content, "tTime", now(),
                "positionNum", where(comments, "topicId", str(a, "topicId")).size() + 1, "replayConcent", r.opt("replayConcent")));
        return ok(id);
    }

    /** topicId: an article's or a comment's id; one report per account and item. */
    private Object report(Req r) {
        String id = r.req("topicId");
        String account = r.req("account");
        if (find(articles, "topicId", id) == null && find(comments, "replayId", id) == null) {
            return fail("举报的内容不存在");
        }
        for (JsonObject o : where(reports, "id", id)) {
            if (str(o, "account").equals(account)) {
                return fail("您已经举报过了");
            }
        }
        reports.add(obj("id", id, "account", account, "userName", r.opt("userName"), "time", now()));
        s.log("report of " + id + " by " + account);
        return ok(null);
    }

    /** The reports received (for the forum's managers). */
    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }
}
