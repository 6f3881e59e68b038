package com.nostra13.universalimageloader.cache.memory.a;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

/**
 * Wraps another MemoryCache and forwards every call to it. Keys must be Strings and values
 * Bitmaps, otherwise the casts throw ClassCastException.
 */
public class a implements MemoryCache
{
  private final MemoryCache a;
  private final Comparator<String> b;

  @Override
  public Object get(Object key)
  {
    return a((String)key);
  }

  @Override
  public boolean put(Object key, Object value) {
    return a((String)key, (Bitmap)value);
  }

  @Override
  public void remove(Object key) {
    b((String)key);
  }

  public a(MemoryCache decorated, Comparator<String> comparator)
  {
    this.a = decorated;
    this.b = comparator;
  }

  // Removes the first key the comparator considers equal before storing the new entry
  public boolean a(String key, Bitmap value)
  {
    String foundKey = null;
    // Locks on the wrapped cache so the scan and the removal happen as one step. The put below
    // runs after the lock is released.
    synchronized (this.a) {
      for (String containedKey : this.a.keys()) {
        if (this.b.compare(key, containedKey) == 0) {
          foundKey = containedKey;
          // Only the first match is removed. If the comparator never returns 0, this is a plain
          // put.
          break;
        }
      }
      if (foundKey != null) {
        this.a.remove(foundKey);
      }
    }

    return this.a.put(key, value);
  }

  public Bitmap a(String key)
  {
    return this.a.get(key);
  }

  public void b(String key)
  {
    this.a.remove(key);
  }

  @Override
  public void clear()
  {
    this.a.clear();
  }

  @Override
  public Collection<String> keys()
  {
    return this.a.keys();
  }
}
