/*
 * Groups a course's lessons into three lists: current, follow-up and history. Current and
 * follow-up entries share the same seven fields and are flat beans; history entries are chapters,
 * each holding a list of lecture entries. HistoryLessonBean implements the BaseGroupBean interface
 * of the imported expandable RecyclerView adapter library. Each chapter therefore acts as a group
 * whose children are its ListBean items, and whether it can expand follows directly from the size
 * of that list. None of the three outer lists is initialised, so each getter returns null until
 * its setter runs.
 */
package edu.jalnolia.guoguozhang.bean.course;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class CourseLiveData {

    /**
     * Lists are stored and returned by reference; nothing copies or sorts them, so their order is
     * whatever the setter was given.
     */
    private List<CurrentLessonBean> currentLesson;
    private List<FollowUpLessonBean> followUpLesson;
    private List<HistoryLessonBean> historyLesson;

    public List<CurrentLessonBean> getCurrentLesson() {
        return currentLesson;
    }

    public void setCurrentLesson(List<CurrentLessonBean> currentLesson) {
        this.currentLesson = currentLesson;
    }

    public List<FollowUpLessonBean> getFollowUpLesson() {
        return followUpLesson;
    }

    public void setFollowUpLesson(List<FollowUpLessonBean> followUpLesson) {
        this.followUpLesson = followUpLesson;
    }

    public List<HistoryLessonBean> getHistoryLesson() {
        return historyLesson;
    }

    public void setHistoryLesson(List<HistoryLessonBean> historyLesson) {
        this.historyLesson = historyLesson;
    }

    /**
     * Lesson times are longs and the teacher id is a String here, unlike the int tid in
     * CourseDetailData.TeacherListBean.
     */
    public static class CurrentLessonBean {

        private long lessonEndTime;
        private int isFree;
        private int lessonId;
        private String tname;
        private long lessonStartTime;
        private String tid;
        private String lessonName;

        public long getLessonEndTime() {
            return lessonEndTime;
        }

        public void setLessonEndTime(long lessonEndTime) {
            this.lessonEndTime = lessonEndTime;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public long getLessonStartTime() {
            return lessonStartTime;
        }

        public void setLessonStartTime(long lessonStartTime) {
            this.lessonStartTime = lessonStartTime;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }
    }

    /**
     * Has the same fields and types as CurrentLessonBean but is a separate class with no shared
     * supertype, so neither list can hold the other's items.
     */
    public static class FollowUpLessonBean {

        private long lessonEndTime;
        private int isFree;
        private int lessonId;
        private String tname;
        private long lessonStartTime;
        private String tid;
        private String lessonName;

        @Override
        public String toString() {
            // Wraps String fields in single quotes and prints numbers bare; for lessonId 7, tname
            // T1 and all other fields unset it gives FollowUpLessonBean{lessonEndTime=0, isFree=0,
            // lessonId=7, tname='T1', lessonStartTime=0, tid='null', lessonName='null'}.
            return "FollowUpLessonBean{" +
                    "lessonEndTime=" + lessonEndTime +
                    ", isFree=" + isFree +
                    ", lessonId=" + lessonId +
                    ", tname='" + tname + '\'' +
                    ", lessonStartTime=" + lessonStartTime +
                    ", tid='" + tid + '\'' +
                    ", lessonName='" + lessonName + '\'' +
                    '}';
        }

        public long getLessonEndTime() {
            return lessonEndTime;
        }

        public void setLessonEndTime(long lessonEndTime) {
            this.lessonEndTime = lessonEndTime;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public long getLessonStartTime() {
            return lessonStartTime;
        }

        public void setLessonStartTime(long lessonStartTime) {
            this.lessonStartTime = lessonStartTime;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }
    }

    /**
     * A chapter group for the expandable adapter: chapterId and chapterName describe the group,
     * and list supplies its children.
     */
    public static class HistoryLessonBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<HistoryLessonBean.ListBean> {

        private int chapterId;
        private String chapterName;
        private List<ListBean> list;

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public int getChildCount() {
            // Reads list.size() directly, so a chapter whose list was never set throws
            // NullPointerException here. isExpandable calls this method and throws the same way.
            return list.size();
        }

        @Override
        public ListBean getChildAt(int childIndex) {
            // An index at or past the end yields null instead of throwing: with 3 children, index
            // 2 returns the third item and index 3 returns null. A negative index still reaches
            // list.get and throws IndexOutOfBoundsException.
            return list.size() <= childIndex ? null : list.get(childIndex);
        }

        @Override
        public boolean isExpandable() {
            // A chapter with an empty list reports 0 children and so is not expandable; one or
            // more children make it expandable.
            return getChildCount() > 0;
        }

        /**
         * One lecture inside a chapter; it carries both videoId and webVideoId, and the bean does
         * nothing to relate them.
         */
        public static class ListBean {

            private int lecId;
            private String videoId;
            private String lecName;
            /**
             * Typed as Object, so it holds whatever value was set, of any type; code reading
             * getVideoTime must check the runtime type before casting.
             */
            private Object videoTime;
            private int freeFlag;
            private int studyStatus;
            /**
             * studyProgress is a String while studyStatus is an int; neither is parsed or checked
             * against the other.
             */
            private String studyProgress;
            private String webVideoId;

            public int getLecId() {
                return lecId;
            }

            public void setLecId(int lecId) {
                this.lecId = lecId;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getLecName() {
                return lecName;
            }

            public void setLecName(String lecName) {
                this.lecName = lecName;
            }

            public Object getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(Object videoTime) {
                this.videoTime = videoTime;
            }

            public int getFreeFlag() {
                return freeFlag;
            }

            public void setFreeFlag(int freeFlag) {
                this.freeFlag = freeFlag;
            }

            public int getStudyStatus() {
                return studyStatus;
            }

            public void setStudyStatus(int studyStatus) {
                this.studyStatus = studyStatus;
            }

            public String getStudyProgress() {
                return studyProgress;
            }

            public void setStudyProgress(String studyProgress) {
                this.studyProgress = studyProgress;
            }

            public String getWebVideoId() {
                return webVideoId;
            }

            public void setWebVideoId(String webVideoId) {
                this.webVideoId = webVideoId;
            }
        }
    }
}
