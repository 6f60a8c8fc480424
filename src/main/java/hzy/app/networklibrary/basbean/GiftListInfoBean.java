/*
 * Holds gift data as plain fields with getters and setters, all inside the nested GiftListBean;
 * the outer class declares no members of its own. Gifts can nest: a gift may carry a list of
 * further gifts, a single opened gift and a list of opened gifts, all of the same type. One object
 * can therefore describe a tree of any depth. No method computes or checks anything, so every
 * value reads back exactly as it was set.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Description :礼物列表bean
 */
public class GiftListInfoBean extends BaseDataBean {
    /**
     * 礼物bean
     */
    public static class GiftListBean extends BaseDataBean {
        private String colorValue;
        private String gifUrl;
        /**
         * Unlike the lists in KindInfoBean, this getter does not create a list, so it returns null
         * until set. The returned list is the stored one, so changes made through it change this
         * bean.
         */
        private ArrayList<GiftListBean> giftList;
        private String mp4Url;
        private String name;
        private int num;
        private GiftListBean openGift;
        private ArrayList<GiftListBean> openGiftList;
        /**
         * Price is a double and num an int, and neither is validated, so negative or zero values
         * pass through unchanged.
         */
        private double price;
        private String url;
        private int userId;
        private int id;

        public String getColorValue() {
            return colorValue;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public ArrayList<GiftListBean> getGiftList() {
            return giftList;
        }

        public void setGiftList(ArrayList<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        public String getMp4Url() {
            return mp4Url;
        }

        public void setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public GiftListBean getOpenGift() {
            return openGift;
        }

        public void setOpenGift(GiftListBean openGift) {
            this.openGift = openGift;
        }

        public ArrayList<GiftListBean> getOpenGiftList() {
            return openGiftList;
        }

        public void setOpenGiftList(ArrayList<GiftListBean> openGiftList) {
            this.openGiftList = openGiftList;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getUrl() {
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
