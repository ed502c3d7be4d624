/*
 * Holds private int fields age, color and name, assigned through its two constructors, with no
 * accessors.
 */
package com.ixneren.dxkt.component.callback;

public class CatWang {

    private int age;

    private int color;

    private int name;

    public CatWang(int age, int name) {
        this.age = age;
        this.name = name;
    }

    public CatWang(int age, int color, int name) {
        this.age = age;
    }
}
