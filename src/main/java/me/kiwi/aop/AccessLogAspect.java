/*
 * Logs the declaring class and method name at info level before each call to a method annotated
 * with AccessLog, then runs that method and returns its result unchanged.
 */
package me.kiwi.aop;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component("aopAccessLogAspect")
public class AccessLogAspect {
    private static final Logger log = LoggerFactory.getLogger(AccessLogAspect.class);

    @Pointcut("@annotation(me.kiwi.annonations.AccessLog)")
    public void targetPoint() {
    }

    @Around("targetPoint()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        // Method-annotation pointcuts match only method executions, so the signature is a
        // MethodSignature.
        Method targetMethod = ((MethodSignature) pjp.getSignature()).getMethod();
        log.info("AccessLog REQ {}.{}()", targetMethod.getDeclaringClass().getName(), targetMethod.getName());
        // Exceptions from the target propagate uncaught.
        return pjp.proceed();
    }
}
