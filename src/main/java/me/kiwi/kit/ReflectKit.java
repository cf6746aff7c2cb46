/*
 * Makes the static helpers of Spring ReflectionUtils reachable under the ReflectKit name.
 */
package me.kiwi.kit;

import org.springframework.util.ReflectionUtils;

public class ReflectKit extends ReflectionUtils{
}
