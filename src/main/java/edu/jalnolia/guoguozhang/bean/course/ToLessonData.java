package edu.jalnolia.guoguozhang.bean.course;

/**
 * 进入直播 (newapi/course/goToLesson 的 data)。
 */
public class ToLessonData {
    private String liveUrl;

    public String getLiveUrl() {
        return liveUrl;
    }
}
