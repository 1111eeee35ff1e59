package com.braviza.vfitpro.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of one presenter or model so they can be cancelled together; it stays
 * usable after cancel.
 */
public class SubscriptionManager {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        // CompositeDisposable rejects null, so a null subscription is skipped here.
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Disposes every subscription added so far.
     */
    public void cancel() {
        // Unlike dispose, clear keeps accepting new subscriptions afterwards.
        compositeDisposable.clear();
    }
}
