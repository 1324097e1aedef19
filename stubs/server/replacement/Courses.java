// Part of the replacement of the app's server (a stand-in): home, courses, chapters, comments, search, questionnaire, mailbox, my-listen.
package replacement;

import replacement.Server.Fail;
import replacement.Server.Req;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static replacement.Server.env;
import static replacement.Server.ok;
import static replacement.Server.page;

class Courses {
    static void routes(Map<String, Function<Req, Object>> r) {
        // home and course lists
        r.put("/app/carousel/listCarousel", q -> Store.where("banners", b -> b.i("place") == q.i("type")).stream()
                .map(b -> b.pick("carouselId", "carouselImg", "link", "linkAddress", "path", "type")).collect(Collectors.toList()));
        r.put("/app/homePage/course/listCourse", q -> {
            M me = Store.userByToken(q.token);
            return page(Store.where("courses", c -> (q.i("courseId") <= 0 || c.i("courseId") == q.i("courseId"))
                    && (q.i("courseClassifyId") <= 0 || c.i("courseClassifyId") == q.i("courseClassifyId"))
                    && (q.i("courseType") <= 0 || c.i("courseType") == q.i("courseType"))
                    && (q.s("inModule").isEmpty() || Arrays.asList(c.s("inModule").split(",")).contains(q.s("inModule"))))
                    .stream().map(c -> course(c, me)).collect(Collectors.toList()), q);
        });
        r.put("/app/homePage/course/listCourseClassify", q -> Store.t("classifies").stream().map(c -> c.pick("courseClassifyId", "courseClassifyName").with("check", false)).collect(Collectors.toList()));
        r.put("/app/homePage/course/listBoutiqueCourseClassify", q -> Store.where("classifies", c -> c.i("boutique") == 1).stream().map(c -> c.pick("courseClassifyId", "courseClassifyName")).collect(Collectors.toList()));
        // chapters
        r.put("/app/homePage/course/listCourseChapter", q -> {
            M me = Store.userByToken(q.token), c = Store.get("courses", "courseId", q.i("courseId"));
            List<M> list = Store.where("chapters", ch -> ch.i("courseId") == c.i("courseId"));
            list.sort(Comparator.comparingInt(ch -> q.i("sort") == 1 ? ch.i("courseChapterSort") : -ch.i("courseChapterSort")));
            return page(list.stream().map(ch -> ch.copy().with("convert", c.s("courseImg"), "courseName", c.s("courseName"), "courseType", c.i("courseType"),
                    "buy", bought(me, c), "play", false, "createTime", c.s("createTime"), "updateTime", c.s("createTime"))).collect(Collectors.toList()), q);
        });
        r.put("/app/homePage/course/getCourseChapterDetail", q -> {
            M me = q.user(), ch = Store.get("chapters", "courseChapterId", q.i("courseChapterId")), c = Store.get("courses", "courseId", ch.i("courseId"));
            if (ch.i("isFree") != 1 && !bought(me, c) && Account.vip(me) != 1) throw new Fail(1, "请先购买课程");
            ch.put("courseChapterPlayNum", ch.i("courseChapterPlayNum") + 1);
            c.put("coursePalyNum", c.i("coursePalyNum") + 1);
            return env(0, "成功", ch.pick("courseChapterId", "courseId", "courseChapterName", "courseChapterSort", "contentAddr"), 0);
        });
        r.put("/app/homePage/course/updateCourseCollection", q -> {
            M me = q.user(), c = Store.get("courses", "courseId", q.i("courseId"));
            Store.t("collections").removeIf(m -> m.i("userId") == me.i("userId") && m.i("courseId") == c.i("courseId"));
            if (q.i("collectionNum") != 1) return ok("已取消收藏");
            Store.add("collections", "courseUserId", M.of("userId", me.i("userId"), "courseId", c.i("courseId"), "createTime", Store.now()));
            return ok("收藏成功");
        });
        // buying: the bonus may pay all (payType 10, answered 221), else an unpaid order
        r.put("/app/homePage/course/getDeductionBonus", q -> env(0, "成功", M.of("deductionBonus", Math.min(q.user().d("bonus"), q.d("coursePrice"))), 0));
        r.put("/app/homePage/course/prePay", q -> {
            M me = q.user(), c = Store.get("courses", "courseId", q.i("courseId"));
            if (bought(me, c)) throw new Fail(1, "您已购买该课程");
            double bonus = Math.min(me.d("bonus"), c.d("coursePrice"));
            if (q.i("payType") != 10)
                return env(0, "成功", Money.pay(Money.order(me, "course", c.i("courseId"), c.s("courseName"), c.d("coursePrice") - bonus, q.i("payType")).with("bonus", bonus)), 0);
            if (bonus < c.d("coursePrice")) throw new Fail(1, "奖励金不足");
            Money.apply(Money.order(me, "course", c.i("courseId"), c.s("courseName"), 0, 10).with("bonus", bonus));
            return env(221, "购买成功", null, 0);
        });
        // comments (type 1 course, 2 experience, 3 reward) and replies
        r.put("/app/homePage/course/listComment", Courses::comments);
        r.put("/app/homePage/course/getComment", Courses::comments);
        r.put("/app/homePage/course/updateCourseComment", q -> {
            M me = q.user(), c = Store.get("comments", "commentId", q.i("commentId"));
            if (Store.marked("comment", c.i("commentId"), me.i("userId")) == (q.i("thumb") == 1)) return ok("成功");
            if (Store.toggle("comment", c.i("commentId"), me.i("userId"))) Account.notice(c, me, null);
            return ok(q.i("thumb") == 1 ? "点赞成功" : "已取消点赞");
        });
        r.put("/app/homePage/course/insertComment", q -> {
            M me = q.user();
            if (q.s("commentContent").trim().isEmpty()) throw new Fail(1, "请输入评论内容");
            Store.add("comments", "commentId", M.of("type", q.i("type"), "contentId", q.i("contentId"), "userId", me.i("userId"),
                    "commentContent", q.s("commentContent"), "isAdopt", 0, "createTime", Store.now()));
            return ok("评论成功");
        });
        r.put("/app/homePage/course/getCommentReply", q -> {
            return page(Store.reversed(Store.where("replies", m -> m.i("commentId") == q.i("commentId"))).stream().map(Courses::reply).collect(Collectors.toList()), q);
        });
        r.put("/app/homePage/course/insertCommentReply", q -> {
            M me = q.user(), c = Store.get("comments", "commentId", q.i("commentId"));
            if (q.s("commentReplyContent").trim().isEmpty()) throw new Fail(1, "请输入回复内容");
            Account.notice(c, me, Store.add("replies", "replyId", M.of("commentId", c.i("commentId"), "userId", me.i("userId"),
                    "toUserId", q.i("toUserId") > 0 ? q.i("toUserId") : c.i("userId"), "commentReplyContent", q.s("commentReplyContent"), "createTime", Store.now())));
            return ok("回复成功");
        });
        // questionnaire
        r.put("/app/homePage/questionnaire/listQuestionnaire", q -> {
            q.user();
            return env(0, "成功", Store.t("questions").stream().map(x -> x.copy().with("list", Store.where("answers", a -> a.i("questionId") == x.i("questionId"))
                    .stream().map(a -> a.pick("answerId", "answerContent")).collect(Collectors.toList()))).collect(Collectors.toList()), Store.t("questions").size());
        });
        r.put("/app/homePage/questionnaire/insertQuestionnaire", q -> {
            M me = q.user();
            if (q.s("answerIds").isEmpty()) throw new Fail(1, "请选择答案");
            Store.add("questionnaires", "id", M.of("userId", me.i("userId"), "answerIds", q.s("answerIds"), "createTime", Store.now()));
            me.put("isQuestionnaire", 0);
            return ok("提交成功");
        });
        r.put("/app/homePage/questionnaire/closeQuestionnaire", q -> {
            q.user().put("isQuestionnaire", 0);
            return ok("成功");
        });
        // search
        r.put("/app/homePage/search/getHotSearch", q -> Store.where("hotSearch", h -> h.i("hotSearchState") == 1));
        r.put("/app/homePage/search/getSearch", q -> {
            q.user();
            String k = q.s("searchText");
            return M.of("searchCourseResult", Store.where("courses", c -> (c.s("courseName") + c.s("courseSlogan") + c.s("teacherName")).contains(k)).stream().map(c -> course(c, null)).collect(Collectors.toList()),
                    "searchLiveResult", Store.where("lives", l -> (l.s("theme") + l.s("teacher")).contains(k)),
                    "searchRewardResult", Store.where("rewards", w -> Community.listed(w) && (w.s("title") + w.s("content")).contains(k)).stream().map(Community::reward).collect(Collectors.toList()));
        });
        // mailbox
        r.put("/app/mailBox/listIndustry", q -> Store.t("industries"));
        r.put("/app/mailBox/insertMailbox", q -> {
            if (q.s("industryId").isEmpty() || q.s("area").isEmpty() || q.s("content").trim().isEmpty()) throw new Fail(1, "请填写完整信息");
            M me = Store.userByToken(q.token);
            Store.add("mails", "mailId", M.of("userId", me == null ? 0 : me.i("userId"), "name", q.s("name"), "industryId", q.i("industryId"),
                    "area", q.s("area"), "content", q.s("content"), "createTime", Store.now()));
            return ok("提交成功");
        });
        // my listen: history, bought courses, collections
        r.put("/app/myListen/listCourse", q -> page(Store.reversed(Store.where("viewRecords", m -> m.i("userId") == q.user().i("userId")))
                .stream().map(m -> listen(m, m)).collect(Collectors.toList()), q));
        r.put("/app/myListen/listMyCourse", q -> page(Store.reversed(Store.where("purchases", m -> m.i("userId") == q.user().i("userId")))
                .stream().map(m -> listen(m, M.of("createTime", m.s("createTime")))).collect(Collectors.toList()), q));
        r.put("/app/myListen/listMyCollection", q -> page(Store.reversed(Store.where("collections", m -> m.i("userId") == q.user().i("userId")))
                .stream().map(m -> listen(m, M.of("courseUserId", m.s("courseUserId"), "createTime", m.s("createTime")))).collect(Collectors.toList()), q));
        r.put("/app/myListen/deleteViewRecord", q -> {
            int me = q.user().i("userId");
            if (!Store.t("viewRecords").removeIf(m -> m.i("userId") == me && m.i("viewRecordId") == q.i("courseId"))) throw new Fail(1, "记录不存在");
            return ok("删除成功");
        });
        r.put("/app/myListen/deleteMyCollection", q -> {
            int me = q.user().i("userId");
            if (!Store.t("collections").removeIf(m -> m.i("userId") == me && m.i("courseUserId") == q.i("courseId"))) throw new Fail(1, "收藏不存在");
            return ok("已取消收藏");
        });
        r.put("/app/myListen/insertViewRecord", q -> {
            M me = q.user(), ch = Store.get("chapters", "courseChapterId", q.i("courseChapterId"));
            Store.t("viewRecords").removeIf(m -> m.i("userId") == me.i("userId") && m.i("courseId") == ch.i("courseId"));
            Store.add("viewRecords", "viewRecordId", M.of("userId", me.i("userId"), "courseId", ch.i("courseId"), "courseChapterId", ch.i("courseChapterId"),
                    "courseChapterName", ch.s("courseChapterName"), "courseName", q.s("courseName"), "recordTime", q.s("recordTime"), "createTime", Store.now(), "updateTime", Store.now()));
            return ok("成功");
        });
    }

    static M course(M c, M me) {
        M cl = Store.find("classifies", "courseClassifyId", c.i("courseClassifyId"));
        return c.copy().with("contentId", c.i("courseId"), "courseClassifyName", cl == null ? "" : cl.s("courseClassifyName"),
                "courseCollectionNum", Store.where("collections", m -> m.i("courseId") == c.i("courseId")).size(),
                "commentNum", Store.where("comments", m -> m.i("type") == 1 && m.i("contentId") == c.i("courseId")).size(),
                "collection", me != null && !Store.where("collections", m -> m.i("courseId") == c.i("courseId") && m.i("userId") == me.i("userId")).isEmpty(),
                "buy", bought(me, c));
    }

    static boolean bought(M me, M c) {
        return c.d("coursePrice") == 0 || me != null && !Store.where("purchases", m -> m.i("courseId") == c.i("courseId") && m.i("userId") == me.i("userId")).isEmpty();
    }

    /** A my-listen row: the course's fields under the record's own. */
    private static M listen(M m, M own) {
        M c = Store.get("courses", "courseId", m.i("courseId"));
        M row = c.pick("courseId", "courseName", "courseImg", "courseType", "courseSlogan").with("userId", m.i("userId"));
        row.putAll(own);
        return row;
    }

    private static Object comments(Req q) {
        M me = Store.userByToken(q.token);
        List<M> list = Store.reversed(Store.where("comments", c -> c.i("type") == q.i("type") && c.i("contentId") == q.i("contentId")));
        return page(list.stream().map(c -> comment(c, me)).collect(Collectors.toList()), q);
    }

    static M comment(M c, M me) {
        M u = Store.user(c.i("userId"));
        return c.pick("commentId", "contentId", "userId", "commentContent", "createTime", "isAdopt").with("nikeName", u.s("nikeName"), "portrait", u.s("portrait"),
                "thumbNum", Store.marks("comment", c.i("commentId")), "thum", me != null && Store.marked("comment", c.i("commentId"), me.i("userId")),
                "list", Store.where("replies", m -> m.i("commentId") == c.i("commentId")).stream().map(Courses::reply).collect(Collectors.toList()));
    }

    static M reply(M m) {
        M u = Store.user(m.i("userId")), to = Store.user(m.i("toUserId"));
        return m.pick("replyId", "commentId", "userId", "toUserId", "commentReplyContent", "createTime").with("nikeName", u.s("nikeName"),
                "portrait", u.s("portrait"), "toNikeName", to == null ? "" : to.s("nikeName"));
    }
}
