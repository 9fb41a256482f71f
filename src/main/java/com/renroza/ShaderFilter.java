package com.renroza;

/**
 * Marks a program that can act as a photo filter; ShaderProgram implements it.
 */
public interface ShaderFilter {
}
