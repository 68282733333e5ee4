package com.eltevik.spring.bean;

/**
 * The envelope of every backend answer: resultcode ("0" when the request succeeded), result
 * ("SUCCESS" or an error name), a message for the user and the data.
 */
public class CommonResonseBean<T> {

    private String resultcode;
    private String result;
    private String message;
    private T data;

    /**
     * Whether the backend reported success (result code "0").
     */
    public boolean isSuccess() {
        return "0".equals(resultcode);
    }

    /**
     * Copies code, result and message into a new envelope whose data the caller sets, e.g. after
     * converting the data to another type.
     */
    public static <R> CommonResonseBean<R> clonePropertyExcludeData(CommonResonseBean<?> source) {
        CommonResonseBean<R> copy = new CommonResonseBean<>();
        copy.resultcode = source.resultcode;
        copy.result = source.result;
        copy.message = source.message;
        return copy;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
