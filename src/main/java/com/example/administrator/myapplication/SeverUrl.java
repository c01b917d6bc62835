/*
 * Builds the server addresses the app calls, choosing one of several hosts by the environment held
 * in apIType. getAbsoluteUrl puts the REST segment between host and path, getBackServerUrl returns
 * a host plus REST for callers to extend, and getH5Url joins host and path through join without
 * REST. Every host field first passes through host, so the api.host system property or the
 * API_HOST environment variable can replace all of them at once. The path constants are built by
 * getH5Url during class initialization, after apIType and the host fields are set, so they keep
 * the environment in force at that moment; the three methods read apIType again on every call.
 */
package com.example.administrator.myapplication;

import com.example.administrator.myapplication.enums.ApIType;

import foundation.log.LogUtil;

/**
 * Static fields initialize top to bottom, and that order matters here. HOST and the host fields
 * must stay above the URL constants. If they were moved below, they would still be null when
 * getH5Url runs, join would throw NullPointerException from base.endsWith, and class
 * initialization would fail.
 */
public class SeverUrl {

    /**
     * Read by every switch below on each call. It is public and not final, so any caller can
     * change the environment for later calls. A null value makes each switch throw
     * NullPointerException. The URL constants read it only during class initialization, when it
     * holds the 测试 value set here, and later assignments do not change them.
     */
    public static ApIType apIType = ApIType.测试;

    /** Setting (system property "api.host", else environment API_HOST), e.g. http://127.0.0.1:8080: when given it replaces every host below. */
    private static final String HOST = System.getProperty("api.host", System.getenv("API_HOST"));

    private static String host(String given) {
        // The nested conditional groups as (null or empty) ? given : (ends with slash ? HOST :
        // HOST + slash). A setting that already ends in a slash is returned as is, never with a
        // second slash.
        return HOST == null || HOST.isEmpty() ? given : HOST.endsWith("/") ? HOST : HOST + "/";
    }

    /**
     * Reached only through the default branch of each switch, that is, for an ApIType value that
     * none of the named cases matches.
     */
    public static String API_HOST = host("http://app.edu-platform.example");//App接口
    /**
     * Host for 正式 in all three builders. It has the same built-in value as API_HOST, but it is a
     * separate public field, so either can be reassigned alone.
     */
    public static String API_HOST_FOUR=host("http://app.edu-platform.example");
    public static String API_SERVER_HOST = host("http://manage.edu-platform.example");
    public static String API_TEST_HOST = host("http://api.v1.test-platform.example/Api/");//测试使用接口
    /**
     * Used by getAbsoluteUrl and getH5Url for 开发 only. getBackServerUrl sends 开发 to API_TEST_HOST
     * instead.
     */
    public static String API_LIU_HOST = host("http://10.100.21.49:8080");
    /**
     * Host for 预发布 in all three builders, the only built-in host using https.
     */
    public static String API_PRE_RELEASE = host("https://study.edu-platform.example");//预发布地址
    //接口的拼接路径
    public static String REST = "/rest/";

    public static String getAbsoluteUrl(String url) {
        // Logs the relative path passed in, not the finished address.
        LogUtil.d("url=" + url);
        switch (apIType) {
            case 开发:
                return API_LIU_HOST + REST + url;
            case 测试:
                return API_TEST_HOST + REST + url;
            case 预发布:
                return API_PRE_RELEASE + REST + url;
            case 正式:
                return API_HOST_FOUR + REST + url;
            // Unlike every named case, this branch leaves REST out and returns API_HOST directly
            // followed by url.
            default:
                return API_HOST + url;
        }
    }

    public static String getBackServerUrl() {
        switch (apIType) {
            // No statement follows this label, so 开发 falls through to the 测试 return and shares the
            // test host.
            case 开发:
            case 测试:
                return API_TEST_HOST + REST;
            case 预发布:
                return API_PRE_RELEASE + REST;
            case 正式:
                return API_HOST_FOUR + REST;
            // Unlike getAbsoluteUrl, the default branch here still adds REST.
            default:
                return API_HOST + REST;
        }
    }


    /**
     * Picks the same host as getAbsoluteUrl for each named case, but adds no REST segment and
     * delegates the slash between host and path to join. 正式 is listed before 预发布 here, which does
     * not change any result, because each case returns.
     */
    public static String getH5Url(String url) {
        LogUtil.d("url=" + url);
        switch (apIType) {
            case 开发:
                return join(API_LIU_HOST, url);
            case 测试:
                return join(API_TEST_HOST, url);
            case 正式:
                return join(API_HOST_FOUR, url);
            case 预发布:
                return join(API_PRE_RELEASE, url);
            default:
                return join(API_HOST, url);
        }
    }

    private static String join(String base, String url) {
        // A null base throws NullPointerException. A null url throws only when the base lacks a
        // trailing slash, because the || short-circuits; otherwise the url is appended as the text
        // null.
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }

    //固定地址
    public static final String LOGIN = getH5Url("/fwxy/gistxy.html");


    /**
     * This constant and every one below are computed once, in declaration order, by getH5Url, so
     * each holds its path joined to the host that apIType named during initialization. None of
     * them contains REST. Reassigning apIType or a host field afterwards leaves all of them
     * unchanged.
     */
    public static final String USER_LOGIN = getH5Url("User/User/login");//登录
    public static final String USER_LOGOUT = getH5Url("User/User/logout");//退出
    public static final String USER_REGISTER = getH5Url("User/User/register");//注册
    public static final String USER_COPLETE_REGISTER = getH5Url("User/User/complete_register");//完成注册
    /**
     * A different path from ACCOUNT_SEND_CODE further down (User/User versus User/Account), so the
     * two constants are separate addresses.
     */
    public static final String USER_SEND_CODE = getH5Url("User/User/send_code");//申请注册验证码（用于请求注册验证码）
    public static final String USER_HOMEPAGE_DRAFTS = getH5Url("User/Homepage/drafts");//草稿箱
    public static final String USER_MESSAGE_SYSTEM = getH5Url("User/Message/system");//系统消息
    public static final String USER_MESSAGE_FAMILY = getH5Url("User/Message/family");//家园消息
    public static final String USER_MESSAGE_ATEM = getH5Url("User/Message/atme");//@我的
    public static final String USER_MESSAGE_PRAISE = getH5Url("User/Message/praise");//赞
    public static final String USER_MESSAGE_COMMENT = getH5Url("User/Message/comment");//评论
    public static final String USER_MESSAGE_FOLLOW = getH5Url("User/Message/follow");//关注
    public static final String USER_FANS_GET_FANS_GROUP = getH5Url("User/Fans/get_fans_group");//请求粉丝分组
    public static final String DYNAMIC_INDEX_REPORT_TYPE = getH5Url("Dynamic/Index/report_type");//举报理由
    public static final String USER_FANS_GET_FANS = getH5Url("User/Fans/get_fans");//粉丝列表
    /**
     * Same action name as USER_FANS_GET_FANS, but under the User/Homepage controller, so it
     * resolves to a different address.
     */
    public static final String USER_HOME_PAGE_FANS_GET_FANS = getH5Url("User/Homepage/get_fans");//个人中心看到的他人的粉丝列表
    public static final String USER_INTEREST_GET_INTEREST = getH5Url("User/Interest/get_interest");//获取兴趣爱好
    public static final String USER_INTEREST_CREATE_INTEREST = getH5Url("User/Interest/create_interest");//创建兴趣爱好标签
    public static final String USER_FANS_REMOVE_BLACK_FANS = getH5Url("User/Fans/remove_black_fans");//移出黑名单
    public static final String USER_FANS_GET_BLACK_FANS = getH5Url("User/Fans/get_black_fans");//请求黑名单列表
    public static final String USER_FANS_EDIT_GROUP = getH5Url("User/Fans/edit_group");//编辑粉丝分组
    public static final String USER_FANS_DEL_GROUP = getH5Url("User/Fans/del_group");//删除粉丝分组
    public static final String USER_FANS_BLACK_FANS = getH5Url("User/Fans/black_fans");//加入黑名单（用于加入黑名单）
    public static final String USER_FANS_CHANGE_FANS_GROUP = getH5Url("User/Fans/change_fans_group");//移动分组
    public static final String USER_ACCOUNT_USERINFO = getH5Url("User/Account/userinfo");//我的信息
    public static final String USER_HOMEPAGE_DATA_VISIBLE_RANGE = getH5Url("User/Homepage/data_visible_range");//动态可见范围
    public static final String USER_HOMEPAGE__USERINFO_DETAIL = getH5Url("User/Homepage/userinfo_detail");//补充个人资料
    public static final String USER_ACCOUNT_SCORE = getH5Url("User/Account/score");//我的学分
    public static final String USER_PRIVACY_COMMUNITY = getH5Url("User/Privacy/community");//社区（可查看范围）
    public static final String USER_ACCOUNT_GET_QRCODE = getH5Url("User/Account/get_qrcode");//我的二维码
    public static final String USER_NOTICE_INDEX = getH5Url("User/Notice/index");//消息设置
    public static final String USER_AUTHNAME_GET_AUTH = getH5Url("User/Authname/get_auth");//我的家名
    public static final String USER_AUTHNAME_UPDATE_AUTH = getH5Url("User/Authname/update_auth");//修改家名
    public static final String USER_AUTHTITLE_GET_AUTH = getH5Url("User/Authtitle/get_auth");//请求头衔
    public static final String USER_AUTHTITLE_UPDATE_AUTH = getH5Url("User/Authtitle/update_auth");//修改头衔
    public static final String USER_PRIVACY_COMMENT = getH5Url("User/Privacy/comment");//评论隐私
    public static final String USER_PRIVACY_LETTER = getH5Url("User/Privacy/letter");//私信隐私
    public static final String USER_PRIVACY_WATERMARK = getH5Url("User/Privacy/watermark");//下载水印
    public static final String USER_PRIVACY_LOCATION = getH5Url("User/Privacy/location");//位置信息
    public static final String USER_PRIVACY_SEARCH = getH5Url("User/Privacy/search");//搜索我
    public static final String USER_HELP_INDEX = getH5Url("User/Help/index");//帮助列表
    public static final String USER_HELP_DETAIL = getH5Url("User/Help/detail");//常见问题详情
    public static final String USER_HELP_CONVENTION = getH5Url("User/Help/convention");//动态发布规约（不确定）
    public static final String USER_HELP_INTRODUCE = getH5Url("User/Help/introduce");//应用简介
    public static final String USER_HELP_PROTOCOL = getH5Url("User/Help/protocol");//服务条款
    /**
     * The path starts with a slash, so join adds none and the path follows the host exactly as
     * written.
     */
    public static final String USER_HELP_PRIVACY = getH5Url("/User/Help/privacy");//隐私条款
    public static final String USER_HELP_CANCELLATION = getH5Url("User/Help/cancellation");//注销条款
    public static final String USER_ACCOUNT_DEL_ACCOUNT = getH5Url("User/Account/del_account");//账户注销
    public static final String DYNAMIC_INDEX_CREATE_COMMENT = getH5Url("Dynamic/Index/create_comment");//动态添加评论
    public static final String TOPIC_INDEX_HOT_TOPIC = getH5Url("Topic/Index/hot_topic");//热门话题
    public static final String TOPIC_INDEX_NEARBY = getH5Url("Topic/Index/nearby");//话题附近
    public static final String TOPIC_INDEX_MY_TOPIC = getH5Url("Topic/Index/my_topic");//我的话题（我发起的话题）
    public static final String TOPIC_INDEX_INVITATION_FIREND = getH5Url("Topic/Index/invitation_friend");//邀请好友
    public static final String TOPIC_INDEX_REPORT_TOPIC = getH5Url("Topic/Index/report_topic");//举报话题分类理由
    public static final String TOPIC_INDEX_REPORT_TOPIC_SEAT = getH5Url("Topic/Index/report_topic_seat");//话题举报车位原因提交
    public static final String TOPIC_INDEX_NEW_TOPIC = getH5Url("Topic/Index/new_topic");//最新话题
    public static final String TOPIC_INDEX_CREATE_TOPIC = getH5Url("Topic/Index/create_topic");//创建话题
    public static final String TOPIC_INDEX_TOPIC_SEAT_INFO = getH5Url("Topic/Index/topic_seat_info");//话题下的最新车位
    public static final String OPIC_INDEX_DEL_TOPIC_SEAT = getH5Url("Topic/Index/del_topic_seat");//删除话题车位
    public static final String TOPIC_INDEX_DEL_DYNAMIC = getH5Url("Topic/Index/del_dynamic");//删除话题动态
    public static final String TOPIC_INDEX_DEL_COMMENT = getH5Url("Topic/Index/del_comment");//删除话题评论
    public static final String TOPIC_INDEX_CREATE_DYNAMIC = getH5Url("Topic/Index/create_dynamic");//创建话题动态
    public static final String TOPIC_INDEX_TOPIC_SEAT_DYNAMIC = getH5Url("Topic/Index/topic_seat_dynamic");//动态确定话题车位动态
    public static final String TOPIC_INDEX_DYNAMIC_COMMENT_INFO = getH5Url("Topic/Index/dynamic_comment_info");//话题动态的评论
    public static final String TOPIC_INDEX_CREATE_COMMENT = getH5Url("Topic/Index/create_comment");//创建话题动态的评论
    public static final String TOPIC_INDEX_TOPIC_INFO = getH5Url("Topic/Index/topic_info");//话题动态详情
    /**
     * Resolves to Topic/Index/my_topic_seat. The path string, not the constant name, decides the
     * address.
     */
    public static final String TOPIC_INDEX_MY_TOPIC_INFO = getH5Url("Topic/Index/my_topic_seat");//我的话题下的车位信息
    public static final String TOPIC_INDEX_CREATE_TOPIC_SEAT = getH5Url("Topic/Index/create_topic_seat");//创建话题下的车位信息
    public static final String TOPIC_INDEX_FOLLOW = getH5Url("Topic/Index/follow");//关注话题(加入话题)
    public static final String TOPIC_INDEX_UNFOLLOW = getH5Url("Topic/Index/unfollow_topic");//取消关注话题（取消加入该话题）
    public static final String TOPIC_INDEX_SET_TOPIC_SEAT = getH5Url("Topic/Index/set_topic_seat");//话题车位资料设置
    /**
     * Grouped among the Topic constants, but it resolves under the Family/Relation controller.
     */
    public static final String FAMILY_RELATION_CLEAR_RELATION = getH5Url("Family/Relation/clear_relation");//一键清理（族谱当前家庭成员等）
    public static final String TOPIC_INDEX_DYNAMIC_PRAISE = getH5Url("Topic/Index/dynamic_praise");//点赞某条动态
    public static final String TOPIC_INDEX_DYNAMIC_DISINCLINE = getH5Url("Topic/Index/dynamic_disincline");//点踩某条动态
    public static final String USER_COLLECT_ALBUM = getH5Url("User/Collect/album");//收藏专辑
    public static final String USER_COLLECT_DYNAMIC = getH5Url("User/Collect/dynamic");//收藏动态
    public static final String USER_COLLECT_VIDEO = getH5Url("User/Collect/video");//收藏视频
    /**
     * Leading slash as in USER_HELP_PRIVACY: join inserts nothing between host and path.
     */
    public static final String USER_COLLECT_AUDIO = getH5Url("/User/Collect/audio");//收藏音频
    public static final String USER_COLLECT_SPECIAL = getH5Url("User/Collect/special");//收藏专题
    public static final String USER_COLLECT_DELETE_COLLECT = getH5Url("User/Collect/delete_collect");//删除收藏
    public static final String DYNAMIC_INDEX_DEL_DYNAMIC = getH5Url("Dynamic/Index/del_dynamic");//删除动态
    public static final String DYNAMIC_INDEX_COLLECT_DYNAMIC = getH5Url("Dynamic/Index/collect_dynamic");//收藏动态
    public static final String USER_HOMEPAGE_EXPORT = getH5Url("User/Homepage/export");//分享动态
    /**
     * Resolves to Dynamic/Index/dynamic_forward.
     */
    public static final String DYNAMIC_INDEX_DYNAIMC_DYNAMIC = getH5Url("Dynamic/Index/dynamic_forward");//转发动态
    public static final String DYNAMIC_INDEX_DYNAIMC_DISINCLINE = getH5Url("Dynamic/Index/dynamic_disincline");//对动态点踩
    public static final String DYNAMIC_INDEX_REPORT_DYNAMIC = getH5Url("Dynamic/Index/report_dynamic");//举报动态
    public static final String DYNAMIC_INDEX_REPORT_COMMENT = getH5Url("Dynamic/Index/report_comment");//举报评论
    public static final String USER_RECHARGE_INDEX = getH5Url("User/Recharge/index");//列表展示套餐和优惠类型
    public static final String USER_RECHARGE_ALIPAY = getH5Url("User/Recharge/alipay");//充值支付宝获取支付宝订单号
    public static final String USER_RECHARGE_WEIXIN = getH5Url("User/Recharge/weixin");//充值微信获取微信订单号
    public static final String FAMILY_SET_SPACE_LIST = getH5Url("Family/Set/space_list");//左侧存储空间列表
    /**
     * CIRCLE_INDEX_BUY_SPACE and FAMILY_SET_BUY_SPACE share an action name but sit under different
     * controllers, so each yields its own address.
     */
    public static final String CIRCLE_INDEX_SPACE_LIST = getH5Url("Circle/Index/space_list");//空间管理
    public static final String CIRCLE_INDEX_BUY_SPACE = getH5Url("Circle/Index/buy_space");//购买空间
    public static final String THEATRE_INDEX_BUY_ALBUM = getH5Url("Theatre/Index/buy_album");//购买学院专辑
    public static final String USER_RECHARGE_CAPITAL_RECORD = getH5Url("User/Recharge/capital_record");//资金记录（购买）
    public static final String USER_ACCOUNT_SET_DEAL_PWD = getH5Url("User/Account/set_deal_pwd");//消费设置新密码
    public static final String USER_INDEX_INDEX = getH5Url("User/Index/index");//等级说明H5
    public static final String USER_ACCOUNT_QRCODE_SHARE = getH5Url("User/Account/qrcode_share");//我的二维码（分享）
    public static final String USER_HOMEPAGE_DYNAMIC = getH5Url("User/Homepage/dynamic");//动态（个人中心）
    public static final String USER_MESSAGE_CLEAR_MSG = getH5Url("User/Message/clear_msg");//消息清空
    public static final String USER_HOMEPAGE_VIDEO = getH5Url("User/Homepage/video");//视频（个人中心）
    public static final String USER_HOMEPAGE_AUDIO = getH5Url("User/Homepage/audio");//音频（个人中心）
    public static final String USER_HOMEPAGE_SPECIAL = getH5Url("User/Homepage/special");//专题（个人中心）
    public static final String USER_HOMEPAGE_USERINFO = getH5Url("User/Homepage/userinfo");//个人资料（个人中心）
    public static final String USER_HOMEPAGE_IMPRESS = getH5Url("User/Homepage/impress");//印象（个人中心）
    public static final String USER_HOMEPAGE_MY_IMPRESS = getH5Url("User/Homepage/myimpress");//印象（个人中心）（我给的印象标签）
    public static final String USER_HOMEPAGE_GET_IMPRESS = getH5Url("User/Homepage/get_impress");//印象（个人中心）（可以选择的印象标签）
    public static final String USER_HOMEPAGE_CREATE_IMPRESS = getH5Url("User/Homepage/create_impress");//印象（个人中心）（创建的印象标签）
    public static final String USER_HOMEPAGE_FOLLOW = getH5Url("User/Homepage/follow");//关注（个人中心）
    public static final String USER_HOMEPAGE_GET_TRACK = getH5Url("User/Homepage/get_track");//足迹（个人中心）
    public static final String DYNAMIC_INDEX_PRAISE_COMMENT = getH5Url("Dynamic/Index/praise_comment");//点赞评论（评论的点赞和取消赞）
    public static final String USER_FEEDBACK_INDEX = getH5Url("User/Feedback/index");//反馈列表
    public static final String USER_FEEDBACK_INFO = getH5Url("User/Feedback/info");//反馈详情
    public static final String USER_FEEDBACK_CREATE_FEEDBACK = getH5Url("User/Feedback/create_feedback");//反馈内容
    public static final String USER_FEEDBACK_DELETE = getH5Url("User/Feedback/delete");//反馈详情删除
    public static final String ACCOUNT_UNBIND_MOBILE = getH5Url("User/Account/unbind_mobile");//解绑手机号
    public static final String ACCOUNT_BIND_MOBILE = getH5Url("User/Account/bind_mobile");//绑定手机号
    public static final String ACCOUNT_SET_PWD = getH5Url("User/Account/set_pwd");//修改密码
    /**
     * Same action name as USER_SEND_CODE, but under User/Account instead of User/User.
     */
    public static final String ACCOUNT_SEND_CODE = getH5Url("User/Account/send_code");//修改密码申请验证码
//发布页面
    public static final String DYNAMIC_RELEASE_IMAGE = getH5Url("Dynamic/Release/image");//发布动态（发布图片）
    public static final String DYNAMIC_RELEASE_AUDIO = getH5Url("Dynamic/Release/audio");//音频（创建专辑）
    public static final String DYNAMIC_RELEASE_VIDEO = getH5Url("Dynamic/Release/video");//视频（创建专辑）
    public static final String DYNAMIC_RELEASE_SPECIAL = getH5Url("Dynamic/Release/special");//专题（发布专题）
    public static final String DYNAMIC_RELEASE_GET_RICH_TEXT_IMG = getH5Url("Dynamic/Release/get_rich_text_img");//专题商品图片获取
//首页
    public static final String DYNAMIC_INDEX_RECOMMEND = getH5Url("Dynamic/Index/recommend");//推荐
    /**
     * Distinct from USER_HOMEPAGE_FOLLOW and TOPIC_INDEX_FOLLOW, whose action name is the same but
     * whose controllers differ.
     */
    public static final String DYNAMIC_INDEX_FOLLOW = getH5Url("Dynamic/Index/follow");//关注
    public static final String DYNAMIC_INDEX_NEARBY = getH5Url("Dynamic/Index/nearby");//附近
    public static final String DYNAMIC_INDEX_DETAIL = getH5Url("Dynamic/Index/detail");//动态详情
    /**
     * Same action as TOPIC_INDEX_DYNAMIC_PRAISE under a different controller, so the two addresses
     * differ.
     */
    public static final String DYNAMIC_INDEX_DYNAMIC_PRAISE = getH5Url("Dynamic/Index/dynamic_praise");//点赞动态
//学院
    public static final String THEATRE_INDEX_BANNER = getH5Url("Theatre/Index/banner");//banner
    public static final String THEATRE_INDEX_RECOMMEND_CATEGORY = getH5Url("Theatre/Index/recommend_category");//我的推荐
    public static final String THEATRE_INDEX_CATEGORY = getH5Url("Theatre/Index/category");//分类专辑列表
    public static final String THEATRE_INDEX_ALBUM_NEW = getH5Url("Theatre/Index/album_new");//最新
    public static final String THEATRE_INDEX_INDEX = getH5Url("Theatre/Index/index");//首页
    public static final String THEATRE_INDEX_ALBUM_HOT = getH5Url("Theatre/Index/album_hot");//最热（购买学分）
    public static final String THEATRE_INDEX_ALBUM = getH5Url("Theatre/Index/album");//专辑详情
    /**
     * Resolves to Theatre/Index/media.
     */
    public static final String THEATRE_INDEX_MEDIO = getH5Url("Theatre/Index/media");//视频、音频详情（文件列表）
    public static final String THEATRE_INDEX_COLLECT_ALBUM = getH5Url("Theatre/Index/collect_album");//收藏专辑
    public static final String THEATRE_INDEX_THEATRE_PRAISE = getH5Url("Theatre/Index/theatre_praise");//点赞专辑
    public static final String THEATRE_INDEX_ADD_LISTEN_TIME = getH5Url("Theatre/Index/add_listen_time");//收听时间记录
//家园
    public static final String FAMILY_RELATION_GET_FAMILY_GROUP = getH5Url("Family/Relation/get_family_group");//家人分组
    public static final String FAMILY_SET_FAMILY = getH5Url("Family/Set/family");//家园
    public static final String FAMILY_SET_POST_FAMILY_DATA = getH5Url("Family/Set/post_family_data");//草稿箱发给家人
    public static final String FAMILY_MEMBER_INDEX = getH5Url("Family/Member/index");//成员列表
    /**
     * Resolves to Family/Member/edit.
     */
    public static final String FAMILY_MEMBER_DEIT = getH5Url("Family/Member/edit");//成员家称
    public static final String FAMILY_MEMBER_INVITATION_MEMBER = getH5Url("Family/Member/invitation_member");//邀请成员
    public static final String FAMILY_MEMBER_CHANGE_MEMBER = getH5Url("Family/Member/change_member");//移动成员
    public static final String FAMILY_MEMBER_DEL_MEMBER = getH5Url("Family/Member/del_member");//删除成员
    public static final String FAMILY_MEMBER_SEARCH_MEMBER = getH5Url("Family/Member/search_member");//搜索
    /**
     * Listed with the Family/Member constants, but it resolves under User/Homepage.
     */
    public static final String FAMILY_MEMBER_HOMEPAGE = getH5Url("User/Homepage/family");//个人中心（与他只是通知）
    public static final String FAMILY_MEMBER_RELATION_APPLY = getH5Url("Family/Relation/relation_apply");//我的申请（申请父亲，申请兄弟，申请配偶）
    public static final String FAMILY_MEMBER_DEL_RELATION = getH5Url("Family/Relation/del_relation");//解除关系
    /**
     * Same path as FAMILY_RELATION_OPERATE_RELATION_APPLY, so both constants hold equal strings.
     */
    public static final String FAMILY_MEMBER_OPERATE_RELATION_APPLY = getH5Url("Family/Relation/operate_relation_apply");//他人申请的操作（同意/拒绝/忽略）
    public static final String FAMILY_INDEX_ALBUM = getH5Url("Family/Index/album");//专辑详情（专辑列表）
    public static final String FAMILY_INDEX_EDIT_ALBUM = getH5Url("Family/Index/edit_album");//编辑专辑信息
    public static final String FAMILY_INDEX_FILE = getH5Url("Family/Index/file");//文件列表
    public static final String FAMILY_INDEX_INDEX = getH5Url("Family/Index/index");//家不（发布一家人）
    public static final String FAMILY_INDEX_AUDIO = getH5Url("Family/Index/audio");//音频
    public static final String FAMILY_INDEX_VIDEO = getH5Url("Family/Index/video");//视频
    public static final String FAMILY_INDEX_UPLOAD_VIDEO = getH5Url("Family/Index/upload_video");//上传视频
    public static final String FAMILY_INDEX_UPLOAD_AUDIO = getH5Url("Family/Index/upload_audio");//上传音频
    public static final String FAMILY_INDEX_UPLOAD_FILE = getH5Url("Family/Index/upload_file");//上传文件
    public static final String FAMILY_INDEX_UPLOAD_IMAGE = getH5Url("Family/Index/upload_image");//上传图片
    public static final String FAMILY_INDEX_ALBUM_INFO = getH5Url("Family/Index/album_info");//专辑信息
    public static final String FAMILY_INDEX_FEEDBACK = getH5Url("Family/Index/feedback");//反馈
    public static final String FAMILY_INDEX_REPLY_FEEDBACK = getH5Url("Family/Index/reply_feedback");//回复反馈
    public static final String FAMILY_INDEX_DEL_FEEDBACK = getH5Url("Family/Index/del_feedback");//删除反馈
    public static final String USER_MESSAGE_SET_STATUS = getH5Url("User/Message/set_status");//设置消息状态
    public static final String FAMILY_INDEX_CREATE_FEEDBACK = getH5Url("Family/Index/create_feedback");//发送反馈回复
    public static final String CIRCLE_MEMBER_MARK_MEMBER = getH5Url("Circle/Member/mark_member");//标记为学习委员
    /**
     * Family/Set counterpart of CIRCLE_INDEX_BUY_SPACE; the two addresses differ only in the
     * controller segment.
     */
    public static final String FAMILY_SET_BUY_SPACE = getH5Url("Family/Set/buy_space");//购买空间
    public static final String FAMILY_INDEX_FOLDER = getH5Url("Family/Index/folder");//放回对应文件夹
    public static final String FAMILY_INDEX_EDIT_FOLDER = getH5Url("Family/Index/edit_folder");//编辑文件夹名称
    public static final String FAMILY_INDEX_DEL_FOLDER = getH5Url("Family/Index/del_folder");//文件夹删除
    public static final String FAMILY_INDEX_FOLDER_INFO = getH5Url("Family/Index/folder_info");//文件夹信息
    /**
     * Resolves to Family/Index/change_folder.
     */
    public static final String FAMILY_INDEX_CHANGE_INFO = getH5Url("Family/Index/change_folder");//移动文件
    public static final String FAMILY_INDEX_DEL_FAMILY_FILE = getH5Url("Family/Index/del_family_file");//删除专辑、视频、音频、文件、反馈所有得
    //其他
    public static final String USER_HOMEPAGE_USERLIST = getH5Url("User/Homepage/userlist");//通过名字查询用户
    /**
     * Differs from USER_HOMEPAGE_FOLLOW_GET_FOLLOW only in the controller segment (User/Follow
     * versus User/Homepage).
     */
    public static final String USER_FOLLOW_GET_FOLLOW = getH5Url("User/Follow/get_follow");//请求用户关注分组
    public static final String USER_HOMEPAGE_GET_FRIEND = getH5Url("User/Homepage/get_friend");//关注（个人中心）（我的互动好友）
    public static final String USER_HOMEPAGE_FOLLOW_GET_FOLLOW = getH5Url("User/Homepage/get_follow");//关注（个人中心）（我的关注）
    public static final String USER_FOLLOW_CHANGE_FOLLOW_GROUP = getH5Url("User/Follow/change_follow_group");//移动分组
    public static final String USER_FOLLOW_REMOVE_FOLLOW = getH5Url("User/Follow/remove_follow");//移除关注
    public static final String USER_FOLLOW_EDIT_GROUP = getH5Url("User/Follow/edit_group");//编辑分组名称
    public static final String USER_FOLLOW_DEL_GROUP = getH5Url("User/Follow/del_group");//删除分组
    public static final String USER_THEATRE_INDEX = getH5Url("User/Theatre/index");//学院
    public static final String FAMILY_MEMBER_QUIT_FAMILY = getH5Url("Family/Member/quit_family");//退出家园
    public static final String FAMILY_RELATION_GET_FAMILY = getH5Url("Family/Relation/get_family");//族谱图
    public static final String FAMILY_RELATION_CHANGE_FAMILY_GROUP = getH5Url("Family/Relation/change_family_group");//移动家人到分组
    public static final String FAMILY_RELATION_EDIT_GROUP = getH5Url("Family/Relation/edit_group");//编辑家人分组名称
    public static final String FAMILY_RELATION_DEL_GROUP = getH5Url("Family/Relation/del_group");//删除家人分组
    public static final String FAMILY_RELATION_GET_MY_APPLY = getH5Url("Family/Relation/get_my_apply");//我的申请数量
    public static final String FAMILY_RELATION_GET_RELATION_APPLY = getH5Url("Family/Relation/get_relation_apply");//他人申请列表
    /**
     * Same path as FAMILY_MEMBER_OPERATE_RELATION_APPLY, so both constants hold equal strings.
     */
    public static final String FAMILY_RELATION_OPERATE_RELATION_APPLY = getH5Url("Family/Relation/operate_relation_apply");//家庭申请列表操作
    public static final String LETTER_INDEX_SEND_LETTER = getH5Url("Letter/Index/send_letter");//私信发送
    public static final String LETTER_INDEX_INFO = getH5Url("Letter/Index/info");//私信详情
    public static final String LETTER_INDEX_DEL_LETTER = getH5Url("Letter/Index/del_letter");//私信删除
    public static final String LETTER_INDEX_RETURN_LETTER = getH5Url("Letter/Index/return_letter");//私信回复
    public static final String LETTER_INDEX_INDEX = getH5Url("Letter/Index/index");//私信列表
    /**
     * The mixed-case action segment is passed through join unchanged; no method here changes
     * letter case.
     */
    public static final String USER_FOLLOW_GET_FOLLOW_BYGROUPID = getH5Url("User/Follow/get_follow_byGroupId");//通过分组id请求用户关注分组
    public static final String USER_HOMEPAGE_GET_CIRCLE = getH5Url("User/Homepage/get_circle");//我加入的圈子（用于在个人中心展示）
    public static final String CIRCLE_INDEX_EDIT = getH5Url("Circle/Index/edit");//修改圈子信息（在首页编辑）
    public static final String CIRCLE_INDEX_INFO = getH5Url("Circle/Index/info");//圈子信息
    public static final String CIRCLE_INDEX_DISSOLUTION = getH5Url("Circle/Index/dissolution");//解散圈子
    public static final String CIRCLE_STUDY_INDEX = getH5Url("Circle/Study/index");//学习目标列表
    /**
     * Same path as CIRCLE_STUDY_DEL_TASK, so both constants hold equal strings.
     */
    public static final String CIRCLE_DEL_TASK = getH5Url("Circle/Study/del_task");//删除公告和学习目标
    public static final String CIRCLE_STUDY_SUBJECT = getH5Url("Circle/Study/subject");//科目列表
    public static final String CIRCLE_STUDY_CREATE_TASK = getH5Url("Circle/Study/create_task");//创建/编辑学习目标
    public static final String CIRCLE_STUDY_TASK_INFO = getH5Url("Circle/Study/task_info");//学习目标信息
    public static final String CIRCLE_STUDY_DEL_TASK = getH5Url("Circle/Study/del_task");//删除公告和学习目标
    public static final String CIRCLE_STUDY_POST_TASK_REPLY = getH5Url("Circle/Study/post_task_reply");//圈子学习目标回复
    public static final String CIRCLE_STUDY_GET_TASK_REPLY = getH5Url("Circle/Study/get_task_reply");//圈子学习目标回复列表
    public static final String CIRCLE_STUDY_TASK_REPLY = getH5Url("Circle/Study/task_reply");//圈子学习目标回复查看
    public static final String CIRCLE_STUDY_DEL_TASK_REPLY = getH5Url("Circle/Study/del_task_reply");//圈子学习目标回复删除
    public static final String CIRCLE_NOTICE_INDEX = getH5Url("Circle/Notice/index");//公告列表
    public static final String CIRCLE_NOTICE_CREATE_NOTICE = getH5Url("Circle/Notice/create_notice");//创建公告
    public static final String CIRCLE_NOTICE_NOTICE_INFO = getH5Url("Circle/Notice/notice_info");//公告详情
    public static final String CIRCLE_NOTICE_DEL_NOTICE = getH5Url("Circle/Notice/del_notice");//删除公告
    public static final String CIRCLE_DYNAMIC_INDEX = getH5Url("Circle/Dynamic/index");//圈子动态列表
    /**
     * Circle/Index/create_dynamic is a separate address from CIRCLE_DYNAMIC_CREATE_DYNAMIC and
     * CIRCLE_DISCUSS_CREATE_DYNAMIC, which use the same action under other controllers.
     */
    public static final String CIRCLE_INDEX_CREATE_DYNAMIC = getH5Url("Circle/Index/create_dynamic");//发布动态
    public static final String CIRCLE_DYNAMIC_DYNAMIC_INFO = getH5Url("Circle/Dynamic/dynamic_info");//动态评论列表
    public static final String CIRCLE_DYNAMIC_CREATE_COMMENT = getH5Url("Circle/Dynamic/create_comment");//添加动态评论
    public static final String CIRCLE_DYNAMIC_DEL_DYNAMIC = getH5Url("Circle/Dynamic/del_dynamic");//删除动态
    public static final String CIRCLE_DYNAMIC_DEL_COMMENT = getH5Url("Circle/Dynamic/del_comment");//删除评论
    public static final String CIRCLE_MEMBER_INDEX = getH5Url("Circle/Member/index");//圈子成员列表
    public static final String CIRCLE_MEMBER_MEMBER_INFO = getH5Url("Circle/Member/member_info");//成员详情
    public static final String CIRCLE_MEMBER_GIVE_FLOWERS = getH5Url("Circle/Member/give_flowers");//赠送鲜花
    public static final String CIRCLE_MEMBER_SEARCH_MEMBER = getH5Url("Circle/Member/search_member");//搜索班级成员（不确定）
    public static final String CIRCLE_MEMBER_INVITATION_MEMBER = getH5Url("Circle/Member/invitation_member");//邀请班级成员
    public static final String CIRCLE_VOTE_INDEX = getH5Url("Circle/Vote/index");//投票列表
    public static final String CIRCLE_VOTE_CREATE_VOTE = getH5Url("Circle/Vote/create_vote");//发起投票或编辑投票
    public static final String CIRCLE_VOTE_VOTE_INFO = getH5Url("Circle/Vote/vote_info");//投票详情
    public static final String CIRCLE_VOTE_DEL_VOTE = getH5Url("Circle/Vote/del_vote");//删除投票
    public static final String CIRCLE_VOTE_VOTE_OPTION = getH5Url("Circle/Vote/vote_option");//投票
    public static final String CIRCLE_FILE_INDEX = getH5Url("Circle/File/index");//文件列表
    public static final String CIRCLE_FILE_CREATE_FILE = getH5Url("Circle/File/create_file");//文件上传
    public static final String CIRCLE_FILE_FILE_AUDIT = getH5Url("Circle/File/file_audit");//文件审核
    public static final String CIRCLE_MEMBER_MEMBER_AUDIT = getH5Url("Circle/Member/member_audit");//成员申请审核
    /**
     * The controller segment here is written FIle. join keeps letter case as given, so this string
     * differs from CIRCLE_FILE_DEL_AUDIT.
     */
    public static final String CIRCLE_FILE_DEL_FILE = getH5Url("Circle/FIle/del_file");//文件删除
    public static final String CIRCLE_DISCUSS_INDEX = getH5Url("Circle/Discuss/index");//讨论列表
    public static final String CIRCLE_DISCUSS_CREATE_DISCUSS = getH5Url("Circle/Discuss/create_discuss");//创建讨论
    public static final String CIRCLE_DISCUSS_DYNAMIC = getH5Url("Circle/Discuss/dynamic");//讨论动态列表
    public static final String CIRCLE_DYNAMIC_CREATE_DYNAMIC = getH5Url("Circle/Dynamic/create_dynamic");//发布圈子动态
    public static final String CIRCLE_DISCUSS_CREATE_DYNAMIC = getH5Url("Circle/Discuss/create_dynamic");//发布讨论动态
    public static final String CIRCLE_DISCUSS_DYNAMIC_INFO = getH5Url("Circle/Discuss/dynamic_info");//动态评论列表
    public static final String CIRCLE_DISCUSS_CREATE_COMMENT = getH5Url("Circle/Discuss/create_comment");//添加评论
    public static final String CIRCLE_DISCUSS_DEL_DISCUSS = getH5Url("Circle/Discuss/del_discuss");//删除讨论
    public static final String CIRCLE_DISCUSS_DEL_DYNAMIC = getH5Url("Circle/Discuss/del_dynamic");//删除动态
    public static final String CIRCLE_DISCUSS_DEL_COMMENT = getH5Url("Circle/Discuss/del_comment");//删除评论
    public static final String CIRCLE_FILE_WAIT_AUDIT = getH5Url("Circle/File/wait_audit");//等待审核
    /**
     * Resolves to Circle/File/del_file.
     */
    public static final String CIRCLE_FILE_DEL_AUDIT = getH5Url("Circle/File/del_file");//删除文件
    /**
     * Listed with the Circle/File constants, but it resolves under Circle/Member.
     */
    public static final String CIRCLE_FILE_DEL_MEMBER = getH5Url("Circle/Member/del_member");//删除成员
    public static final String HOMEPAGE_APPLY_INVITATION = getH5Url("User/Homepage/apply_invitation");//申请邀请（学习关系申请）
    /**
     * The last static initializer. Once it runs, class initialization ends and every constant
     * above is fixed for the life of the class.
     */
    public static final String GET_DISCUSS = getH5Url("Circle/Discuss/get_discuss");//圈子讨论权限配置
}
