package com.eb.sixdemon.network;

/**
 * Describe: 接口path
 */
public interface UrlPath {
    /**
     * Compared against the server's code field by DataParser and DataListParser. Any other value
     * becomes a ParseException.
     */
    int SUCCESS_CODE = 0;
    String download = "http://h5.sixdemon.example/dist/download";

    /**
     * H5页面
     */
    String h5_share = "http://h5.sixdemon.example/dist/team?groupBuyRecordId=";//进行中拼团-点击分享
    /**
     * These H5 links end in a query key and "=", so the id is appended directly, e.g. the userId=
     * link plus the user's id.
     */
    String h5_invite_register = "http://h5.sixdemon.example/dist/register?toJoin=1&userId=";//点击用户拼团邀请分享后-新用户注册页面（填写推荐人ID+新用户手机号）
    String h5_invite_buy = "http://h5.sixdemon.example/dist/buy?courseId=";//被邀人-点击用户拼团邀请链接过来-参与课程H5邀请页

    /**
     * 验证码
     */
    String getCode = "/app/login/getCode";//获取验证码
    /**
     * These paths are relative. RxHttp requests prefix them with the default domain, Url.baseUrl.
     */
    String login = "/app/login/login";//登录
    String getUserInfo = "/app/login/getUserInfo";//根据token验证是否过期
    String setPassword = "/app/login/setPassword";//设置密码
    String weChatLogin = "/app/login/wechatlogin";//微信登录
    String updatePhone = "/app/login/updatePhone";//根据用户id更新手机号
    String updateNwePhoneNum = "/app/login/updateNwePhoneNum";//更新手机号-点击修改手机号-获取验证码-输入新手机号及验证码

    /**
     * 首页课程   /course
     */
    String listCarousel = "/app/carousel/listCarousel";//轮播图
    String homeListCourse = "/app/homePage/course/listCourse";//课程列表（一级：精品课、最近新课；二级：满足条件的全部课程）
    String listCourseChapter = "/app/homePage/course/listCourseChapter";//根据课程id查询章节列表
    String updateCourseCollection = "/app/homePage/course/updateCourseCollection";//更新课程收藏
    String listBoutiqueCourseClassify = "/app/homePage/course/listBoutiqueCourseClassify";//精品课程分类列表
    String getCourseChapterDetail = "/app/homePage/course/getCourseChapterDetail";//查看课程章节详情

    /**
     * 邮箱  /mailBox
     */
    String insertMailbox = "/app/mailBox/insertMailbox";//提交邮箱
    String listIndustry = "/app/mailBox/listIndustry";//行业下拉列表信息

    /**
     * 拼团  /groupBuy
     */
    String listGroupBuy = "/app/homePage/groupBuy/listGroupBuy";//拼团列表
    String insertBuy = "/app/homePage/groupBuy/insertBuy";//参团

    /**
     * 首页-搜索  /search
     */
    String getHotSearch = "/app/homePage/search/getHotSearch";//获取热门搜索
    String getSearch = "/app/homePage/search/getSearch";//获取搜索内容

    /**
     * 照片上传
     */
    String upload = "/app/upload/upload";//文件上传

    /**
     * 我的  /my
     */
    String listConsumRecord = "/app/account/listConsumRecord";//我的课程消费记录
    String getMyInfo = "/app/account/getMyInfo";//获取用户信息-我的-点击头像：昵称
    String updateMyInfo = "/app/account/updateMyInfo";//修改用户信息-我的-点击头像：昵称
    String getMyIncome = "/app/account/getMyIncome";//获取收益  （可提现用户收益）
    String insertCashOut = "/app/account/insertCashOut";//用户提现
    String listMyIncomeOrExpenditure = "/app/account/listMyIncomeOrExpenditure";//记录列表（收入  type：1  支出type=2）
    String listMsg = "/app/account/listMsg";//获取消息历史
    String getUnreadCount = "/app/account/getUnreadCount";//获取消息未读数
    String updateHaveRead = "/app/account/updateHaveRead";//更新消息为已读（批量）
    String listMyInvite = "/app/account/listMyInvite";//我的邀请信息
    String listMyInviteDtail = "/app/account/listMyInviteDtail";//我的邀请列表-查看详情
    String insertOpenMemberPay = "/app/account/insertOpenMemberPay";//开通会员-开通会员支付
    String listOpenMember = "/app/account/listOpenMember";//开通会员列表
    String getMyMember = "/app/account/getMyMember";//我的-会员-会员到期时间
    String listMyAllReply = "/app/account/listMyAllReply";//我的评论（我的留言）
    String updateAllHaveRead = "/app/account/updateAllHaveRead";//更新我的留言在（我的信息）-我的评论是否已读
    String listMyReply = "/app/account/listMyReply";//消息-我的评论（他人评论）
    String listMyGroupBuy = "/app/account/listMyGroupBuy";//我的拼团  我的-我的拼团
    String deleteMyGroupBuy = "/app/account/deleteMyGroupBuy";//删除我的拼团记录    我的-我的拼团
    String cancelMyGroupBuy = "/app/account/cancelMyGroupBuy";//取消拼团（进行中）    我的-我的拼团

    /**
     * 我的-我的听  /myListen
     */
    String listMyCourse = "/app/myListen/listMyCourse";//我的课程列表  type（1 订阅课程2 精品课程）
    String listMyCollection = "/app/myListen/listMyCollection";//我的收藏 type（1 订阅课程2 课程期号）
    String deleteMyCollection = "/app/myListen/deleteMyCollection";//我的收藏删除  id（收藏表id）
    String listCourse = "/app/myListen/listCourse";//浏览记录列表
    String insertViewRecord = "/app/myListen/insertViewRecord";//我的听-点击历史记录（或浏览课程详情）记录浏览历史
    String deleteViewRecord = "/app/myListen/deleteViewRecord";//历史记录删除


    /**
     * 消费奖金  /myBonus
     */
    String listMyBonusRecord = "/app/myBonus/listMyBonusRecord";//消费记录
    String getMyBonusCount = "/app/myBonus/getMyBonusCount";//获取我的消费金总数
    String getBonus = "/app/myBonus/getBonus";//获取消费金
    String getBonusVeiw = "/app/myBonus/getBonusVeiw";//获取购买课程费用


    /**
     * 首页-问卷 /questionnaire
     */
    String closeQuestionnaire = "/app/homePage/questionnaire/closeQuestionnaire";//点击关闭问卷按钮

    /**
     * netty
     */
    String WEB_SOCKET_HOST = System.getProperty("host", Url.baseIpNetty);
    /**
     * The "host" and "port" system properties are read once, when this interface is initialized.
     * The host falls back to Url.baseIpNetty and the port to 9151. A non-numeric "port" property
     * makes parseInt throw during initialization.
     */
    int WEB_SOCKET_PORT = Integer.parseInt(System.getProperty("port", "9151"));

}
