package hzy.app.networklibrary.basbean;

/**
 * Description :刷新列表事件
 */
public class RefreshListEvent {
}
