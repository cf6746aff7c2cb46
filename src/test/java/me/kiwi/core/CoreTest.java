/*
 * Unit tests for core value types and helpers: the Out result for a list or a failure, TreeNode
 * round-tripping through JsonKit, Gender and CodeEnum lookups, and per-key blocking in Lockers.
 * Each test builds its inputs inline and checks the returned values or, for Lockers, a flag set by
 * a second thread.
 */
package me.kiwi.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.TypeReference;

import me.kiwi.core.Const.CodeEnum;
import me.kiwi.core.Const.Gender;
import me.kiwi.kit.JsonKit;

class CoreTest {

    @Test
    void kvRendersJson() {
        KV kv = KV.ok().add("n", 1).set(KV.by("x", "y")).add("gone", 2).del("gone");
        assertEquals("{\"code\":\"SUCCESS\",\"n\":1,\"x\":\"y\"}", kv.toJson());
    }

    @Test
    void outCarriesListOrFailure() {
        // A non-null list gives success true, the list itself under list, and its element count (2
        // here) under size.
        Out out = Out.instance(Arrays.asList("a", "b"));
        assertEquals(true, out.get("success"));
        assertEquals(Arrays.asList("a", "b"), out.get("list"));
        assertEquals(2, out.getInt("size"));

        // A null argument takes the failure path: success false, code FAIL and the message fail.
        Out fail = Out.instance(null);
        assertEquals(false, fail.get("success"));
        assertEquals(CodeEnum.FAIL, fail.get("code"));
        assertEquals("fail", fail.getStr("msg"));
    }

    @Test
    void treeNodeGoesToJsonAndBack() {
        TreeNode<String> leaf = new TreeNode<String>().setId(2L).setPid(1L).setData("leaf");
        TreeNode<String> root = new TreeNode<String>().setId(1L).setLabel("root").setHasChildren(true)
                .setChildren(Arrays.asList(leaf));

        // The anonymous TypeReference subclass carries the full TreeNode<String> type to the
        // parser, so children and data come back typed.
        TreeNode<String> back = JsonKit.parse(JsonKit.toJson(root), new TypeReference<TreeNode<String>>() {});

        assertEquals("root", back.getLabel());
        assertTrue(back.isHasChildren());
        // Reading pid from a child shows that nested children are rebuilt as TreeNode objects.
        assertEquals(1L, back.getChildren().get(0).getPid());
        assertEquals("leaf", back.getChildren().get(0).getData());
    }

    @Test
    void lookups() {
        // thus accepts several spellings per value: a letter, a Chinese word or an English word
        // such as neutral; an unknown one such as x throws IllegalArgumentException.
        assertEquals(Gender.FEMALE, Gender.thus("f"));
        assertEquals(Gender.MALE, Gender.thus("男"));
        assertEquals(Gender.INTERSEX, Gender.thus("neutral"));
        assertThrows(IllegalArgumentException.class, () -> Gender.thus("x"));
        // CodeEnum.get maps a boolean outcome onto SUCCESS or FAIL.
        assertEquals(CodeEnum.SUCCESS, CodeEnum.get(true));
        assertEquals(CodeEnum.FAIL, CodeEnum.get(false));
    }

    @Test
    void secondLockerWaitsForTheFirst() throws InterruptedException {
        AtomicBoolean got = new AtomicBoolean();
        // The main thread holds key 7 first, so the other thread's lock call has to block.
        Lockers.lock(7L);
        Thread other = new Thread(() -> {
            Lockers.lock(7L);
            got.set(true);
            Lockers.unlock(7L);
        });
        other.start();
        // If got is still false after 300 ms, the second thread has not passed its lock call.
        other.join(300);
        assertFalse(got.get());

        // Releasing key 7 lets the waiting thread lock, set the flag and unlock; the 5 second join
        // makes a stuck lock fail the test instead of hanging it.
        Lockers.unlock(7L);
        other.join(5000);
        assertTrue(got.get());
    }
}
