/*
 * Keeps the Spring ApplicationContext in a static field so code outside the container can look up
 * beans and messages. Spring injects the context when it creates this component, and the static
 * lookups then read that shared field.
 */
package me.kiwi.spring;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component
public class SpringContextHolder implements ApplicationContextAware, DisposableBean {


    private static final Logger log = LoggerFactory.getLogger(SpringContextHolder.class);


    /**
     * Shared by all callers; stays null until Spring calls setApplicationContext.
     */
    private static ApplicationContext ctx = null;

    /**
     * 实现DisposableBean接口
     */
    @Override
    public void destroy() throws Exception {
        // Only logs; the stored context is not cleared.
        log.info("clean ctx...");
    }

    /**
     * 实现ApplicationContextAware接口，取得ctx
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        ctx = applicationContext;
    }

    /**
     * 取得当前ctx
     */
    public static ApplicationContext getContext() {
        return ctx;
    }

    /**
     * 通过名称取得ctx中的bean
     */
    public static <T> T getBean(String name) {
        assertContextInjected();
        // Unchecked cast: a bean of another type fails with ClassCastException where the caller
        // uses the result.
        return (T) ctx.getBean(name);
    }

    /**
     * 通过class_name取得ctx中的bean
     */
    public static <T> T getBean(Class<T> requiredType) {
        assertContextInjected();
        return ctx.getBean(requiredType);
    }

    /**
     * 通过name, class_name取得ctx中的bean
     */
    public static <T> T getBean(String name, Class<T> requiredType) {
        // Skips the injection check, so the context must already be set.
        return ctx.getBean(name, requiredType);
    }

    public static String i18n(String key, Object... args) {
        // Resolves the key with the given arguments in the current thread's locale.
        return ctx.getMessage(key, args, LocaleContextHolder.getLocale());
    }

    private static void assertContextInjected() {
        // Throws IllegalStateException when no context has been injected yet.
        Validate.validState(ctx != null, "ctx attribute net injected,Please inject SpringContextHolder.");
    }
}
