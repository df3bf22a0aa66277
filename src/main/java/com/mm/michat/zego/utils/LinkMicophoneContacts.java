/*
 * Holds integer codes used by the link-mic, PK and stream-mixing code, grouped by the comment
 * above each block. The same number recurs across groups: for example, 1 is REQ_HOST_TYPE_PK,
 * LINK_REQ_AUDIO_MODE, LINK_REQ_CANCEL, ACCEPT and ADD_MIXSTREAM. A value can therefore only be
 * read together with the group it was sent for.
 */
package com.mm.michat.zego.utils;

public class LinkMicophoneContacts {
    // PK接收类型
    public static final int REQ_HOST_TYPE_NORMAL   = 0;
    public static final int REQ_HOST_TYPE_PK  = 1;
    public static final int REQ_HOST_TYPE_SCROLLL   = 2;

    //zego连麦相关
    public static final int LINK_REQ_AUDIO_MODE = 1; // 链麦普通会议模式
    public static final int LINK_REQ_PK_MODE    = 2; // 观众发起pk请求
    public static final int LINK_RESPONSE_PK_MODE    = 3;// 主播响应pk请求
    public static final int LINK_RESPONSE_AUDIO_MODE    = 4;// 链麦普通会议模式回应
    public static final int LINK_SEND_MIC_INVITE_MODE    = 5;// 点名连麦
    public static final int LINK_REC_MIC_INVITE_MODE    = 6;// 点名连麦

    public static final int LINK_REQ_PRIVATE_MODE    = 7;// 私密直播


    public static final int LINK_REQ_CANCEL = 1; // 取消连麦
    public static final int LINK_REQ_END    = 2; // 连麦结束
    public static final int LINK_REQ_REJECT = 3; // 拒绝连麦
    public static final int LINK_REQ_TIMEOUT = 4; //超时

    public static final int LINK_REQ_RESULT_BEACCEPT = 1; // 接受到响应
    public static final int LINK_REQ_RESULT_BEREJECT = 2; // 被拒绝


    /**
     * ACCEPT through ERROR take 1 to 5, CANCEL through REQ_REJECT_CANCEL_PUBISH continue the run
     * with 6 to 9, and PK_START is 10, while LINK is 0.
     */
    public static final int ACCEPT    = 1; // 用户接受了发过来的连麦/PK/混流请求
    public static final int REJECT    = 2; // 用户拒绝了发过来的连麦/PK请求
    public static final int END       = 3; // 用户单方面结束了正在连麦/PK/混流
    public static final int BUSYING   = 4; // 用户连麦已经达到上限
    public static final int ERROR     = 5; // 与后台交互时发生了错误


    // 主播PK迭代
    public static final int ANCHOR_PK_END_CANCEL    = 1; //结束PK
    public static final int ANCHOR_PK_END_NORMAL    = 2; // 正常结束
    public static final int ANCHOR_PK_END_REJECT    = 3; // 拒绝
    public static final int ANCHOR_PK_END_TIMEOUT   = 4; // 超时
    public static final int ANCHOR_PK_END_ACCEPT_CANCEL_PUBISH   = 5; // 观众接受主播取消结束连麦请求


    /**
     * Written in hex but equal to 1 through 5, the same values as the ANCHOR_PK_END codes above.
     */
    public static final int LINK_CUSTOM_MESSAGE_CANCEL = 0x01; //取消连麦
    public static final int PK_CUSTOM_MESSAGE_CANCEL   = 0x02; //取消pk
    public static final int PUBISH_CUSTOM_MESSAGE_REQ_CANCEL = 0x03; //主播取消连麦结束连麦
    public static final int PUBISH_CUSTOM_MESSAGE_ACCEPT_CANCEL = 0x04; //观众接受主播取消连麦结束连麦
    public static final int PUBISH_CUSTOM_MESSAGE_REJECT_CANCEL = 0x05; //观众拒绝主播取消连麦结束连麦

    public static final int CANCEL               = 6; // 用户取消自己的连麦/PK请求
    public static final int REQ_CANCEL_PUBISH   = 7; // 主播请求下麦，观众不会回应，如果回应就是REQ_ACCEPT_CANCEL_PUBISH和REQ_REJECT_CANCEL_PUBISH
    public static final int REQ_ACCEPT_CANCEL_PUBISH   = 8; // 观众接受主播取消连麦结束请求
    public static final int REQ_REJECT_CANCEL_PUBISH   = 9; //观众拒绝主播取消结束连麦
    public static final int LINK = 0; //是否可以连麦
    public static final int PK_START = 10; // 是否可以进入PK了


    //连麦混流
    public static final int ADD_MIXSTREAM = 1;
    public static final int DEL_MIXSTREAM = 2;
    public static final int ADD_SINGLE_STREAM = 3;
    public static final int DEL_SINGLE_STREAM = 4;

}
