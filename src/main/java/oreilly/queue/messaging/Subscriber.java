/*
 * Routes local broadcasts to subscribed receivers in one of two modes: active, where each
 * subscription's receiver is registered with LocalBroadcastManager, or passive, where one shared
 * receiver just queues intents for later. setActive leaves passive mode and replays the queue to
 * matching receivers; setPassive leaves active mode and, when destroying, drops all state for
 * good. Neither mode is on after construction, so nothing arrives until one of these is called.
 */
package oreilly.queue.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oreilly.queue.data.entities.utils.HashCode;

public class Subscriber {
  private LocalBroadcastManager mLocalBroadcastManager;
  private Set<Subscription> mSubscriptions;
  private boolean mIsActivelyListening;
  private boolean mIsPassivelyListening;
  private boolean mIsDestroyed;
  /**
   * Intents queued while passive, in arrival order, until validate replays and clears them.
   */
  private List<Intent> mIntents;
  /**
   * Holds each action of a non-onlyActive subscription once; the passive receiver listens with it.
   */
  private IntentFilter mPassiveIntentFilter;
  private BroadcastReceiver mPassiveReceiver;

  public Subscriber(Context context) {
    mPassiveIntentFilter = new IntentFilter();
    mSubscriptions = new LinkedHashSet<>();
    mIntents = new ArrayList<>();
    mPassiveReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        synchronized (Subscriber.this) {
          mIntents.add(intent);
        }
      }
    };

    mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
  }

  private void addPassiveFilter(Subscription subscription) {
    // Subscriptions marked onlyActive add no action here, so while passive nothing is queued for
    // them alone.
    if (!subscription.onlyActive && !mPassiveIntentFilter.hasAction(subscription.filter)) {
      mPassiveIntentFilter.addAction(subscription.filter);
    }
  }

  private void registerActiveSubscription(Subscription subscription) {
    mLocalBroadcastManager.registerReceiver(subscription.receiver, new IntentFilter(subscription.filter));
  }

  private void startActiveListening() {
    if (mIsActivelyListening) {
      return;
    }

    mIsActivelyListening = true;

    for (Subscription subscription : mSubscriptions) {
      registerActiveSubscription(subscription);
    }
  }

  private void startPassiveListening() {
    if (mIsPassivelyListening) {
      return;
    }

    mIsPassivelyListening = true;
    mLocalBroadcastManager.registerReceiver(mPassiveReceiver, mPassiveIntentFilter);
  }

  private void stopActiveListening() {
    if (!mIsActivelyListening) {
      return;
    }

    mIsActivelyListening = false;

    for (Subscription subscription : mSubscriptions) {
      mLocalBroadcastManager.unregisterReceiver(subscription.receiver);
    }
  }

  private void stopPassiveListening() {
    if (!mIsPassivelyListening) {
      return;
    }

    mIsPassivelyListening = false;
    mLocalBroadcastManager.unregisterReceiver(mPassiveReceiver);
  }

  /**
   * Hands each queued intent to every subscription whose filter equals its action, with a null
   * Context, then empties the queue; onlyActive is not checked.
   */
  private synchronized void validate() {
    for (Intent intent : mIntents) {
      String action = intent.getAction();

      for (Subscription subscription : mSubscriptions) {
        if (action.equals(subscription.filter)) {
          subscription.receiver.onReceive(null, intent);
        }
      }
    }

    mIntents.clear();
  }

  public void destroy() {
    setPassive(true);
  }

  public void setActive() {
    if (mIsDestroyed) {
      return;
    }

    // Passive listening stops before active starts, and validate runs last, so queued intents
    // reach receivers just as they go live.
    stopPassiveListening();
    startActiveListening();
    validate();
  }

  public void setPassive(boolean shouldDestroy) {
    if (mIsDestroyed) {
      return;
    }

    stopActiveListening();

    // Destroying also drops the passive receiver and shared state; from then on setActive and
    // setPassive return at once.
    if (shouldDestroy) {
      stopPassiveListening();
      mIsDestroyed = true;
      mLocalBroadcastManager = null;
      mIntents = null;
      mSubscriptions = null;
    } else {
      startPassiveListening();
    }
  }

  public void subscribe(String filter, BroadcastReceiver receiver) {
    this.subscribe(filter, receiver, false);
  }

  public void subscribe(String filter, BroadcastReceiver receiver, boolean onlyActive) {
    Subscription subscription = new Subscription();
    subscription.filter = filter;
    subscription.receiver = receiver;
    subscription.onlyActive = onlyActive;

    // The set rejects an equal subscription, so a receiver and action pair is held once.
    boolean added = mSubscriptions.add(subscription);
    addPassiveFilter(subscription);

    // Active and new means a live registration; the two modes never overlap, so otherwise only
    // passive listening may need updating.
    if (mIsActivelyListening && added) {
      registerActiveSubscription(subscription);
    } else if (mIsPassivelyListening) {
      // Registering the passive receiver again makes its registration use the filter with any
      // newly added action.
      mLocalBroadcastManager.unregisterReceiver(mPassiveReceiver);
      mLocalBroadcastManager.registerReceiver(mPassiveReceiver, mPassiveIntentFilter);
    }
  }

  public void unsubscribe(BroadcastReceiver receiver) {
    Iterator<Subscription> iterator = mSubscriptions.iterator();

    while (iterator.hasNext()) {
      if (iterator.next().receiver == receiver) {
        iterator.remove();
      }
    }

    mLocalBroadcastManager.unregisterReceiver(receiver);
    // Rebuilt from the remaining subscriptions; the passive receiver keeps its current
    // registration until it is next registered.
    mPassiveIntentFilter = new IntentFilter();

    for (Subscription subscription : mSubscriptions) {
      addPassiveFilter(subscription);
    }
  }

  private static class Subscription {
    public BroadcastReceiver receiver;
    public String filter;
    public boolean onlyActive;

    /**
     * Equal when the receiver is the same instance and the action matches; onlyActive is ignored,
     * so resubscribing with another flag is a duplicate.
     */
    @Override
    public boolean equals(Object object) {
      if (object instanceof Subscription) {
        Subscription subscription = (Subscription) object;
        return (receiver == subscription.receiver) && filter.equals(subscription.filter);
      }

      return false;
    }

    @Override
    public int hashCode() {
      return HashCode.calculate(17, 31, receiver, filter);
    }
  }
}
