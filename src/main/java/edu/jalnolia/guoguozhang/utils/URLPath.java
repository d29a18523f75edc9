package edu.jalnolia.guoguozhang.utils;

/**
 * 网络访问路径
 */

public class URLPath {

    //域名
    public static String DOMAIN = "http://api.example/";
    //图片路径
    public static String PICTURE = "http://img.example/";

    //学校标识
    public static String SCHOOLID = "92014";

    //登录接口
    public static String USER_LOGIN = "newapi/user/login";
    //发送验证码接口
    public static String SENDSMS = "newapi/user/sendSms";
    //获取轮播图片
    public static String CAROUSELPIC = "newapi/company/getCarouselPic";
    //首次启动
    public static String WELCOME = "newapi/company/welcome";
    //获取导航信息
    public static String NAVIGATION = "newapi/company/getNavigation";
    //获取普通课程列表
    public static String NAVIGATION_COURSELIST = "newapi/course/getNavigationCourseList";

    //获取最新直播课程列表
    public static String LIVECOURSELIST = "newapi/course/getLiveCourseList";
    //获取专题班
    public static String SPECIALCOURSE = "newapi/course/getSpecialCourse";
    //获取课程详情
    public static String COURSEDETAIL = "newapi/course/getCourseDetail";
    //学生收藏课程
    public static String COLLECTCOURSE = "newapi/collect/collectCourse";
    //创建订单
    public static String MAKE_ORDERCODE = "newapi/order/makeOrderCode";
    //组装直播课程的流
    public static String COURSELIVE = "newapi/course/getCourseLive";
    //跳转直播课程
    public static String GOTOLESSON = "newapi/course/goToLesson";
    //获取课程视频
    public static String COURSEVIDEO = "newapi/course/getCourseVideo";
    //跳转点播课程
    public static String GOTOVIDEO = "newapi/course/goToVideo";

    //获取我的课程
    public static String MYCOURSELIST = "newapi/course/getMyCourseList";

    //获取消息通知
    public static String GETUSERMSG = "newapi/msg/getUserMsg";
    //获取消息通知详情
    public static String GETMSGCONTENT = "newapi/msg/getMsgContent";


    //获取收藏课程列表
    public static String COLLECTLIST = "newapi/collect/getCollectList";
    //取消收藏课程
    public static String CANCELCOLLECT = "newapi/collect/cancelCollect";


    //添加分享记录
    public static String ADDSHARERECORD = "newapi/course/addShareRecord";
    //分享课程详情
    public static String SHAREDETAIL = "newapi/course/getShareDetail";

    //查看学生学习记录
    public static String STUDENTSTUDYRECORD = "newapi/course/getStudentStudyRecord";


    //学生签到
    public static String STUDENTSINGIN = "newapi/user/studentSignIn";

    //获取积分详情
    public static String GETINTEGRALDETAIL = "newapi/user/getIntegralDetail";
    //学生分享积分
    public static String SHARETASKINTEGRAL = "newapi/course/getShareTaskIntegral";
    //获取购买课程得积分
    public static String BUYCOURSEINTEGRAL = "newapi/user/getBuyCourseIntegral";
    //免费课程完成积分
    public static String FREECOURSECOMPLETEINTEGRAL = "newapi/user/getFreeCourseCompleteIntegral";
    //完善个人信息积分赠送
    public static String USERINFOCOMPLETEINTEGRAL = "newapi/user/getUserInfoCompleteIntegral";
    //查看学生积分
    public static String GETSTUDENTINTEGRAL = "newapi/user/getStudentIntegral";


    //为订单绑定优惠券
    public static String BINDCOUNPONSTOORDER = "newapi/coupons/bindCounponsToOrder";
    //未支付订单
    public static String MYNONORDERNUM = "newapi/order/getMyNONOrderNum";
    //获取订单列表
    public static String ORDERLIST = "newapi/order/getOrderList";

    //获取优惠券列表
    public static String GETCOUPONSLIST = "newapi/coupons/getCouponsList";
    //获取优惠券个数
    public static String COUPONSNUM = "newapi/coupons/getCouponsNum";
    //获取新闻详情
    public static String GETNEWSDETAIL = "newapi/news/getNewsDetail";
    //新闻列表
    public static String NEWSLIST = "newapi/news/getNewsList";


    //获取七牛token
    public static String GETQNTOKEN = "newapi/company/getQnToken";
    //更改头像
    public static String CHANGEUSERHEADPIC = "newapi/user/changeUserHeadPic";
    //获取订单可用优惠券列表
    public static String COUPONUSABLE = "newapi/coupons/getMakeUseCouponsListByOrder";
    //获取订单详情
    public static String GETORDERDETAIL = "newapi/order/getOrderDetail";
    //获取可用的优惠券个数
    public static String MAKEUSECOUPONSLISTBYORDERCOUNT = "newapi/coupons/getMakeUseCouponsListByOrderCount";
    //检查token
    public static String CHECKTOKEN = "newapi/user/checkToken";

    //获取未读消息的个数
    public static String GETUNREADMSG = "newapi/msg/getUnreadMsg";
    //获取学生签到记录
    public static String GETSTUDENTSIGNINRECORD = "newapi/user/getStudentSignInRecord";
    //获取默认地址
    public static String DEFATLDELIVERYADDRESS = "newapi/user/getDefautlDeliveryAddress";

    //绑定推送id
    public static String BIND_PUSH_ID = "/newapi/company/reportDataStart";
    //修改昵称
    public static String NICKNAME = "newapi/user/modifyNickName";
    //优惠券兑换码
    public static String EXCHANGECOUPONS = "newapi/coupons/exchangeCoupons";
    //0元直购
    public static String MAKE_ORDERCODEZERO = "newapi/order/makeOrderCodeZero";
    //支付宝支付
    public static String ALIPAYAPP = "newapi/order/alipayApp";
    //修改本科学校
    public static String MODIFY_UNDERGRADUATECOLLEGE = "newapi/user/modifyUndergraduateCollege";
    //修改本科专业
    public static String MODIFY_UNDERGRADUATEMAJOR = "newapi/user/modifyUndergraduateMajor";
    //修改文化程度
    public static String MODIFYCURRENTEDCATION = "newapi/user/modifyCurrentEducation";
    //修改学生性别
    public static String MODIFYSEX = "newapi/user/modifySex";
    //修改考研时间
    public static String MODIFYTIME = "newapi/user/modifyExamPostgraduateTime";




}
