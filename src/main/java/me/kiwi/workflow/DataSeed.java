/*
 * Generic holder for one element; Lombok generates accessors, equals, hashCode and toString.
 */
package me.kiwi.workflow;

import lombok.Data;

@Data
public class DataSeed<T> {
    private T elem;
}
