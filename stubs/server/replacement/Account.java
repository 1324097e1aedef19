// Part of the replacement of the app's server (a stand-in): login, the user's own data, messages, system texts, uploads.
package replacement;

import replacement.Server.Fail;
import replacement.Server.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static replacement.Server.env;
import static replacement.Server.ok;
import static replacement.Server.page;

class Account {
    static void routes(Map<String, Function<Req, Object>> r) {
        // login, password and phone
        r.put("/app/login/getCode", q -> {
            if (q.s("userPhone").isEmpty()) throw new Fail(1, "请输入手机号");
            String code = Store.code();
            Store.codes.put(q.s("userPhone"), code);
            System.out.println("SMS code for " + q.s("userPhone") + ": " + code);
            return M.of("checkCode", code);
        });
        r.put("/app/login/login", q -> {
            checkCode(q.s("userPhone"), q.s("code"));
            M u = byPhone(q.s("userPhone"));
            if (u == null) return env(210, "未注册，请设置密保密码", session(register(q.s("userPhone"), "", "")), 0);
            return session(u, "登录成功");
        });
        r.put("/app/login/wechatlogin", q -> {
            M u = Store.where("users", m -> !q.s("openId").isEmpty() && m.s("openId").equals(q.s("openId"))).stream().findFirst().orElse(null);
            if (u != null) return session(u, "登录成功");
            Store.t("wechat").removeIf(m -> m.s("openId").equals(q.s("openId")));
            Store.t("wechat").add(M.of("openId", q.s("openId"), "portrait", q.s("portraitAdd"), "nikeName", q.s("nickName")));
            return env(210, "请先绑定手机号", null, 0);
        });
        r.put("/app/login/wechatBindPhone", q -> {
            checkCode(q.s("userPhone"), q.s("code"));
            M w = Store.t("wechat").stream().filter(m -> m.s("openId").equals(q.s("openId"))).findFirst().orElse(new M());
            M u = byPhone(q.s("userPhone"));
            if (u == null) u = register(q.s("userPhone"), w.s("nikeName"), w.s("portrait"));
            u.put("openId", q.s("openId"));
            return session(u, "绑定成功");
        });
        r.put("/app/login/setPassword", q -> {
            if (q.s("password").isEmpty()) throw new Fail(1, "请输入密码");
            M u = Store.get("users", "userId", q.i("userId"));
            u.put("password", q.s("password"));
            return account(u);
        });
        r.put("/app/login/getUserInfo", q -> {
            M me = q.user(), u = q.i("userId") > 0 ? Store.get("users", "userId", q.i("userId")) : me;
            M data = u.pick("userId", "nikeName", "portrait", "signature", "friendImg");
            data.put("inviteNum", Store.where("users", m -> m.i("inviterId") == u.i("userId")).size());
            return env(0, "成功", data, 0);
        });
        r.put("/app/login/updatePhone", q -> {
            M me = q.user();
            if (me.s("password").isEmpty() || !me.s("password").equals(q.s("password"))) throw new Fail(1, "密保密码错误");
            return changePhone(me, q.s("userPhone"), q.s("code"));
        });
        r.put("/app/login/updateNwePhoneNum", q -> {
            M me = q.user();
            if (!me.s("userPhone").equals(q.s("oldPhone"))) throw new Fail(1, "原手机号不正确");
            return changePhone(me, q.s("newPhone"), q.s("code"));
        });
        // system texts and version
        r.put("/app/sysSet/getRegulations", q -> env(0, "成功", Store.get("regulations", "clauseType", q.i("clauseType")).pick("clauseType", "content"), 0));
        r.put("/app/sysSet/getVersionsNew", q -> env(0, "成功", Store.t("versions").get(Store.t("versions").size() - 1).pick("name", "url", "content"), 0));
        // uploads: files kept in memory, served under /upload/
        r.put("/app/upload/upload", Account::uploads);
        r.put("/app/upload/uploadImg", Account::uploads);
        r.put("/app/upload/uploadFile", q -> uploads(q).get(0));
        // the user's own data
        r.put("/app/account/getMyInfo", q -> account(q.user()));
        r.put("/app/account/updateMyInfo", q -> {
            M me = q.user();
            for (String k : Arrays.asList("address", "birthday", "job", "nikeName", "signature", "portrait", "gender"))
                if (q.p.containsKey(k) && (!q.s(k).isEmpty() || !Arrays.asList("portrait", "gender").contains(k))) me.put(k, k.equals("gender") ? (Object) q.i(k) : q.s(k));
            return ok("修改成功");
        });
        // messages: system/order messages and notices of replies and likes on my comments
        r.put("/app/account/getUnreadCount", q -> {
            M me = q.user();
            return M.of("sysMsgUnRead", unread(me, 1), "orderMsgUnRead", unread(me, 2),
                    "questionMsgUnRead", Store.where("notices", m -> m.i("ownerId") == me.i("userId") && m.i("haveRead") == 0).size());
        });
        r.put("/app/account/listMsg", q -> page(Store.reversed(Store.where("messages", m -> m.i("userId") == q.user().i("userId")
                && (q.i("type") == 0 || m.i("type") == q.i("type")))), q));
        r.put("/app/account/updateHaveRead", q -> {
            List<String> ids = Arrays.asList(q.s("msgIds").split(","));
            for (M m : Store.where("messages", m -> m.i("userId") == q.user().i("userId")))
                if (q.s("msgIds").isEmpty() ? q.i("type") == 0 || m.i("type") == q.i("type") : ids.contains(m.s("msgId"))) m.put("haveRead", 1);
            return ok("成功");
        });
        r.put("/app/account/listMyReply", q -> page(Store.reversed(Store.where("notices", m -> m.i("ownerId") == q.user().i("userId") && !Boolean.TRUE.equals(m.get("thum")))), q));
        r.put("/app/account/listMyAllReply", q -> page(Store.reversed(Store.where("notices", m -> m.i("ownerId") == q.user().i("userId"))), q));
        r.put("/app/account/updateAllHaveRead", q -> {
            Store.where("notices", m -> m.i("ownerId") == q.user().i("userId")).forEach(m -> m.put("haveRead", 1));
            return ok("成功");
        });
    }

    static void checkCode(String phone, String code) {
        if (phone.isEmpty()) throw new Fail(1, "请输入手机号");
        if (code.isEmpty() || !code.equals(Store.codes.get(phone))) throw new Fail(1, "验证码错误");
    }

    static M byPhone(String phone) {
        return Store.t("users").stream().filter(m -> m.s("userPhone").equals(phone)).findFirst().orElse(null);
    }

    private static M register(String phone, String nick, String portrait) {
        M u = Store.add("users", "userId", M.of("userPhone", phone, "password", "", "nikeName", nick.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nick,
                "portrait", portrait, "gender", 0, "birthday", "", "address", "", "job", "", "signature", "", "memberEnd", "", "friendImg", "",
                "income", 0, "bonus", 0, "isQuestionnaire", 1, "inviterId", 0, "openId", "", "createTime", Store.now()));
        message(u, 1, "欢迎加入", "欢迎使用，开始学习吧。");
        return u;
    }

    /** A login answer: 0 with a password set, else 431 (the app then asks for the security password). */
    private static Object session(M u, String msg) {
        return u.s("password").isEmpty() ? env(431, "未设置加密密码", session(u), 0) : env(0, msg, session(u), 0);
    }

    private static M session(M u) {
        return M.of("token", Store.newToken(u), "userId", u.i("userId"), "userPhone", u.s("userPhone"), "isQuestionnaire", u.i("isQuestionnaire"));
    }

    private static Object changePhone(M me, String phone, String code) {
        checkCode(phone, code);
        M other = byPhone(phone);
        if (other != null && other != me) throw new Fail(1, "该手机号已被绑定");
        me.put("userPhone", phone);
        return ok("修改成功");
    }

    static M account(M u) {
        return u.pick("userId", "userPhone", "nikeName", "portrait", "gender", "birthday", "address", "job", "signature", "memberEnd").with("vip", vip(u));
    }

    static int vip(M u) {
        return u.s("memberEnd").compareTo(Store.now()) > 0 ? 1 : 0;
    }

    static void message(M u, int type, String title, String content) {
        Store.add("messages", "msgId", M.of("userId", u.i("userId"), "type", type, "title", title, "content", content, "createTime", Store.now(), "haveRead", 0));
    }

    /** Tells a comment's author about a reply (reply != null) or a like by someone else. */
    static void notice(M comment, M by, M reply) {
        M owner = Store.user(comment.i("userId"));
        if (owner == null || owner.i("userId") == by.i("userId")) return;
        M n = Store.add("notices", "noticeId", M.of("ownerId", owner.i("userId"), "userId", by.i("userId"), "commentId", comment.i("commentId"),
                "commentContent", comment.s("commentContent"), "commentNikeName", by.s("nikeName"), "toNikeName", owner.s("nikeName"),
                "toPortrait", owner.s("portrait"), "toUserId", owner.i("userId"), "nikeName", owner.s("nikeName"), "createTime", Store.now(),
                "thum", reply == null, "reply", reply != null, "toReply", reply != null, "haveRead", 0));
        if (reply == null) n.with("thumNikeName", by.s("nikeName"), "thumPortrait", by.s("portrait"));
        else n.with("commentReplyContent", reply.s("commentReplyContent"), "replyId", reply.i("replyId"), "replyNikeName", by.s("nikeName"),
                "replyPortrait", by.s("portrait"), "replyUserId", by.i("userId"));
    }

    private static int unread(M me, int type) {
        return Store.where("messages", m -> m.i("userId") == me.i("userId") && m.i("type") == type && m.i("haveRead") == 0).size();
    }

    private static List<M> uploads(Req q) {
        if (q.files.isEmpty()) throw new Fail(1, "请选择文件");
        List<M> urls = new ArrayList<>();
        for (int i = 0; i < q.files.size(); i++) urls.add(M.of("httpsUrl", Store.upload(q.fileNames.get(i)[1], q.files.get(i))));
        return urls;
    }
}
