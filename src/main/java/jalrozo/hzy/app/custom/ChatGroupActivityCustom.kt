/*
 * Group chat placeholder that shows ChatTempActivity's page label and adds two methods that do
 * nothing.
 */
package jalrozo.hzy.app.custom

/**
 * 群聊：应用里没有打开它的入口，只显示占位页面
 */
class ChatGroupActivityCustom : ChatTempActivity() {

    /**
     * 占位页面没有输入面板，语音权限回调调用时什么也不做
     */
    fun setHeightEmoji() {
    }

    fun isShowFasongText() {
    }
}
