package com.renraro.version.bean;

import java.util.ArrayList;

/**
 * One block of the course-centre home: type 0 the learning periods, 1 the best sellers, 2 one
 * course category.
 */
public class CourseCenterHomeItem {
    /**
     * Type 0 goes with peroidBeanList. Types 1 and 2 go with multipleBean, since MultipleBean also
     * carries the best sellers.
     */
    private int type;
    private ArrayList<PeroidBean> peroidBeanList;
    private MultipleBean multipleBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<PeroidBean> getPeroidBeanList() {
        return peroidBeanList;
    }

    public void setPeroidBeanList(ArrayList<PeroidBean> peroidBeanList) {
        this.peroidBeanList = peroidBeanList;
    }

    public MultipleBean getMultipleBean() {
        return multipleBean;
    }

    public void setMultipleBean(MultipleBean multipleBean) {
        this.multipleBean = multipleBean;
    }
}
