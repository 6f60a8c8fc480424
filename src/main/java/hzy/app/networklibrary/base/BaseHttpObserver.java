package hzy.app.networklibrary.base;

import rx.Subscriber;

/**
 * HttpObserver的父类：error、next在Java中声明，子类可以用 String 或 String?（BaseResponse<T> 或 BaseResponse<T?>）重写
 */
public abstract class BaseHttpObserver<T> extends Subscriber<BaseResponse<T>> {
    //status为0或200时
    public abstract void next(BaseResponse<T> t);

    public abstract void error(String errorInfo);
}
