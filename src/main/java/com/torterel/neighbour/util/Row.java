package com.torterel.neighbour.util;

final class Row {
    String first;

    String second;

    String third;

    int count;

    Row() {
        first = "";
        second = "";
        third = "";
        count = 0;
    }

    @Override
    public final String toString() {
        return first + "," + second + "," + third + "," + count;
    }
}
