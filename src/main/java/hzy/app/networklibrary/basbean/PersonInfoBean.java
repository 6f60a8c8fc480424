/*
 * Holds one user record parsed from server JSON. It has a long list of optional fields, and each
 * endpoint fills only some of them. The bean also appears inside its own fields, as single nested
 * beans and as lists of the same type. Paired fastjson and Gson annotations on selected fields map
 * several JSON key spellings onto one field, so both parsers fill the same fields from the same
 * payload. Most accessors just read or write a field. A group of getters repairs data on read:
 * they create empty lists or beans, turn empty strings into defaults, or borrow a sibling field,
 * and they store that substitute back. Because of this write-back, the first read fixes the value,
 * and later changes to the fallback source are not seen until the field is reset through its
 * setter.
 */
package hzy.app.networklibrary.basbean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import hzy.app.networklibrary.util.AppUtilJava;
import hzy.app.networklibrary.util.ExecutorObjInstance;

import java.util.ArrayList;

/**
 * Description :用户信息bean
 */
public class PersonInfoBean extends BaseDataBean {
    @JSONField(alternateNames = "ustatus", name = "UStatus")
    @SerializedName(value = "UStatus", alternate = "ustatus")
    private String UStatus;
    /**
     * Plain string fields such as account, address and company have no aliases and no getter-side
     * defaults. A payload that omits them leaves them null, and their getters return that null
     * unchanged.
     */
    private String account;
    private String address;
    /**
     * age is filled from "age", "initiateUserAge" or "userAge". getAge only returns this stored
     * number when birthday is null or empty; with a birthday present the number read here is
     * ignored.
     */
    @JSONField(alternateNames = {"initiateUserAge", "userAge"}, name = "age")
    @SerializedName(value = "age", alternate = {"initiateUserAge", "userAge"})
    private int age;
    private String annualIncome;
    private int applyId;
    private String area;
    private int audioStatus;
    /**
     * The GiftListInfoBean.GiftListBean fields (this one, bubbleInfo, memberOnlyInfo, mountInfo,
     * propertyInfo, useInCardInfo, useInColorNickName, useInXzInfo, vfxInfo) all have plain
     * getters with no lazy creation. A payload without the key leaves them null, so callers must
     * check. This one is also read from "useInMicFrame".
     */
    @JSONField(alternateNames = "useInMicFrame", name = "avatarFrameInfo")
    @SerializedName(value = "avatarFrameInfo", alternate = "useInMicFrame")
    private GiftListInfoBean.GiftListBean avatarFrameInfo;
    /**
     * avatarUrl is independent of headIcon, photo and thirdAvatar. No getter falls back from one
     * image field to another, so a screen must read the field its endpoint fills.
     */
    private String avatarUrl;
    /**
     * backPhoto also accepts "bgImage". bgType is a separate int and is never derived from this
     * string.
     */
    @JSONField(alternateNames = "bgImage", name = "backPhoto")
    @SerializedName(value = "backPhoto", alternate = "bgImage")
    private String backPhoto;
    /**
     * Amounts such as balance, goldBalance, earnings and the other double fields default to 0.0
     * when a payload omits them. A real zero therefore cannot be told apart from a missing value.
     * The class does no rounding or arithmetic on any of them.
     */
    private double balance;
    private String bankCardNumber;
    private String bankOfDeposit;
    private String bankPhone;
    private String bankUserName;
    private int bePraiseNum;
    private int beViewCount;
    private String betweenAmount;
    private int betweenUserCount;
    private int bgType;
    /**
     * bindRecodeUserTime, bindTime, bindingTime and unBindingTime are four unrelated strings. None
     * is copied into another, and nothing here parses them.
     */
    private String bindRecodeUserTime;
    private String bindTime;
    private String bindingTime;
    /**
     * birthday drives getAge. Whenever it is non-empty, getAge computes the age from it through
     * AppUtilJava instead of returning the age field.
     */
    private String birthday;
    /**
     * birthdayStr is stored separately from birthday and is not used by getAge.
     */
    private String birthdayStr;
    private boolean bonusEffective;
    private long bonusTime;
    /**
     * bubbleInfo is also read from "useInChatFrame". Like the other GiftListBean fields, its
     * getter can return null.
     */
    @JSONField(alternateNames = "useInChatFrame", name = "bubbleInfo")
    @SerializedName(value = "bubbleInfo", alternate = "useInChatFrame")
    private GiftListInfoBean.GiftListBean bubbleInfo;
    /**
     * canWithdraw and canWithdraw2 are independent fields, and WalletInfoBean has its own
     * canWithdraw too. Nothing here copies one into another.
     */
    private double canWithdraw;
    private double canWithdraw2;
    private String carPurchaseSituation;
    private String cardBack;
    /**
     * cardFront also accepts "cardJust". cardBack has no alias.
     */
    @JSONField(alternateNames = "cardJust", name = "cardFront")
    @SerializedName(value = "cardFront", alternate = "cardJust")
    private String cardFront;
    /**
     * cardName is written as "cardName" but is also read from "realName". zsxm, cretName and
     * compellation are separate fields and are not merged with it.
     */
    @JSONField(alternateNames = "realName", name = "cardName")
    @SerializedName(value = "cardName", alternate = "realName")
    private String cardName;
    /**
     * cardNo is read from "cardNo" or "idNumber". sfzh and cretNo are stored in their own fields
     * and are not linked to it.
     */
    @JSONField(alternateNames = "idNumber", name = "cardNo")
    @SerializedName(value = "cardNo", alternate = "idNumber")
    private String cardNo;
    /**
     * The field is named caresNum, but its primary JSON key is "careNum"; "caresNum" and "myCare"
     * are only alternates. Serializing this bean therefore writes "careNum", while the Java
     * accessors keep the field's spelling.
     */
    @JSONField(alternateNames = {"caresNum", "myCare"}, name = "careNum")
    @SerializedName(value = "careNum", alternate = {"caresNum", "myCare"})
    private int caresNum;
    private String categoryId;
    private String categoryName;
    private String charmIcoUrl;
    private double charmValue;
    private int chatRoomId;
    private String chatRoomName;
    private int chatRoomType;
    private String chatRoomTypeName;
    /**
     * getChatRoomUserCurrentRecordsInfo replaces null with a new empty DataInfoBean and stores it.
     * Code that reads this through the getter never gets null, even when the payload had no such
     * object.
     */
    private DataInfoBean chatRoomUserCurrentRecordsInfo;
    /**
     * province, city and county each come in three variants: plain, ...Address and ...Birthday.
     * That makes nine independent strings, and none is derived from another. area, address,
     * location, ipLocality, permanentAddr and nativePlace are also kept apart.
     */
    private String city;
    private String cityAddress;
    private String cityBirthday;
    private int collectNum;
    private long commissionPlusTime;
    private int communicateTelephoneId;
    private double communityCommentSumNum;
    private double communityGiveSumNum;
    private String company;
    private int companyAuthStatus;
    private String companyPosition;
    private String compellation;
    private int configId;
    private String constellation;
    private String contactInformation;
    private String content;
    private double contributionValue;
    private String county;
    private String countyAddress;
    private String countyBirthday;
    private int couponNum;
    /**
     * String-typed times such as createTime, endTime, viewTime and earningsTime are kept exactly
     * as received and never parsed here. createTimeLong, lastLoginTime, logoutTime, operationTime,
     * offlineTime, bonusTime and the vip start and end times are held as longs instead.
     */
    private String createTime;
    /**
     * createTimeLong is not filled from createTime or the reverse. Both can be set independently,
     * and either may be missing.
     */
    private long createTimeLong;
    private String cretName;
    private String cretNo;
    private String currentIcoUrl;
    private int daojuResult;
    private int daojuShowType;
    private String daojuUrl;
    private String dateStr;
    private int days;
    private String description;
    private String directAmount;
    private int directUserCount;
    private double distance;
    private int djs;
    /**
     * downloadList is one of the lists whose getter creates an empty ArrayList on first read. A
     * payload that omits it still yields a usable, modifiable list.
     */
    private ArrayList<DataInfoBean> downloadList;
    private int dynamicPermission;
    private double earnings;
    private double earningsNum;
    private String earningsTime;
    private String educationalBackground;
    private String endTime;
    private int entryType;
    /**
     * The four ExecutorObjInstance fields are transient, so Java serialization and Gson skip them.
     * They never come from a payload and start as null on every new or parsed bean. They only hold
     * what code stores through their setters, and their getters do not create an instance.
     */
    private transient ExecutorObjInstance executorObjInstanceDaoju;
    private transient ExecutorObjInstance executorObjInstanceDaojuFangzhu;
    private transient ExecutorObjInstance executorObjInstanceVoice;
    private transient ExecutorObjInstance executorObjInstanceVoiceFangzhu;
    /**
     * fansNum is read from any of four keys. With Gson, if one payload carries more than one of
     * them, each matching key overwrites the field as it is read, so the key appearing last in the
     * JSON wins.
     */
    @JSONField(alternateNames = {"userFansNum", "fanssNum", "myFans"}, name = "fansNum")
    @SerializedName(value = "fansNum", alternate = {"userFansNum", "fanssNum", "myFans"})
    private int fansNum;
    /**
     * firstInfo, secondInfo, hostUserInfo and toUserInfo are nested beans whose getters return
     * null when absent. In contrast, userInfo, singleInfo, matchmakerInfo, realPeopleAuthInfo,
     * recommendUserInfo, recommendMatcMakerInfo and subjoinParameter are created on demand.
     */
    private PersonInfoBean firstInfo;
    private int followCount;
    private int forwardNum;
    private int friendCount;
    /**
     * The field is friendsNum, but it is written as "friendNum" and only read from "friendsNum" as
     * an alternate. friendCount is a separate field with no alias, and the two counts are not kept
     * in step.
     */
    @JSONField(alternateNames = "friendsNum", name = "friendNum")
    @SerializedName(value = "friendNum", alternate = "friendsNum")
    private int friendsNum;
    private String gallery;
    private double giftGoldSum;
    private int giftId;
    private String giftImgUrl;
    private DataInfoBean giftInfo;
    private String giftName;
    private double giftPrice;
    private double girlCount;
    private double girlEarningsIntegral;
    private double goldBalance;
    private int grade;
    private DataInfoBean guildInfo;
    private int gxConfigId;
    private String gxConfigName;
    private int hasBind;
    private int heShieldMe;
    /**
     * headIcon collects seven key spellings into one field: "headIcon" plus six alternates,
     * including the lowercase "headicon". getHeadIcon returns it unchanged, so null is possible,
     * and no other image field is used as a fallback.
     */
    @JSONField(alternateNames = {"userHeadIcon", "userHeadUrl", "headicon", "headPortrait", "initiateUserHeadPortrait", "userHeadPortrait"}, name = "headIcon")
    @SerializedName(value = "headIcon", alternate = {"userHeadIcon", "userHeadUrl", "headicon", "headPortrait", "initiateUserHeadPortrait", "userHeadPortrait"})
    private String headIcon;
    private double heatValue;
    /**
     * height and weight are strings, not numbers, so any unit text or empty value passes through
     * unchanged. Converting them is left to the caller.
     */
    private String height;
    private int hisId;
    /**
     * hobbiesList, photoAlbum, photoList, targetCityList and the other list fields whose getters
     * create an empty list share one rule. The list returned is the one stored in the bean, so
     * adding to it changes this bean.
     */
    private ArrayList<String> hobbiesList;
    private int hostUserId;
    /**
     * hostUserInfo sits beside hostUserId, but the two are not reconciled. The id can be set while
     * the nested bean is null, or the reverse.
     */
    private PersonInfoBean hostUserInfo;
    /**
     * id and userId back each other up. getId copies userId when id is 0, and getUserId copies id
     * when userId is 0, so a payload carrying either key is enough for both getters.
     */
    private int id;
    /**
     * ids holds boxed Integer values. Its getter creates an empty list when the payload has none.
     */
    private ArrayList<Integer> ids;
    private String industry;
    private String industryPerformance;
    private double influence;
    private ArrayList<DataInfoBean> informationList;
    private double integral;
    private String intention;
    private double intimacyValue;
    private String intro;
    private String introduce;
    private String introduction;
    private DataInfoBean investment;
    private int inviteType;
    private String ipLocality;
    /**
     * The int flags named isSomething default to 0 when a payload omits them. The class never
     * restricts them to 0 and 1, so comparisons should not assume only two values arrive.
     */
    private int isAdmin;
    private int isBannedToPost;
    private int isBindingPhone;
    private int isBlanking;
    /**
     * isCare is also read from "isFollowTarget". isFollow and isFollowMy are separate fields and
     * are not derived from it.
     */
    @JSONField(alternateNames = "isFollowTarget", name = "isCare")
    @SerializedName(value = "isCare", alternate = "isFollowTarget")
    private int isCare;
    private int isCloseComment;
    private int isCollect;
    private int isDel;
    private int isEmcee;
    private int isEmpty;
    private int isEnableVideo;
    private int isEnableVoice;
    /**
     * The boolean flags isExpand, isHouse and isGroupMember use isX()/setX(boolean) accessors. The
     * int flags with similar names use getIsX()/setIsX(int).
     */
    private boolean isExpand;
    private int isExpire;
    private int isFollow;
    private int isFollowMy;
    private int isForceRefreshDaojuGif;
    private int isFriend;
    private int isFz;
    private int isGf;
    private int isGly;
    private int isGoodNumber;
    private boolean isGroupMember;
    private int isGuildLeader;
    private int isHasBaseInfo;
    private int isHost;
    private boolean isHouse;
    private int isHouseUser;
    private int isInvisible;
    private int isNotice;
    private int isOnline;
    private int isOpenGive;
    private int isOpenPp;
    private int isOpenTeenager;
    private int isPerfectInfo;
    private int isPhoneAuth;
    private int isPraise;
    private int isPrivate;
    private int isQyZb;
    private int isRealName;
    private int isRealNameAuth;
    private int isRealPersonAuth;
    private int isReceiveGift;
    private int isReceiveMsg;
    private int isSetPassword;
    /**
     * isShield also accepts "isShieldTarget". isShieldMy and heShieldMe are separate ints, so each
     * direction of the relation is stored on its own.
     */
    @JSONField(alternateNames = "isShieldTarget", name = "isShield")
    @SerializedName(value = "isShield", alternate = "isShieldTarget")
    private int isShield;
    private int isShieldMy;
    private int isShowDaojuGif;
    private int isShowMoreFriend;
    private int isShowUserInfo;
    private int isShowYsJf;
    private int isShowing;
    private int isSignAnchor;
    private int isSubmitPay;
    private int isTop;
    private int isTx;
    private int isVip;
    private int isVirtual;
    private int isVoiceing;
    /**
     * issueInvitation is read from "issueInvitation" or "issueInvitationInfo", and its getter
     * creates an empty DataInfoBean when it is null.
     */
    @JSONField(alternateNames = "issueInvitationInfo", name = "issueInvitation")
    @SerializedName(value = "issueInvitation", alternate = "issueInvitationInfo")
    private DataInfoBean issueInvitation;
    /**
     * jieshaoContentList and jieshaoTipList hold KindInfoBean entries. Both getters create and
     * store an empty list when the field is null.
     */
    private ArrayList<KindInfoBean> jieshaoContentList;
    private ArrayList<KindInfoBean> jieshaoTipList;
    private DataInfoBean joinCharRoom;
    private int joinGroup;
    private DataInfoBean joinInvitationInfo;
    private ArrayList<PersonInfoBean> jrList;
    private double jrls;
    private int kbStatus;
    private double kbsc;
    private String keyVal;
    private String label;
    /**
     * lastLoginTime, logoutTime and operationTime are longs that default to 0. Of these, only
     * operationTime is used elsewhere in the class, as the fallback for offlineTime.
     */
    private long lastLoginTime;
    private String lastOperatingTime;
    private String lastSvgaUrlMount;
    /**
     * lat and lon are kept as strings and also accept "latitude" and "longitude". When they are
     * null or empty, their getters return and store "0.00", so a missing location reads as 0.00,
     * 0.00 rather than as null.
     */
    @JSONField(alternateNames = "latitude", name = "lat")
    @SerializedName(value = "lat", alternate = "latitude")
    private String lat;
    private String letter;
    private int level;
    private int likeNum;
    private String location;
    private long logoutTime;
    /**
     * lon accepts "longitude" as an alternate key. The "0.00" default applies only when the value
     * is read through getLon.
     */
    @JSONField(alternateNames = "longitude", name = "lon")
    @SerializedName(value = "lon", alternate = "longitude")
    private String lon;
    private double ls;
    private double maleCoun;
    private double maleEarningsIntegral;
    private String maritalStatus;
    private double masonryBalance;
    private String masterLabel;
    /**
     * matchmaker is a boolean read from "matchmaker" or "isMatchmaker", with
     * isMatchmaker()/setMatchmaker accessors. The separate matchmakerInfo nested bean is created
     * on demand by its own getter.
     */
    @JSONField(alternateNames = "isMatchmaker", name = "matchmaker")
    @SerializedName(value = "matchmaker", alternate = "isMatchmaker")
    private boolean matchmaker;
    private double matchmakerIncome;
    private PersonInfoBean matchmakerInfo;
    /**
     * memberOnlyInfo has no alias, and its getter returns null when the payload lacks it.
     */
    private GiftListInfoBean.GiftListBean memberOnlyInfo;
    private int microphoneCount;
    private double money;
    private String monthIncome;
    /**
     * mountInfo is also read from "useInMount". lastSvgaUrlMount is an unrelated string and is not
     * filled from it.
     */
    @JSONField(alternateNames = "useInMount", name = "mountInfo")
    @SerializedName(value = "mountInfo", alternate = "useInMount")
    private GiftListInfoBean.GiftListBean mountInfo;
    private int mwIsForbidden;
    private DataInfoBean myVermicelliLightBoardInfo;
    /**
     * getName turns a null or empty name into "" and stores it, so reads through the getter never
     * return null.
     */
    private String name;
    private String nativePlace;
    private boolean nickNameStatus;
    /**
     * nickname is read from four key spellings. getNickname and getRealNickname both run a cleanup
     * through AppUtilJava and write the cleaned string back into this field, so after the first
     * read the raw payload value is gone.
     */
    @JSONField(alternateNames = {"nickName", "initiateUserNickName", "userNickName"}, name = "nickname")
    @SerializedName(value = "nickname", alternate = {"nickName", "initiateUserNickName", "userNickName"})
    private String nickname;
    private String objTime;
    private double objValue;
    private String objectTime;
    private String occupation;
    private String officialIcon;
    /**
     * offlineTime falls back to operationTime when it is 0. The fallback value is stored, so it
     * sticks after the first getOfflineTime call.
     */
    private long offlineTime;
    private int openChatRoomId;
    private int openRealPersonAuth;
    /**
     * operationTime is read by getOfflineTime as the fallback source. Setting it only affects
     * offlineTime while offlineTime is still 0.
     */
    private long operationTime;
    private String password;
    private String payParameter;
    private String payPassword;
    private int payStatus;
    private int payType;
    private int perfectMatchmakerInfo;
    private int perfectSingleInfo;
    private String permanentAddr;
    private String personalSignature;
    private String phone;
    private boolean phoneIsHide;
    private String phoneTips;
    private String photo;
    /**
     * photoAlbum and photoList are two separate string lists, each created empty by its getter.
     * gallery and photo are single strings that are not added to either list.
     */
    private ArrayList<String> photoAlbum;
    private ArrayList<String> photoList;
    private ArrayList<PersonInfoBean> pkGxList;
    private int pkId;
    private int pkLsCount;
    private int pkType;
    private int pm;
    private double points;
    private double pointsBalance;
    private double pointsPais;
    private int pos;
    private int positionSize;
    private double ppAmount;
    private double ppPrice;
    /**
     * praiseNum is also read from "praiseAndCollect". likeNum and bePraiseNum are kept separately.
     */
    @JSONField(alternateNames = "praiseAndCollect", name = "praiseNum")
    @SerializedName(value = "praiseNum", alternate = "praiseAndCollect")
    private int praiseNum;
    private ArrayList<ZhiyeJingliInfoBean> professionalExperienceList;
    private GiftListInfoBean.GiftListBean propertyInfo;
    private double proportion;
    private String province;
    private String provinceAddress;
    private String provinceBirthday;
    private String purchaseSituation;
    private int ranking;
    private int realPeople;
    /**
     * realPeopleAuthInfo is created empty by its getter when null. The int realPeople is
     * independent of it.
     */
    private PersonInfoBean realPeopleAuthInfo;
    private String reason;
    private double rechargeBalance;
    private String recodeCode;
    private int recodeUserId;
    private int recommendId;
    /**
     * The field and its primary key both use the spelling "recommendMatcMakerInfo". The key
     * "recommendMatchMakerInfo" (with an h) is accepted only as an alternate, so renaming the
     * field would change the key written out.
     */
    @JSONField(alternateNames = "recommendMatchMakerInfo", name = "recommendMatcMakerInfo")
    @SerializedName(value = "recommendMatcMakerInfo", alternate = "recommendMatchMakerInfo")
    private PersonInfoBean recommendMatcMakerInfo;
    private PersonInfoBean recommendUserInfo;
    private int recommendUserNum;
    private int recordsId;
    private int relationId;
    private ArrayList<PersonInfoBean> relationInfoList;
    private String relationName;
    private String remarks;
    private String requirement;
    private int residuePositionSize;
    private int roomPermission;
    private double scale;
    private double score;
    private PersonInfoBean secondInfo;
    private int selectUserId;
    private int selectWheaten;
    private String selfIntroduction;
    private double sendMsgGoldPrice;
    private String serviceProviderAmount;
    private int serviceProviderCount;
    private String sfzh;
    private double shareProportion;
    private int showCoinNum;
    /**
     * sign is read from "sign", "userSign" or "userIntro". personalSignature, intro, introduce,
     * introduction and selfIntroduction are all separate strings.
     */
    @JSONField(alternateNames = {"userSign", "userIntro"}, name = "sign")
    @SerializedName(value = "sign", alternate = {"userSign", "userIntro"})
    private String sign;
    private String singerIcon;
    private PersonInfoBean singleInfo;
    private double singleInfoSubmitCost;
    private DataInfoBean solicitation;
    private double stellarMotionVal;
    /**
     * subjoinParameter is a nested PersonInfoBean created on demand. Each new child builds its own
     * children only when its getters are called.
     */
    private PersonInfoBean subjoinParameter;
    private double submitCost;
    private int sumCount;
    private long sumDuration;
    private double sumEarnings;
    private double sumEarningsRmb;
    private ArrayList<String> targetCityList;
    private int targetGirlEarningsCount;
    private int targetMaleEarningsCount;
    private double targetSexSumIntegral;
    private String teamUserAmount;
    private int teamUserCount;
    private String tel;
    private double temporarilyGoldPrice;
    private String thirdAvatar;
    private String thirdId;
    private String thirdName;
    private int thirdType;
    private String time;
    private int timeTotal;
    private String toUserHeadPortrait;
    private int toUserId;
    private PersonInfoBean toUserInfo;
    private String toUserNickName;
    private String toUserRecodeCode;
    private int toUserSex;
    private double topUp;
    private float transY;
    private int turn;
    private String unBindingTime;
    private int updHeadCount;
    private GiftListInfoBean.GiftListBean useInCardInfo;
    private GiftListInfoBean.GiftListBean useInColorNickName;
    private GiftListInfoBean.GiftListBean useInXzInfo;
    /**
     * userCharmTitleNobility and userTitleNobility are both JueweiInfoBean values with plain
     * getters. Only userTitleNobility is consulted by getCurrentIcoUrl.
     */
    private JueweiInfoBean userCharmTitleNobility;
    /**
     * userId is read from "userId", "uid" or "initiateUserId". When it stays 0, getUserId borrows
     * id instead.
     */
    @JSONField(alternateNames = {"uid", "initiateUserId"}, name = "userId")
    @SerializedName(value = "userId", alternate = {"uid", "initiateUserId"})
    private int userId;
    private PersonInfoBean userInfo;
    /**
     * userInfoList is created empty by its getter, but userList next to it is not. The two lists
     * differ in null handling even though they hold the same element type.
     */
    private ArrayList<PersonInfoBean> userInfoList;
    private ArrayList<PersonInfoBean> userList;
    /**
     * userName (capital N) is replaced with "" by its getter when null or empty. username
     * (lower-case n) is a different field whose getter returns whatever is stored.
     */
    private String userName;
    private KindInfoBean userNoblemanInfo;
    /**
     * userRes, when non-empty, takes over the result of getNickname.
     */
    private String userRes;
    /**
     * userTitleNobility supplies the fallback icon for getCurrentIcoUrl.
     */
    private JueweiInfoBean userTitleNobility;
    private int userType;
    /**
     * userVipInfo is created empty by its getter, while userNoblemanInfo, which has the same
     * KindInfoBean type, is returned as is and can be null.
     */
    private KindInfoBean userVipInfo;
    private String username;
    private double val;
    private int vermicelliCount;
    private DataInfoBean vermicelliLightBoardInfo;
    private GiftListInfoBean.GiftListBean vfxInfo;
    private String video;
    private String videoAccount;
    private int videoCount;
    private double videoMinutesGold;
    private int videoStatus;
    private boolean view;
    private int viewNum;
    private String viewTime;
    private int viewUserId;
    /**
     * vipStartTime and vipEndTime are longs, vipTime is a string, and vipStatus and isVip are
     * ints. All five are independent, and no status is computed from the times here.
     */
    private long vipEndTime;
    private String vipIcoUrl;
    private String vipName;
    private long vipStartTime;
    private int vipStatus;
    private String vipTime;
    private String vipUrl;
    private double voiceMinutesGold;
    private String voiceSignature;
    private double voiceSignatureDuration;
    /**
     * walletInfo is read from "walletInfo", "wallet" or "walletDto". getWalletInfo never returns
     * null, because it creates an empty WalletInfoBean when needed.
     */
    @JSONField(alternateNames = {"wallet", "walletDto"}, name = "walletInfo")
    @SerializedName(value = "walletInfo", alternate = {"wallet", "walletDto"})
    private WalletInfoBean walletInfo;
    private String weight;
    private int wheatBit;
    private double withdrawBalance;
    private double withdrawalQuantity;
    private String wxCode;
    private boolean wxCodeDim;
    private String wxCodeTips;
    private int ysJfStatus;
    private double zls;
    private double zrls;
    private double zsj;
    private String zsxm;
    /**
     * mwStatus, type, sex, status, isPut and chatBtnType start at -1 instead of 0. The class has
     * an implicit no-argument constructor, so these initializers also run when Gson or fastjson
     * build the bean. A key missing from the payload therefore leaves -1, letting code tell "not
     * sent" from a real 0.
     */
    private int mwStatus = -1;
    private int type = -1;
    /**
     * sex is also read from "userSex". toUserSex is a separate int with no initializer, so it
     * defaults to 0 rather than -1.
     */
    @JSONField(alternateNames = "userSex", name = "sex")
    @SerializedName(value = "sex", alternate = "userSex")
    private int sex = -1;
    private int status = -1;
    private int isPut = -1;
    private int chatBtnType = -1;

    public int getOpenChatRoomId() {
        return openChatRoomId;
    }

    public void setOpenChatRoomId(int openChatRoomId) {
        this.openChatRoomId = openChatRoomId;
    }

    public int getPkLsCount() {
        return pkLsCount;
    }

    public void setPkLsCount(int pkLsCount) {
        this.pkLsCount = pkLsCount;
    }

    /**
     * Replaces a null list with a new empty ArrayList and keeps it in the field, so additions made
     * through the returned list stay in this bean. Every list getter in this class follows this
     * pattern except getUserList.
     */
    public ArrayList<PersonInfoBean> getPkGxList() {
        if (pkGxList == null) {
            pkGxList = new ArrayList<>();
        }
        return pkGxList;
    }

    /**
     * Stores the reference as given, without copying. Passing null makes the next getPkGxList call
     * create a fresh empty list.
     */
    public void setPkGxList(ArrayList<PersonInfoBean> pkGxList) {
        this.pkGxList = pkGxList;
    }

    public int getRecordsId() {
        return recordsId;
    }

    public void setRecordsId(int recordsId) {
        this.recordsId = recordsId;
    }

    public DataInfoBean getGuildInfo() {
        return guildInfo;
    }

    public void setGuildInfo(DataInfoBean guildInfo) {
        this.guildInfo = guildInfo;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public String getChatRoomTypeName() {
        return chatRoomTypeName;
    }

    public void setChatRoomTypeName(String chatRoomTypeName) {
        this.chatRoomTypeName = chatRoomTypeName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public double getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(double heatValue) {
        this.heatValue = heatValue;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getViewUserId() {
        return viewUserId;
    }

    public void setViewUserId(int viewUserId) {
        this.viewUserId = viewUserId;
    }

    public double getVideoMinutesGold() {
        return videoMinutesGold;
    }

    public void setVideoMinutesGold(double videoMinutesGold) {
        this.videoMinutesGold = videoMinutesGold;
    }

    public double getVoiceMinutesGold() {
        return voiceMinutesGold;
    }

    public void setVoiceMinutesGold(double voiceMinutesGold) {
        this.voiceMinutesGold = voiceMinutesGold;
    }

    public int getIsEnableVideo() {
        return isEnableVideo;
    }

    public void setIsEnableVideo(int isEnableVideo) {
        this.isEnableVideo = isEnableVideo;
    }

    public int getIsEnableVoice() {
        return isEnableVoice;
    }

    public void setIsEnableVoice(int isEnableVoice) {
        this.isEnableVoice = isEnableVoice;
    }

    public int getIsVoiceing() {
        return isVoiceing;
    }

    public void setIsVoiceing(int isVoiceing) {
        this.isVoiceing = isVoiceing;
    }

    public int getChatBtnType() {
        return chatBtnType;
    }

    public void setChatBtnType(int chatBtnType) {
        this.chatBtnType = chatBtnType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    /**
     * Accessor for the boolean isHouse. It is independent of the int isHouseUser, and neither is
     * derived from the other.
     */
    public boolean isHouse() {
        return isHouse;
    }

    public void setHouse(boolean isHouse) {
        this.isHouse = isHouse;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Creates and stores an empty DataInfoBean on first read when the payload had none. Callers
     * can read its fields without a null check, but a missing object becomes an empty one.
     */
    public DataInfoBean getChatRoomUserCurrentRecordsInfo() {
        if (chatRoomUserCurrentRecordsInfo == null) {
            chatRoomUserCurrentRecordsInfo = new DataInfoBean();
        }
        return chatRoomUserCurrentRecordsInfo;
    }

    public void setChatRoomUserCurrentRecordsInfo(DataInfoBean chatRoomUserCurrentRecordsInfo) {
        this.chatRoomUserCurrentRecordsInfo = chatRoomUserCurrentRecordsInfo;
    }

    /**
     * Creates an empty PersonInfoBean child when null and keeps it. A chain of calls such as
     * getSubjoinParameter().getSubjoinParameter() adds one new level per call.
     */
    public PersonInfoBean getSubjoinParameter() {
        if (subjoinParameter == null) {
            subjoinParameter = new PersonInfoBean();
        }
        return subjoinParameter;
    }

    public void setSubjoinParameter(PersonInfoBean subjoinParameter) {
        this.subjoinParameter = subjoinParameter;
    }

    public int getIsHouseUser() {
        return isHouseUser;
    }

    public void setIsHouseUser(int isHouseUser) {
        this.isHouseUser = isHouseUser;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsEmcee() {
        return isEmcee;
    }

    public void setIsEmcee(int isEmcee) {
        this.isEmcee = isEmcee;
    }

    public int getTargetMaleEarningsCount() {
        return targetMaleEarningsCount;
    }

    public void setTargetMaleEarningsCount(int targetMaleEarningsCount) {
        this.targetMaleEarningsCount = targetMaleEarningsCount;
    }

    public int getTargetGirlEarningsCount() {
        return targetGirlEarningsCount;
    }

    public void setTargetGirlEarningsCount(int targetGirlEarningsCount) {
        this.targetGirlEarningsCount = targetGirlEarningsCount;
    }

    public double getTargetSexSumIntegral() {
        return targetSexSumIntegral;
    }

    public void setTargetSexSumIntegral(double targetSexSumIntegral) {
        this.targetSexSumIntegral = targetSexSumIntegral;
    }

    public double getMaleEarningsIntegral() {
        return maleEarningsIntegral;
    }

    public void setMaleEarningsIntegral(double maleEarningsIntegral) {
        this.maleEarningsIntegral = maleEarningsIntegral;
    }

    public double getGirlEarningsIntegral() {
        return girlEarningsIntegral;
    }

    public void setGirlEarningsIntegral(double girlEarningsIntegral) {
        this.girlEarningsIntegral = girlEarningsIntegral;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public DataInfoBean getMyVermicelliLightBoardInfo() {
        return myVermicelliLightBoardInfo;
    }

    public void setMyVermicelliLightBoardInfo(DataInfoBean myVermicelliLightBoardInfo) {
        this.myVermicelliLightBoardInfo = myVermicelliLightBoardInfo;
    }

    public DataInfoBean getVermicelliLightBoardInfo() {
        return vermicelliLightBoardInfo;
    }

    public void setVermicelliLightBoardInfo(DataInfoBean vermicelliLightBoardInfo) {
        this.vermicelliLightBoardInfo = vermicelliLightBoardInfo;
    }

    /**
     * Same on-demand creation as the other nested PersonInfoBean getters. After the first call the
     * field is never null, unless setRealPeopleAuthInfo(null) clears it again.
     */
    public PersonInfoBean getRealPeopleAuthInfo() {
        if (realPeopleAuthInfo == null) {
            realPeopleAuthInfo = new PersonInfoBean();
        }
        return realPeopleAuthInfo;
    }

    public void setRealPeopleAuthInfo(PersonInfoBean realPeopleAuthInfo) {
        this.realPeopleAuthInfo = realPeopleAuthInfo;
    }

    public boolean isNickNameStatus() {
        return nickNameStatus;
    }

    public void setNickNameStatus(boolean nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public long getBonusTime() {
        return bonusTime;
    }

    public void setBonusTime(long bonusTime) {
        this.bonusTime = bonusTime;
    }

    public boolean isBonusEffective() {
        return bonusEffective;
    }

    public void setBonusEffective(boolean bonusEffective) {
        this.bonusEffective = bonusEffective;
    }

    public double getTopUp() {
        return topUp;
    }

    public void setTopUp(double topUp) {
        this.topUp = topUp;
    }

    public double getCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(double canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public double getMaleCoun() {
        return maleCoun;
    }

    public void setMaleCoun(double maleCoun) {
        this.maleCoun = maleCoun;
    }

    public double getGirlCount() {
        return girlCount;
    }

    public void setGirlCount(double girlCount) {
        this.girlCount = girlCount;
    }

    public double getCanWithdraw2() {
        return canWithdraw2;
    }

    public void setCanWithdraw2(double canWithdraw2) {
        this.canWithdraw2 = canWithdraw2;
    }

    public String getUnBindingTime() {
        return unBindingTime;
    }

    public void setUnBindingTime(String unBindingTime) {
        this.unBindingTime = unBindingTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getEarnings() {
        return earnings;
    }

    public void setEarnings(double earnings) {
        this.earnings = earnings;
    }

    public int getUpdHeadCount() {
        return updHeadCount;
    }

    public void setUpdHeadCount(int updHeadCount) {
        this.updHeadCount = updHeadCount;
    }

    public boolean isMatchmaker() {
        return matchmaker;
    }

    public void setMatchmaker(boolean matchmaker) {
        this.matchmaker = matchmaker;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    public String getPhoneTips() {
        return phoneTips;
    }

    public void setPhoneTips(String phoneTips) {
        this.phoneTips = phoneTips;
    }

    public String getWxCodeTips() {
        return wxCodeTips;
    }

    public void setWxCodeTips(String wxCodeTips) {
        this.wxCodeTips = wxCodeTips;
    }

    public boolean isWxCodeDim() {
        return wxCodeDim;
    }

    public void setWxCodeDim(boolean wxCodeDim) {
        this.wxCodeDim = wxCodeDim;
    }

    public boolean isPhoneIsHide() {
        return phoneIsHide;
    }

    public void setPhoneIsHide(boolean phoneIsHide) {
        this.phoneIsHide = phoneIsHide;
    }

    public int getShowCoinNum() {
        return showCoinNum;
    }

    public void setShowCoinNum(int showCoinNum) {
        this.showCoinNum = showCoinNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    /**
     * Returns a new empty DataInfoBean when giftInfo is null and stores it. The flat giftId,
     * giftName, giftPrice and giftImgUrl fields are not copied into it.
     */
    public DataInfoBean getGiftInfo() {
        if (giftInfo == null) {
            giftInfo = new DataInfoBean();
        }
        return giftInfo;
    }

    public void setGiftInfo(DataInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    /**
     * Creates and stores an empty DataInfoBean when investment is null, so the result is always
     * usable.
     */
    public DataInfoBean getInvestment() {
        if (investment == null) {
            investment = new DataInfoBean();
        }
        return investment;
    }

    public void setInvestment(DataInfoBean investment) {
        this.investment = investment;
    }

    /**
     * Lazy creation as in getInvestment. A payload without joinInvitationInfo reads back as an
     * empty DataInfoBean.
     */
    public DataInfoBean getJoinInvitationInfo() {
        if (joinInvitationInfo == null) {
            joinInvitationInfo = new DataInfoBean();
        }
        return joinInvitationInfo;
    }

    public void setJoinInvitationInfo(DataInfoBean joinInvitationInfo) {
        this.joinInvitationInfo = joinInvitationInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getIsCloseComment() {
        return isCloseComment;
    }

    public void setIsCloseComment(int isCloseComment) {
        this.isCloseComment = isCloseComment;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getIsInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(int isInvisible) {
        this.isInvisible = isInvisible;
    }

    public int getIsReceiveGift() {
        return isReceiveGift;
    }

    public void setIsReceiveGift(int isReceiveGift) {
        this.isReceiveGift = isReceiveGift;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public int getIsReceiveMsg() {
        return isReceiveMsg;
    }

    public void setIsReceiveMsg(int isReceiveMsg) {
        this.isReceiveMsg = isReceiveMsg;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public double getMatchmakerIncome() {
        return matchmakerIncome;
    }

    public void setMatchmakerIncome(double matchmakerIncome) {
        this.matchmakerIncome = matchmakerIncome;
    }

    public double getShareProportion() {
        return shareProportion;
    }

    public void setShareProportion(double shareProportion) {
        this.shareProportion = shareProportion;
    }

    public long getCommissionPlusTime() {
        return commissionPlusTime;
    }

    public void setCommissionPlusTime(long commissionPlusTime) {
        this.commissionPlusTime = commissionPlusTime;
    }

    public int getRecommendUserNum() {
        return recommendUserNum;
    }

    public void setRecommendUserNum(int recommendUserNum) {
        this.recommendUserNum = recommendUserNum;
    }

    public int getIsOpenGive() {
        return isOpenGive;
    }

    public void setIsOpenGive(int isOpenGive) {
        this.isOpenGive = isOpenGive;
    }

    public double getWithdrawalQuantity() {
        return withdrawalQuantity;
    }

    public void setWithdrawalQuantity(double withdrawalQuantity) {
        this.withdrawalQuantity = withdrawalQuantity;
    }

    public double getPointsPais() {
        return pointsPais;
    }

    public void setPointsPais(double pointsPais) {
        this.pointsPais = pointsPais;
    }

    /**
     * Creates the list on first read when it is null. setDownloadList(null) re-arms this.
     */
    public ArrayList<DataInfoBean> getDownloadList() {
        if (downloadList == null) {
            downloadList = new ArrayList<>();
        }
        return downloadList;
    }

    public void setDownloadList(ArrayList<DataInfoBean> downloadList) {
        this.downloadList = downloadList;
    }

    /**
     * Creates an empty PersonInfoBean under the "recommendMatcMakerInfo" spelling when the field
     * is null. The field has the same lazy behavior whichever of its two keys filled it.
     */
    public PersonInfoBean getRecommendMatcMakerInfo() {
        if (recommendMatcMakerInfo == null) {
            recommendMatcMakerInfo = new PersonInfoBean();
        }
        return recommendMatcMakerInfo;
    }

    public void setRecommendMatcMakerInfo(PersonInfoBean recommendMatcMakerInfo) {
        this.recommendMatcMakerInfo = recommendMatcMakerInfo;
    }

    public float getTransY() {
        return transY;
    }

    public void setTransY(float transY) {
        this.transY = transY;
    }

    public int getJoinGroup() {
        return joinGroup;
    }

    public void setJoinGroup(int joinGroup) {
        this.joinGroup = joinGroup;
    }

    /**
     * Creates and stores an empty DataInfoBean when solicitation is null.
     */
    public DataInfoBean getSolicitation() {
        if (solicitation == null) {
            solicitation = new DataInfoBean();
        }
        return solicitation;
    }

    public void setSolicitation(DataInfoBean solicitation) {
        this.solicitation = solicitation;
    }

    /**
     * Creates and stores an empty DataInfoBean when issueInvitation is null, whichever of its two
     * keys was absent.
     */
    public DataInfoBean getIssueInvitation() {
        if (issueInvitation == null) {
            issueInvitation = new DataInfoBean();
        }
        return issueInvitation;
    }

    public void setIssueInvitation(DataInfoBean issueInvitation) {
        this.issueInvitation = issueInvitation;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPut() {
        return isPut;
    }

    public void setIsPut(int isPut) {
        this.isPut = isPut;
    }

    public int getIsRealPersonAuth() {
        return isRealPersonAuth;
    }

    public void setIsRealPersonAuth(int isRealPersonAuth) {
        this.isRealPersonAuth = isRealPersonAuth;
    }

    public int getIsRealNameAuth() {
        return isRealNameAuth;
    }

    public void setIsRealNameAuth(int isRealNameAuth) {
        this.isRealNameAuth = isRealNameAuth;
    }

    public int getIsPhoneAuth() {
        return isPhoneAuth;
    }

    public void setIsPhoneAuth(int isPhoneAuth) {
        this.isPhoneAuth = isPhoneAuth;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public double getGiftGoldSum() {
        return giftGoldSum;
    }

    public void setGiftGoldSum(double giftGoldSum) {
        this.giftGoldSum = giftGoldSum;
    }

    /**
     * Returns the transient executor as stored, which is null until setExecutorObjInstanceDaoju
     * runs. The same holds for the three other executor getters below.
     */
    public ExecutorObjInstance getExecutorObjInstanceDaoju() {
        return executorObjInstanceDaoju;
    }

    public void setExecutorObjInstanceDaoju(ExecutorObjInstance executorObjInstanceDaoju) {
        this.executorObjInstanceDaoju = executorObjInstanceDaoju;
    }

    public ExecutorObjInstance getExecutorObjInstanceDaojuFangzhu() {
        return executorObjInstanceDaojuFangzhu;
    }

    public void setExecutorObjInstanceDaojuFangzhu(ExecutorObjInstance executorObjInstanceDaojuFangzhu) {
        this.executorObjInstanceDaojuFangzhu = executorObjInstanceDaojuFangzhu;
    }

    public ExecutorObjInstance getExecutorObjInstanceVoice() {
        return executorObjInstanceVoice;
    }

    public void setExecutorObjInstanceVoice(ExecutorObjInstance executorObjInstanceVoice) {
        this.executorObjInstanceVoice = executorObjInstanceVoice;
    }

    public ExecutorObjInstance getExecutorObjInstanceVoiceFangzhu() {
        return executorObjInstanceVoiceFangzhu;
    }

    public void setExecutorObjInstanceVoiceFangzhu(ExecutorObjInstance executorObjInstanceVoiceFangzhu) {
        this.executorObjInstanceVoiceFangzhu = executorObjInstanceVoiceFangzhu;
    }

    /**
     * Creates the informationList on demand, so callers can iterate it without a null check.
     */
    public ArrayList<DataInfoBean> getInformationList() {
        if (informationList == null) {
            informationList = new ArrayList<>();
        }
        return informationList;
    }

    public void setInformationList(ArrayList<DataInfoBean> informationList) {
        this.informationList = informationList;
    }

    /**
     * Creates and stores an empty KindInfoBean list when the field is null.
     */
    public ArrayList<KindInfoBean> getJieshaoTipList() {
        if (jieshaoTipList == null) {
            jieshaoTipList = new ArrayList<>();
        }
        return jieshaoTipList;
    }

    public void setJieshaoTipList(ArrayList<KindInfoBean> jieshaoTipList) {
        this.jieshaoTipList = jieshaoTipList;
    }

    public String getCharmIcoUrl() {
        return charmIcoUrl;
    }

    public void setCharmIcoUrl(String charmIcoUrl) {
        this.charmIcoUrl = charmIcoUrl;
    }

    /**
     * Same on-demand list creation as getJieshaoTipList, for the content list.
     */
    public ArrayList<KindInfoBean> getJieshaoContentList() {
        if (jieshaoContentList == null) {
            jieshaoContentList = new ArrayList<>();
        }
        return jieshaoContentList;
    }

    public void setJieshaoContentList(ArrayList<KindInfoBean> jieshaoContentList) {
        this.jieshaoContentList = jieshaoContentList;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public void setOfficialIcon(String officialIcon) {
        this.officialIcon = officialIcon;
    }

    public String getSingerIcon() {
        return singerIcon;
    }

    public void setSingerIcon(String singerIcon) {
        this.singerIcon = singerIcon;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Creates and stores an empty list when userInfoList is null. Elements are themselves
     * PersonInfoBean and follow the same rules.
     */
    public ArrayList<PersonInfoBean> getUserInfoList() {
        if (userInfoList == null) {
            userInfoList = new ArrayList<>();
        }
        return userInfoList;
    }

    public void setUserInfoList(ArrayList<PersonInfoBean> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getToUserSex() {
        return toUserSex;
    }

    public void setToUserSex(int toUserSex) {
        this.toUserSex = toUserSex;
    }

    public String getToUserRecodeCode() {
        return toUserRecodeCode;
    }

    public void setToUserRecodeCode(String toUserRecodeCode) {
        this.toUserRecodeCode = toUserRecodeCode;
    }

    public String getToUserHeadPortrait() {
        return toUserHeadPortrait;
    }

    public void setToUserHeadPortrait(String toUserHeadPortrait) {
        this.toUserHeadPortrait = toUserHeadPortrait;
    }

    public double getSumEarningsRmb() {
        return sumEarningsRmb;
    }

    public void setSumEarningsRmb(double sumEarningsRmb) {
        this.sumEarningsRmb = sumEarningsRmb;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getHasBind() {
        return hasBind;
    }

    public void setHasBind(int hasBind) {
        this.hasBind = hasBind;
    }

    /**
     * Turns a null or empty userName into "" and writes it back, so string methods can be called
     * on the result without a null check.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        return userName;
    }

    /**
     * Stores the value unchanged. A null or empty value only becomes "" on the next getUserName
     * call.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRecodeCode() {
        return recodeCode;
    }

    public void setRecodeCode(String recodeCode) {
        this.recodeCode = recodeCode;
    }

    /**
     * Creates an empty PersonInfoBean when recommendUserInfo is null. recommendUserNum and
     * recommendId are not affected.
     */
    public PersonInfoBean getRecommendUserInfo() {
        if (recommendUserInfo == null) {
            recommendUserInfo = new PersonInfoBean();
        }
        return recommendUserInfo;
    }

    public void setRecommendUserInfo(PersonInfoBean recommendUserInfo) {
        this.recommendUserInfo = recommendUserInfo;
    }

    public GiftListInfoBean.GiftListBean getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(GiftListInfoBean.GiftListBean propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    /**
     * Plain getter with no lazy creation, so callers must handle null here.
     */
    public GiftListInfoBean.GiftListBean getBubbleInfo() {
        return bubbleInfo;
    }

    public void setBubbleInfo(GiftListInfoBean.GiftListBean bubbleInfo) {
        this.bubbleInfo = bubbleInfo;
    }

    /**
     * Returns the stored JueweiInfoBean or null. getCurrentIcoUrl calls this and checks for null
     * before using it.
     */
    public JueweiInfoBean getUserTitleNobility() {
        return userTitleNobility;
    }

    public void setUserTitleNobility(JueweiInfoBean userTitleNobility) {
        this.userTitleNobility = userTitleNobility;
    }

    public GiftListInfoBean.GiftListBean getAvatarFrameInfo() {
        return avatarFrameInfo;
    }

    public void setAvatarFrameInfo(GiftListInfoBean.GiftListBean avatarFrameInfo) {
        this.avatarFrameInfo = avatarFrameInfo;
    }

    public int getOpenRealPersonAuth() {
        return openRealPersonAuth;
    }

    public void setOpenRealPersonAuth(int openRealPersonAuth) {
        this.openRealPersonAuth = openRealPersonAuth;
    }

    public int getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(int hostUserId) {
        this.hostUserId = hostUserId;
    }

    /**
     * Unlike most nested PersonInfoBean getters in this class, this returns the field as is, so it
     * is null when the payload lacks hostUserInfo.
     */
    public PersonInfoBean getHostUserInfo() {
        return hostUserInfo;
    }

    public void setHostUserInfo(PersonInfoBean hostUserInfo) {
        this.hostUserInfo = hostUserInfo;
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public GiftListInfoBean.GiftListBean getVfxInfo() {
        return vfxInfo;
    }

    public void setVfxInfo(GiftListInfoBean.GiftListBean vfxInfo) {
        this.vfxInfo = vfxInfo;
    }

    public GiftListInfoBean.GiftListBean getMountInfo() {
        return mountInfo;
    }

    public void setMountInfo(GiftListInfoBean.GiftListBean mountInfo) {
        this.mountInfo = mountInfo;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public int getIsGf() {
        return isGf;
    }

    public void setIsGf(int isGf) {
        this.isGf = isGf;
    }

    public GiftListInfoBean.GiftListBean getMemberOnlyInfo() {
        return memberOnlyInfo;
    }

    public void setMemberOnlyInfo(GiftListInfoBean.GiftListBean memberOnlyInfo) {
        this.memberOnlyInfo = memberOnlyInfo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getVideoAccount() {
        return videoAccount;
    }

    public void setVideoAccount(String videoAccount) {
        this.videoAccount = videoAccount;
    }

    public int getSelectWheaten() {
        return selectWheaten;
    }

    public void setSelectWheaten(int selectWheaten) {
        this.selectWheaten = selectWheaten;
    }

    public int getSelectUserId() {
        return selectUserId;
    }

    public void setSelectUserId(int selectUserId) {
        this.selectUserId = selectUserId;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getKeyVal() {
        return keyVal;
    }

    public void setKeyVal(String keyVal) {
        this.keyVal = keyVal;
    }

    public double getStellarMotionVal() {
        return stellarMotionVal;
    }

    public void setStellarMotionVal(double stellarMotionVal) {
        this.stellarMotionVal = stellarMotionVal;
    }

    public double getZls() {
        return zls;
    }

    public void setZls(double zls) {
        this.zls = zls;
    }

    public double getZrls() {
        return zrls;
    }

    public void setZrls(double zrls) {
        this.zrls = zrls;
    }

    public double getJrls() {
        return jrls;
    }

    public void setJrls(double jrls) {
        this.jrls = jrls;
    }

    public String getProvinceAddress() {
        return provinceAddress;
    }

    public void setProvinceAddress(String provinceAddress) {
        this.provinceAddress = provinceAddress;
    }

    public String getCityAddress() {
        return cityAddress;
    }

    public void setCityAddress(String cityAddress) {
        this.cityAddress = cityAddress;
    }

    public String getCountyAddress() {
        return countyAddress;
    }

    public void setCountyAddress(String countyAddress) {
        this.countyAddress = countyAddress;
    }

    public String getProvinceBirthday() {
        return provinceBirthday;
    }

    public void setProvinceBirthday(String provinceBirthday) {
        this.provinceBirthday = provinceBirthday;
    }

    public String getCityBirthday() {
        return cityBirthday;
    }

    public void setCityBirthday(String cityBirthday) {
        this.cityBirthday = cityBirthday;
    }

    public String getCountyBirthday() {
        return countyBirthday;
    }

    public void setCountyBirthday(String countyBirthday) {
        this.countyBirthday = countyBirthday;
    }

    public double getKbsc() {
        return kbsc;
    }

    public void setKbsc(double kbsc) {
        this.kbsc = kbsc;
    }

    public double getLs() {
        return ls;
    }

    public void setLs(double ls) {
        this.ls = ls;
    }

    public ArrayList<PersonInfoBean> getJrList() {
        if (jrList == null) {
            jrList = new ArrayList<>();
        }
        return jrList;
    }

    public void setJrList(ArrayList<PersonInfoBean> jrList) {
        this.jrList = jrList;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Returns null when absent; firstInfo and secondInfo are not created on demand.
     */
    public PersonInfoBean getFirstInfo() {
        return firstInfo;
    }

    public void setFirstInfo(PersonInfoBean firstInfo) {
        this.firstInfo = firstInfo;
    }

    public PersonInfoBean getSecondInfo() {
        return secondInfo;
    }

    public void setSecondInfo(PersonInfoBean secondInfo) {
        this.secondInfo = secondInfo;
    }

    public double getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(double rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public double getWithdrawBalance() {
        return withdrawBalance;
    }

    public void setWithdrawBalance(double withdrawBalance) {
        this.withdrawBalance = withdrawBalance;
    }

    public int getRoomPermission() {
        return roomPermission;
    }

    public void setRoomPermission(int roomPermission) {
        this.roomPermission = roomPermission;
    }

    public int getDynamicPermission() {
        return dynamicPermission;
    }

    public void setDynamicPermission(int dynamicPermission) {
        this.dynamicPermission = dynamicPermission;
    }

    public int getMicrophoneCount() {
        return microphoneCount;
    }

    public void setMicrophoneCount(int microphoneCount) {
        this.microphoneCount = microphoneCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMasterLabel() {
        return masterLabel;
    }

    public void setMasterLabel(String masterLabel) {
        this.masterLabel = masterLabel;
    }

    public String getUStatus() {
        return UStatus;
    }

    public void setUStatus(String UStatus) {
        this.UStatus = UStatus;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public GiftListInfoBean.GiftListBean getUseInXzInfo() {
        return useInXzInfo;
    }

    public void setUseInXzInfo(GiftListInfoBean.GiftListBean useInXzInfo) {
        this.useInXzInfo = useInXzInfo;
    }

    public GiftListInfoBean.GiftListBean getUseInColorNickName() {
        return useInColorNickName;
    }

    public void setUseInColorNickName(GiftListInfoBean.GiftListBean useInColorNickName) {
        this.useInColorNickName = useInColorNickName;
    }

    public GiftListInfoBean.GiftListBean getUseInCardInfo() {
        return useInCardInfo;
    }

    public void setUseInCardInfo(GiftListInfoBean.GiftListBean useInCardInfo) {
        this.useInCardInfo = useInCardInfo;
    }

    public String getLastSvgaUrlMount() {
        return lastSvgaUrlMount;
    }

    public void setLastSvgaUrlMount(String lastSvgaUrlMount) {
        this.lastSvgaUrlMount = lastSvgaUrlMount;
    }

    public int getWheatBit() {
        return wheatBit;
    }

    public void setWheatBit(int wheatBit) {
        this.wheatBit = wheatBit;
    }

    //为空时取爵位信息中的图标
    public String getCurrentIcoUrl() {
        // Calls getUserTitleNobility twice and writes the borrowed icon into currentIcoUrl. After
        // one successful fallback, later changes to userTitleNobility are no longer seen. If the
        // nobility icon is itself empty, nothing sticks and the lookup repeats on the next call.
        // Example: currentIcoUrl is null and the title's icon is "a.png"; the call returns "a.png"
        // and keeps it.
        if (TextUtils.isEmpty(currentIcoUrl) && getUserTitleNobility() != null) {
            currentIcoUrl = getUserTitleNobility().getCurrentIcoUrl();
        }
        return currentIcoUrl;
    }

    /**
     * Setting null or "" re-enables the fallback to userTitleNobility on the next getCurrentIcoUrl
     * call.
     */
    public void setCurrentIcoUrl(String currentIcoUrl) {
        this.currentIcoUrl = currentIcoUrl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getPermanentAddr() {
        return permanentAddr;
    }

    public void setPermanentAddr(String permanentAddr) {
        this.permanentAddr = permanentAddr;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public double getPpPrice() {
        return ppPrice;
    }

    public void setPpPrice(double ppPrice) {
        this.ppPrice = ppPrice;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getRequirement() {
        return requirement;
    }

    public double getContributionValue() {
        return contributionValue;
    }

    public void setContributionValue(double contributionValue) {
        this.contributionValue = contributionValue;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPerfectMatchmakerInfo() {
        return perfectMatchmakerInfo;
    }

    public void setPerfectMatchmakerInfo(int perfectMatchmakerInfo) {
        this.perfectMatchmakerInfo = perfectMatchmakerInfo;
    }

    public int getPerfectSingleInfo() {
        return perfectSingleInfo;
    }

    public void setPerfectSingleInfo(int perfectSingleInfo) {
        this.perfectSingleInfo = perfectSingleInfo;
    }

    /**
     * Creates and stores an empty string list when photoAlbum is null.
     */
    public ArrayList<String> getPhotoAlbum() {
        if (photoAlbum == null) {
            photoAlbum = new ArrayList<>();
        }
        return photoAlbum;
    }

    public void setPhotoAlbum(ArrayList<String> photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getDaojuUrl() {
        return daojuUrl;
    }

    public void setDaojuUrl(String daojuUrl) {
        this.daojuUrl = daojuUrl;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    /**
     * Creates an empty PersonInfoBean when singleInfo is null and keeps it for later calls.
     */
    public PersonInfoBean getSingleInfo() {
        if (singleInfo == null) {
            singleInfo = new PersonInfoBean();
        }
        return singleInfo;
    }

    public void setSingleInfo(PersonInfoBean singleInfo) {
        this.singleInfo = singleInfo;
    }

    public DataInfoBean getJoinCharRoom() {
        return joinCharRoom;
    }

    public void setJoinCharRoom(DataInfoBean joinCharRoom) {
        this.joinCharRoom = joinCharRoom;
    }

    public double getSendMsgGoldPrice() {
        return sendMsgGoldPrice;
    }

    public void setSendMsgGoldPrice(double sendMsgGoldPrice) {
        this.sendMsgGoldPrice = sendMsgGoldPrice;
    }

    public double getTemporarilyGoldPrice() {
        return temporarilyGoldPrice;
    }

    public void setTemporarilyGoldPrice(double temporarilyGoldPrice) {
        this.temporarilyGoldPrice = temporarilyGoldPrice;
    }

    public ArrayList<String> getTargetCityList() {
        if (targetCityList == null) {
            targetCityList = new ArrayList<>();
        }
        return targetCityList;
    }

    public void setTargetCityList(ArrayList<String> targetCityList) {
        this.targetCityList = targetCityList;
    }

    public double getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(double goldBalance) {
        this.goldBalance = goldBalance;
    }

    public double getMasonryBalance() {
        return masonryBalance;
    }

    public void setMasonryBalance(double masonryBalance) {
        this.masonryBalance = masonryBalance;
    }

    public int getIsPerfectInfo() {
        return isPerfectInfo;
    }

    public void setIsPerfectInfo(int isPerfectInfo) {
        this.isPerfectInfo = isPerfectInfo;
    }

    public int getIsBindingPhone() {
        return isBindingPhone;
    }

    public void setIsBindingPhone(int isBindingPhone) {
        this.isBindingPhone = isBindingPhone;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public int getIsFollowMy() {
        return isFollowMy;
    }

    public void setIsFollowMy(int isFollowMy) {
        this.isFollowMy = isFollowMy;
    }

    /**
     * Creates an empty PersonInfoBean when matchmakerInfo is null. It is independent of the
     * boolean matchmaker and of matchmakerIncome.
     */
    public PersonInfoBean getMatchmakerInfo() {
        if (matchmakerInfo == null) {
            matchmakerInfo = new PersonInfoBean();
        }
        return matchmakerInfo;
    }

    public void setMatchmakerInfo(PersonInfoBean matchmakerInfo) {
        this.matchmakerInfo = matchmakerInfo;
    }

    public String getVoiceSignature() {
        return voiceSignature;
    }

    public void setVoiceSignature(String voiceSignature) {
        this.voiceSignature = voiceSignature;
    }

    public double getVoiceSignatureDuration() {
        return voiceSignatureDuration;
    }

    public void setVoiceSignatureDuration(double voiceSignatureDuration) {
        this.voiceSignatureDuration = voiceSignatureDuration;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getZsxm() {
        return zsxm;
    }

    public void setZsxm(String zsxm) {
        this.zsxm = zsxm;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public int getIsShowDaojuGif() {
        return isShowDaojuGif;
    }

    public void setIsShowDaojuGif(int isShowDaojuGif) {
        this.isShowDaojuGif = isShowDaojuGif;
    }

    public int getDaojuShowType() {
        return daojuShowType;
    }

    public void setDaojuShowType(int daojuShowType) {
        this.daojuShowType = daojuShowType;
    }

    public int getDaojuResult() {
        return daojuResult;
    }

    public void setDaojuResult(int daojuResult) {
        this.daojuResult = daojuResult;
    }

    public int getIsForceRefreshDaojuGif() {
        return isForceRefreshDaojuGif;
    }

    public void setIsForceRefreshDaojuGif(int isForceRefreshDaojuGif) {
        this.isForceRefreshDaojuGif = isForceRefreshDaojuGif;
    }

    public int getIsShowMoreFriend() {
        return isShowMoreFriend;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setIsShowMoreFriend(int isShowMoreFriend) {
        this.isShowMoreFriend = isShowMoreFriend;
    }

    public double getPointsBalance() {
        return pointsBalance;
    }

    public void setPointsBalance(double pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public int getIsOpenPp() {
        return isOpenPp;
    }

    public void setIsOpenPp(int isOpenPp) {
        this.isOpenPp = isOpenPp;
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public double getSumEarnings() {
        return sumEarnings;
    }

    public void setSumEarnings(double sumEarnings) {
        this.sumEarnings = sumEarnings;
    }

    public long getSumDuration() {
        return sumDuration;
    }

    public void setSumDuration(long sumDuration) {
        this.sumDuration = sumDuration;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getHisId() {
        return hisId;
    }

    public void setHisId(int hisId) {
        this.hisId = hisId;
    }

    public double getVal() {
        return val;
    }

    public void setVal(double val) {
        this.val = val;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getCommunicateTelephoneId() {
        return communicateTelephoneId;
    }

    public void setCommunicateTelephoneId(int communicateTelephoneId) {
        this.communicateTelephoneId = communicateTelephoneId;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    /**
     * Creates and stores an empty list when photoList is null. photoAlbum is a separate list and
     * is not merged in.
     */
    public ArrayList<String> getPhotoList() {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public int getRealPeople() {
        return realPeople;
    }

    public void setRealPeople(int realPeople) {
        this.realPeople = realPeople;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankOfDeposit() {
        return bankOfDeposit;
    }

    public void setBankOfDeposit(String bankOfDeposit) {
        this.bankOfDeposit = bankOfDeposit;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public int getVermicelliCount() {
        return vermicelliCount;
    }

    public void setVermicelliCount(int vermicelliCount) {
        this.vermicelliCount = vermicelliCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getBeViewCount() {
        return beViewCount;
    }

    public void setBeViewCount(int beViewCount) {
        this.beViewCount = beViewCount;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsGoodNumber() {
        return isGoodNumber;
    }

    public void setIsGoodNumber(int isGoodNumber) {
        this.isGoodNumber = isGoodNumber;
    }

    public int getKbStatus() {
        return kbStatus;
    }

    public void setKbStatus(int kbStatus) {
        this.kbStatus = kbStatus;
    }

    public int getYsJfStatus() {
        return ysJfStatus;
    }

    public void setYsJfStatus(int ysJfStatus) {
        this.ysJfStatus = ysJfStatus;
    }

    public int getIsShowYsJf() {
        return isShowYsJf;
    }

    public void setIsShowYsJf(int isShowYsJf) {
        this.isShowYsJf = isShowYsJf;
    }

    /**
     * Creates an empty PersonInfoBean when userInfo is null. The child's own fields, including its
     * id fallback, then apply to that child only.
     */
    public PersonInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isGroupMember() {
        return isGroupMember;
    }

    public void setGroupMember(boolean isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    /**
     * Creates and stores an empty KindInfoBean when userVipInfo is null. The flat vipName, vipUrl
     * and vipIcoUrl fields are not copied into it.
     */
    public KindInfoBean getUserVipInfo() {
        if (userVipInfo == null) {
            userVipInfo = new KindInfoBean();
        }
        return userVipInfo;
    }

    public void setUserVipInfo(KindInfoBean userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    public double getIntimacyValue() {
        return intimacyValue;
    }

    public void setIntimacyValue(double intimacyValue) {
        this.intimacyValue = intimacyValue;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public int getMwIsForbidden() {
        return mwIsForbidden;
    }

    public void setMwIsForbidden(int mwIsForbidden) {
        this.mwIsForbidden = mwIsForbidden;
    }

    public int getMwStatus() {
        return mwStatus;
    }

    public void setMwStatus(int mwStatus) {
        this.mwStatus = mwStatus;
    }

    public int getIsBlanking() {
        return isBlanking;
    }

    public void setIsBlanking(int isBlanking) {
        this.isBlanking = isBlanking;
    }

    public int getIsBannedToPost() {
        return isBannedToPost;
    }

    public void setIsBannedToPost(int isBannedToPost) {
        this.isBannedToPost = isBannedToPost;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public double getZsj() {
        return zsj;
    }

    public void setZsj(double zsj) {
        this.zsj = zsj;
    }

    public double getPpAmount() {
        return ppAmount;
    }

    public void setPpAmount(double ppAmount) {
        this.ppAmount = ppAmount;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public int getIsHasBaseInfo() {
        return isHasBaseInfo;
    }

    public void setIsHasBaseInfo(int isHasBaseInfo) {
        this.isHasBaseInfo = isHasBaseInfo;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public String getEducationalBackground() {
        return educationalBackground;
    }

    public void setEducationalBackground(String educationalBackground) {
        this.educationalBackground = educationalBackground;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getIsShowUserInfo() {
        return isShowUserInfo;
    }

    public void setIsShowUserInfo(int isShowUserInfo) {
        this.isShowUserInfo = isShowUserInfo;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getHeShieldMe() {
        return heShieldMe;
    }

    public void setHeShieldMe(int heShieldMe) {
        this.heShieldMe = heShieldMe;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getPayParameter() {
        return payParameter;
    }

    public void setPayParameter(String payParameter) {
        this.payParameter = payParameter;
    }

    public int getIsSubmitPay() {
        return isSubmitPay;
    }

    public void setIsSubmitPay(int isSubmitPay) {
        this.isSubmitPay = isSubmitPay;
    }

    public double getSubmitCost() {
        return submitCost;
    }

    public void setSubmitCost(double submitCost) {
        this.submitCost = submitCost;
    }

    public double getSingleInfoSubmitCost() {
        return singleInfoSubmitCost;
    }

    public void setSingleInfoSubmitCost(double singleInfoSubmitCost) {
        this.singleInfoSubmitCost = singleInfoSubmitCost;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getBgType() {
        return bgType;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCaresNum() {
        return caresNum;
    }

    public void setCaresNum(int caresNum) {
        this.caresNum = caresNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    //id为0时用userId代替
    public int getId() {
        // The write-back makes the fallback permanent. With id 0 and userId 42, the first call
        // sets id to 42, and a later setUserId(7) no longer changes what getId returns. With both
        // at 0 it returns 0 and changes nothing.
        if (id == 0) {
            id = userId;
        }
        return id;
    }

    /**
     * Setting 0 lets the next getId call borrow userId again.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Returns the single field that all seven key spellings feed. There is no default, so null is
     * possible.
     */
    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Changing birthday changes getAge's result. Setting null or "" makes getAge return the stored
     * age again.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getPurchaseSituation() {
        return purchaseSituation;
    }

    public void setPurchaseSituation(String purchaseSituation) {
        this.purchaseSituation = purchaseSituation;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public JueweiInfoBean getUserCharmTitleNobility() {
        return userCharmTitleNobility;
    }

    public void setUserCharmTitleNobility(JueweiInfoBean userCharmTitleNobility) {
        this.userCharmTitleNobility = userCharmTitleNobility;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCarPurchaseSituation() {
        return carPurchaseSituation;
    }

    public void setCarPurchaseSituation(String carPurchaseSituation) {
        this.carPurchaseSituation = carPurchaseSituation;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getLon() {
        // Any null or empty value becomes the string "0.00" and is stored. Other text, including
        // non-numeric text, is returned untouched, so parsing it into a number remains the
        // caller's job.
        if (TextUtils.isEmpty(lon)) {
            lon = "0.00";
        }
        return lon;
    }

    /**
     * Stores the value unchanged. An empty string is only replaced by "0.00" on the next getLon
     * call.
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        // Same rule as getLon: null or empty becomes "0.00" and is stored. Any other string is
        // returned as received.
        if (TextUtils.isEmpty(lat)) {
            lat = "0.00";
        }
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getDjs() {
        return djs;
    }

    public void setDjs(int djs) {
        this.djs = djs;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(double charmValue) {
        this.charmValue = charmValue;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserRes() {
        return userRes;
    }

    /**
     * A non-empty value set here takes over getNickname's result. Setting null or "" brings back
     * the nickname path.
     */
    public void setUserRes(String userRes) {
        this.userRes = userRes;
    }

    //userRes不为空时优先返回userRes，否则返回去掉换行符的昵称
    public String getNickname() {
        // With a non-empty userRes, the result skips the nickname cleanup and leaves nickname
        // untouched. Otherwise null becomes "", and a non-empty nickname goes through
        // AppUtilJava.removeHuanhangfu with the result stored back, so empty values never reach
        // that call. Example: userRes "" and nickname null returns ""; userRes "x" returns "x"
        // whatever nickname holds.
        if (!TextUtils.isEmpty(getUserRes())) {
            return getUserRes();
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        if (!TextUtils.isEmpty(nickname)) {
            nickname = AppUtilJava.removeHuanhangfu(nickname);
        }
        return nickname;
    }

    /**
     * Performs the same cleanup as getNickname but ignores userRes. It returns the stored nickname
     * even when userRes would override it.
     */
    public String getRealNickname() {
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        if (!TextUtils.isEmpty(nickname)) {
            nickname = AppUtilJava.removeHuanhangfu(nickname);
        }
        return nickname;
    }

    /**
     * Stores the raw value. Cleanup only happens on the next getNickname or getRealNickname call.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public long getOfflineTime() {
        // When offlineTime is 0, it takes operationTime and keeps it. Example: offlineTime 0 and
        // operationTime 1700 returns 1700 and stores it. A later setOperationTime(1800) leaves the
        // result at 1700 unless setOfflineTime(0) runs first. With operationTime also 0, it
        // returns 0 and tries again next time.
        if (offlineTime == 0L) {
            offlineTime = operationTime;
        }
        return offlineTime;
    }

    /**
     * Setting 0 re-arms the fallback to operationTime on the next getOfflineTime call.
     */
    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    //有生日时按生日计算年龄
    public int getAge() {
        // With a non-empty birthday, the result comes from AppUtilJava.getAgeByBirthTime on every
        // call, with no caching. Any age set through setAge or read from the age keys is then
        // ignored. Only with birthday null or empty is the stored age returned, which is 0 when
        // nothing set it.
        if (!TextUtils.isEmpty(birthday)) {
            return AppUtilJava.getAgeByBirthTime(birthday);
        }
        return age;
    }

    /**
     * Has no visible effect through getAge while birthday is non-empty.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public int getIsFz() {
        return isFz;
    }

    public void setIsFz(int isFz) {
        this.isFz = isFz;
    }

    public int getIsGly() {
        return isGly;
    }

    public void setIsGly(int isGly) {
        this.isGly = isGly;
    }

    public int getIsQyZb() {
        return isQyZb;
    }

    public void setIsQyZb(int isQyZb) {
        this.isQyZb = isQyZb;
    }

    public double getEarningsNum() {
        return earningsNum;
    }

    public void setEarningsNum(double earningsNum) {
        this.earningsNum = earningsNum;
    }

    public String getEarningsTime() {
        return earningsTime;
    }

    public void setEarningsTime(String earningsTime) {
        this.earningsTime = earningsTime;
    }

    public String getBindRecodeUserTime() {
        return bindRecodeUserTime;
    }

    public void setBindRecodeUserTime(String bindRecodeUserTime) {
        this.bindRecodeUserTime = bindRecodeUserTime;
    }

    public int getRecodeUserId() {
        return recodeUserId;
    }

    public void setRecodeUserId(int recodeUserId) {
        this.recodeUserId = recodeUserId;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    //userId为0时用id代替
    public int getUserId() {
        // Mirrors getId in the other direction and also writes back. Example: userId 0 and id 15
        // returns 15 and stores it. If both are 0, the result is 0 and a later setId(5) makes the
        // next call return 5.
        if (userId == 0) {
            userId = id;
        }
        return userId;
    }

    /**
     * Setting 0 lets getUserId borrow id again. It does not update id if getId already copied an
     * earlier userId.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Never returns null. When none of the walletInfo, wallet or walletDto keys was present, it
     * creates and stores a new WalletInfoBean whose amounts are 0.0 and whose ids are 0.
     */
    public WalletInfoBean getWalletInfo() {
        if (walletInfo == null) {
            walletInfo = new WalletInfoBean();
        }
        return walletInfo;
    }

    /**
     * Stores the reference. Passing null makes the next getWalletInfo call create a fresh empty
     * wallet.
     */
    public void setWalletInfo(WalletInfoBean walletInfo) {
        this.walletInfo = walletInfo;
    }

    public String getGxConfigName() {
        return gxConfigName;
    }

    public void setGxConfigName(String gxConfigName) {
        this.gxConfigName = gxConfigName;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGxConfigId() {
        return gxConfigId;
    }

    public void setGxConfigId(int gxConfigId) {
        this.gxConfigId = gxConfigId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getBePraiseNum() {
        return bePraiseNum;
    }

    public void setBePraiseNum(int bePraiseNum) {
        this.bePraiseNum = bePraiseNum;
    }

    public int getIsShieldMy() {
        return isShieldMy;
    }

    public void setIsShieldMy(int isShieldMy) {
        this.isShieldMy = isShieldMy;
    }

    public String getCretName() {
        return cretName;
    }

    public void setCretName(String cretName) {
        this.cretName = cretName;
    }

    public String getCretNo() {
        return cretNo;
    }

    public void setCretNo(String cretNo) {
        this.cretNo = cretNo;
    }

    /**
     * Turns a null or empty name into "" and writes it back, following the same rule as
     * getUserName.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    /**
     * Creates and stores an empty Integer list when ids is null. Entries are boxed, so a null
     * element in the payload can still appear in the list.
     */
    public ArrayList<Integer> getIds() {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public int getIsOpenTeenager() {
        return isOpenTeenager;
    }

    public void setIsOpenTeenager(int isOpenTeenager) {
        this.isOpenTeenager = isOpenTeenager;
    }

    public String getObjectTime() {
        return objectTime;
    }

    public void setObjectTime(String objectTime) {
        this.objectTime = objectTime;
    }

    public int getIsTx() {
        return isTx;
    }

    public void setIsTx(int isTx) {
        this.isTx = isTx;
    }

    public int getIsGuildLeader() {
        return isGuildLeader;
    }

    public void setIsGuildLeader(int isGuildLeader) {
        this.isGuildLeader = isGuildLeader;
    }

    public int getIsSignAnchor() {
        return isSignAnchor;
    }

    public void setIsSignAnchor(int isSignAnchor) {
        this.isSignAnchor = isSignAnchor;
    }

    public String getLastOperatingTime() {
        return lastOperatingTime;
    }

    public void setLastOperatingTime(String lastOperatingTime) {
        this.lastOperatingTime = lastOperatingTime;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public int getPositionSize() {
        return positionSize;
    }

    public void setPositionSize(int positionSize) {
        this.positionSize = positionSize;
    }

    public int getResiduePositionSize() {
        return residuePositionSize;
    }

    public void setResiduePositionSize(int residuePositionSize) {
        this.residuePositionSize = residuePositionSize;
    }

    /**
     * Creates the list on demand like the other list getters. relationId and relationName are not
     * derived from its entries.
     */
    public ArrayList<PersonInfoBean> getRelationInfoList() {
        if (relationInfoList == null) {
            relationInfoList = new ArrayList<>();
        }
        return relationInfoList;
    }

    public void setRelationInfoList(ArrayList<PersonInfoBean> relationInfoList) {
        this.relationInfoList = relationInfoList;
    }

    /**
     * Returns null when absent. toUserId, toUserNickName and toUserHeadPortrait are separate flat
     * fields that are not filled from this bean.
     */
    public PersonInfoBean getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(PersonInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Unlike getUserVipInfo, this returns the stored KindInfoBean without creating one, so it can
     * be null.
     */
    public KindInfoBean getUserNoblemanInfo() {
        return userNoblemanInfo;
    }

    public void setUserNoblemanInfo(KindInfoBean userNoblemanInfo) {
        this.userNoblemanInfo = userNoblemanInfo;
    }

    public int getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(int isShowing) {
        this.isShowing = isShowing;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getThirdAvatar() {
        return thirdAvatar;
    }

    public void setThirdAvatar(String thirdAvatar) {
        this.thirdAvatar = thirdAvatar;
    }

    /**
     * Creates and stores an empty string list when hobbiesList is null.
     */
    public ArrayList<String> getHobbiesList() {
        if (hobbiesList == null) {
            hobbiesList = new ArrayList<>();
        }
        return hobbiesList;
    }

    public void setHobbiesList(ArrayList<String> hobbiesList) {
        this.hobbiesList = hobbiesList;
    }

    /**
     * Creates and stores an empty ZhiyeJingliInfoBean list when the field is null.
     */
    public ArrayList<ZhiyeJingliInfoBean> getProfessionalExperienceList() {
        if (professionalExperienceList == null) {
            professionalExperienceList = new ArrayList<>();
        }
        return professionalExperienceList;
    }

    public void setProfessionalExperienceList(ArrayList<ZhiyeJingliInfoBean> professionalExperienceList) {
        this.professionalExperienceList = professionalExperienceList;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompellation() {
        return compellation;
    }

    public void setCompellation(String compellation) {
        this.compellation = compellation;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getIndustryPerformance() {
        return industryPerformance;
    }

    public void setIndustryPerformance(String industryPerformance) {
        this.industryPerformance = industryPerformance;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public int getCompanyAuthStatus() {
        return companyAuthStatus;
    }

    public void setCompanyAuthStatus(int companyAuthStatus) {
        this.companyAuthStatus = companyAuthStatus;
    }

    public String getVipIcoUrl() {
        return vipIcoUrl;
    }

    public void setVipIcoUrl(String vipIcoUrl) {
        this.vipIcoUrl = vipIcoUrl;
    }

    public String getIpLocality() {
        return ipLocality;
    }

    public void setIpLocality(String ipLocality) {
        this.ipLocality = ipLocality;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    /**
     * Unlike getUserInfoList and the other list getters, this returns the field unchanged. It is
     * null when the payload lacks userList.
     */
    public ArrayList<PersonInfoBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<PersonInfoBean> userList) {
        this.userList = userList;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getInfluence() {
        return influence;
    }

    public void setInfluence(double influence) {
        this.influence = influence;
    }

    public double getCommunityGiveSumNum() {
        return communityGiveSumNum;
    }

    public void setCommunityGiveSumNum(double communityGiveSumNum) {
        this.communityGiveSumNum = communityGiveSumNum;
    }

    public double getCommunityCommentSumNum() {
        return communityCommentSumNum;
    }

    public void setCommunityCommentSumNum(double communityCommentSumNum) {
        this.communityCommentSumNum = communityCommentSumNum;
    }

    public double getObjValue() {
        return objValue;
    }

    public void setObjValue(double objValue) {
        this.objValue = objValue;
    }

    public String getObjTime() {
        return objTime;
    }

    public void setObjTime(String objTime) {
        this.objTime = objTime;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public int getTeamUserCount() {
        return teamUserCount;
    }

    public void setTeamUserCount(int teamUserCount) {
        this.teamUserCount = teamUserCount;
    }

    public int getBetweenUserCount() {
        return betweenUserCount;
    }

    public void setBetweenUserCount(int betweenUserCount) {
        this.betweenUserCount = betweenUserCount;
    }

    public int getDirectUserCount() {
        return directUserCount;
    }

    public void setDirectUserCount(int directUserCount) {
        this.directUserCount = directUserCount;
    }

    public String getDirectAmount() {
        return directAmount;
    }

    public void setDirectAmount(String directAmount) {
        this.directAmount = directAmount;
    }

    public String getBetweenAmount() {
        return betweenAmount;
    }

    public void setBetweenAmount(String betweenAmount) {
        this.betweenAmount = betweenAmount;
    }

    public String getTeamUserAmount() {
        return teamUserAmount;
    }

    public void setTeamUserAmount(String teamUserAmount) {
        this.teamUserAmount = teamUserAmount;
    }

    public int getServiceProviderCount() {
        return serviceProviderCount;
    }

    public void setServiceProviderCount(int serviceProviderCount) {
        this.serviceProviderCount = serviceProviderCount;
    }

    public String getServiceProviderAmount() {
        return serviceProviderAmount;
    }

    public void setServiceProviderAmount(String serviceProviderAmount) {
        this.serviceProviderAmount = serviceProviderAmount;
    }

    /**
     * Static nested value holder for the wallet object read under walletInfo, wallet or walletDto.
     * It has no key aliases, lazy fields or derived values. Its getId and getUserId return their
     * own fields without the id/userId fallback used by the outer class.
     */
    public static class WalletInfoBean extends BaseDataBean {
        /**
         * Every amount is a double that defaults to 0.0, so the empty wallet that getWalletInfo
         * creates reports zero for each of them.
         */
        private double canWithdraw;
        private double frozenGoldCoins;
        private double frozenIntegral;
        private double goldCoins;
        /**
         * This id and userId are independent of the outer bean's id and userId. Nothing copies
         * values between the two levels.
         */
        private int id;
        private double integral;
        private double solicitIntegral;
        private int userId;
        private double withdrawableIntegral;

        public double getSolicitIntegral() {
            return solicitIntegral;
        }

        public void setSolicitIntegral(double solicitIntegral) {
            this.solicitIntegral = solicitIntegral;
        }

        public double getCanWithdraw() {
            return canWithdraw;
        }

        public void setCanWithdraw(double canWithdraw) {
            this.canWithdraw = canWithdraw;
        }

        public double getGoldCoins() {
            return goldCoins;
        }

        public void setGoldCoins(double goldCoins) {
            this.goldCoins = goldCoins;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }

        public double getFrozenGoldCoins() {
            return frozenGoldCoins;
        }

        public void setFrozenGoldCoins(double frozenGoldCoins) {
            this.frozenGoldCoins = frozenGoldCoins;
        }

        public double getFrozenIntegral() {
            return frozenIntegral;
        }

        public void setFrozenIntegral(double frozenIntegral) {
            this.frozenIntegral = frozenIntegral;
        }

        public double getWithdrawableIntegral() {
            return withdrawableIntegral;
        }

        public void setWithdrawableIntegral(double withdrawableIntegral) {
            this.withdrawableIntegral = withdrawableIntegral;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
