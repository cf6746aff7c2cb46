/*
 * Exposes inherited WordUtils wrapping and capitalization helpers under this class name.
 */
package me.kiwi.kit;

import org.apache.commons.lang3.text.WordUtils;

public class WordKit extends WordUtils {
}
