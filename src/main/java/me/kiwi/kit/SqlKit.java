package me.kiwi.kit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlKit {
    private static final Logger log = LoggerFactory.getLogger(SqlKit.class);

    /**
     * wrap the query, without its last ORDER BY, in a count query
     * @param querySql
     * @return String
     */
    public static String getCntSql(String querySql){
    	String upperSql = querySql.toUpperCase();
        String sqlTmp = "";
        if(upperSql.lastIndexOf("ORDER BY".toUpperCase())>0){
        	sqlTmp = querySql.substring(0, upperSql.lastIndexOf("ORDER BY"));
        }else {
        	sqlTmp = querySql;
        }
        String sql = "select count(*) from ( "+sqlTmp+") tt";
        return sql;
    }

    public static String getCntHql (String queryString) {
        int lastIndex = (queryString.lastIndexOf("order by") > 0 ? queryString.lastIndexOf("order by") :
                queryString.length());
        String sql = "select count(*) from "
                + queryString.substring(queryString.indexOf("from") + 4,lastIndex) +
                " ";
        log.debug(sql);
        return sql;
    }
    public static String getCntHql0(String querySql) {
        String sqlTmp = "";
        if(querySql.toUpperCase().indexOf("order by".toUpperCase())>0){
            sqlTmp = querySql.substring(querySql.indexOf("from")+4, querySql.lastIndexOf("order by"));
        }else{
            sqlTmp = querySql.substring(querySql.indexOf("from")+4);
        }
        String sql = "select count(*) from " + sqlTmp;
        return sql;
    }

}
