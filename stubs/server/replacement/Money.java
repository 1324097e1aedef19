// Part of the replacement of the app's server (a stand-in): orders and payment, VIP, group buying, income, bonus, distribution.
package replacement;

import replacement.Server.Fail;
import replacement.Server.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static replacement.Server.env;
import static replacement.Server.ok;
import static replacement.Server.page;

class Money {
    static void routes(Map<String, Function<Req, Object>> r) {
        // VIP membership
        r.put("/app/account/getMyMember", q -> {
            M me = q.user(), plan = Store.t("members").get(0);
            return M.of("groupBuyId", plan.s("groupBuyId"), "amount", money(plan.d("amount")), "content", plan.s("content"),
                    "memberEnd", me.s("memberEnd"), "nikeName", me.s("nikeName"), "portrait", me.s("portrait"), "vip", Account.vip(me));
        });
        r.put("/app/account/insertOpenMemberPay", q -> {
            M plan = Store.get("members", "groupBuyId", q.i("groupBuyId"));
            return pay(order(q.user(), "member", plan.i("groupBuyId"), plan.s("name"), plan.d("amount"), q.i("payType")));
        });
        r.put("/app/account/listOpenMember", q -> page(Store.reversed(Store.where("orders", o -> o.i("userId") == q.user().i("userId") && o.s("kind").equals("member") && o.i("paid") == 1))
                .stream().map(o -> M.of("recordName", o.s("name"), "createTime", o.s("createTime"), "amount", money(o.d("amount")))).collect(Collectors.toList()), q));
        // group buying (a record shows once paid)
        r.put("/app/homePage/groupBuy/listGroupBuy", q -> Store.t("groupBuys").stream().map(g -> M.of("groupBuyId", g.s("groupBuyId"), "name", g.s("name"),
                "amount", money(g.d("amount")), "peplerNum", g.i("peplerNum"))).collect(Collectors.toList()));
        r.put("/app/homePage/groupBuy/insertBuy", q -> {
            M me = q.user(), g = Store.get("groupBuys", "groupBuyId", q.i("groupBuyId"));
            M rec = Store.add("groupRecords", "groupBuyRecordId", M.of("groupBuyId", g.i("groupBuyId"), "userId", me.i("userId"), "members", me.s("userId"),
                    "type", 1, "paid", 0, "createTime", Store.now()));
            return pay(order(me, "group", rec.i("groupBuyRecordId"), g.s("name"), g.d("amount"), q.i("payType"))).with("ebGroupBuyRecordId", rec.s("groupBuyRecordId"));
        });
        r.put("/app/account/listMyGroupBuy", q -> page(Store.reversed(Store.where("groupRecords", g -> g.i("paid") == 1
                && Arrays.asList(g.s("members").split(",")).contains(q.user().s("userId")))).stream().map(Money::group).collect(Collectors.toList()), q));
        r.put("/app/account/cancelMyGroupBuy", q -> {
            M rec = myGroup(q);
            if (rec.i("type") != 1) throw new Fail(1, "该拼团不在进行中");
            rec.put("type", 3);
            return ok("已取消拼团");
        });
        r.put("/app/account/deleteMyGroupBuy", q -> {
            M rec = myGroup(q);
            if (rec.i("type") == 1) throw new Fail(1, "拼团进行中，不能删除");
            Store.t("groupRecords").remove(rec);
            return ok("删除成功");
        });
        // income and withdrawal
        r.put("/app/account/getMyIncome", q -> M.of("income", money(q.user().d("income"))));
        r.put("/app/account/listMyIncomeOrExpenditure", q -> records(q, "income"));
        r.put("/app/account/insertCashOut", q -> {
            M me = q.user();
            double amount = q.d("money");
            if (q.s("account").isEmpty() || q.s("realName").isEmpty()) throw new Fail(1, "请填写支付宝账号和姓名");
            if (amount <= 0 || amount > me.d("income")) throw new Fail(1, "提现金额超出可提现收益");
            Account.checkCode(me.s("userPhone"), q.s("code"));
            me.put("income", me.d("income") - amount);
            record(me, "income", 2, "提现", amount, 0);
            Store.add("cashOuts", "cashOutId", M.of("userId", me.i("userId"), "account", q.s("account"), "realName", q.s("realName"), "money", amount, "createTime", Store.now()));
            Account.message(me, 2, "提现申请", "提现￥" + money(amount) + "已提交，将转入支付宝账户 " + q.s("account"));
            return ok("提现申请已提交");
        });
        // bonus: earned by study time, spent on courses
        r.put("/app/myBonus/getMyBonusCount", q -> M.of("bonusCount", money(q.user().d("bonus"))));
        r.put("/app/myBonus/listMyBonusRecord", q -> records(q, "bonus"));
        r.put("/app/myBonus/getBonusVeiw", q -> {
            M me = q.user(), s = Store.t("settings").get(0);
            return M.of("studyTimerCount", String.valueOf(me.i("studyMinutes")), "studyBountyMaxMoney", money(s.d("studyBountyMaxMoney")),
                    "received", money(me.d("bonusReceived")), "unReceived", money(unreceived(me)),
                    "studyBountyEachTime", s.s("studyBountyEachTime"), "studyBountyEachMoney", money(s.d("studyBountyEachMoney")));
        });
        r.put("/app/myBonus/getBonus", q -> {
            M me = q.user();
            double un = unreceived(me);
            if (un <= 0) throw new Fail(1, "暂无可领取的奖励金");
            me.with("bonus", me.d("bonus") + un, "bonusReceived", me.d("bonusReceived") + un);
            record(me, "bonus", 1, "学习奖励", un, 0);
            return ok("领取成功");
        });
        r.put("/app/myBonus/insertStudyTime", q -> {
            M me = q.user();
            me.put("studyMinutes", me.d("studyMinutes") + q.d("timer") / 60);
            return ok("成功");
        });
        // distribution and consumption records
        r.put("/app/account/listMyInvite", q -> {
            M me = q.user();
            return page(Store.where("users", u -> u.i("inviterId") == me.i("userId")).stream().map(u -> u.pick("userId", "nikeName", "portrait")
                    .with("inviteMoney", Store.where("moneyRecords", m -> m.i("userId") == me.i("userId") && m.i("fromUserId") == u.i("userId"))
                            .stream().mapToDouble(m -> m.d("amount")).sum())).collect(Collectors.toList()), q);
        });
        r.put("/app/account/listMyInviteDtail", q -> page(Store.reversed(Store.where("moneyRecords", m -> m.i("userId") == q.user().i("userId")
                && m.i("fromUserId") == q.i("userId") && month(q, m))).stream().map(m -> M.of("title", m.s("recordName"), "createTime", m.s("createTime"),
                "awardMoney", money(m.d("amount")), "amount", money(m.d("amount")))).collect(Collectors.toList()), q));
        r.put("/app/account/listConsumRecord", q -> page(Store.reversed(Store.where("purchases", m -> m.i("userId") == q.user().i("userId") && month(q, m)))
                .stream().map(m -> M.of("consumName", Store.get("courses", "courseId", m.i("courseId")).s("courseName"), "createTime", m.s("createTime"),
                        "amount", money(m.d("amount")))).collect(Collectors.toList()), q));
        // the payment provider's result (never sent by the app): marks an order paid
        r.put("/app/pay/notify", q -> {
            M o = Store.t("orders").stream().filter(m -> m.s("outTradeNo").equals(q.s("outTradeNo"))).findFirst().orElseThrow(() -> new Fail(1, "订单不存在"));
            if (o.i("paid") == 0) apply(o);
            return ok("成功");
        });
    }

    /** A new unpaid order. */
    static M order(M me, String kind, int refId, String name, double amount, int payType) {
        return Store.add("orders", "orderId", M.of("outTradeNo", "SD" + System.currentTimeMillis() + Store.t("orders").size(), "userId", me.i("userId"),
                "kind", kind, "refId", refId, "name", name, "amount", amount, "bonus", 0, "payType", payType, "paid", 0, "createTime", Store.now()));
    }

    /** What the payment SDKs need for an order: WeChat's fields and Alipay's order string. */
    static M pay(M o) {
        // A real server gets the prepay id and both signatures from WeChat Pay and Alipay. This
        // stub makes them up instead: the appid and partnerid are fixed, the prepayid is only the
        // trade number with a prefix, and sign just hex-encodes the text's bytes. None of these
        // values come from either provider.
        String nonce = Long.toHexString(Store.random.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000), no = o.s("outTradeNo");
        return M.of("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + no, "noncestr", nonce, "timestamp", ts,
                "sign", sign(no + nonce + ts), "outTradeNo", no,
                "orderInfo", "out_trade_no=" + no + "&total_amount=" + money(o.d("amount")) + "&subject=" + o.s("name") + "&sign=" + sign(no));
    }

    /** Marks an order paid and gives what it bought. */
    static void apply(M o) {
        M me = Store.user(o.i("userId"));
        o.put("paid", 1);
        if (o.d("bonus") > 0) {
            me.put("bonus", me.d("bonus") - o.d("bonus"));
            record(me, "bonus", 2, "购买课程抵扣", o.d("bonus"), 0);
        }
        switch (o.s("kind")) {
            case "course":
                Store.add("purchases", "purchaseId", M.of("userId", me.i("userId"), "courseId", o.i("refId"), "amount", o.d("amount") + o.d("bonus"), "createTime", Store.now()));
                M inviter = Store.user(me.i("inviterId"));
                if (inviter != null) {
                    double award = Store.t("settings").get(0).d("inviteAward");
                    inviter.put("income", inviter.d("income") + award);
                    record(inviter, "income", 1, "邀请奖励", award, me.i("userId"));
                }
                break;
            case "member":
                String from = Account.vip(me) == 1 ? me.s("memberEnd") : Store.now();
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    me.put("memberEnd", f.format(new Date(f.parse(from).getTime() + Store.get("members", "groupBuyId", o.i("refId")).i("days") * 86400000L)));
                } catch (java.text.ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case "group":
                Store.get("groupRecords", "groupBuyRecordId", o.i("refId")).put("paid", 1);
                break;
            case "reward":
                Store.get("rewards", "rewardId", o.i("refId")).put("paid", 1);
                break;
            default:
                break;
        }
        Account.message(me, 2, "支付成功", o.s("name") + " 已支付￥" + money(o.d("amount")));
    }

    static void record(M u, String kind, int payType, String name, double amount, int fromUserId) {
        Store.add("moneyRecords", "recordId", M.of("userId", u.i("userId"), "kind", kind, "payType", payType, "recordName", name, "amount", amount,
                "createTime", Store.now(), "fromUserId", fromUserId));
    }

    static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static Object records(Req q, String kind) {
        return page(Store.reversed(Store.where("moneyRecords", m -> m.i("userId") == q.user().i("userId") && m.s("kind").equals(kind)
                && (q.i("payType") == 0 || m.i("payType") == q.i("payType")))).stream().map(m -> M.of("recordName", m.s("recordName"),
                "createTime", m.s("createTime"), "amount", money(m.d("amount")))).collect(Collectors.toList()), q);
    }

    private static double unreceived(M me) {
        M s = Store.t("settings").get(0);
        double earned = Math.min(s.d("studyBountyMaxMoney"), Math.floor(me.d("studyMinutes") / s.d("studyBountyEachTime")) * s.d("studyBountyEachMoney"));
        return Math.max(0, earned - me.d("bonusReceived"));
    }

    /** A month filter ("yyyy-MM"); any other text filters nothing. */
    private static boolean month(Req q, M m) {
        return !q.s("createTime").matches("\\d{4}-\\d{2}") || m.s("createTime").startsWith(q.s("createTime"));
    }

    private static M myGroup(Req q) {
        M rec = Store.get("groupRecords", "groupBuyRecordId", q.i("groupBuyRecordId"));
        if (rec.i("userId") != q.user().i("userId")) throw new Fail(1, "不是您发起的拼团");
        return rec;
    }

    private static M group(M g) {
        M plan = Store.get("groupBuys", "groupBuyId", g.i("groupBuyId"));
        return g.pick("groupBuyRecordId", "type", "createTime").with("name", plan.s("name"), "amount", money(plan.d("amount")), "peplerNum", plan.i("peplerNum"),
                "list", Arrays.stream(g.s("members").split(",")).map(id -> Store.user(Integer.parseInt(id)).pick("nikeName", "portrait")).collect(Collectors.toList()));
    }

    private static String sign(String s) {
        return String.format("%032X", new java.math.BigInteger(1, s.getBytes())).substring(0, 32);
    }
}
