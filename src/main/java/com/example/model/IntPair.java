/*
 * Holds two mutable int values, first and second, each 0 until set, with no logic beyond plain
 * getters and setters.
 */
package com.example.model;

public class IntPair {

    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
