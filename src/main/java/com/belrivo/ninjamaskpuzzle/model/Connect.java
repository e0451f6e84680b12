/*
 * Wraps a list of Puzzle lists so the whole grouping can be passed around and compared as one
 * value. Equality, hashing and printing all delegate to the outer list, so two instances are equal
 * only when their nested lists hold equal puzzles in the same order.
 */
package com.belrivo.ninjamaskpuzzle.model;

import java.util.List;

/**
 * Model
 */
public class Connect {

    private List<List<Puzzle>> list;

    public Connect(List<List<Puzzle>> list) {
        // The list is stored by reference, so later changes made through the caller's list show up
        // here.
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Connect connect = (Connect) o;

        return list.equals(connect.list);
    }

    public List<List<Puzzle>> getList() {
        return list;
    }

    /**
     * The index must lie within the outer list's size, or List.get throws
     * IndexOutOfBoundsException.
     */
    public List<Puzzle> getListWithIndex(int index) {
        return list.get(index);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    public void setList(List<List<Puzzle>> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Connect{" +
                "list=" + list +
                '}';
    }
}
