package me.kiwi.kit;

import javax.servlet.http.HttpServletRequest;

public class IpKit {

    /**
     * the client's address: the first X-Forwarded-For entry where a proxy set one, else the remote address
     */
    public static String getIpAddr(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StrKit.isNotBlank(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }
}
