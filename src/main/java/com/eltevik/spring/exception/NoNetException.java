package com.eltevik.spring.exception;

import java.io.IOException;

/**
 * 网络异常统一处子类
 */
public class NoNetException extends IOException{}
