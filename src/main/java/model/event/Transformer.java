/*
 * Generic interface over T and U that declares no members.
 */
package model.event;

public interface Transformer<T, U> {}
