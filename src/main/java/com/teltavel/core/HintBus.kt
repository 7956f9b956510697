package com.teltavel.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delivers published hints to subscribed listeners; a failing listener
 * doesn't stop the others.
 */
class HintBus {
  private val listeners = CopyOnWriteArrayList<(String) -> Unit>()
  @Volatile var last: String? = null
    private set

  /** Returns the unsubscribe function. */
  fun subscribe(listener: (String) -> Unit): () -> Unit {
    listeners.add(listener)
    return { listeners.remove(listener) }
  }

  fun publish(type: String) {
    // An unknown type throws before last is updated.
    require(type in Hints.ALL) { "unknown hint" }
    last = type
    // Listener exceptions are swallowed. Iteration runs over a snapshot, so subscribing or
    // unsubscribing during a publish is allowed.
    for (l in listeners) runCatching { l(type) }
  }

  fun size(): Int = listeners.size
}
