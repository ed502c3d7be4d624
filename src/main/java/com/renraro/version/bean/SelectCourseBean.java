/*
 * Mutable holder filled field by field through setters when a section is chosen for purchase.
 * There is no constructor, so any String left unset stays null and any int stays 0.
 */
package com.renraro.version.bean;

/**
 * A section chosen for purchase: its "chapter.section" number, title, duration, bought flag, id and
 * positions.
 */
public class SelectCourseBean {
    /**
     * The "chapter.section" label, e.g. chapter 2 section 3 gives "2.3". group_order and
     * child_order hold the same two positions as ints.
     */
    private String group_child;
    private String childName;
    private String childDuration;
    /**
     * Mirrors the section's isBuy flag, 1 when already bought.
     */
    private int isBuy;
    private String childId;
    private int group_order;
    private int child_order;

    public String getGroup_child() {
        return group_child;
    }

    public void setGroup_child(String group_child) {
        this.group_child = group_child;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildDuration() {
        return childDuration;
    }

    public void setChildDuration(String childDuration) {
        this.childDuration = childDuration;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public int getGroup_order() {
        return group_order;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public int getChild_order() {
        return child_order;
    }

    public void setChild_order(int child_order) {
        this.child_order = child_order;
    }
}
