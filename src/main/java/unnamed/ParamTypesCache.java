/*
 * Caches lists of classes keyed by three classes. Lookups reuse one key object, and both reads and
 * writes lock on the map.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 缓存类型列表, 以三个类作为键.
 */
public class ParamTypesCache {
    // 复用的查询键, 避免每次查询都新建对象
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public ParamTypesCache() {
    }

    /**
     * 根据给定的三个类, 找出缓存的类型列表, 如果缓存没有则返回 null.
     *
     * @return 缓存的类型列表, 找不到则返回 null.
     */
    public List<Class<?>> lookup(
            Class<?> originalType, Class<?> resolvedType, Class<?> dataType) {
        // Takes the shared key atomically, so two concurrent lookups never mutate the same key; a
        // caller that finds it taken builds a fresh one.
        MultiClassKey cacheKey = this.reusableKey.getAndSet(null);

        if (cacheKey == null) {
            cacheKey = new MultiClassKey(originalType, resolvedType, dataType);
        } else {
            cacheKey.set(originalType, resolvedType, dataType);
        }

        List<Class<?>> result;

        synchronized(this.cache) {
            result = this.cache.get(cacheKey);
        }

        // The key is handed back for reuse only after the get, because the map compares entries
        // against the key's current three classes.
        this.reusableKey.set(cacheKey);

        return result;
    }

    /**
     * 缓存一组类型列表.
     *
     * @param types 将要被缓存的类型列表
     */
    public void store(Class<?> originalType, Class<?> resolvedType, Class<?> dataType, List<Class<?>> types) {
        synchronized(this.cache) {
            // Builds a new key because the stored key must not be the reusable one that lookup
            // mutates.
            this.cache.put(new MultiClassKey(originalType, resolvedType, dataType), types);
        }
    }
}
