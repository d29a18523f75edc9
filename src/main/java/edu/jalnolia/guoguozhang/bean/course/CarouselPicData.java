package edu.jalnolia.guoguozhang.bean.course;

/**
 * 首页轮播图 (newapi/company/getCarouselPic 的 data 数组元素)。isJump: 0 不跳转, 1 打开 jumpUrl, 2 打开课程 courseId。
 */
public class CarouselPicData {
    private String picUrl;
    private int isJump;
    private String jumpUrl;
    private String courseId;

    public String getPicUrl() {
        return picUrl;
    }

    public int getIsJump() {
        return isJump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getCourseId() {
        return courseId;
    }
}
