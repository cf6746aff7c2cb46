/*
 * Filesystem helpers. save writes bytes under a generated name in a root directory and returns the
 * path, or null when writing fails. copy creates any missing parent directories, then overwrites
 * the target. relatePath removes a leading slash. checkNotExistThenCreate makes sure an empty file
 * exists.
 */
package me.kiwi.kit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import javax.servlet.http.HttpSession;

import me.kiwi.core.Logs;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;
import org.springframework.util.FileCopyUtils;

public class FileKit{
    private static final Logger log = LoggerFactory.getLogger(FileKit.class);

    /***
     * 存储文件
     * @return 存储文件路径, 存储失败时为 null
     */
    public static String save(HttpSession session,String root,String filename,byte[] bytes){
        // The root is joined without a separator, so it must already end in one. Only the
        // extension of filename survives into the stored name.
        String path =  root + FileKit.getFileName(filename);
        try {
            FileOutputStream fos = new FileOutputStream(path);
            // FileCopyUtils.copy writes the bytes and closes the stream.
            FileCopyUtils.copy(bytes, fos);
        } catch (IOException e) {
            Logs.error(e.getMessage(),e);
            return null;
        }
        return path;
    }

    private static String getFileName(String filename ) {
        // Reads the current local time as if it were at +08:00 and takes epoch seconds from it.
        // The random part lies in [0, second), and the two are joined as digits: 1700000000 and
        // 123 give "1700000000123".
        long second = LocalDateTime.now().toEpochSecond(ZoneOffset.of("+8"));
        long random = (long) (Math.random() * second);
        String rv = StrKit.format("{}{}", second, random);
        // Takes the text from the last dot, dot included, so "a.tar.gz" gives ".gz", and a name
        // with no dot gets no extension.
        if(filename.indexOf(".") != -1){
            rv += filename.substring(filename.lastIndexOf("."));
        }
        return rv;
    }
    
    public static boolean copy(Path src, Path dest){
    	try {
    		// Creates the missing parent directories first, so that Files.copy does not fail on an
    		// absent directory.
    		if(dest.getParent() != null && !dest.getParent().toFile().exists()) {
    			Files.createDirectories(dest.getParent());
    		}
			Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
			log.info("Succ copy {} to {}", src,dest);
			return true;
		} catch (IOException e) {
			log.error("Fail copy {} to {};",src, dest);
			log.warn("Fail copy file",e);
			return false;
		}
    }
    
    public static String relatePath(String path){
		// Assert.isTrue throws IllegalArgumentException when path is null.
		Assert.isTrue( path != null,  "storePath is empty!");
    	
		if( null == path) path = "";
		
    	// Removes only one leading slash: "//a" becomes "/a".
    	if(path.startsWith("/")){
    		path = path.substring(1);
    	}
    	return path;
    }

    public static void checkNotExistThenCreate(String filename) throws IOException {
	    Logs.debug(filename);
	    File file = new File(filename);
	    // Creates the parent directories before the file, because touch needs them to exist.
	    if(file.getParentFile() != null && !file.getParentFile().exists()) {
	        file.getParentFile().mkdirs();
        }
	    // The exists check leaves an existing file alone, since touch would otherwise update its
	    // modification time.
	    if(!file.exists()) {
            FileUtils.touch(file);
        }
    }
}
