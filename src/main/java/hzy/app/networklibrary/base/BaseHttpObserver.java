package hzy.app.networklibrary.base;

import rx.Subscriber;

/**
 * HttpObserver的父类：error在Java中声明，子类可以用 String 或 String? 重写
 */
public abstract class BaseHttpObserver<T> extends Subscriber<BaseResponse<T>> {
    public abstract void error(String errorInfo);
}
