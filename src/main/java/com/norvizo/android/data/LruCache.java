package com.norvizo.android.data;

import com.norvizo.android.common.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple LRUCache backed by the LinkedHashMap (easy to understand)
 */
public class LruCache<K, V> {
	
	/**
	 * The map keeps insertion order, not access order, so recency comes from get() removing and
	 * re-putting an entry. LinkedHashMap calls this once per insertion, so at most one eldest
	 * entry is evicted per put.
	 */
	private LinkedHashMap<K, V> cacheMap = new LinkedHashMap<K, V>() {
		
		@Override
		protected boolean removeEldestEntry(java.util.Map.Entry<K, V> eldest) {
			if (current > max) { // just reduce the cache size (don't waste time reordering it on each request)
				// Subtract the evicted value's size so that current keeps matching the sizes of
				// the values still held.
				int size = estimator.sizeOf(eldest.getValue());
				Logger.logDebug("LruCache - Peak reached at " + size() + " items, size: " + 
						current + ">" + max + 
						", removing: [" + eldest.getKey() + ", " + eldest.getValue() + "] to gain:" + size);
				current-=size;
				return true;
			} else {
				return false;
			}
		};
		
	};
	private long max;
	private long current;
	private final SizeEstimator<V> estimator;
	
	public LruCache(long maxSize, SizeEstimator<V> estimator) {
		this.max = maxSize;
		this.estimator = estimator;
	}
	public LruCache(long maxCount) {
		this (maxCount, new UniformItemEsimator<V>());
	}
	
	public V put(K key, V value) {
		// Removing first keeps current right when a key is replaced, and moves the key to the
		// newest position.
		V old = remove(key);
		// The size is added before the map insert so removeEldestEntry sees the new total. Example
		// with max 20 and one unit per item: a 21st put makes current 21, the eldest is evicted,
		// and current returns to 20.
		current+= estimator.sizeOf(value);
		cacheMap.put(key, value);
		return old;
	}
	
	/**
	 * Reads the value from cache and promotes it as the most recent
	 * @param key
	 * @return
	 */
	public V get(K key) {
		V value = remove(key);
		if (value != null) {
			// Re-inserting makes the entry the newest. The net change to current is zero.
			put(key, value);
		}
		return value;
	}
	
	/**
	 * Peek without promoting
	 * @param key
	 * @return
	 */
	public V justGet(K key) {
		return cacheMap.get(key);
	}
	
	public V remove(K key) {
		V old = cacheMap.remove(key);
		if (old != null) {
			current-=estimator.sizeOf(old);
		}
		return old;
	}
	
	public long cacheSize() {
		return current;
	}
	
	/**
	 * Provides the amount of items in the cache
	 * @return
	 */
	public int size() {
		return cacheMap.size();
	}
	
	public void clear() {
		cacheMap.clear();
		current = 0;
	}
	
	/**
	 * SizeEstimator is used for the cache size management.
	 * For example binary cache should calculate it's size in bytes  
	 */
	public interface SizeEstimator<V> {
		public int sizeOf(V object);
	}
	
	public static class UniformItemEsimator<V> implements SizeEstimator<V> {

		@Override
		public int sizeOf(V object) {
			return 1;
		}
		
	}
	
	
}
