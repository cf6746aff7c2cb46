/*
 * Keeps one reentrant lock per Long id in a shared static map. A lock is created on first use and
 * reused after that. unlock must follow lock on the same thread for the same id.
 */
package me.kiwi.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

public class Lockers {
    protected static ConcurrentMap<Long, ReentrantLock> lockMap = new ConcurrentHashMap<>();

    public static void lock(Long id) {
        Logs.info("locks put {}", id);
        // If two threads race here, putIfAbsent keeps the first lock, and the re-read below picks
        // up that winner.
        if (lockMap.get(id) == null) {
            lockMap.putIfAbsent(id, new ReentrantLock());
        }
        lockMap.get(id).lock();
    }

    public static void unlock(Long id) {
        Logs.info("unlock {}", id);
        lockMap.get(id).unlock();
    }
}
