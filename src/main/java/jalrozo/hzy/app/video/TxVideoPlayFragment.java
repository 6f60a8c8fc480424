package jalrozo.hzy.app.video;

/**
 * 视频播放页；这里只用到它的分享数事件
 */
public class TxVideoPlayFragment {

    /**
     * 分享成功后，列表和详情刷新该内容的分享数
     */
    public static class FenxiangNumEvent {
        private int vodId;

        public int getVodId() {
            return vodId;
        }

        public void setVodId(int vodId) {
            this.vodId = vodId;
        }
    }
}
