/*
 * Wraps the argument array of one socket message as a forward-only cursor. Each next or getNext
 * call consumes one element in order, and the typed getters convert it through its toString form
 * while passing null through as null.
 */
package com.pelbebex.client.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

public class SocketEvent {
    private final Object[] payloads;
    private int count = 0;

    public SocketEvent(Object[] payloads) {
        this.payloads = payloads;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException once every element has been consumed, so check hasNext
     * first when the count may vary.
     */
    public Object next() {
        return payloads[count++];
    }

    public boolean hasNext() {
        return payloads.length > count;
    }

    /**
     * The element is consumed even when parsing fails. A payload of 5 or "5" gives 5, while "5.0"
     * throws NumberFormatException.
     */
    public Integer getNextInteger() {
        Object element = next();
        return element == null ? null : Integer.parseInt(element.toString());
    }

    public String getNextString() {
        Object element = next();
        return element == null ? null : element.toString();
    }

    public Double getNextDouble() {
        Object element = next();
        return element == null ? null : Double.parseDouble(element.toString());
    }

    public Long getNextLong() {
        Object element = next();
        return element == null ? null : Long.parseLong(element.toString());
    }

    /**
     * Uses a cast rather than parsing, so a String "true" throws ClassCastException.
     */
    public Boolean getNextBoolean() {
        Object element = next();
        return element == null ? null : (boolean) element;
    }

    public JsonObject getNextJsonObject() {
        Object element = next();
        return element == null ? null : new JsonParser().parse(element.toString()).getAsJsonObject();
    }

    public JsonArray getNextJsonArray() {
        Object element = next();
        return element == null ? null : new JsonParser().parse(element.toString()).getAsJsonArray();
    }

    @Override
    public String toString() {
        return Arrays.toString(payloads);
    }
}
