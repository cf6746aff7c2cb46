/*
 * Builds count queries from a select query, for paging. getCntSql wraps the SQL query, minus its
 * last ORDER BY, as a derived table. The two HQL variants keep the text after the first "from",
 * and drop the select clause and the ORDER BY part.
 */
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
        String sqlTmp = "";
        // The test is > 0, so an ORDER BY at index 0 is not stripped. "select * from t order by
        // id" becomes "select count(*) from ( select * from t ) tt".
        if(StrKit.lastIndexOfIgnoreCase(querySql, "ORDER BY")>0){
        	sqlTmp = querySql.substring(0, StrKit.lastIndexOfIgnoreCase(querySql, "ORDER BY"));
        }else {
        	sqlTmp = querySql;
        }
        return "select count(*) from ( "+sqlTmp+") tt";
    }

    public static String getCntHql (String queryString) {
        // The cut runs from after the first "from" (+4 is its length) to the last "order by", or
        // to the end of the text. "from User u where u.age>1 order by u.id" gives "select count(*)
        // from  User u where u.age>1  ".
        int lastIndex = (StrKit.lastIndexOfIgnoreCase(queryString, "order by") > 0 ? StrKit.lastIndexOfIgnoreCase(queryString, "order by") :
                queryString.length());
        String sql = "select count(*) from "
                + queryString.substring(StrKit.indexOfIgnoreCase(queryString, "from") + 4,lastIndex) +
                " ";
        log.debug(sql);
        return sql;
    }
    public static String getCntHql0(String querySql) {
        String sqlTmp = "";
        // Checks for the first "order by" but cuts at the last one. Otherwise it builds the same
        // query as getCntHql, without the trailing space.
        if(StrKit.indexOfIgnoreCase(querySql, "order by")>0){
            sqlTmp = querySql.substring(StrKit.indexOfIgnoreCase(querySql, "from")+4, StrKit.lastIndexOfIgnoreCase(querySql, "order by"));
        }else{
            sqlTmp = querySql.substring(StrKit.indexOfIgnoreCase(querySql, "from")+4);
        }
        return "select count(*) from " + sqlTmp;
    }

}
