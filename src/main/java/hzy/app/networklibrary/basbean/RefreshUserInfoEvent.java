package hzy.app.networklibrary.basbean;

/**
 * Description :刷新用户信息事件
 */
public class RefreshUserInfoEvent {
}
