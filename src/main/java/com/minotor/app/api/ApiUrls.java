/*
 * Collects the app's HTTP endpoint addresses as string constants on one interface, so callers read
 * a field instead of assembling a URL. Nearly every entry is Host joined to a path; FeedbackImg is
 * built on StaticHost, and PolyvListUsers is a complete address of its own. Each value is a
 * compile-time constant, so Java copies it into every class that reads it, and changing Host or a
 * path means rebuilding those callers too. No field holds state and no call order applies.
 */
package com.minotor.app.api;

/**
 * des:http的api
 */

public interface ApiUrls {
    /**
     * Base for almost every constant below. It has no trailing slash because each path starts with
     * one, so Host + "/server/my/index" yields a single slash; adding a slash here would double it
     * in every derived URL.
     */
    String Host = "https://www.school-app.example";
    /**
     * In this interface only FeedbackImg is built on this base, so feedback images go to a
     * different host than UploadOss and UploadOssFiles.
     */
    String StaticHost = "https://static.school-app.example";

    //首页
    String MyIndex = Host + "/server/my/index";
    //首页广告列表,课程列表等广告列表
    String IndexGetOpenList = Host + "/server/index/get_open_list";
    //首页获取免费试听
    String IndexGetFree = Host + "/server/index/get_free";
    //首页获取试听
    String IndexTrial = Host + "/server/index/trial";
    /**
     * Sibling of IndexTrial on its own segment, sj_trial, so the two are separate endpoints and
     * not aliases.
     */
    String IndexSjTrial = Host + "/server/index/sj_trial";
    //首页获取VIP课程
    String IndexGetVipCourse = Host + "/server/index/get_vip_course";
    //首页获取banner
    String IndexBanner = Host + "/server/index/banner";
    //首页获取新品试听
    String IndexNewTrial = Host + "/server/index/new_trial";
    //课程预览课程数据
    String IndexOpen = Host + "/server/index/open";
    //获取视频的评论数据
    String IndexOpenComment = Host + "/server/index/open_comment";
    //获取视频评论子评论
    String IndexOtherComment = Host + "/server/index/other_comment";
    //获取视频评论列表
    String IndexCommentList = Host + "/server/index/comment_list";
    //登录
    String LoginLogin = Host + "/server/login/login";
    /**
     * The only constant built from neither Host nor StaticHost: it is a full address on an outside
     * chat host using plain http, so changing Host leaves it untouched.
     */
    String PolyvListUsers = "http://apichat.polyv.net/front/listUsers";
    //注册
    String LoginCode = Host + "/server/login/login_code";
    //输入手机号重置密码
    String LoginResetCode = Host + "/server/login/reset_code";
    /**
     * Shares the /server/login/ prefix with LoginLogin, LoginCode and LoginResetCode, while
     * MySetPass and MyChangePassword sit under /server/my/.
     */
    String LoginLose = Host + "/server/login/lose";
    //重置密码为
    String MySetPass = Host + "/server/my/set_pass";
    //课程页面 获取年级
    String IndexCourseCate = Host + "/server/index/course_cate";
    //课程页面 获取课程类型
    String IndexCourseType = Host + "/server/index/course_type";
    //课程页面 获取课程列表
    String IndexCourseList = Host + "/server/index/course_list";
    String IndexCourseInfo = Host + "/server/index/course_info";
    String IndexCourseMany = Host + "/server/index/course_many";
    /**
     * Uses /home/ rather than /server/, as does each My constant from MyNews to MySetOrder. The
     * prefix is part of the path, so these reach a different route family from their /server/
     * neighbours.
     */
    String MyCoursebase = Host + "/home/my/coursebase";
    String MyLive = Host + "/server/my/live";
    //新闻
    String MyNews = Host + "/home/my/news";
    //我发表的作品
    String MyWork = Host + "/home/my/work";
    //公开课
    String IndexOpenShow = Host + "/home/index/open_show";
    //足迹
    String IndexFootcourse = Host + "/home/index/footcourse";
    /**
     * From here to MyHuifang each path is /home/my/ plus the name's tail in snake case, e.g.
     * MyTiyanCourse gives /home/my/tiyan_course.
     */
    String MyVipCourse = Host + "/home/my/vip_course";
    String MyTiyanCourse = Host + "/home/my/tiyan_course";
    String MyDianboCourse = Host + "/home/my/dianbo_course";
    String MyZhibo = Host + "/home/my/zhibo";
    String MyHuifang = Host + "/home/my/huifang";
    //我的调课申请单
    String MyTiaoke = Host + "/home/my/tiaoke";
    //我的修学
    String MyXiuxue = Host + "/home/my/xiuxue";
    //我的优惠券
    String MyYhq = Host + "/home/my/yhq";
    String MyAdjustment = Host + "/home/my/adjustment";
    String MyShoucang = Host + "/home/my/shoucang";
    String MySetOrder = Host + "/home/my/set_order";
    //课程页面 获取课程列表 年级筛选
    String IndexGetCourseList = Host + "/server/index/get_course_list";

    //发送验证码
    String MyGetCancelCode = Host + "/server/my/getCancelCode";
    //我的消息-已读数据
    String MyReadMessage = Host + "/server/my/read_message";
    //我的消息-删除数据
    String MyDelMessage = Host + "/server/my/del_message";
    //我的消息-获取数据
    String IndexMessage = Host + "/server/index/message";

    //我的收藏
    String MyFavoritesList = Host + "/server/my/collection_list";
    String IndexCourseWorks = Host + "/server/index/course_works";
    //获取课次下作品
    String IndexCourseManyWorks = Host + "/server/index/course_many_works";
    String IndexArticle = Host + "/server/index/article";

    /**
     * The College constants form one group under /server/college/. Several share a last segment
     * with Index ones, e.g. CollegeBanner ends in /banner like IndexBanner, yet the prefixes keep
     * them apart.
     */
    String CollegeBanner = Host + "/server/college/banner";
    String CollegeTrial = Host + "/server/college/trial";
    String CollegeCourseRecom = Host + "/server/college/course_recom";
    String CollegeArticleCate = Host + "/server/college/article_cate";
    String CollegeCourseList = Host + "/server/college/course_list";
    String CollegeCourseType = Host + "/server/college/course_type";
    String CollegeIndexArticle = Host + "/server/college/index_article";
    String CollegeTeacher = Host + "/server/college/teacher";
    String CollegeVoice = Host + "/server/college/voice";

    String MySeven = Host + "/server/my/seven";
    /**
     * Resolves to /server/my/gift with no list segment; MySendGift below is /server/my/send_gift.
     */
    String MyGiftlist = Host + "/server/my/gift";
    //捐赠精品课
    String MySendGift = Host + "/server/my/send_gift";
    //显示积分页面
    String IntegralInList = Host + "/server/integral/in_list";
    //任务列表
    String MyTaskNew = Host + "/server/my/task_new";
    /**
     * Sits beside MyTaskNew under /server/my/, while the Task constants further down use
     * /server/task/.
     */
    String MyTaskDay = Host + "/server/my/task_day";
    String IndexGetTeacher = Host + "/server/index/get_teacher";
    String IntegralInUse = Host + "/server/integral/in_use";
    //自己上传的作品
    String MyWtj = Host + "/server/my/wtj";

    //意见反馈图片上传
    String FeedbackImg = StaticHost + "/upload/feedbackImg";

    /**
     * Both upload constants build on Host with an /upload/upload/ prefix, not on StaticHost, so
     * they move with Host while FeedbackImg does not.
     */
    String UploadOss = Host + "/upload/upload/upload_oss";
    String UploadOssFiles = Host + "/upload/upload/upload_oss_files";

    String MyCheckBan = Host + "/server/my/check_ban";
    String MyCheckJie = Host + "/server/my/check_jie";
    //填积分地址
    String IntegralChangeAddress = Host + "/server/integral/change_address";
    //获取当前账号实物奖品
    String IntegralMyReceive = Host + "/server/integral/my_prize";
    //获取积分兑换物的数据列表
    String IntegralGiftPrize = Host + "/server/integral/get_prize_list";
    //积分兑换数据
    String IntegralGetPrize = Host + "/server/integral/get_prize";
    String IntegralPrizeCenter = Host + "/server/integral/prize_center";
    //积分捐赠
    String IntegralSendGift = Host + "/server/integral/send_gift";
    //分享完毕加积分
    String IntegralShareSuccess = Host + "/server/integral/share_success";
    //点击签到
    String IntegralSign = Host + "/server/integral/sign";
    //积分弹窗
    String IntegralGift = Host + "/server/integral/gift";
    //积分记录列表
    String IntegralGetIntegral = Host + "/server/integral/get_integral";
    //校验版本
    String MyAndroid = Host + "/server/my/android";
    //本次任务还需要再完成的项目
    String TaskInfo = Host + "/server/task/info";
    //还需要再完成的项目(免费)
    String TaskFreeTask = Host + "/server/task/free_task";
    //还需要再完成的项目(VIP)
    String TaskVipTask = Host + "/server/task/vip_task";
    //任务累计
    String TaskIndex = Host + "/server/task/index";
    //验证作品(状态未处理可点交作品)
    String TaskWorkAsk = Host + "/server/task/work_ask";
    //验证作品(通过后展示)
    String TaskWorkList = Host + "/server/task/work_list";
    //每日任务列表
    String IntegralInTask = Host + "/server/integral/in_task";
    //日志列表
    String IntegralInLog = Host + "/server/integral/in_log";
    //积分排行
    String IntegralSort = Host + "/server/my/integral_sort";
    //我的积分
    String MyNewIntegral = Host + "/server/my/new_integral";
    //我的积分
    String MyAllNewIntegral = Host + "/server/my/all_new_integral";
    //我的积分排行
    String myIntegralSort = Host + "/server/my/my_integral_sort";


    /**
     * IntegralLog, IntegralGetSign and IntegralSign2 below carry Integral names but resolve under
     * /server/my/. IntegralSign2 gives /server/my/sign while IntegralSign gives
     * /server/integral/sign, so the path, not the name, decides which endpoint is hit.
     */
    String MyDayIntegral = Host + "/server/my/day_integral";
    //积分记录列表
    String IntegralLog = Host + "/server/my/integral_log";
    //签到查看数据
    String IntegralGetSign = Host + "/server/my/get_sign";
    //点击签到
    String IntegralSign2 = Host + "/server/my/sign";
    String MyGetActivityDetail = Host + "/server/my/getacivitydetail";
    //用户编辑自己的信息
    String MyEditInfo = Host + "/server/my/change";
    //我报名的活动
    String MyActivityBm = Host + "/server/my/activity_bm";
    //获取头像信息
    String MyGetHeadInfo = Host + "/server/my/head";
    //常见问题页列表
    String QuestionsGetCate = Host + "/server/questions/getcate";
    //常见问题二级页数据
    String QuestionsGetList = Host + "/server/questions/getlist";
    //常见问题详情页问题
    String QuestionsGetQuestion = Host + "/server/questions/getquestion";
    //常见问题详情页回答
    String QuestionsMyAnswer = Host + "/server/questions/myanswer";
    //常见问题-提交评论
    String QuestionsSubAnswer = Host + "/server/questions/subanswer";
    //问题点击举报
    String QuestionsReport = Host + "/server/questions/report";
    //问题点击删除
    String QuestionsDelAnswer = Host + "/server/questions/delanswer";

    //搜索
    String IndexSearch = Host + "/server/index/search";

    //课程页面 获取vip列表
    String IndexGetVipList = Host + "/server/index/get_vip_list";
    String IndexArticleFriend = Host + "/server/index/article_friend";
    String IndexCourseFriend = Host + "/server/index/course_friend";
    //课程页面 老师
    String IndexGetTeacherWorks = Host + "/server/index/get_teacher_works";
    String CourseFreeRl = Host + "/server/course/free_rl";
    String CourseFreeDay = Host + "/server/course/free_day";
    String CourseVip = Host + "/server/course/vip";
    String CourseVipList = Host + "/server/course/vip_list";
    String CourseVipDay = Host + "/server/course/vip_day";
    String IndexTeacherWorksList = Host + "/server/index/teacher_works_list";
    String CourseCourseJf = Host + "/server/course/course_jf";
    String IndexGetBig = Host + "/server/index/get_big";
    //页面获取关键词
    String CourseKeywords = Host + "/server/course/keywords";
    String CourseGetDian = Host + "/server/course/get_dian";
    //观看历史记录列表
    String CourseHistory = Host + "/server/course/history";
    String CourseHistoryInfo = Host + "/server/course/history_info";
    String CourseAwait = Host + "/server/course/await";
    /**
     * The Course group lives under /server/course/; this gives /server/course/sign, a third sign
     * path distinct from IntegralSign and IntegralSign2.
     */
    String CourseSign = Host + "/server/course/sign";

    //添加好友
    String MyAddFriend = Host + "/server/my/friend_add";
    //删除好友
    String MyDelFriend = Host + "/server/my/friend_del";
    String MyFans = Host + "/server/my/fans";

    String MyBindCode = Host + "/server/my/bind_code";
    //获取推荐老师
    String IndexTeacher = Host + "/server/index/teacher";
    String IndexVip = Host + "/server/index/vip";
    //老师首页主页面
    String IndexTeacherHome = Host + "/server/index/teacher_home";
    //老师首页的时间列表
    String IndexTeacherHomeTrial = Host + "/server/index/teacher_home_trial";
    //老师首页的时间列表下的课程
    String IndexTeacherHomeCourse = Host + "/server/index/teacher_home_course";
    /**
     * One of the five constants whose paths begin /server/index/teacher_home;
     * IndexTeacherHomeWorks further down is the fifth.
     */
    String IndexTeacherHomeStudent = Host + "/server/index/teacher_home_student";
    //老师领奖
    String IndexTeacherGift = Host + "/server/index/teacher_gift";
    //老师课程观看历史
    String MyHistoryHuifang = Host + "/home/my/history_huifang";

    //动态列表
    String BbsDynamicList = Host + "/server/bbs/dynamic_list";

    /**
     * From here to IndexHot each value is Host + /server/index/ + the name after Index in snake
     * case, e.g. IndexActivitySignInfo gives /server/index/activity_sign_info.
     */
    String IndexGetNews = Host + "/server/index/get_news";
    String IndexGetUserInfo = Host + "/server/index/get_user_info";
    String IndexGetSchool = Host + "/server/index/get_school";
    String IndexActivityList = Host + "/server/index/activity_list";
    String IndexActivityKeys = Host + "/server/index/activity_keys";
    String IndexActivityInfo = Host + "/server/index/activity_info";
    String IndexActivitySign = Host + "/server/index/activity_sign";
    String IndexActivitySignInfo = Host + "/server/index/activity_sign_info";
    String IndexArticleInfo = Host + "/server/index/article_info";
    String IndexHot = Host + "/server/index/hot";

    String IndexIndexArticle = Host + "/server/index/index_article";
    String IndexArticleCate = Host + "/server/index/article_cate";
    String IndexTeacherHomeWorks = Host + "/server/index/teacher_home_works";
    String IndexTeacherWorks = Host + "/server/index/teacher_works";
    String MyGetLabel = Host + "/home/my/get_label";
    //我的消息列表
    String MyMessageList = Host + "/server/my/message_list";
    //绑定手机
    String MyBindTel = Host + "/server/my/bind_tel";
    /**
     * Sibling of MyBindTel under /server/my/. MyEmailCodeByChange is /server/my/email_code, but
     * MyChangeTel is /home/my/change_mobile, so the email and phone change endpoints use different
     * prefixes.
     */
    String MyBindEmail = Host + "/server/my/bind_email";
    //获取验证码
    String MyEmailCodeByChange = Host + "/server/my/email_code";
    //修改手机号
    String MyChangeTel = Host + "/home/my/change_mobile";
    //修改密码
    String MyChangePassword = Host + "/server/my/change_pass";
    String MyAbout = Host + "/home/my/about";
    /**
     * MyWorkAsk and MyWorkList are /server/my/ paths whose last segments match TaskWorkAsk and
     * TaskWorkList under /server/task/, but they are separate endpoints.
     */
    String MyWorkAsk = Host + "/server/my/work_ask";
    String MyDelOpen = Host + "/home/my/del_open";
    String MyDelJob = Host + "/home/my/del_job";
    String MySubWork = Host + "/server/my/sub_work";
    String MyWorkList = Host + "/server/my/work_list";
    //设置页面
    String MySetWidget = Host + "/server/my/set_widget";
    String MyPraise = Host + "/server/my/praise";

    String MyTc = Host + "/home/my/tc";
    /**
     * Resolves to /home/my/coupon, apart from the coupon endpoints OrderGetZk and OrderGetYhList
     * under /server/order/.
     */
    String MyCouponOld = Host + "/home/my/coupon";

    /**
     * Resolves to /server/index/big, a different path from IndexGetBig's /server/index/get_big.
     */
    String IndexBig = Host + "/server/index/big";

    String MyGetZkList = Host + "/server/my/getzklist";
    String MyGeMyZkNo = Host + "/server/my/geMyZkNo";

    /**
     * IndexAllOpen and TeacherShow use /home/index/ like IndexOpenShow and IndexFootcourse, unlike
     * most Index constants, which use /server/index/.
     */
    String IndexAllOpen = Host + "/home/index/all_open";
    String TeacherShow = Host + "/home/index/teacher_show";

    /**
     * The order constants resolve under /server/order/; OrderGetRule alone uses /home/order/.
     */
    String OrderCourse = Host + "/server/order/course";
    String OrderGetPrice = Host + "/server/order/get_price";
    // 全站支付 获取订单已使用和可用课币和学币
    String OrderGetKb = Host + "/server/order/get_kb";
    // 获取订单 可用优惠券
    String OrderGetZk = Host + "/server/order/get_zk";
    // 可用优惠券列表
    String OrderGetYhList = Host + "/server/order/get_yh_list";
    //获取优惠的关联规则
    String OrderGetRule = Host + "/home/order/get_rule";

    //订单结算页面提交数据
    String OrderSubmitOrder = Host + "/server/order/order";
    //支付订单页面接口
    String PayPayParam = Host + "/server/pay/pay";
    //订单直接支付完成接口
    String OrderOrdersDetail = Host + "/server/order/free";
    /**
     * Shares /server/pay/ with PayPayParam, while PayKj on the next line uses /home/pay/.
     */
    String PayRepair = Host + "/server/pay/repair";
    String PayKj = Host + "/home/pay/kj";
    /**
     * Resolves to /server/integral/sign_list, next to IntegralSign's /server/integral/sign.
     */
    String IntegralSignList = Host + "/server/integral/sign_list";
    String MyCancel = Host + "/server/my/cancel";
    String MyDelOrder = Host + "/server/my/del_order";
    String MyOrder = Host + "/server/my/order";

    //我的荣耀
    String MyHonor = Host + "/server/my/honor";
    //我的荣耀是否可以领取
    String MyIsGetHonor = Host + "/server/my/is_get_honor";
    //我的领取荣耀
    String MyReceiveHonor = Host + "/server/my/receive_honor";

    String MyCommentAll = Host + "/server/my/comment";
    String MyCommentDel = Host + "/server/my/comment_del";
    String MyDynamicAdd = Host + "/server/my/dynamic_add";
    /**
     * Holds the same string as MyFavoritesList, /server/my/collection_list, so both names reach
     * one endpoint; editing one leaves the other on the old path.
     */
    String MyCollectionList = Host + "/server/my/collection_list";
    String MyCollection = Host + "/server/my/collection";
    String MyGetLately = Host + "/server/my/get_lately";
    //免费领取
    String MyGetFree = Host + "/server/my/get_free";
    String MyComplaint = Host + "/server/my/complaint";

    /**
     * Under /home/my/ like MyDelOpen and MyDelJob, while MyDelOrder and MyDelMessage resolve under
     * /server/my/.
     */
    String MyDelvip = Host + "/home/my/del_vip";

    //我的推广
    String MyTotalPm = Host + "/server/my/my_total_pm";
    /**
     * MyTotalPm, MyTodayPm and MyStudyCount repeat my_ inside /server/my/, giving paths such as
     * /server/my/my_today_pm.
     */
    String MyTodayPm = Host + "/server/my/my_today_pm";
    String MyStudyCount = Host + "/server/my/my_study_count";


}
