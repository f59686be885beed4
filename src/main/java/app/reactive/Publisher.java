/*
 * Reactive source: subscribe takes any Subscriber able to accept T values.
 */
package app.reactive;

/**
 * <p>
 * 反应式发布者
 */
public interface Publisher <T> {

    void subscribe(Subscriber<? super T> subscriber);
}
