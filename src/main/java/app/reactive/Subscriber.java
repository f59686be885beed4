/*
 * Receiving side of the reactive contract: subscription, item, error and completion callbacks.
 */
package app.reactive;

/**
 * <p>
 * 反应式订阅者接口
 */
public interface Subscriber<T> {

    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable throwable);

    void onNext(T item);
}
