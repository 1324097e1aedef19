/*
 * Holds the three search result lists. Each is an ArrayList of a Parcelable entry type, so it can
 * go into a Bundle through putParcelableArrayList and be rebuilt on the other side. Each entry
 * type writes its fields in writeToParcel and reads them back in its Parcel constructor in the
 * same order and with the same types. CREATOR calls that constructor for each element. The outer
 * class is not Parcelable, so only the separate lists are passed on.
 */
package com.eb.sixdemon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 搜索结果（getSearch 的 data）：课程、直播、悬赏三个列表，经 Bundle 传给各个标签页
 */
public class SearchResultBean {

    /**
     * Each list stays null unless filled, so a caller passing one on should check it; a null list
     * and an empty list are different cases here.
     */
    private ArrayList<SearchCourseResultBean> searchCourseResult;
    private ArrayList<SearchLiveResultBean> searchLiveResult;
    private ArrayList<SearchRewardResultBean> searchRewardResult;

    public ArrayList<SearchCourseResultBean> getSearchCourseResult() {
        return searchCourseResult;
    }

    public ArrayList<SearchLiveResultBean> getSearchLiveResult() {
        return searchLiveResult;
    }

    public ArrayList<SearchRewardResultBean> getSearchRewardResult() {
        return searchRewardResult;
    }

    public static class SearchCourseResultBean implements Parcelable {

        private int courseId;
        private String courseImg;
        private String courseName;
        /**
         * coursePalyNum is an int here, so it is written with writeInt and read with readInt.
         */
        private int coursePalyNum;
        private String courseSlogan;
        private int courseType;

        /**
         * Reads in write order: int courseId, String courseImg, String courseName, int
         * coursePalyNum, String courseSlogan, int courseType. A mismatch at any point would shift
         * every later field.
         */
        protected SearchCourseResultBean(Parcel in) {
            courseId = in.readInt();
            courseImg = in.readString();
            courseName = in.readString();
            coursePalyNum = in.readInt();
            courseSlogan = in.readString();
            courseType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the constructor's order exactly; a new field has to be added at the same
            // position in both places.
            dest.writeInt(courseId);
            dest.writeString(courseImg);
            dest.writeString(courseName);
            dest.writeInt(coursePalyNum);
            dest.writeString(courseSlogan);
            dest.writeInt(courseType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this public static CREATOR. createFromParcel uses the protected
         * constructor, and newArray sizes the array used when a list is rebuilt.
         */
        public static final Creator<SearchCourseResultBean> CREATOR = new Creator<SearchCourseResultBean>() {
            @Override
            public SearchCourseResultBean createFromParcel(Parcel in) {
                return new SearchCourseResultBean(in);
            }

            @Override
            public SearchCourseResultBean[] newArray(int size) {
                return new SearchCourseResultBean[size];
            }
        };

        public int getCourseId() {
            return courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCoursePalyNum() {
            return coursePalyNum;
        }

        public String getCourseSlogan() {
            return courseSlogan;
        }

        public int getCourseType() {
            return courseType;
        }
    }

    public static class SearchLiveResultBean implements Parcelable {

        private String cover;
        private int liveId;
        private String teacher;
        private String theme;
        private int watchNum;

        /**
         * Reads cover, liveId, teacher, theme, watchNum, which must stay the same order as
         * writeToParcel below.
         */
        protected SearchLiveResultBean(Parcel in) {
            cover = in.readString();
            liveId = in.readInt();
            teacher = in.readString();
            theme = in.readString();
            watchNum = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cover);
            dest.writeInt(liveId);
            dest.writeString(teacher);
            dest.writeString(theme);
            dest.writeInt(watchNum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SearchLiveResultBean> CREATOR = new Creator<SearchLiveResultBean>() {
            @Override
            public SearchLiveResultBean createFromParcel(Parcel in) {
                return new SearchLiveResultBean(in);
            }

            @Override
            public SearchLiveResultBean[] newArray(int size) {
                return new SearchLiveResultBean[size];
            }
        };

        public String getCover() {
            return cover;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTheme() {
            return theme;
        }

        public int getWatchNum() {
            return watchNum;
        }
    }

    public static class SearchRewardResultBean implements Parcelable {

        private String content;
        private String createTime;
        /**
         * money is a float, the one field in this entry written with writeFloat.
         */
        private float money;
        private String nikeName;
        private String portrait;
        private String title;

        /**
         * Reads content, createTime, money, nikeName, portrait, title. money uses readFloat to
         * match writeFloat; reading it as an int or a double would misalign the fields after it.
         */
        protected SearchRewardResultBean(Parcel in) {
            content = in.readString();
            createTime = in.readString();
            money = in.readFloat();
            nikeName = in.readString();
            portrait = in.readString();
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(createTime);
            dest.writeFloat(money);
            dest.writeString(nikeName);
            dest.writeString(portrait);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * newArray(size) returns an array with that many null slots, which the framework fills
         * from the parcel.
         */
        public static final Creator<SearchRewardResultBean> CREATOR = new Creator<SearchRewardResultBean>() {
            @Override
            public SearchRewardResultBean createFromParcel(Parcel in) {
                return new SearchRewardResultBean(in);
            }

            @Override
            public SearchRewardResultBean[] newArray(int size) {
                return new SearchRewardResultBean[size];
            }
        };

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getMoney() {
            return money;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getTitle() {
            return title;
        }
    }
}
