// Part of the replacement of the app's server (a stand-in): the community: experience posts, bounty questions, reports.
package replacement;

import replacement.Server.Fail;
import replacement.Server.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static replacement.Server.env;
import static replacement.Server.ok;
import static replacement.Server.page;

class Community {
    static void routes(Map<String, Function<Req, Object>> r) {
        // experience posts (type 1 all, 2 one user's)
        r.put("/app/homePage/community/listExperience", q -> {
            M me = Store.userByToken(q.token);
            int owner = q.i("userId") > 0 ? q.i("userId") : me == null ? 0 : me.i("userId");
            return page(Store.reversed(Store.where("experiences", e -> q.i("type") != 2 || e.i("userId") == owner)).stream()
                    .map(e -> experience(e, me)).collect(Collectors.toList()), q);
        });
        r.put("/app/homePage/community/getExperienceDetail", q -> env(0, "成功", experience(Store.get("experiences", "experienceId", q.i("experienceId")), Store.userByToken(q.token)), 0));
        r.put("/app/homePage/community/updateExperienceThumb", q -> {
            M e = Store.get("experiences", "experienceId", q.i("experienceId"));
            return ok(Store.toggle("experience", e.i("experienceId"), q.user().i("userId")) ? "点赞成功" : "已取消点赞");
        });
        r.put("/app/homePage/community/insertExperience", q -> {
            M me = q.user();
            if (q.s("content").trim().isEmpty()) throw new Fail(1, "请输入信息");
            Store.add("experiences", "experienceId", M.of("userId", me.i("userId"), "content", q.s("content"), "img", q.s("img"), "isBoutique", 0, "createTime", Store.now()));
            return ok("发布成功");
        });
        r.put("/app/homePage/community/deleteExperience", q -> {
            M e = own("experiences", "experienceId", q);
            Store.t("experiences").remove(e);
            Store.t("comments").removeIf(c -> c.i("type") == 2 && c.i("contentId") == e.i("experienceId"));
            return ok("删除成功");
        });
        r.put("/app/homePage/community/updateFriendImg", q -> {
            q.user().put("friendImg", q.s("friendImg"));
            return ok("更换成功");
        });
        r.put("/app/homePage/community/insertComplaint", q -> {
            M me = q.user();
            if (q.s("complaintReason").isEmpty()) throw new Fail(1, "请选择举报类型");
            Store.add("complaints", "complaintId", M.of("userId", me.i("userId"), "type", q.i("type"), "complaintContentId", q.i("complaintContentId"),
                    "complaintReason", q.s("complaintReason"), "complaintImg", q.s("complaintImg"), "remark", q.s("remark"), "createTime", Store.now()));
            return ok("举报成功，我们会尽快处理");
        });
        // bounty questions (listed once the bounty is paid); adoptId filter: 0 all, 1 adopted, 2 not adopted
        r.put("/app/homePage/community/listReward", q -> page(Store.reversed(Store.where("rewards", Community::listed)).stream().map(Community::reward).collect(Collectors.toList()), q));
        r.put("/app/homePage/community/listRewardAdopt", q -> page(Store.reversed(Store.where("rewards", w -> w.i("userId") == q.user().i("userId") && listed(w)
                && (q.i("adoptId") == 0 || (q.i("adoptId") == 1) == (w.i("adoptId") > 0)))).stream().map(Community::reward).collect(Collectors.toList()), q));
        r.put("/app/homePage/community/getRewardDetail", q -> env(0, "成功", reward(Store.get("rewards", "rewardId", q.i("rewardId"))), 0));
        r.put("/app/homePage/community/insertReward", q -> {
            M me = q.user();
            if (q.s("title").trim().isEmpty() || q.s("content").trim().isEmpty()) throw new Fail(1, "请输入标题和问题描述");
            M w = Store.add("rewards", "rewardId", M.of("userId", me.i("userId"), "title", q.s("title"), "content", q.s("content"), "money", q.d("money"),
                    "adoptId", 0, "paid", q.d("money") > 0 ? 0 : 1, "createTime", Store.now()));
            if (q.d("money") <= 0) return ok("发布成功");
            return env(0, "成功", Money.pay(Money.order(me, "reward", w.i("rewardId"), "悬赏：" + q.s("title"), q.d("money"), q.i("payType"))), 0);
        });
        r.put("/app/homePage/community/updateReward", q -> {
            M w = own("rewards", "rewardId", q), c = Store.get("comments", "commentId", q.i("commentId")), author = Store.user(c.i("userId"));
            if (w.i("adoptId") != 0) throw new Fail(1, "已采纳过答案");
            if (c.i("type") != 3 || c.i("contentId") != w.i("rewardId")) throw new Fail(1, "答案不存在");
            w.put("adoptId", c.i("commentId"));
            c.put("isAdopt", 1);
            if (w.i("paid") == 1 && w.d("money") > 0 && author.i("userId") != w.i("userId")) {
                author.put("income", author.d("income") + w.d("money"));
                Money.record(author, "income", 1, "悬赏被采纳", w.d("money"), 0);
            }
            return ok("采纳成功");
        });
        r.put("/app/homePage/community/deleteReward", q -> {
            M w = own("rewards", "rewardId", q);
            Store.t("rewards").remove(w);
            Store.t("comments").removeIf(c -> c.i("type") == 3 && c.i("contentId") == w.i("rewardId"));
            return ok("删除成功");
        });
    }

    static boolean listed(M w) {
        return w.i("paid") == 1;
    }

    static M reward(M w) {
        M u = Store.user(w.i("userId"));
        return w.pick("rewardId", "userId", "title", "content", "money", "adoptId", "createTime").with("nikeName", u.s("nikeName"), "portrait", u.s("portrait"),
                "comments", flat(3, w.i("rewardId")));
    }

    static M experience(M e, M me) {
        M u = Store.user(e.i("userId"));
        int id = e.i("experienceId");
        return e.pick("experienceId", "userId", "content", "img", "isBoutique", "createTime").with("nikeName", u.s("nikeName"), "portrait", u.s("portrait"),
                "likeNum", Store.marks("experience", id), "likeStatue", me != null && Store.marked("experience", id, me.i("userId")) ? 1 : 0,
                "commentNum", Store.where("comments", c -> c.i("type") == 2 && c.i("contentId") == id).size(), "comments", flat(2, id));
    }

    /** A post's comments and their replies as one list (replies carry the replied-to user). */
    private static List<M> flat(int type, int contentId) {
        List<M> rows = new ArrayList<>();
        for (M c : Store.where("comments", c -> c.i("type") == type && c.i("contentId") == contentId)) {
            rows.add(c.pick("commentId", "userId", "commentContent").with("nikeName", Store.user(c.i("userId")).s("nikeName"), "toUserId", 0, "toNikeName", ""));
            for (M reply : Store.where("replies", m -> m.i("commentId") == c.i("commentId"))) {
                M x = Courses.reply(reply);
                rows.add(x.pick("commentId", "userId", "nikeName", "toUserId", "toNikeName").with("commentContent", x.s("commentReplyContent")));
            }
        }
        return rows;
    }

    private static M own(String table, String key, Req q) {
        M m = Store.get(table, key, q.i(key));
        if (m.i("userId") != q.user().i("userId")) throw new Fail(1, "无权操作");
        return m;
    }
}
