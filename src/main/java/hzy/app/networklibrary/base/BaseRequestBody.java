/*
 * Groups request payload types as public static nested classes of BaseRequestBody, one for each
 * kind of call. Each type is a bag of public mutable fields with no methods or constructors. A
 * caller creates a nested class directly and sets only the fields its call needs; every other
 * instance field stays at its default, which is null for all of them except RegisterBody.login.
 * Most values, including numbers, coordinates and yes/no flags, are held as String. Where a field
 * expects a fixed set of codes, those codes sit beside it as String constants, and no state or
 * call order is shared between the classes.
 */
package hzy.app.networklibrary.base;

import hzy.app.networklibrary.basbean.GuigeInfo;

import java.util.ArrayList;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, and its static nested
 * classes can be created without any outer instance.
 */
public class BaseRequestBody {

    public static class RegisterBody {
        public String phone;
        public String code;
        public String password;
        public String confirmPassword;
        /**
         * The only instance field here with an initializer, so a new RegisterBody carries login =
         * true until a caller sets it to false.
         */
        public boolean login = true;
    }

    public static class LoginBody {
        public String aliYunToken;
        public String avatar;
        public String loginCode;
        public String loginType;
        public String name;
        public String openId;
        public String phone;

        /**
         * These fields are typed as LoginBody itself, so one body can nest another for each login
         * method; each nested body is null unless a caller assigns it.
         */
        public LoginBody aliYunLogin;
        public LoginBody codeLogin;
        public LoginBody passWordLogin;
        public LoginBody wxLogin;
        public LoginBody qqLogin;

        /**
         * Login type codes are Strings, so code that checks loginType must use equals rather than
         * ==; for example, a body with loginType set to LOGIN_TYPE_PWD holds "2", and only
         * equals("2") matches it.
         */
        public static final String LOGIN_TYPE_CODE = "1";
        public static final String LOGIN_TYPE_PWD = "2";
        public static final String LOGIN_TYPE_WEIXIN = "4";
        public static final String LOGIN_TYPE_QQ = "5";
        public static final String LOGIN_TYPE_YIJIANDENGLU = "0";
    }

    public static class SendCodeBody {
        public String phone;
        public String smsType;

        /**
         * Values for smsType; like the login codes they are Strings, so an int 4 would never match
         * SEND_CODE_TYPE_REGISTER without first being turned into "4".
         */
        public static final String SEND_CODE_TYPE_LOGIN = "1";
        public static final String SEND_CODE_TYPE_UPDATE_PWD = "2";
        public static final String SEND_CODE_TYPE_BIND_PHONE = "3";
        public static final String SEND_CODE_TYPE_REGISTER = "4";
        public static final String SEND_CODE_TYPE_ZHUXIAO = "6";

    }

    public static class BindPhoneBody {
        public String phone;
        public String code;
        public String bindId;

        /**
         * A second group of fields beside phone, code and bindId, so one body can carry an old
         * code together with a new phone and its code; nothing here requires either group to be
         * complete.
         */
        public String codeOld;
        public String phoneNew;
        public String codeNew;

    }

    /**
     * Nearly every field is a String, even where it holds a number such as latitude, height or a
     * gold price, so callers format and parse those values themselves. hobbiesList and photoAlbum
     * are the only list fields.
     */
    public static class UpdateUserInfo {
        public String activityId;
        public String area;
        public String avatar;
        public String birthday;
        public String certifyId;
        public String city;
        public String cityAddress;
        public String cityBirthday;
        public String compellation;
        public String constellation;
        public String content;
        public String countyAddress;
        public String countyBirthday;
        public String headPortrait;
        public ArrayList<String> hobbiesList;
        public String id;
        public String imgUrl;
        public String introduction;
        public String isEnableVideo;
        public String isEnableVoice;
        public String isUpdateLocation;
        public String latitude;
        public String longitude;
        public String name;
        public String noCheckHeadPortrait;
        public ArrayList<String> photoAlbum;
        public String sendMsgGoldPrice;
        public String sex;
        public String status;
        public String toUserId;
        public String type;
        public String voiceMinutesGold;
        public String videoMinutesGold;
        public String voiceSignature;
        public String educationalBackground;
        public String annualIncome;
        public String monthlyIncome;
        public String carPurchaseSituation;
        public String provinceAddress;
        public String label;
        public String industry;
        public String companyPosition;
        public String personalSignature;
        public String provinceBirthday;

        public String height;
        public String weight;
        public String industryPerformance;
        public String salesPerformance;
        public String teamSize;
        public String wxCode;
        public String yearContent;
        public String contactInformation;

        public String purchaseSituation;
        public String recodeCode;
        public String selfIntroduction;
        public String administrativeLevel;
        public String company;
        public String province;
        public String nativePlace;
        public String openId;
        public String passWord;
        public String location;
        public String nickName;

    }

    /**
     * 举报body
     */
    public static class JubaoBody {
        public String phone;
        public String beReportUserId;
        /**
         * 举报图片
         */
        public ArrayList<String> imgList;

        public String cause;
        public String content;
        /**
         * Images can travel either in the imgList list or in the single img and imgUrl strings;
         * nothing here ties them together, so a caller fills whichever its call reads.
         */
        public String img;
        public String imgUrl;
        public String typeContent;
        public String toUserId;
    }

    /**
     * 删除私聊消息
     */
    public static class DeleteChatInfo {

        public String familyId;
        public String type;
        /**
         * isFamily is a String flag, not a boolean, sitting beside familyId and receiveUserId; no
         * check here keeps the flag consistent with which id is set.
         */
        public String isFamily;
        public String receiveUserId;
        public String communicateTelephoneId;
        public String privateLetterId;
        public String targetId;
        public String content;
        public String status;
        public String msgType;
        public String id;

    }

    /**
     * 申请入家族
     */
    public static class JiazuInfo {

        /**
         * Every id in this body, including familyId, guildId and chatRoomId, is a String, so
         * numeric ids pass through as text with no range check.
         */
        public String toUserId;
        public String isSignAnchor;
        public String gxId;
        public String applyId;
        public String id;
        public String familyId;
        public String status;
        public String chatRoomId;
        public String guildId;
        public String familyName;
        public String remarks;
        public String giftId;
        public String greeting;
        public String headPortrait;
    }

    public static class GuanzhuInfo {

        public String status;
        public String recodeCode;
        public String chatRoomId;
        public String toUserId;
        public String topicId;

    }

    /**
     * 取现
     */

    public static class TixianInfo {
        public String id;
        /**
         * Holds both the alipay fields and the bank card fields in one body.
         */
        public String alipayAccount;
        public String bankCardNumber;
        public String alipayName;
        /**
         * withdrawPoints and num are String amounts, so any numeric or range check has to happen
         * outside this class.
         */
        public String withdrawPoints;
        public String num;
        public String bankUserName;
        public String bankOfDeposit;
        public String bankPhone;

    }

    /**
     * 抽奖
     */
    public static class ChoujiangInfo {
        public String chatRoomId;
        public String id;
        /**
         * num is a String, so a draw count reaches the request as text, whatever the caller put in
         * it.
         */
        public String num;
        public String planetType;

    }

    public static class ChongzhiVipInfo {
        public static final String ORDER_TYPE_CHONGZHI_JINBI = "1";//充值金币
        public static final String ORDER_TYPE_CHONGZHI_VIP = "2";//充值VIP

        public static final String ORDER_TYPE_BUY_GOOD = "3";//购买礼物
        public static final String ORDER_TYPE_LIANGHAO = "8";//靓号购买
        public static final String ORDER_TYPE_GUIZU = "9";//开通贵族
        public static final String ORDER_TYPE_CHONGZHI_ZUANSHI_ZDY = "10";//钻石自定义充值

        public String payType;
        public String postId;//动态id
        public String configId;//规则配置id
        public String vipConfigId;//vip规则配置id
        public String buyNum;//购买的数量
        /**
         * Takes one of the ORDER_TYPE codes above; they are Strings, so
         * ORDER_TYPE_CHONGZHI_ZUANSHI_ZDY, "10", matches only through equals and is not compared
         * by size with the other codes.
         */
        public String orderType;
        public String goodsId;
        public String payChannelType;
    }

    /**
     * Holds the fields of many room actions side by side; nothing here ties a field to an action,
     * so a caller has to know which subset its call reads.
     */
    public static class ChatRoomInfo {

        public String avatar;
        public String avatarUrl;
        public String id;
        public String orderId;

        public String sort;

        public String fdId;

        public String name;

        public String status;

        public String userPersonalDressingId;

        public String content;

        public String noticeText;

        public String address;

        public String scale;

        public String chatRoomId;
        public String chatRoomType;

        public String applyId;
        public String applyUserId;

        public String giftId;
        public String backpackId;
        public String amount;

        public String toUserId;

        public String sjh;
        public String shr;

        public String musicUrl;

        public String redPacketConfigId;
        public String ppContentId;
        public String hzmhGiftId;
        public String shareType;
        public String payType;
        public String backgroundUrl;

        public String objectId;

        public String shareChannel;

        public String cytjType;

        public String khId;

        public String relationTypeId;
        public String lightBoardId;
        public String megaphoneId;

        public String ptContent;
        public String pmxwGiftId;
        public String plpId;

        public String type;

        public String num;
        public String wheatServingType;
        public String isHideGiftGold;
        public String minute;
        /**
         * 靓号id
         */
        public String goodNumberId;

        public String pkId;
        public String pkType;

        public String pkDuration;

        public String time;

        public String greetingText;

        /**
         * minutes and kickOutMinutes are separate String durations next to pkDuration and time;
         * none of them is checked here to be a number or to fall in any range.
         */
        public String minutes;
        public String kickOutMinutes;

        public String text;

        public String kbTx;


        public String kbTxText;
        public String guildId;
        public String guildName;
        public String intro;
        public String bankCard;
        public String businessLicense;
        public String remarks;

        public String isAgree;

        /**
         * 红包id
         */

        public String redPacketId;
        /**
         * 直播间id
         */

        public String inviteChatRoomId;

        public String turn;
        /**
         * 房间id
         */
        public String toChatRoomId;

        public String isPull;

        public String url;

        public String isPkInvite;
        public String isPkClInvite;
        public String isPkTjInvite;
        public String mwIsForbidden;

        /**
         * 用户拥有的表情id
         */
        public String userEmoteIds;


        public String wheatBit;

        /*密码直播间*/
        public String passWord;//密码
        /**
         * Java names are case sensitive, so passWord and password are two separate fields; setting
         * one leaves the other null.
         */
        public String password;

        public String musicName;//音乐名
        public String singer;//歌手
        public String vermicelliName;//粉冠名

    }

    public static class FabuShequInfo {
        public String postId;

        public String topicId;

        public String content;

        public String address;
        public String city;
        public String area;

        public String latitude;

        public String longitude;
        /**
         * pictureUrl and videoUrl are lists while isVideo and isSelectPosition are String flags;
         * nothing here requires isVideo to match which list is filled.
         */
        public ArrayList<String> pictureUrl;

        public String isVideo;

        public ArrayList<String> videoUrl;

        public String isSelectPosition;

        public String commentId;
        public String fatherCommentId;

        public String province;

        public String newsId;
    }

    public static class ErrorInfo {
        /**
         * userId : 用户id
         */

        public String userId;

        /**
         * content : 错误内容
         */

        public String content;


        /**
         * isIos is a String flag rather than a boolean, so it carries whatever text the caller
         * sets, or null if left unset.
         */
        public String isIos;
    }

    public static class AddressInfo {
        public String area;

        public String city;

        public String phone;

        /**
         * taskAddressId also appears in ShopInfo, so the same address id field can travel in
         * either body.
         */
        public String taskAddressId;

        public String consignee;

        public String province;

        public String detailsAddress;

        /**
         * isDefault is a String rather than a boolean, so the meaning of its values rests with the
         * caller and the receiver.
         */
        public String isDefault;
    }

    public static class ShopInfo {

        /**
         * specificationList and buyVoList hold GuigeInfo items imported from another package,
         * while guarantee and masterImg hold plain strings; all four start null.
         */
        public ArrayList<GuigeInfo> specificationList;
        public ArrayList<GuigeInfo> buyVoList;
        public ArrayList<String> guarantee;
        public ArrayList<String> masterImg;


        public String shopLogo;

        public String status;

        public String afterSaleDescribe;

        public String message;
        public String shopName;

        public String applyAfterSaleType;

        public String categoryId;

        public String creditCode;

        public String commissionRatio;

        public String type;

        public String categoryName;

        public String money;

        public String applyAfterSaleTakeType;

        public String num;

        public String isFreeShipping;

        public String msg;

        public String businessTerm;

        public String allianceId;

        public String businessAddress;

        public String companyName;

        public String sort;


        public String setMealId;

        public String specificationId;

        public String goodsName;


        public String businessLicense;

        public String legalRepresentative;

        public String idCardFrontal;


        public String idNumber;

        public String idCardReverse;

        public String freightCharges;

        public String roomAllianceId;

        public String roomId;

        public String payType;

        public String addressId;

        public String taskAddressId;


        /*
         *添加购物车
         */
        public String shoppingCartId;//购物车Id
        /**
         * Carries several ids in a single String, unlike shoppingCartId, which holds one; no
         * format for joining them is set here.
         */
        public String shoppingCartIds;//多个购物车Id
        public String address;//地址
        public ArrayList<String> detailsImg;//详情图片
        public String detailsContent;//详情内容

        public String evaluationId;//评论id
        public String content;//评论内容
        /**
         * score is a String like the other numeric values, so no bounds are checked when it is
         * set.
         */
        public String score;
        public String goodsId;//商品id
        public String orderId;//订单id

        public String shipCode;//物流code码
        public String shipSn;//物流单号
        public String queryPayStatusNo;
    }

}
