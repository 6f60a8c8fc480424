package hzy.app.networklibrary.basbean;

/**
 * Description :发布成功事件
 */
public class PublishSuccessEvent {
}
