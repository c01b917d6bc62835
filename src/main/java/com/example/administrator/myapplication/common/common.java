/*
 * Holds app-wide string constants: the WeChat open platform app id and a set of tags naming
 * screens, lists and refresh signals. Except APPID, every tag's value equals its constant name, so
 * tags with different names never clash. Matching them by value works wherever they are passed as
 * plain strings.
 */
package com.example.administrator.myapplication.common;

/*
 * 通用参数
 */
public class common {
    public static final String APPID = "YOUR_WECHAT_APP_ID"; //微信开放平台申请的APPID

    /**
     * Tags for the main screen and the home page fragments.
     */
    public static final String main_activity="main_activity";//主界面
    public static final String home_fragment = "home_fragment";//首页fragment
    public static final String Home_Neighbor_fragment ="Home_Neighbor_fragment";//首页Home_Neighbor_fragment
    public static final String follow_fragment ="follow_fragment";//首页关注fragment

    /**
     * Tags for the circle screens: members, votes, tasks, notices, dynamics, discussion, files and
     * sign-in.
     */
    public static final String MY_CIRCLE_LIST ="MY_CIRCLE_LIST";//我的圈子列表
    public static final String MY_CIRCLE_CLASS_MEMBER = "MY_CIRCLE_CLASS_MEMBER";//圈子成员
    public static final String MY_CIRCLE_VOTE = "MY_CIRCLE_VOTE";//投票
    public static final String MY_CIRCLE_TASK_LIST = "MY_CIRCLE_TASK_LIST";//作业试题
    public static final String MY_CIRCLE_NOTICE = "MY_CIRCLE_NOTICE";//通知
    public static final String MY_CIRCLE_DYNAMIC = "MY_CIRCLE_DYNAMIC";//动态
    public static final String MY_CIRCLE_DISCUSSION = "MY_CIRCLE_DISCUSSION";//讨论
    public static final String MY_CIRCLE_FILE = "MY_CIRCLE_FILE";//文件
    public static final String MY_CIRCLE_SVEGENT = "MY_CIRCLE_SVEGENT";//签到
    /**
     * Tags for the family lists: leave, images and files.
     */
    public static final String MY_FAMILY_LEAVE_LIST ="MY_FAMILY_LEAVE_LIST";//我的家园 请假列表
    public static final String MY_FAMILY_IMAGES_LIST ="MY_FAMILY_IMAGES_LIST";//我的家园 图片列表
    public static final String MY_FAMILY_FILE_LIST ="MY_FAMILY_FILE_LIST";//我的家园 文件列表
    public static final String HOME_PAGER_TO_VIDEO_PLAY_LIST ="HOME_PAGER_TO_VIDEO_PLAY_LIST";//首页详情到圈子视频播放
    /**
     * Two separate follow-refresh tags. A sender must use the one its receiver checks, since the
     * values differ.
     */
    public static final String HOME_PAGER_VIDEO_SX_GZ ="HOME_PAGER_VIDEO_SX_GZ";//刷新关注
    public static final String HOME_PAGER_SX_GZ ="HOME_PAGER_SX_GZ";//通知首页fragment刷新关注数据
    public static final String MSG_LIST_CLEAR ="MSG_LIST_CLEAR";// 标记刷新消息中心列表
    public static final String DISS_CIRCLE ="DISS_CIRCLE";//退出标记刷新提示


    /**
     * Detail-screen notification tags and related list tags; some are lower-case but follow the
     * same value-equals-name rule.
     */
    public static final String THEATRE_DETAIL_LIST="THEATRE_DETAIL_LIST";//空间详情通知
    public static final String TOPIC_DETAILS_LIST="TOPIC_DETAILS_LIST";//话题详情通知
    public static final String SEATS_DETAILS_REPLY ="SEATS_DETAILS_REPLY";//抢首评回复
    public static final String DRAFT_BOX_MY_DYNAMIC_LIST="DRAFT_BOX_MY_DYNAMIC_LIST";//新发布动态数据通知
    public static final String re_my_release ="re_my_release"; //我的发布
    public static final String type_myproblem_list="type_myproblem_list";
    public static final String type_seats_details_reply_list="type_seats_details_reply_list"; //抢首评详情回复
    public static final String exit="exit"; //退出登录
    public static final String SEATS_DETAILS="SEATS_DETAILS"; //全球抢首评
    public static final String audio_details_list="audio_details_list"; //全球抢首评详情里的音频点击

    /**
     * Tags for the fan list and the fan blacklist.
     */
    public static final String FANS_BLACK_LIST="FANS_BLACK_LIST";//粉丝黑名单
    public static final String FANS_LIST="FANS_LIST";//粉丝列表
}
