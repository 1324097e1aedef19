/*
 * Holds app-wide static values and shared mutable state: the token header name, paging defaults,
 * and audio, live and purchase flags and caches; only ONLINE, TOKEN and firstPage are final, so
 * any class may reassign the rest.
 */
package com.eb.sixdemon.common;

import com.eb.sixdemon.bean.ChapterListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
    public static final boolean ONLINE = true;
    public static final String TOKEN = "Authorization";
    public static final int firstPage = 1;
    public static int limit = 10;
    /**
     * CourseController and FileController compare reply codes against the literal 0, not this
     * field, so changing it does not change their success test.
     */
    public static int successCode = 0;

    public static String wechat_appid = "YOUR_WECHAT_APP_ID";

    public static boolean isAudioPlay = false;//是否开启了音频

    public static int timerFlag = -1;

    public static boolean isLaunchAudioService=false;//是否开启音频服务

    public static int currentLiveId=0;

    public static boolean isLaunchLive=false;//是否开启了直播

    public static Map<Integer,Boolean> courseIsBuy=new HashMap<>();//存储课程是否购买

    public static List<ChapterListBean.DataBean> currentPlayAudioList=new ArrayList<>();//存储当前播放的音频列表

    public static boolean isIndexLaunchAudio=false;

    public static Map<Integer,Float> coursePrice=new HashMap<>();//储存所有购买的课程的price

    public static int currentPlayChapterId=0;//首页当前播放的音频章节id

    public static int currentPlayProgress=0;//首页当前播放的进度

    public static String currentCourseId="";//首页当前播放的课程id
}
