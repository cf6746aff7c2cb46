/*
 * Reaches the current request and response through the attributes that Spring's
 * RequestContextHolder binds to the calling thread. It also offers helpers to get the request path
 * without the context path, to write a body to the response and to read a header.
 */
package me.kiwi.kit;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ServletKit {
    private static final Logger log = LoggerFactory.getLogger(ServletKit.class);

    public static ServletRequestAttributes servletRequestAttributes(){
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread. The cast assumes servlet-based attributes.
        return    (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();
    }

    /**
     * try getting Request by this invoker.
     */
    public static HttpServletRequest request(){
        return servletRequestAttributes().getRequest();
    }

    /**
     * try getting Response by this invoker.
     */
    public static HttpServletResponse response(){
        // The result can be null when the attributes were bound without a response.
        return servletRequestAttributes().getResponse();
    }


    public static String rootPath(){

        return request().getContextPath();
    }

    /**
     * get current uri
     */
    public static String getURI(HttpServletRequest request){
        String uri = null;
        if(request.getRequestURI() == null) return uri;
        uri = request.getRequestURI();

        if(request.getContextPath() != null){
            // Removes the context path, then the text after ';'. With context "/app",
            // "/app/users;jsessionid=1" becomes "/users;jsessionid=1" and then "/users".
            uri = request.getRequestURI().substring(request.getContextPath().length());
        }

        int pos = uri.indexOf(";");
        if(pos>=0){
            uri = uri.substring(0,pos);
        }

        log.info("currentURI: {}", uri);
        return uri;
    }

    /**
     * write body to the response and close it
     */
    public static void out(HttpServletResponse response , String body){
        try {
            // Closing the writer commits the response, so nothing more can be written. An
            // IOException is logged, not rethrown.
            PrintWriter out = response.getWriter();
            out.print(body);
            out.flush();
            out.close();
        } catch (IOException e) {
            log.error(e.getMessage(),e);
        }
    }

    /**
     * get request header by name
     * @param request
     * @param headerKey
     * @return
     */
    public static String getHeader(HttpServletRequest request,String headerKey){
        return request.getHeader(headerKey);
    }

}
