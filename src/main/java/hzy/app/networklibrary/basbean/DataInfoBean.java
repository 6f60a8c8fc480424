/*
 * General-purpose mutable record on top of the BaseDataBean fields, covering activities, orders
 * and goods, comments, posts, topics, chat rooms, guilds and users. Several fields nest
 * DataInfoBean again, singly or in lists, so one instance can form a tree, such as an item whose
 * comment list entries carry their own comment lists. Most getters return the raw field.
 * getAtInfo, getCommentList and getUserInfo instead create and store an empty value when the field
 * is null, so those three never return null. Most is-prefixed fields are ints; isExpand and
 * loading are the booleans.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Description :通用数据bean
 */
public class DataInfoBean extends BaseDataBean {
    /**
     * The activity fields describe one activity inline, while activityInfo nests a whole
     * DataInfoBean, and nothing here keeps the two in agreement.
     */
    private String activityAddress;
    private String activityContent;
    private int activityId;
    private String activityImg;
    private DataInfoBean activityInfo;
    private int activityNum;
    private String activityTime;
    private String activityTitle;
    /**
     * actualPrice, amount, goodsPrice, orderPrice, heat and points are doubles, so a sum such as
     * 0.1 + 0.2 is not exact, and this class does no rounding.
     */
    private double actualPrice;
    private String address;
    private String afterSaleRefusedReason;
    private double amount;
    private int applyNumber;
    /**
     * Entries in atInfo are full DataInfoBean objects, so each one can carry its own nested lists.
     */
    private ArrayList<DataInfoBean> atInfo;
    /**
     * avatarUrl, headIcon and photo are separate image fields, each null until set, and no getter
     * falls back to another.
     */
    private String avatarUrl;
    private String billDesc;
    /**
     * chatRoomDetails, like activityInfo and participate, nests another DataInfoBean whose getter
     * returns null when unset.
     */
    private DataInfoBean chatRoomDetails;
    private int chatRoomId;
    /**
     * Nothing ties childCount to the size of commentList, so a count of 10 can sit beside 3 loaded
     * entries.
     */
    private int childCount;
    private int chatRoomType;
    private int commentId;
    private ArrayList<DataInfoBean> commentList;
    /**
     * commentLoadingType, itemType and pageNum are int codes and counters, stored as given and 0
     * by default.
     */
    private int commentLoadingType;
    private int commentNum;
    private int companyAuthStatus;
    private String consignee;
    private String content;
    /**
     * createTime, activityTime and extensionEndTime are text, and this class does no date parsing
     * or time zone handling.
     */
    private String createTime;
    private String detailsContent;
    private String disclaimer;
    private int discussCount;
    /**
     * discussUserAvatar is not created lazily, so it stays null until set, unlike atInfo and
     * commentList.
     */
    private ArrayList<String> discussUserAvatar;
    private String extensionEndTime;
    private int extensionViewCount;
    /**
     * fatherObjectId is an int id that defaults to 0 when unset.
     */
    private int fatherObjectId;
    /**
     * forwardNum, praiseNum, viewNum and commentNum are counters stored as given; this class never
     * increments them.
     */
    private int forwardNum;
    private int goodsId;
    /**
     * goodsInfo uses the GuigeInfo type, and its getter returns null when unset.
     */
    private GuigeInfo goodsInfo;
    private String goodsName;
    private double goodsPrice;
    private String guildName;
    /**
     * guildNumber is text rather than a number type, so it keeps its exact characters, including
     * leading zeros.
     */
    private String guildNumber;
    private String headIcon;
    private double heat;
    /**
     * idNumber is a string, so leading zeros and letters are kept.
     */
    private String idNumber;
    private String img;
    /**
     * imgHeight and imgWidth both default to 0 when unset, which makes any ratio built from them
     * undefined.
     */
    private int imgHeight;
    private int imgWidth;
    private String industry;
    /**
     * isApply, isCare, isFollow, isPraise, isTop and the other int is-flags default to 0, and no
     * boolean conversion happens here.
     */
    private int isApply;
    private int isCare;
    /**
     * isExpand is a real boolean that defaults to false, unlike the int flags around it.
     */
    private boolean isExpand;
    private int isFollow;
    /**
     * isHasMore is an int flag stored on each item, separate from pageNum.
     */
    private int isHasMore;
    private int isPraise;
    private int isPresentUser;
    private int isRealName;
    private int isTop;
    private int isVideo;
    private int itemType;
    private boolean loading;
    private String masterImg;
    /**
     * memberNumber and memberStatus are plain ints, and memberNumber is not recomputed from any
     * list here.
     */
    private int memberNumber;
    private int memberStatus;
    private String message;
    private String mobile;
    /**
     * name, nickname and realName are separate fields with no fallback between them, so an unset
     * one reads as null.
     */
    private String name;
    private int newsId;
    private String nickname;
    private int orderId;
    private String orderOn;
    private double orderPrice;
    /**
     * orderStatus and orderStatusName are separate fields, so a code and its label can disagree if
     * only one is set.
     */
    private int orderStatus;
    private String orderStatusName;
    private int pageNum;
    private DataInfoBean participate;
    /**
     * phone and mobile are separate strings, and neither getter falls back to the other.
     */
    private String phone;
    private String photo;
    private double points;
    private int postCount;
    private int postId;
    private int praiseNum;
    private String realName;
    private int selectGoodNum;
    private String title;
    /**
     * toUserId and toUserInfo are independent; setting the id does not load or change the info.
     */
    private int toUserId;
    /**
     * toUserInfo, unlike userInfo, is not created lazily, so getToUserInfo can return null.
     */
    private PersonInfoBean toUserInfo;
    /**
     * topicContent and topicName are strings separate from content and title.
     */
    private String topicContent;
    private int topicId;
    private String topicName;
    private String url;
    /**
     * userId and userInfo are independent fields, and nothing here keeps them matching.
     */
    private int userId;
    private PersonInfoBean userInfo;
    /**
     * userLocation is free text, separate from the address field.
     */
    private String userLocation;
    private int viewNum;
    private String vipIcoUrl;

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public DataInfoBean getActivityInfo() {
        // Returns the nested bean as stored, or null.
        return activityInfo;
    }

    public void setActivityInfo(DataInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAfterSaleRefusedReason() {
        return afterSaleRefusedReason;
    }

    public void setAfterSaleRefusedReason(String afterSaleRefusedReason) {
        this.afterSaleRefusedReason = afterSaleRefusedReason;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }

    public ArrayList<DataInfoBean> getAtInfo() {
        // Stores the new empty list in the field, so setAtInfo(null) followed by a read creates a
        // fresh list again.
        if (atInfo == null) {
            atInfo = new ArrayList<>();
        }
        return atInfo;
    }

    public void setAtInfo(ArrayList<DataInfoBean> atInfo) {
        this.atInfo = atInfo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBillDesc() {
        return billDesc;
    }

    public void setBillDesc(String billDesc) {
        this.billDesc = billDesc;
    }

    public DataInfoBean getChatRoomDetails() {
        return chatRoomDetails;
    }

    public void setChatRoomDetails(DataInfoBean chatRoomDetails) {
        this.chatRoomDetails = chatRoomDetails;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public ArrayList<DataInfoBean> getCommentList() {
        // Same lazy pattern as getAtInfo: a null list becomes a stored empty ArrayList, so items
        // added through the returned list stay in this object.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(ArrayList<DataInfoBean> commentList) {
        this.commentList = commentList;
    }

    public int getCommentLoadingType() {
        return commentLoadingType;
    }

    public void setCommentLoadingType(int commentLoadingType) {
        this.commentLoadingType = commentLoadingType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCompanyAuthStatus() {
        return companyAuthStatus;
    }

    public void setCompanyAuthStatus(int companyAuthStatus) {
        this.companyAuthStatus = companyAuthStatus;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailsContent() {
        return detailsContent;
    }

    public void setDetailsContent(String detailsContent) {
        this.detailsContent = detailsContent;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public ArrayList<String> getDiscussUserAvatar() {
        // Returns the stored list directly, which may be null.
        return discussUserAvatar;
    }

    public void setDiscussUserAvatar(ArrayList<String> discussUserAvatar) {
        this.discussUserAvatar = discussUserAvatar;
    }

    public String getExtensionEndTime() {
        return extensionEndTime;
    }

    public void setExtensionEndTime(String extensionEndTime) {
        this.extensionEndTime = extensionEndTime;
    }

    public int getExtensionViewCount() {
        return extensionViewCount;
    }

    public void setExtensionViewCount(int extensionViewCount) {
        this.extensionViewCount = extensionViewCount;
    }

    public int getFatherObjectId() {
        return fatherObjectId;
    }

    public void setFatherObjectId(int fatherObjectId) {
        this.fatherObjectId = fatherObjectId;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public GuigeInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GuigeInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getGuildNumber() {
        return guildNumber;
    }

    public void setGuildNumber(String guildNumber) {
        this.guildNumber = guildNumber;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public double getHeat() {
        return heat;
    }

    public void setHeat(double heat) {
        this.heat = heat;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public boolean isExpand() {
        // The boolean getter is named isExpand() and the setter setExpand(), so JavaBean
        // introspection sees a property named expand.
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsHasMore() {
        return isHasMore;
    }

    public void setIsHasMore(int isHasMore) {
        this.isHasMore = isHasMore;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsPresentUser() {
        return isPresentUser;
    }

    public void setIsPresentUser(int isPresentUser) {
        this.isPresentUser = isPresentUser;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean getLoading() {
        // Named getLoading() rather than isLoading(), unlike isExpand(); JavaBean introspection
        // still reads it as a property named loading.
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getMasterImg() {
        return masterImg;
    }

    public void setMasterImg(String masterImg) {
        this.masterImg = masterImg;
    }

    public int getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(int memberNumber) {
        this.memberNumber = memberNumber;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderOn() {
        return orderOn;
    }

    public void setOrderOn(String orderOn) {
        this.orderOn = orderOn;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public DataInfoBean getParticipate() {
        return participate;
    }

    public void setParticipate(DataInfoBean participate) {
        this.participate = participate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSelectGoodNum() {
        return selectGoodNum;
    }

    public void setSelectGoodNum(int selectGoodNum) {
        this.selectGoodNum = selectGoodNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public PersonInfoBean getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(PersonInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUrl() {
        // url is kept as a plain string, with no parsing or validation here.
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public PersonInfoBean getUserInfo() {
        // Creates and stores an empty PersonInfoBean on first read, so callers can read its fields
        // without a null check; ChatInfoBean.getUserInfo does not do this.
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getVipIcoUrl() {
        // vipIcoUrl is returned exactly as stored, with no validation.
        return vipIcoUrl;
    }

    public void setVipIcoUrl(String vipIcoUrl) {
        this.vipIcoUrl = vipIcoUrl;
    }
}
