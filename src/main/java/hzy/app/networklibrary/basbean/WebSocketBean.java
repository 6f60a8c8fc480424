/*
 * Models one pushed websocket message whose payload sits under a single data object. DataBean
 * holds a push type code, the chat room id, type and name, text content and title, the sender as a
 * PersonInfoBean, chat details as a ChatInfoBean, and a list of message ids. From this class's
 * view every field is optional: absent objects stay null and numbers stay 0.
 */
package hzy.app.networklibrary.basbean;

import java.util.List;

/**
 * Description :websocket推送 {data:{pushType, details, chatRoomId, chatRoomType, chatRoomName, content, userInfo}}
 */
public class WebSocketBean {
    /**
     * Null until set, and every read of the payload goes through this wrapper, so callers must
     * check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        private int pushType;
        private ChatInfoBean details;
        private int chatRoomId;
        private int chatRoomType;
        private String chatRoomName;
        private String content;
        private PersonInfoBean userInfo;
        private String title;
        //已读回执：已读的消息id
        private List<Integer> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Unlike WuliuInfoBean's list getter, this returns null when the list was never set;
         * elements are boxed Integer.
         */
        public List<Integer> getList() {
            return list;
        }

        public void setList(List<Integer> list) {
            this.list = list;
        }

        public int getPushType() {
            return pushType;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public ChatInfoBean getDetails() {
            return details;
        }

        public void setDetails(ChatInfoBean details) {
            this.details = details;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(int chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public int getChatRoomType() {
            return chatRoomType;
        }

        public void setChatRoomType(int chatRoomType) {
            this.chatRoomType = chatRoomType;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public void setChatRoomName(String chatRoomName) {
            this.chatRoomName = chatRoomName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public PersonInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(PersonInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }
}
