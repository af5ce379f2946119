package com.dralero.ejjjyh.entity;

import java.io.Serializable;

/**
 * A shopping-car entry of the new-user offer: the goods row as a JSON string and its count.
 * Serializable so the car can travel in an intent.
 */
public class XrzxBean implements Serializable {
    private String item;
    private int num;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
