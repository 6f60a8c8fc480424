/*
 * Plain mutable holder whose fields start as zero or empty strings until set.
 */
package hzy.app.chatlibrary.chat

/**
 * 输入框插入内容：type 6 为@某人（ateValue显示的文字，ateName昵称，ateId用户id）
 */
class PublishEvent {
    var type = 0
    var ateValue = ""
    var ateName = ""
    var ateId = 0
}
