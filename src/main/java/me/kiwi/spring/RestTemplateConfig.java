/*
 * Defines a RestTemplate bean, created only when the context has no other one, backed by a pooled
 * Apache HttpClient. Timeouts come from config.remote properties with millisecond defaults. The
 * builder's customizer installs its own request factory with pool limits, a retry handler and
 * those timeouts. A UTF-8 string converter is added to the default converters.
 */
package me.kiwi.spring;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfig {

    private static final Logger log = LoggerFactory.getLogger(RestTemplateConfig.class);

    /**
     * 最大连接数
     */
    @Value("${config.remote.maxTotalConnect:0}")
    private int maxTotalConnect;
    /**
     * 单个路由的最大连接数
     */
    @Value("${config.remote.maxConnectPerRoute:200}")
    private int maxConnectPerRoute;


    /**
     * Used both for opening a connection and for waiting to lease one from the pool.
     */
    @Value("${config.remote.connectTimeout:180000}")
    private int connectTimeout;
    /**
     * Socket timeout at the HttpClient level, separate from readTimeout, which is set on the
     * request factory.
     */
    @Value("${config.remote.socketTimeout:180000}")
    private int socketTimeout;
    @Value("${config.remote.readTimeout:30000}")
    private int readTimeout;


    @Bean
    @ConditionalOnMissingBean
    public RestTemplate restTemplate() {
        log.info("Init {}", RestTemplate.class.getCanonicalName());
        // The builder's timeouts use integer division into seconds: the 180000 ms default gives
        // 180 s, 30000 gives 30 s, and any value under 1000 becomes zero.
        return new RestTemplateBuilder(restTemplate -> {
            log.info("====> Customize restTemplate...");
            //创建http连接管理器
            PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
            //单个路由最大连接数
            connectionManager.setDefaultMaxPerRoute(100);
            //最大连接数
            connectionManager.setMaxTotal(1000);

            HttpComponentsClientHttpRequestFactory httpRequestFactory =
                    new HttpComponentsClientHttpRequestFactory(
                            HttpClientBuilder.create()
                                    .setConnectionManager(connectionManager)
                                    .setDefaultRequestConfig(RequestConfig
                                            .custom()
                                            .setSocketTimeout(socketTimeout)
                                            .setConnectionRequestTimeout(connectTimeout)
                                            .setConnectTimeout(connectTimeout)
                                            .build())
                                    .setRetryHandler(new DefaultHttpRequestRetryHandler(5, false))
                                    .build());

            httpRequestFactory.setConnectTimeout(connectTimeout);
            httpRequestFactory.setReadTimeout(readTimeout);
            // The customizer replaces the template's request factory with this one.
            restTemplate.setRequestFactory(httpRequestFactory);

        }).setConnectTimeout(Duration.ofSeconds(connectTimeout / 1000))
                .setReadTimeout(Duration.ofSeconds(readTimeout / 1000))
                .additionalMessageConverters(new StringHttpMessageConverter(StandardCharsets.UTF_8))
                .build();
    }
}
