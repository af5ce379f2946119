/** Stand-in for the Baidu location SDK's point of interest (com.baidu.location): holds a name and an address. */
package com.baidu.location;

/**
 * A named place with its address text.
 */
public class Poi {

    private final String name;
    private final String addr;

    public Poi(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
