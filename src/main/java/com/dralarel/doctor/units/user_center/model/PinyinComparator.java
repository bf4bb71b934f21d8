/*
 * Orders SchoolBean items by their letters string: "@" sorts before every other value, "#" after
 * every other value, and other pairs use String.compareTo, so "@" < "B" < "C" < "#".
 */
package com.dralarel.doctor.units.user_center.model;

import java.util.Comparator;

/**
 * Pingying Comparator
 *
 */
public class PinyinComparator implements Comparator<SchoolBean> {

    public int compare(SchoolBean o1, SchoolBean o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
