package app.reactive;

/**
 * Link between a Subscriber and the Publisher it subscribed to.
 */
public interface Subscription {
}
