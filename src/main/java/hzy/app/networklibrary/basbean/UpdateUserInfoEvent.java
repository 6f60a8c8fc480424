package hzy.app.networklibrary.basbean;

/**
 * Description :更新用户信息事件
 */
public class UpdateUserInfoEvent {
}
