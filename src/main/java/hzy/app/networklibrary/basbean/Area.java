/*
 * Tree node for region data. Each Area holds a list of child Areas, so the depth of nesting
 * follows the data.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Description :地区bean
 */
public class Area {
    private ArrayList<Area> child;
    private String id;
    private String letter;
    private String name;
    private int selectValue;

    public ArrayList<Area> getChild() {
        // Replaces a null child list with a new empty one and keeps it, so items added to the
        // returned list persist and the getter never returns null.
        if (child == null) {
            child = new ArrayList<>();
        }
        return child;
    }

    public void setChild(ArrayList<Area> child) {
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(int selectValue) {
        this.selectValue = selectValue;
    }
}
