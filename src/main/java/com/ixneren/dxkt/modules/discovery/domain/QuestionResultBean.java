package com.ixneren.dxkt.modules.discovery.domain;

/**
 * One question number on the answer sheet.
 */
public class QuestionResultBean {
    private int num;

    /**
     * num is the number shown in this question's cell.
     */
    public QuestionResultBean(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
