/*
 * Makes the static helpers of Commons Lang AnnotationUtils reachable under the AnnoKit name.
 */
package me.kiwi.kit;

import org.apache.commons.lang3.AnnotationUtils;

public class AnnoKit extends AnnotationUtils{
}
