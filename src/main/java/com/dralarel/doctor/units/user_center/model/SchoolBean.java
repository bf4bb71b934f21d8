package com.dralarel.doctor.units.user_center.model;

import java.io.Serializable;
import java.util.List;

/**
 * A school of p.school_grade ({"id", "name", "child": its classes}) with the first letter of its
 * name's pinyin ("#" when that is not a letter), by which the school list is grouped.
 */
public class SchoolBean {
    private String id;
    private String name;
    private String letters;
    private List<ChildBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /** A class (grade) of the school. */
    public static class ChildBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
