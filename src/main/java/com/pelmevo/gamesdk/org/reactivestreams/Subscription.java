package com.pelmevo.gamesdk.org.reactivestreams;

public interface Subscription {
    /**
     * Under Reactive Streams, n must be positive and adds to the outstanding demand.
     */
    void request(long n);

    void cancel();
}
