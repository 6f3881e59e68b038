/*
 * Wraps another MemoryCache and passes reads, removals, clears and key listings straight to it.
 * Only put behaves differently: before storing, it drops one existing key that the comparator
 * treats as equal to the new key, so such near-duplicate keys do not pile up. For example, if the
 * cache holds k1 and compare(k2, k1) is 0, put(k2, b) removes k1 and then stores k2.
 */
package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

/**
 * Wraps another MemoryCache and forwards every call to it. Keys must be Strings and values
 * Bitmaps, otherwise the casts throw ClassCastException.
 */
public class FuzzyKeyMemoryCache implements MemoryCache
{
  private final MemoryCache cache;
  private final Comparator<String> keyComparator;

  @Override
  public Object get(Object key)
  {
    // The cast makes Java pick the String overload; without it this method would call itself
    // forever.
    return get((String)key);
  }

  @Override
  public boolean put(Object key, Object value) {
    return put((String)key, (Bitmap)value);
  }

  @Override
  public void remove(Object key) {
    remove((String)key);
  }

  public FuzzyKeyMemoryCache(MemoryCache decorated, Comparator<String> comparator)
  {
    this.cache = decorated;
    this.keyComparator = comparator;
  }

  // Removes the first key the comparator considers equal before storing the new entry
  public boolean put(String key, Bitmap value)
  {
    String foundKey = null;
    // Locks on the wrapped cache so the scan and the removal happen as one step. The put below
    // runs after the lock is released.
    synchronized (this.cache) {
      for (String containedKey : this.cache.keys()) {
        if (this.keyComparator.compare(key, containedKey) == 0) {
          foundKey = containedKey;
          // Only the first match is removed. If the comparator never returns 0, this is a plain
          // put.
          break;
        }
      }
      if (foundKey != null) {
        this.cache.remove(foundKey);
      }
    }

    // Returns whatever the wrapped cache reports for the store.
    return this.cache.put(key, value);
  }

  public Bitmap get(String key)
  {
    return this.cache.get(key);
  }

  public void remove(String key)
  {
    this.cache.remove(key);
  }

  @Override
  public void clear()
  {
    this.cache.clear();
  }

  @Override
  public Collection<String> keys()
  {
    return this.cache.keys();
  }
}
