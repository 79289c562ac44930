/*
 * Pairs an image resource id with a text; MoreAppAdapter reads only the image.
 */
package com.miriria.phone.antivirus.pstr;

public class Data {
    int image;
    String txt;

    public Data(int image, String txt) {
        this.image = image;
        this.txt = txt;
    }

    public int getImage() {
        return image;
    }

    public String getTxt() {
        return txt;
    }
}
