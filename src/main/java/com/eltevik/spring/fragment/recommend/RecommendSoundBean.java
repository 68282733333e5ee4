/*
 * Declares an empty bean with no fields or methods.
 */
package com.eltevik.spring.fragment.recommend;

public class RecommendSoundBean {
}
