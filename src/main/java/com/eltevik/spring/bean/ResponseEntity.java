package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * Base of the response data entities that screens hand on to each other as Serializable extras.
 */
public class ResponseEntity implements Serializable {
}
