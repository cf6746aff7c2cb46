/*
 * Reads build metadata and clipboard text for the running app. getVersion scans every manifest the
 * class loader can see and builds a "v"-prefixed version from the first whose App attribute
 * matches. getClipboardContents returns system clipboard text. Both return a default value instead
 * of throwing.
 */
package me.kiwi.kit;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import me.kiwi.core.Logs;

public class SysKit {

    public static String getVersion() {
        // Stays just "v" when no manifest matches or reading fails.
        String version = "v";
        try {
            Enumeration<URL> resources = SysKit.class.getClassLoader()
                    .getResources("META-INF/MANIFEST.MF");
            while (resources.hasMoreElements()) {
                Manifest manifest;
                // Each stream is closed before its attributes are read; several jars on the
                // classpath can each contribute a manifest.
                try (InputStream in = resources.nextElement().openStream()) {
                    manifest = new Manifest(in);
                }
                // check that this is your manifest and do what you need or get the next one
                Attributes attr = manifest.getMainAttributes();
                if ("ShipStation".equals(attr.getValue("App"))) {
                    version += attr.getValue("Version");
                    return version;
                }
            }
        } catch (IOException E) {
            // An I/O error ends the scan, so manifests after the failing one are never checked.
            E.printStackTrace();
        }
        return version;
    }


    public static String getClipboardContents() {
        String result = "";
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        // An empty clipboard or non-text content leaves the result as the empty string.
        boolean hasTransferableText = (contents != null)
                                      && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
        if (hasTransferableText) {
            try {
                result = (String) contents.getTransferData(DataFlavor.stringFlavor);
            } catch (UnsupportedFlavorException ex) {
                //highly unlikely since we are using a standard DataFlavor
                Logs.error(ex.getMessage(), ex);
            } catch (IOException ex) {
                Logs.error(ex.getMessage(), ex);
            }
        }
        return result;
    }

}
