/*
 * Three callbacks a reply observer implements: a failure message, each emitted item, and
 * completion.
 */
package com.misavo.introduction.net.rxjava;

public interface ISubscriber<T> {
    public void doOnError(String message);
    public void doOnNext(T t);
    public void doOnCompleted();
}
