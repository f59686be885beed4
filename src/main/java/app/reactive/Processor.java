package app.reactive;

/**
 * <p>
 * 反应式处理器接口
 */
public interface Processor<T,R> extends Subscriber<T>, Publisher<R>{
}
