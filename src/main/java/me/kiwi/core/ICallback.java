package me.kiwi.core;

public interface ICallback<T, S> {

    /**
     * 执行方法逻辑
     *
     * @param s
     * @return the result of the operation
     */
    T execute(S s);
}
