package com.pelmevo.gamesdk.org.reactivestreams;

public interface Publisher<T> {
    /**
     * Each call attaches one Subscriber, which then receives signals through a Subscription.
     */
    void subscribe(Subscriber<? super T> s);
}
