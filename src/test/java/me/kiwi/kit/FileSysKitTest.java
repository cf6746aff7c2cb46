/*
 * Tests FileKit's writing, copying and path helpers inside a JUnit temporary directory, and
 * SysKit's manifest version and clipboard reading. The clipboard test needs a system clipboard,
 * which AWT does not offer in headless mode, and the version test expects v1.2.3 from the test
 * classpath.
 */
package me.kiwi.kit;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSysKitTest {

    @TempDir
    Path dir;

    @Test
    void saveWritesBytesUnderRoot() throws IOException {
        // The root is passed with a trailing separator; the returned path lies under it and keeps
        // the .png extension.
        String path = FileKit.save(null, dir.toString() + File.separator, "photo.png", new byte[]{1, 2, 3});
        assertTrue(path.startsWith(dir.toString()));
        assertTrue(path.endsWith(".png"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
        // A root directory that does not exist makes save return null.
        assertNull(FileKit.save(null, dir.resolve("missing").toString() + File.separator, "a.txt", new byte[]{1}));
    }

    @Test
    void copyCreatesMissingParent() throws IOException {
        Path src = Files.write(dir.resolve("a.txt"), "hi".getBytes());
        Path dest = dir.resolve("new/sub/b.txt");
        // copy creates the missing new/sub parents; a missing source makes it return false.
        assertTrue(FileKit.copy(src, dest));
        assertEquals("hi", new String(Files.readAllBytes(dest)));
        assertFalse(FileKit.copy(dir.resolve("missing.txt"), dest));
    }

    @Test
    void relatePathAndCreate() throws IOException {
        // relatePath strips a leading slash and leaves a relative path unchanged.
        assertEquals("a/b.txt", FileKit.relatePath("/a/b.txt"));
        assertEquals("a/b.txt", FileKit.relatePath("a/b.txt"));
        File file = dir.resolve("x/y/z.txt").toFile();
        // Creates the missing x and y parents as well as the file.
        FileKit.checkNotExistThenCreate(file.getPath());
        assertTrue(file.isFile());
    }

    @Test
    void versionFromManifest() {
        assertEquals("v1.2.3", SysKit.getVersion());
    }

    @Test
    void clipboardText() {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("kiwi clip"), null);
        assertEquals("kiwi clip", SysKit.getClipboardContents());
    }
}
