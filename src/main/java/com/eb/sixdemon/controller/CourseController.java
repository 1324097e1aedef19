/*
 * Wraps the course, comment, reward, study-time and view-record endpoints: each method fills a
 * HashMap of request values and hands it, with a path, the LifecycleOwner and a listener, to one
 * NetWorkModel call (get, getDataByHeader or postAddHeader). The listener turns the reply into a
 * call on the caller's onCallBack. Success handlers first parse the body as BaseBean to read code
 * and message; methods with a payload parse the same string again into their own bean, while
 * writes pass that BaseBean itself to onSuccess. Transport errors reach onFail as the Throwable's
 * message. The class has no fields.
 */
package com.eb.sixdemon.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.ClassListBean;
import com.eb.sixdemon.bean.CommentReplyBean;
import com.eb.sixdemon.bean.CourseChapterDetailBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.bean.CourseTypeBean;
import com.eb.sixdemon.bean.DeductionBonusBean;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.network.NetWorkModel;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.network.onNetWorkListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CourseController {

    /**
     * 获取课程列表
     *
     * @param courseClassifyId 课程分类id    若为-1则全部课程
     * @param page             页码
     * @param limit            分页大小
     */
    public void getCourseList(int courseClassifyId, int page, int limit, LifecycleOwner owner, onCallBack<ClassListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // -1 leaves courseClassifyId out of the map, which is what selects all courses; any other
        // value, 0 included, is sent as a category filter.
        if (courseClassifyId != -1) {
            map.put("courseClassifyId", courseClassifyId);
        }
        // page and limit are always sent as given; Constant holds firstPage = 1 and limit = 10 for
        // callers to pass in, and this method adds no defaults of its own.
        map.put("page", page);
        map.put("limit", limit);
        // Same path as getRecommendList; the two requests differ only in this optional category
        // filter versus that method's fixed inModule value.
        NetWorkModel.get("app/homePage/course/listCourse", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson skips JSON fields that BaseBean lacks, so this first pass reads just code
                // and message. With code 0 the same string is parsed again into ClassListBean;
                // with code 3, say, the server's message goes to onFail and the second parse never
                // runs. A body Gson cannot parse throws from here instead of reaching onFail.
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    ClassListBean classListBean = gson.fromJson(result, ClassListBean.class);
                    callBack.onSuccess(classListBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                // Throwable.getMessage() can return null, so onFail may receive null here rather
                // than a readable reason; the same holds for every onFail below.
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 获取首页推荐课程列表
     *
     * @param page  页码
     * @param limit 分页大小
     */
    public void getRecommendList(int page, int limit, LifecycleOwner owner, onCallBack<ClassListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // inModule is always 1 and no category is sent; this, not the path, is what separates the
        // recommended list from getCourseList.
        map.put("inModule", 1);
        map.put("page", page);
        map.put("limit", limit);
        NetWorkModel.get("app/homePage/course/listCourse", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    ClassListBean classListBean = gson.fromJson(result, ClassListBean.class);
                    callBack.onSuccess(classListBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 获取课程分类类型
     */
    public void getCourseType(LifecycleOwner owner, onCallBack<CourseTypeBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // Calls the get overload that takes only a path, the owner and the listener.
        NetWorkModel.get("app/homePage/course/listCourseClassify", owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    CourseTypeBean courseTypeBean = gson.fromJson(result, CourseTypeBean.class);
                    callBack.onSuccess(courseTypeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 获取课程章节详情
     *
     * @param courseChapterId 课程章节id
     * @param token           token
     */
    public void getCourseChapterDetail(String courseChapterId, String token, LifecycleOwner owner, onCallBack<CourseChapterDetailBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseChapterId", courseChapterId);
        // The token travels as a header named by Constant.TOKEN, that is Authorization, while the
        // chapter id goes in the parameter map as a String.
        NetWorkModel.getDataByHeader(Constant.TOKEN, token, "app/homePage/course/getCourseChapterDetail", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                // Reaching onSuccess only means a body arrived; the server's code decides the
                // outcome, and anything but 0 becomes onFail with the server's message.
                if (codeBean.getCode() == 0) {
                    CourseChapterDetailBean courseChapterDetailBean = gson.fromJson(result, CourseChapterDetailBean.class);
                    callBack.onSuccess(courseChapterDetailBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 预支付
     *
     * @param courseId 课程id
     * @param payType  支付方式，-1则不传
     */
    public void getPrePay(String courseId, int payType,String userId,String token, LifecycleOwner owner, onCallBack<PrePayBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        // -1 leaves payType out of the request; every other value, 0 included, is sent.
        if (payType != -1) {
            map.put("payType", payType);
        }
        map.put("userId",userId);
        // Payment setup is a write, so it goes through postAddHeader with the caller's token in
        // the header, the same call the comment writes below use.
        NetWorkModel.postAddHeader(Constant.TOKEN,token,"app/homePage/course/prePay", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                // Both accepted codes reach the same onSuccess with a PrePayBean parsed from the
                // same body, so the callback by itself does not tell a 0 from a 221.
                if (codeBean.getCode() == 0||codeBean.getCode()==221) {//221也按成功处理
                    PrePayBean prePayBean=gson.fromJson(result, PrePayBean.class);
                    callBack.onSuccess(prePayBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 计算抵扣金额
     *
     * @param coursePrice 课程金额
     * @param userId      用户id
     */
    public void getDeductionBonus(float coursePrice, String userId, String token, LifecycleOwner owner, onCallBack<DeductionBonusBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // The float price is boxed to Float and sent unrounded; no conversion to cents or fixed
        // decimals happens here.
        map.put("coursePrice", coursePrice);
        map.put("userId", userId);
        // Although it only computes an amount, the request still carries the token, through
        // getDataByHeader.
        NetWorkModel.getDataByHeader(Constant.TOKEN, token, "app/homePage/course/getDeductionBonus", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                // Only code 0 yields a DeductionBonusBean here; getPrePay is the one method in
                // this class that also accepts 221.
                if (codeBean.getCode() == 0) {
                    DeductionBonusBean deductionBonusBean = gson.fromJson(result, DeductionBonusBean.class);
                    callBack.onSuccess(deductionBonusBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 课程评论点赞
     *
     * @param type      点赞类型
     * @param commentId 评论id
     * @param thumb     点赞数
     * @param userId    用户id
     */
    public void updateCourseComment(int type, String commentId, int thumb, String userId, String token, LifecycleOwner owner, onCallBack<CourseCommentZanBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("commentId", commentId);
        // thumb is forwarded exactly as given; this method neither counts nor checks it, so the
        // caller decides the value the server receives.
        map.put("thumb", thumb);
        map.put("userId", userId);
        NetWorkModel.postAddHeader(Constant.TOKEN,token,"app/homePage/course/updateCourseComment", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    CourseCommentZanBean courseCommentZanBean = gson.fromJson(result, CourseCommentZanBean.class);
                    callBack.onSuccess(courseCommentZanBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 添加课程评论
     *
     * @param contentId      内容id
     * @param commentContent 评论内容
     * @param type           评论类型
     * @param userId         用户id
     */
    public void insertComment(String contentId, String commentContent, int type, String userId, String token, LifecycleOwner owner, onCallBack<BaseBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        // The comment text goes out as given: no trimming or empty check happens here, so an empty
        // string is still sent.
        map.put("commentContent", commentContent);
        map.put("type", type);
        map.put("userId", userId);
        NetWorkModel.postAddHeader(Constant.TOKEN,token,"app/homePage/course/insertComment", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    // This write has no payload to read, so the BaseBean from the first parse is
                    // what the caller receives; insertReply and every method after it do the same.
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param type      评论类型
     * @param contentId 内容id
     * @param page      页码
     * @param limit     分页大小
     * @param userId    用户id，仅在token不为空时传
     */
    public void getCommentList(String contentId, int type, String userId, String token, int page, int limit, LifecycleOwner owner, onCallBack<CourseCommentBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        // page and limit pass straight through; whether the first page is 1 depends on the caller,
        // for example by passing Constant.firstPage.
        map.put("page", page);
        map.put("limit", limit);
        map.put("type", type);
        // TextUtils.isEmpty is true for null and for an empty string, so without a token no userId
        // is sent; the token argument itself is still handed to getDataByHeader as given.
        if (!TextUtils.isEmpty(token)) {
            map.put("userId", userId);
        }
        NetWorkModel.getDataByHeader(Constant.TOKEN, token, "app/homePage/course/listComment", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    CourseCommentBean courseCommentBean = gson.fromJson(result, CourseCommentBean.class);
                    callBack.onSuccess(courseCommentBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 获取更多评论
     *
     * @param type      评论类型
     * @param contentId 内容id
     * @param page      页码
     * @param limit     分页大小
     * @param userId    用户id，仅在token不为空时传
     */
    public void getMoreCommentList(String contentId, int type, String userId, String token, int page, int limit, LifecycleOwner owner, onCallBack<CourseCommentBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("page", page);
        map.put("limit", limit);
        map.put("type", type);
        if (!TextUtils.isEmpty(token)) {
            map.put("userId", userId);
        }
        // Same parameters, token guard and parsing as getCommentList; only the path differs,
        // getComment instead of listComment.
        NetWorkModel.getDataByHeader(Constant.TOKEN, token, "app/homePage/course/getComment", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    CourseCommentBean courseCommentBean = gson.fromJson(result, CourseCommentBean.class);
                    callBack.onSuccess(courseCommentBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 根据评论id获取评论回复
     *
     * @param commentId 评论id
     * @param page      页码
     * @param limit     分页大小
     * @param token     token
     */
    public void getCommentReply(String commentId, String token, int page, int limit, LifecycleOwner owner, onCallBack<CommentReplyBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("page", page);
        map.put("limit", limit);
        // Here the token is not a header: it is put into the parameter map under the key
        // Constant.TOKEN, sent through plain NetWorkModel.get, and left out entirely when null or
        // empty.
        if (!TextUtils.isEmpty(token)) {
            map.put(Constant.TOKEN, token);
        }
        NetWorkModel.get("app/homePage/course/getCommentReply", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    CommentReplyBean commentReplyBean = gson.fromJson(result, CommentReplyBean.class);
                    callBack.onSuccess(commentReplyBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 添加评论回复
     *
     * @param commentId           评论id
     * @param commentReplyContent 回复内容
     * @param toUserId            回复评论的用户id
     */
    public void insertReply(String commentId, String commentReplyContent, String toUserId, String userId, String token, LifecycleOwner owner, onCallBack<BaseBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("commentReplyContent", commentReplyContent);
        // toUserId, the author of the comment being answered, and userId travel side by side;
        // nothing here checks that they differ or are non-empty.
        map.put("toUserId", toUserId);
        map.put("userId", userId);
        NetWorkModel.postAddHeader(Constant.TOKEN,token,"app/homePage/course/insertCommentReply", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 更新打赏状态
     *
     * @param commentId 评论id
     * @param rewardId  打赏表id
     */
    public void updateReward(int commentId, int rewardId, String userId, LifecycleOwner owner, onCallBack<BaseBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // commentId and rewardId are ints here, whereas the comment methods above take String ids;
        // both forms are simply boxed into the map.
        map.put("commentId", commentId);
        map.put("rewardId", rewardId);
        map.put("userId", userId);
        // Unlike the methods above that take the token as an argument, this one reads it from the
        // UserUtil singleton when the request is built, so it uses whatever session is current at
        // that moment. The path sits under community rather than course.
        NetWorkModel.getDataByHeader(Constant.TOKEN, UserUtil.getInstanse().getToken(), "app/homePage/community/updateReward", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 删除心得
     *
     * @param experienceId 删除id
     */
    public void deleteExperience(int experienceId, LifecycleOwner owner, onCallBack<BaseBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("experienceId", experienceId);
        // A deletion, yet it goes out through getDataByHeader, the call the reads use, rather than
        // postAddHeader; the token comes from UserUtil as in updateReward.
        NetWorkModel.getDataByHeader(Constant.TOKEN, UserUtil.getInstanse().getToken(), "app/homePage/community/deleteExperience", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 删除打赏
     *
     * @param rewardId 删除id
     */
    public void deleteOffer(int rewardId, LifecycleOwner owner, onCallBack<BaseBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("rewardId", rewardId);
        // Removes by rewardId through the community deleteReward path, with the same UserUtil
        // token lookup and getDataByHeader call as deleteExperience.
        NetWorkModel.getDataByHeader(Constant.TOKEN, UserUtil.getInstanse().getToken(), "app/homePage/community/deleteReward", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 添加学习时间
     *
     * @param timer  学习时间
     * @param userId 用户id
     */
    public void insertStudyTime(long timer, String userId, LifecycleOwner owner, onCallBack<BaseBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // timer is boxed to Long and sent unconverted, so its unit is whatever the caller measured
        // in.
        map.put("timer", timer);
        map.put("userId", userId);
        // Posts under the myBonus path with the token read from UserUtil rather than passed in.
        NetWorkModel.postAddHeader(Constant.TOKEN,UserUtil.getInstanse().getToken(),"app/myBonus/insertStudyTime", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * Logs one viewed chapter: the int chapter id, the chapter and course names, a recordTime
     * string formatted by the caller, and the user id are posted under the myListen path with the
     * current UserUtil token; only code 0 counts as success, and onSuccess receives the bare
     * BaseBean.
     */
    public void insertViewRecord(int courseChapterId, String courseChapterName, String courseName, String recordTime, String userId, LifecycleOwner owner, onCallBack<BaseBean> callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("courseChapterId", courseChapterId);
        map.put("courseChapterName", courseChapterName);
        map.put("courseName", courseName);
        map.put("recordTime", recordTime);
        map.put("userId", userId);
        NetWorkModel.postAddHeader(Constant.TOKEN,UserUtil.getInstanse().getToken(),"app/myListen/insertViewRecord", map, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    callBack.onSuccess(codeBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }
}
