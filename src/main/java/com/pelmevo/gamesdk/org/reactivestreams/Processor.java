package com.pelmevo.gamesdk.org.reactivestreams;

/**
 * A stage that consumes T items as a Subscriber and emits R items as a Publisher.
 */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
