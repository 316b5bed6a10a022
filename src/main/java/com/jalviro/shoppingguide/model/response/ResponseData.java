package com.jalviro.shoppingguide.model.response;

/**
 * An API answer whose data is one list or object.
 */
public class ResponseData<T> {
    /**
     * Gson leaves it null when the answer has no data field.
     */
    private T data;

    public T getData() {
        return data;
    }
}
