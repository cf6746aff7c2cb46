/*
 * Intercepts each call to a method annotated with AccessLog and writes one info log line before
 * the method runs. The pointcut matches on the annotation. The around advice takes the current
 * servlet request from Spring's thread-bound request context and reads the annotation's value from
 * the invoked method. It logs client IP, HTTP method, URI, class, method name and that value, then
 * proceeds. Calls must run on a thread with request attributes bound, because the advice casts and
 * dereferences them directly.
 */
package me.kiwi.core;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import me.kiwi.anno.AccessLog;
import me.kiwi.kit.IpKit;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 记录http请求日志aspect
 */
@Aspect
@Component
public class AccessLogAspect {

    private static final Logger log = LoggerFactory.getLogger(AccessLogAspect.class);

    /**
     * Matches the execution of any method annotated with AccessLog. The body stays empty because
     * the method only names the pointcut for the advice.
     */
    @Pointcut("@annotation(me.kiwi.anno.AccessLog)")
    public void targetPoint() {
    }

    @Around("targetPoint()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        // Holds only on a thread bound to a web request. Elsewhere getRequestAttributes gives no
        // attributes, and the next line cannot get a request.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attributes.getRequest();

        //取出方法的注释
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        Method targetMethod = signature.getMethod();
        AccessLog anno = targetMethod.getAnnotation(AccessLog.class);
        String oprtVal = anno.value();
        //记录http请求日志
        log.info("AccessLog REQ {} {} {} {}.{}() {}", IpKit.getIpAddr(request), request.getMethod(), request.getRequestURI(),
                targetMethod.getDeclaringClass().getSimpleName(), targetMethod.getName(), oprtVal);

        // The log line is written before proceed, so a call is logged even if the target later
        // throws. The target's result or exception passes through unchanged.
        return pjp.proceed();
    }

}
